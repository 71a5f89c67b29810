/*
 * Writes an outgoing tar archive whose first entry is the body. The constructor marshals an EBD or
 * EBI to UTF-8 XML and stores it as EBDB_<EBDID>.xml or EBDI_<EBIID>.xml. When ISignFactory.have()
 * returns true, it asks ISignFactory.sign to sign those exact bytes. reportResult then packs the
 * result and writes it as an EBSignature entry named EBDS_ followed by the body file name, the
 * name EBTarInputStream looks for. Callers can add resource files afterwards and then finish the
 * archive through the inherited TarArchiveOutputStream methods.
 */
package com.bravalio.gdj083;

import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBI;
import com.bravalio.gdj083.model.EBSignature;
import com.bravalio.gdj083.model.RelatedEBD;
import com.bravalio.gdj083.model.RelatedEBInfo;
import com.bravalio.security.ISign;
import com.bravalio.security.ISignFactory;
import com.bravalio.utils.BCD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Base64;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBTarOutputStream extends TarArchiveOutputStream {

	/**
	 * Used only by reportResult. A signing failure is logged and swallowed, so construction still
	 * succeeds and the archive has no signature entry.
	 */
	Logger logger = LoggerFactory.getLogger(EBTarOutputStream.class);

	private final TYPE type;
	private final String fileName;

	public EBTarOutputStream(EBD ebd, File file) throws Exception {
		super(new FileOutputStream(file));
		this.type = TYPE.EBD;
		// For an EBDID of "123" this gives "EBDB_123.xml"; the signature entry is then
		// "EBDS_EBDB_123.xml".
		this.fileName = String.format("EBDB_%s.xml", ebd.getEBDID());
		byte[] bXml = serialize(Processor.getJAXBContext(type), ebd, fileName);
		// Create signature
		createSignature(bXml, fileName, new RelatedEBD(ebd.getEBDID()));
	}

	public EBTarOutputStream(EBD ebd, OutputStream os) throws Exception {
		super(os);
		this.type = TYPE.EBD;
		this.fileName = String.format("EBDB_%s.xml", ebd.getEBDID());
		byte[] bXml = serialize(Processor.getJAXBContext(type), ebd, fileName);
		// Create signature
		createSignature(bXml, fileName, new RelatedEBD(ebd.getEBDID()));
	}

	public EBTarOutputStream(EBI ebi, OutputStream os) throws Exception {
		super(os);
		this.type = TYPE.EBI;
		this.fileName = String.format("EBDI_%s.xml",
				ebi.getEBMainInfo().getEBIID());
		byte[] bXml = serialize(Processor.getJAXBContext(type), ebi, fileName);
		// Create signature
		createSignature(bXml, fileName, new RelatedEBInfo(ebi.getEBMainInfo()
				.getEBIID()));
	}

	/**
	 * The "EBDR_" prefix makes EBTarInputStream file the entry under resources. The entry size
	 * comes from the file, so the file must not change while it is being copied.
	 */
	public void addResourceFile(File file) throws IOException {
		TarArchiveEntry fileEntry = new TarArchiveEntry(file, "EBDR_"
				+ file.getName());
		putArchiveEntry(fileEntry);
		try (FileInputStream in = new FileInputStream(file)) {
			IOUtils.copy(in, this);
		}
		closeArchiveEntry();
	}

	private void addFile(byte[] content, String fileName) throws IOException {
		TarArchiveEntry fileEntry = new TarArchiveEntry(fileName);
		// The size has to be set before putArchiveEntry because the tar header, written first,
		// carries it.
		fileEntry.setSize(content.length);
		putArchiveEntry(fileEntry);
		write(content);
		closeArchiveEntry();
	}

	/**
	 * Marshals the object, writes it straight into the archive as its own entry, and returns the
	 * same bytes so that the signature covers exactly what was stored.
	 */
	private byte[] serialize(JAXBContext jaxb, Object content, String fileName)
			throws JAXBException, IOException {
		ByteArrayOutputStream osXml = null;
		byte[] bXml;
		try {
			osXml = new ByteArrayOutputStream();
			Marshaller marshaller = jaxb.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			// With JAXB_FRAGMENT false the output keeps its XML declaration.
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, false);
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(content, osXml);
			bXml = osXml.toByteArray();
			// add to tar
			addFile(bXml, fileName);
		} finally {
			IOUtils.closeQuietly(osXml);
		}
		return bXml;
	}

	private void createSignature(final byte[] rawContent, final String fileName,
			final Object relatedObj) throws Exception {
		if (ISignFactory.have()) {
			ISignFactory.sign(new ISign() {

				@Override
				public byte[] getRaw() {
					return rawContent;
				}

				@Override
				public String getCertificateNo() {
					// Only the raw bytes go into the request; the certificate number and sign time
					// come back through reportResult.
					return null;
				}

				@Override
				public int getSignTime() {
					return 0;
				}

				@Override
				public void reportResult(int signTime, String certificateNo,
						byte[] signature) {
					try {
						// The 74 bytes hold a 4-byte time, a 6-byte BCD certificate number and a
						// 64-byte signature, in that order. If any part is longer, put throws
						// BufferOverflowException, which the catch logs; shorter parts leave
						// trailing zeros in array().
						ByteBuffer buf = ByteBuffer.allocate(64 + 10);
						buf.putInt(signTime);
						buf.put(BCD.decode(certificateNo));
						buf.put(signature);
						String signXml = Base64.getEncoder().encodeToString(buf.array());
						EBSignature ebSign = new EBSignature(certificateNo, signXml, relatedObj);
						serialize(Processor.getJAXBSignature(), ebSign, "EBDS_" + fileName);
					} catch (Exception e) {
						logger.info("联动协议签名失败，原因" + e.getMessage());
					}
				}

			});
		}
	}

}
