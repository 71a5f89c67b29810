package com.bravalio;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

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

	public static final Peer SUPERIOR = new Peer();

	public static final Peer FRONT = new Peer();

	public static final Peer LOWER = new Peer();

	@DynamicPropertySource
	static void peers(DynamicPropertyRegistry registry) {
		registry.add("ebwp.front-url", () -> FRONT.url("/front/ebi.do"));
		registry.add("ebwp.lower.url", () -> LOWER.url("/linkage.do"));
	}
}
