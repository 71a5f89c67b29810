/*
 * Reads a whole tar archive inside the constructor and sorts each file entry by the first five
 * characters of its name: an EBDB_ or EBDI_ entry becomes the XML body and sets the type, an EBDS_
 * entry becomes the signature, and every other entry is kept in memory as a resource. After
 * reading, the signature is checked against the raw body bytes through ISignFactory. The body is
 * then unmarshalled with the JAXB context that Processor picks for the type. Errors become
 * InvalidEBDResponse with code 2 for I/O, 4 for signature and 3 for any other parse failure. When
 * the constructor returns, the stream is fully consumed and only the getters remain useful.
 */
package com.bravalio.gdj083;

import com.bravalio.gdj083.model.EBSignature;
import com.bravalio.security.ICheckSign;
import com.bravalio.security.ISignFactory;
import com.bravalio.utils.BCD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.xml.sax.InputSource;

public class EBTarInputStream extends TarArchiveInputStream {

	// 内容
	private Object content;

	// 类型
	private TYPE type;

	// 资源文件
	private Map<String, byte[]> resources = new HashMap<>();

	private String fileName;

	private byte[] raw = null;

	private byte[] signature = null;

	public EBTarInputStream(File tarFile) throws InvalidEBDResponse, FileNotFoundException {
		this(new FileInputStream(tarFile));
	}

	public EBTarInputStream(String tarFile) throws InvalidEBDResponse, FileNotFoundException {
		this(new FileInputStream(tarFile));
	}

	public EBTarInputStream(InputStream input) throws InvalidEBDResponse {
		super(input);
		try {
			// getNextTarEntry leaves this stream positioned at the start of the entry's data, so
			// readFully(this, ...) reads exactly that entry before the next one is fetched.
			for (TarArchiveEntry entry = getNextTarEntry(); entry != null; entry = getNextTarEntry()) {
				if (entry.isDirectory())
					continue;
				String fileName = entry.getName();
				byte[] content = new byte[(int) entry.getSize()];
				IOUtils.readFully(this, content);
				// Math.min keeps names shorter than five characters from throwing; a name such as
				// "a.x" falls through to the resources map. A later EBDB_ or EBDI_ entry
				// overwrites an earlier one, so the last body in the archive wins.
				switch (fileName.substring(0, Math.min(5, fileName.length()))) {
				case "EBDB_":
					this.type = TYPE.EBD;
					this.fileName = fileName;
					this.raw = content;
					break;
				case "EBDI_":
					this.type = TYPE.EBI;
					this.fileName = fileName;
					this.raw = content;
					break;
				case "EBDS_":
					this.signature = content;
					break;
				default:
					resources.put(fileName, content);
					break;
				}
			}
		} catch (IOException e) {
			throw new InvalidEBDResponse(2, e.getMessage());
		}
		// 身份验证
		try {
			// A missing signature is rejected only when ISignFactory.have() returns true;
			// otherwise an unsigned archive passes.
			if (signature == null && ISignFactory.have()) {
				throw new InvalidEBDResponse(4,"签名验证失败");
			}
			if (signature != null) {
				final EBSignature signVal = (EBSignature) Processor
						.getJAXBSignature().createUnmarshaller()
						.unmarshal(safeSource(signature));
				if (!ISignFactory.verify(new ICheckSign() {
					// One buffer over the decoded signature value is shared by the getters below,
					// and each getter advances its position (6, 4 and 64 bytes, 74 in all). What
					// each returns therefore depends on the order in which verify calls them, and
					// nothing resets the position.
					private ByteBuffer signRaw = ByteBuffer.wrap(Base64.getDecoder().decode(signVal.getSignatureValue()));

					@Override
					public byte[] getRaw() {
						return EBTarInputStream.this.raw;
					}

					@Override
					public String getCertificateNo() {
						byte[] bCertSN = new byte[6];
						signRaw.get(bCertSN);
						return BCD.encode(bCertSN);
					}

					@Override
					public int getSignTime() {
						return signRaw.getInt();
					}

					@Override
					public byte[] getSignBytes() {
						byte[] b = new byte[64];
						signRaw.get(b);
						return b;
					}

				})) {
					throw new InvalidEBDResponse(4,"签名验证失败");
				}
			}

			// 转换成JAVABEAN
			content = Processor.getJAXBContext(type).createUnmarshaller()
					.unmarshal(safeSource(raw));
		} catch (InvalidEBDResponse e) {
			// Rethrown as is, so a code 4 signature failure is not rewrapped as code 3 by the
			// generic catch below.
			throw e;
		} catch (Exception e) {
			throw new InvalidEBDResponse(3, e.getMessage());
		}
	}

	// 解析时不加载外部实体和外部DTD
	private static SAXSource safeSource(byte[] xml) throws Exception {
		// A new factory is built on every call. External general and parameter entities and
		// external DTD loading are turned off, so parsing the body or signature bytes fetches
		// nothing else. Namespace awareness is enabled for JAXB.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(new ByteArrayInputStream(xml)));
	}

	public Object getContent() {
		return content;
	}

	public TYPE getType() {
		return type;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Returns the live map, keyed by full entry name, so changes made by callers show up here.
	 */
	public Map<String, byte[]> getResources() {
		return resources;
	}

	public InputStream getResource(String url) {
		// The key must be an exact entry name such as "EBDR_x.png". An unknown name gives null,
		// and ByteArrayInputStream then throws NullPointerException.
		return new ByteArrayInputStream(resources.get(url));
	}

}
