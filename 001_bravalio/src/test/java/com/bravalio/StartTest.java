/*
 * Checks the started platform end to end. The API docs must list POST /linkage.do, and a
 * connection check from the superior platform must be answered and stored under its EBDID. Uploads
 * that are badly named or empty must be refused with status 500 and a UTF-8 text body. A real
 * SystemAuthorization must refuse to initialise here while this platform's own resource stays
 * marked as self.
 */
package com.bravalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bravalio.ebwp.SystemAuthorization;
import com.bravalio.gdj083.model.ConnectionCheck;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.linkage.dao.ReceiveTarDao;
import com.bravalio.linkage.model.EBDType;
import com.bravalio.resource.dao.ResourceDao;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

class StartTest extends PlatformTest {

	@Autowired
	private ReceiveTarDao receiveTars;

	@Autowired
	private ResourceDao resources;

	@Test
	void apiDocsListTheLinkageEndpoint() throws Exception {
		mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
				.andExpect(jsonPath("$.paths['/linkage.do'].post").exists());
	}

	@Test
	void connectionCheckIsAnsweredAndStored() throws Exception {
		// The sender is the superior's code and the receiver is this platform's own code, the way
		// a superior platform would address the check.
		EBD check = new EBD(new SRC(LicensedStart.SUPERIOR_CODE), resources.getSelf().getCode(),
				new ConnectionCheck("2026-12-15 08:00:00"));

		EBD reply = post(check);

		// The reply's related EBD must be the check itself, which links the answer to its request.
		assertEquals(check.getEBDID(), reply.getRelatedEBD().getEBDID());
		assertEquals(1, resultCode(reply));
		assertEquals(EBDType.ConnectionCheck, receiveTars.findById(check.getEBDID()).get().getEbdType());
	}

	@Test
	void wrongNameAndEmptyFileAreRefused() throws Exception {
		// A file name not of the form EBDT_<id>.tar is refused even though the file has content.
		mvc.perform(multipart("/linkage.do").file(new MockMultipartFile("field1", "check.tar", null, new byte[] { 1 })))
				.andExpect(status().is(500)).andExpect(content().bytes("TAR文件名不正确".getBytes("UTF-8")));
		// A correct name with zero bytes gets a different message.
		mvc.perform(multipart("/linkage.do").file(new MockMultipartFile("field1", "EBDT_1.tar", null, new byte[0])))
				.andExpect(status().is(500)).andExpect(content().bytes("上传文件不能为空".getBytes("UTF-8")));
	}

	@Test
	void theRealLicenceCheckRefusesWithoutDongleOrKey() {
		// Builds a fresh SystemAuthorization outside Spring, so the real check runs instead of the
		// stubbed bean. The failure must not clear the self flag.
		assertThrows(Exception.class, () -> new SystemAuthorization().initialize(resources));
		assertTrue(resources.getSelf().getIsSelf());
	}
}
