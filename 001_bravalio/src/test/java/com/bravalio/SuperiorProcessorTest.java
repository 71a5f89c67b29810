/*
 * Gives SuperiorProcessor the same lower-platform tar twice and reads each reply tar back. The
 * first time the name is a unique EBDT_ name; the second time the name holds a path separator. The
 * first reply must carry result code 1 with "OK". The second must carry code 5 with its failure
 * text, which shows that a file that cannot be stored is reported in the reply and not thrown.
 */
package com.bravalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravalio.ebwp.linkage.SuperiorProcessor;
import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBRPSInfo;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.resource.dao.ResourceDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * The answer that SuperiorProcessor gives to a package from the lower platform.
 */
class SuperiorProcessorTest extends PlatformTest {

	@Autowired
	private SuperiorProcessor processor;

	@Autowired
	private ResourceDao resources;

	/**
	 * The lower platform's configured code is used as the sender, so the processor treats the
	 * package as coming from below.
	 */
	@Value("${ebwp.lower.code}")
	private String lowerCode;

	@Test
	void lowerPackageIsAnsweredOkAndOneThatCannotBeStoredWith5() throws Exception {
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		// The EBRPSInfo is left empty, because only the answer code is under test.
		new EBTarOutputStream(new EBD(new SRC(lowerCode), resources.getSelf().getCode(), new EBRPSInfo()), tar).close();
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// The nanoTime suffix keeps the stored file name unique across runs.
		processor.receive("EBDT_" + System.nanoTime() + ".tar", new ByteArrayInputStream(tar.toByteArray()), stored);
		ByteArrayOutputStream unstored = new ByteArrayOutputStream();
		// Same bytes, different name: only the slash in the name can cause the failure.
		processor.receive("EBDT_no/such.tar", new ByteArrayInputStream(tar.toByteArray()), unstored);

		try (EBTarInputStream answer = new EBTarInputStream(new ByteArrayInputStream(stored.toByteArray()))) {
			EBDResponse response = (EBDResponse) ((EBD) answer.getContent()).getContent();
			assertEquals(1, response.getResultCode());
			assertEquals("OK", response.getResultDesc());
		}
		try (EBTarInputStream answer = new EBTarInputStream(new ByteArrayInputStream(unstored.toByteArray()))) {
			EBDResponse response = (EBDResponse) ((EBD) answer.getContent()).getContent();
			assertEquals(5, response.getResultCode());
			assertEquals("处理文件失败", response.getResultDesc());
		}
	}
}
