/*
 * Writes EBD packages to tar bytes and reads them back. The tests check that the fields survive,
 * that broken XML is refused with code 3, and that a package delivered in small reads still
 * parses. They also check that signature checks refuse changed, unsigned or unverifiable packages
 * with code 4. A test signer is installed through the static ISignFactory.setInstance and cleared
 * after every test. changeXml edits a written package entry by entry to produce the broken and
 * altered cases.
 */
package com.bravalio.gdj083;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.security.ICheckSign;
import com.bravalio.security.ISign;
import com.bravalio.security.ISignFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The package codec as the processors use it: an EBD written with EBTarOutputStream and read back
 * with EBTarInputStream.
 */
class EBTarStreamTest {

	private static final SRC SOURCE = new SRC("45326250000000101010101");

	/** The caller's signer plug-in: SHA-512 of the signed bytes, 64 bytes like a real signature. */
	private static final ISignFactory SIGNER = new ISignFactory() {
		@Override
		public void doSign(ISign sign) throws Exception {
			// Reports a fixed time and certificate number, with a SHA-512 digest of the raw bytes
			// as the signature, so doVerify can recompute the digest and compare it.
			sign.reportResult(1234, "000000000042", digest(sign.getRaw()));
		}

		@Override
		public boolean doVerify(ICheckSign check) throws Exception {
			// the signature block holds time, certificate number, signature, in that order
			assertEquals(1234, check.getSignTime());
			assertEquals("000000000042", check.getCertificateNo());
			// isEqual compares the whole arrays. Any change to the raw bytes changes the digest
			// and fails this check.
			return MessageDigest.isEqual(check.getSignBytes(), digest(check.getRaw()));
		}
	};

	private static byte[] digest(byte[] raw) throws Exception {
		return MessageDigest.getInstance("SHA-512").digest(raw);
	}

	@AfterEach
	void removeSigner() {
		// The factory instance is static, so a signer left installed would make the later unsigned
		// reads of other tests fail.
		ISignFactory.setInstance(null);
	}

	private static byte[] write(EBD ebd) throws Exception {
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		// The stream is closed before toByteArray, so the buffer holds the whole package.
		new EBTarOutputStream(ebd, tar).close();
		return tar.toByteArray();
	}

	private static EBD read(byte[] tar) throws Exception {
		try (EBTarInputStream input = new EBTarInputStream(new ByteArrayInputStream(tar))) {
			// Fails the test if the package reads back as any type other than an EBD.
			assertEquals(TYPE.EBD, input.getType());
			return (EBD) input.getContent();
		}
	}

	/** The same tar with "OK" in the EBDB_ XML replaced by the given text. */
	private static byte[] changeXml(byte[] tar, String text) throws Exception {
		ByteArrayOutputStream changed = new ByteArrayOutputStream();
		try (TarArchiveInputStream in = new TarArchiveInputStream(new ByteArrayInputStream(tar));
				TarArchiveOutputStream out = new TarArchiveOutputStream(changed)) {
			for (TarArchiveEntry entry = in.getNextTarEntry(); entry != null; entry = in.getNextTarEntry()) {
				// Each entry is read into an array of its declared size. The copy gets a fresh
				// size because the replacement text can change the length.
				byte[] content = new byte[(int) entry.getSize()];
				in.read(content, 0, content.length);
				if (entry.getName().startsWith("EBDB_")) {
					content = new String(content, StandardCharsets.UTF_8).replace("OK", text).getBytes(StandardCharsets.UTF_8);
				}
				TarArchiveEntry copy = new TarArchiveEntry(entry.getName());
				copy.setSize(content.length);
				out.putArchiveEntry(copy);
				out.write(content);
				out.closeArchiveEntry();
			}
		}
		return changed.toByteArray();
	}

	@Test
	void responseReadsBackAsWritten() throws Exception {
		// Round-trips a response and compares the id, the type name and both result fields.
		EBD sent = new EBD(SOURCE, "55326251020000101010101", new EBDResponse(1, "OK"));

		EBD received = read(write(sent));

		assertEquals(sent.getEBDID(), received.getEBDID());
		assertEquals("EBDResponse", received.getEBDType());
		EBDResponse response = (EBDResponse) received.getContent();
		assertEquals(1, response.getResultCode());
		assertEquals("OK", response.getResultDesc());
	}

	@Test
	void brokenXmlIsRefusedWithCode3() throws Exception {
		// Replacing "OK" with "<broken" leaves the XML unparseable.
		byte[] tar = changeXml(write(new EBD(SOURCE, new EBDResponse(1, "OK"))), "<broken");

		InvalidEBDResponse refused = assertThrows(InvalidEBDResponse.class, () -> read(tar));

		// Both the exception and the response it builds carry code 3.
		assertEquals(3, refused.getResultCode());
		assertEquals(3, refused.getEBDResponse().getResultCode());
	}

	@Test
	void packageArrivingInSmallPiecesReadsBackWhole() throws Exception {
		byte[] tar = write(new EBD(SOURCE, new EBDResponse(1, "OK")));
		// a network stream hands over at most a few bytes at a time
		FilterInputStream network = new FilterInputStream(new ByteArrayInputStream(tar)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps every read at 100 bytes, so the reader has to keep reading until the tar is
				// complete.
				return super.read(b, off, Math.min(len, 100));
			}
		};

		try (EBTarInputStream input = new EBTarInputStream(network)) {
			assertEquals("OK", ((EBDResponse) ((EBD) input.getContent()).getContent()).getResultDesc());
		}
	}

	@Test
	void signedPackageIsVerifiedAndAChangedMissingOrUnverifiableOneRefusedWithCode4() throws Exception {
		// Written before any signer is installed, so this package carries no signature.
		byte[] unsigned = write(new EBD(SOURCE, new EBDResponse(1, "OK")));
		ISignFactory.setInstance(SIGNER);
		byte[] signed = write(new EBD(SOURCE, new EBDResponse(1, "OK")));

		assertEquals("OK", ((EBDResponse) read(signed).getContent()).getResultDesc());
		// Changing "OK" to "KO" keeps the XML valid but alters the signed bytes, so only the
		// signature check can refuse the package.
		InvalidEBDResponse refused = assertThrows(InvalidEBDResponse.class, () -> read(changeXml(signed, "KO")));
		assertEquals(4, refused.getResultCode());
		// where a signer is installed, a package without its signature is not taken
		assertEquals(4, assertThrows(InvalidEBDResponse.class, () -> read(unsigned)).getResultCode());
		// where none is installed, a signed package cannot be verified and is not taken either
		ISignFactory.setInstance(null);
		assertEquals(4, assertThrows(InvalidEBDResponse.class, () -> read(signed)).getResultCode());
	}
}
