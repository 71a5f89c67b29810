package com.bravalio;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;

/**
 * One platform, as context-app.xml joins it, for all tests: on the test database, behind the
 * licence check.
 */
@SpringBootTest(properties = {
		"spring.datasource.url=jdbc:postgresql://127.0.0.1:5432/ebwp_test",
		"ebwp.file-path=target/ebwp/" })
@AutoConfigureMockMvc
@Import(LicensedStart.class)
public abstract class PlatformTest {
}
