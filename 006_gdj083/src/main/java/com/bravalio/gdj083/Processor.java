/*
 * Keeps one lazily built JAXBContext each for EBD, EBI and EBSignature, which both tar streams
 * share for marshalling and unmarshalling. It also declares the receive hook that concrete
 * subclasses implement.
 */
package com.bravalio.gdj083;

import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBI;
import com.bravalio.gdj083.model.EBSignature;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public abstract class Processor {

	/**
	 * Pattern for timestamps such as "2020-01-02 03:04:05", shared by all callers.
	 */
	public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/*
	 * 获取JAXB操作对象
	 */
	private static JAXBContext EBD_JAXB_CONTEXT = null;
	private static JAXBContext EBI_JAXB_CONTEXT = null;
	private static JAXBContext EB_SIGNATURE_JAXB_CONTEXT = null;

	/**
	 * Any value other than TYPE.EBD, null included, gets the EBI context. Each context is built on
	 * first request and reused afterwards.
	 */
	public static JAXBContext getJAXBContext(TYPE type) throws JAXBException {
		if (TYPE.EBD.equals(type)) {
			if (EBD_JAXB_CONTEXT == null)
				EBD_JAXB_CONTEXT = JAXBContext.newInstance(EBD.class);
			return EBD_JAXB_CONTEXT;
		} else {
			if (EBI_JAXB_CONTEXT == null)
				EBI_JAXB_CONTEXT = JAXBContext.newInstance(EBI.class);
			return EBI_JAXB_CONTEXT;
		}
	}

	/**
	 * Used for the EBDS_ entry on both the reading and writing sides.
	 */
	public static JAXBContext getJAXBSignature() throws JAXBException {
		if (EB_SIGNATURE_JAXB_CONTEXT == null)
			EB_SIGNATURE_JAXB_CONTEXT = JAXBContext.newInstance(EBSignature.class);
		return EB_SIGNATURE_JAXB_CONTEXT;
	}

	/**
	 * @param inputStream
	 *            输入流
	 * @param outputStream
	 *            输出流
	 */
	public abstract void receive(String storageAddress, InputStream inputStream, OutputStream outputStream);

}
