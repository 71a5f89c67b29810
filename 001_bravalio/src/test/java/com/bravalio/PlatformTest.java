/*
 * Base class for the Spring Boot integration tests. It starts one application context on a
 * PostgreSQL test database, with files under target/ebwp/, and imports LicensedStart and MockMvc.
 * Three Peer instances are created as static fields before the context starts, and
 * DynamicPropertySource points the front-end and lower-platform URLs at two of them. post
 * serialises an EBD and its attachments into a tar, uploads it as multipart to /linkage.do and
 * parses the reply tar back into an EBD. resultCode reads the code from that reply.
 */
package com.bravalio;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * One platform, as context-app.xml joins it, for all tests: on the test database, behind the
 * licence check, with its superior platform, front end and lower platform on loopback peers.
 */
@SpringBootTest(properties = {
		"spring.datasource.url=jdbc:postgresql://127.0.0.1:5432/ebwp_test",
		"ebwp.file-path=target/ebwp/" })
@AutoConfigureMockMvc
@Import(LicensedStart.class)
public abstract class PlatformTest {

	// These fields are static so the peers are listening before Spring resolves the dynamic
	// properties. All test classes share them, so the cached context stays valid for all of them.
	public static final Peer SUPERIOR = new Peer();

	public static final Peer FRONT = new Peer();

	public static final Peer LOWER = new Peer();

	@Autowired
	protected MockMvc mvc;

	@DynamicPropertySource
	static void peers(DynamicPropertyRegistry registry) {
		// The suppliers read each port only when Spring resolves the property.
		registry.add("ebwp.front-url", () -> FRONT.url("/front/ebi.do"));
		registry.add("ebwp.lower.url", () -> LOWER.url("/linkage.do"));
	}

	/**
	 * Posts the tar to /linkage.do as EBDT_<id>.tar, the way a peer platform does, and returns the
	 * package of the reply.
	 */
	protected EBD post(String id, byte[] tar) throws Exception {
		// The part name field1 and a file name of the form EBDT_<id>.tar are what the endpoint
		// checks; StartTest shows that a wrong name is refused with status 500. Any status other
		// than 200 fails here, before the reply is parsed.
		byte[] reply = mvc.perform(multipart("/linkage.do").file(new MockMultipartFile("field1", "EBDT_" + id + ".tar", null, tar)))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (EBTarInputStream answer = new EBTarInputStream(new ByteArrayInputStream(reply))) {
			return (EBD) answer.getContent();
		}
	}

	protected EBD post(EBD ebd, File... attachments) throws Exception {
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		EBTarOutputStream output = new EBTarOutputStream(ebd, tar);
		for (File attachment : attachments) {
			output.addResourceFile(attachment);
		}
		// The stream must be closed before toByteArray, or the tar is incomplete.
		output.close();
		return post(ebd.getEBDID(), tar.toByteArray());
	}

	protected static int resultCode(EBD reply) {
		// Throws ClassCastException if the reply carries anything other than an EBDResponse.
		return ((EBDResponse) reply.getContent()).getResultCode();
	}
}
