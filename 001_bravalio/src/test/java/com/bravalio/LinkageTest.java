/*
 * Plays the superior platform: EBD packages from SUPERIOR_CODE to the self resource are built,
 * posted and checked two ways. The first is the result code of the answer. The second is what then
 * shows up in the scheduler's map, the receive and send records, or at the SUPERIOR and FRONT
 * peers. EBM and EBI packages differ in that an EBI waits in ReceiveTar until its status is set to
 * AUDITED. Times are always taken relative to now, so start and end can be placed in the past or
 * future of the running scheduler.
 */
package com.bravalio;

import static com.bravalio.Peer.payload;
import static com.bravalio.Peer.relatedTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravalio.broadcast.Scheduler;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.ebwp.FileManager;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.model.ConnectionCheck;
import com.bravalio.gdj083.model.EBContent;
import com.bravalio.gdj083.model.EBContents;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBI;
import com.bravalio.gdj083.model.EBM;
import com.bravalio.gdj083.model.EBMID;
import com.bravalio.gdj083.model.EBMStateRequest;
import com.bravalio.gdj083.model.EBMStateResponse;
import com.bravalio.gdj083.model.EBMainInfo;
import com.bravalio.gdj083.model.EBRDTInfo;
import com.bravalio.gdj083.model.EBRPSInfo;
import com.bravalio.gdj083.model.EBRPSState;
import com.bravalio.gdj083.model.MsgBasicInfo;
import com.bravalio.gdj083.model.MsgContent;
import com.bravalio.gdj083.model.OMDRequest;
import com.bravalio.gdj083.model.Params;
import com.bravalio.gdj083.model.PublishStrategy;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.linkage.dao.ReceiveTarDao;
import com.bravalio.linkage.dao.SendTarDao;
import com.bravalio.linkage.model.ReceiveTar;
import com.bravalio.media.model.MediaType;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The packages that the superior platform posts to /linkage.do, and the heartbeat.
 */
class LinkageTest extends PlatformTest {

	/**
	 * Every package here claims to come from the superior registered by LicensedStart.
	 */
	private static final SRC FROM_SUPERIOR = new SRC(LicensedStart.SUPERIOR_CODE);

	@Autowired
	private Scheduler scheduler;

	@Autowired
	private ResourceDao resources;

	@Autowired
	private ReceiveTarDao receiveTars;

	@Autowired
	private SendTarDao sendTars;

	@Autowired
	private FileManager files;

	/**
	 * Now plus an offset in milliseconds, in the text form the messages carry. A negative offset
	 * gives a time in the past.
	 */
	private static String time(long fromNow) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
	}

	/**
	 * The start and end offsets choose the case: 0 and 60,000 start at once, 5,000 waits first,
	 * and negative pairs have already expired. The area code is REGION padded to twelve digits.
	 */
	private EBD ebm(String ebmid, int msgType, long startFromNow, long endFromNow, MsgContent.Auxiliary... auxiliaries) {
		MsgBasicInfo info = new MsgBasicInfo();
		info.setMsgType(msgType);
		info.setSenderName("上级平台");
		info.setSenderCode(LicensedStart.SUPERIOR_CODE);
		info.setSendTime(time(0));
		info.setEventType("11000");
		info.setSeverity(2);
		info.setStartTime(time(startFromNow));
		info.setEndTime(time(endFromNow));
		MsgContent content = new MsgContent();
		content.setLanguageCode("zho");
		content.setMsgTitle("测试预警");
		content.setMsgDesc("测试内容");
		content.setAreaCode("532625000000");
		for (MsgContent.Auxiliary auxiliary : auxiliaries) {
			content.getAuxiliary().add(auxiliary);
		}
		EBM ebm = new EBM();
		ebm.setEBMID(ebmid);
		ebm.setMsgBasicInfo(info);
		ebm.getMsgContent().add(content);
		return new EBD(FROM_SUPERIOR, resources.getSelf().getCode(), ebm);
	}

	private EBD stateRequest(String ebmid) {
		EBMStateRequest request = new EBMStateRequest();
		request.setEbm(new EBMID(ebmid));
		return new EBD(FROM_SUPERIOR, resources.getSelf().getCode(), request);
	}

	/**
	 * The scheduler keys its map by broadcast id, so a package is found by its EBMID or EBIID
	 * through the extend id. It returns null once the broadcast is closed.
	 */
	private Broadcast held(String extendId) {
		return scheduler.getBroadcasts().values().stream().filter(b -> extendId.equals(b.getExtendId())).findFirst()
				.orElse(null);
	}

	/**
	 * Matches a state report for one EBM and one state code. The tests expect 1 while waiting, 2
	 * while playing, 3 after closing and 5 after a terminate.
	 */
	private static Predicate<EBMStateResponse> state(String ebmid, int code) {
		return r -> ebmid.equals(r.getEbmId().getEbmid()) && r.getBrdStateCode() == code;
	}

	@Test
	void ebmStartingNowIsHeldWithItsAttachmentAndReported() throws Exception {
		String ebmid = "NOW" + System.nanoTime();
		File audio = new File("target/" + ebmid + ".mp3");
		Files.write(audio.toPath(), new byte[] { 1, 2, 3 });
		MsgContent.Auxiliary auxiliary = new MsgContent.Auxiliary();
		auxiliary.setAuxiliaryType(2);
		auxiliary.setAuxiliaryDesc("EBDR_" + audio.getName());

		assertEquals(1, resultCode(post(ebm(ebmid, 1, 0, 60_000, auxiliary), audio)));

		Broadcast broadcast = held(ebmid);
		assertEquals(LicensedStart.SUPERIOR_CODE, broadcast.getSource());
		assertEquals("532625", broadcast.getTargets()[0]);
		assertEquals("file://EBDR_" + audio.getName(), broadcast.getContent(MediaType.AUDIO).getValue());
		assertTrue(files.getFile(MediaType.AUDIO, "EBDR_" + audio.getName()).exists());
		SUPERIOR.await(payload(EBMStateResponse.class, state(ebmid, 2)));
		scheduler.close(broadcast.getId());
	}

	@Test
	void terminateEbmClosesItsBroadcastsAndReportsCancel() throws Exception {
		String ebmid = "END" + System.nanoTime();
		post(ebm(ebmid, 1, 0, 60_000));
		assertNotNull(held(ebmid));

		// A second EBM with message type 2 and the same EBMID ends the broadcast, and state 5
		// comes back with the description "取消播发".
		assertEquals(1, resultCode(post(ebm(ebmid, 2, 0, 60_000))));

		assertNull(held(ebmid));
		SUPERIOR.await(payload(EBMStateResponse.class, r -> state(ebmid, 5).test(r) && "取消播发".equals(r.getBrdStateDesc())));
	}

	@Test
	void expiredAndUnknownAttachmentEbmsAreRefusedWith5() throws Exception {
		// Start and end 120 and 60 seconds ago make the EBM already over. Auxiliary type 99 is not
		// a known attachment type. Both get result 5, and the second is never held.
		assertEquals(5, resultCode(post(ebm("OLD" + System.nanoTime(), 1, -120_000, -60_000))));

		MsgContent.Auxiliary unknown = new MsgContent.Auxiliary();
		unknown.setAuxiliaryType(99);
		unknown.setAuxiliaryDesc("x");
		String ebmid = "AUX" + System.nanoTime();
		assertEquals(5, resultCode(post(ebm(ebmid, 1, 0, 60_000, unknown))));
		assertNull(held(ebmid));
	}

	@Test
	void stateRequestIsAnsweredWhileWaitingPlayingAndAfter() throws Exception {
		String ebmid = "STA" + System.nanoTime();
		// Starting 5 seconds ahead, the EBM is reported first as state 1. relatedTo ties each
		// later answer to the request that asked for it rather than to a periodic report.
		post(ebm(ebmid, 1, 5_000, 60_000));
		SUPERIOR.await(payload(EBMStateResponse.class, state(ebmid, 1)));
		EBD waiting = stateRequest(ebmid);
		post(waiting);
		SUPERIOR.await(relatedTo(waiting).and(payload(EBMStateResponse.class, state(ebmid, 1))));

		SUPERIOR.await(payload(EBMStateResponse.class, state(ebmid, 2)));
		EBD playing = stateRequest(ebmid);
		post(playing);
		SUPERIOR.await(relatedTo(playing).and(payload(EBMStateResponse.class, state(ebmid, 2))));

		scheduler.close(held(ebmid).getId());
		EBD played = stateRequest(ebmid);
		post(played);
		SUPERIOR.await(relatedTo(played).and(payload(EBMStateResponse.class, state(ebmid, 3))));

		// An empty EBMID gets result 2, while one that was never received gets 5.
		assertEquals(2, resultCode(post(stateRequest(""))));
		assertEquals(5, resultCode(post(stateRequest("NONE" + System.nanoTime()))));
	}

	@Test
	void omdRequestsReportUpwardAndOmdPackagesAreRefused() throws Exception {
		// Uses any receiving terminal already stored, or else saves one and marks it with
		// update(id, true), so the EBRDTInfo report has at least one entry to contain.
		Resource terminal = resources.findBySubcategory(Subcategory.RECEIVING_TERMINAL).stream().findFirst().orElse(null);
		if (terminal == null) {
			Resource resource = new Resource();
			resource.setCode("65326251010010304010401");
			terminal = resources.save(resource);
			resources.update(terminal.getId(), true);
		}
		String code = terminal.getCode();
		OMDRequest request = new OMDRequest();
		request.setOMDType("EBRDTInfo");
		request.setParams(new Params());
		EBD terminals = new EBD(FROM_SUPERIOR, resources.getSelf().getCode(), request);

		assertEquals(1, resultCode(post(terminals)));
		SUPERIOR.await(relatedTo(terminals)
				.and(payload(EBRDTInfo.class, info -> info.getEBRDT().stream().anyMatch(t -> code.equals(t.getEBRID())))));

		OMDRequest undefined = new OMDRequest();
		undefined.setOMDType("EBM");
		// An OMD request of type "EBM" is refused with 5, while a plain EBRPSInfo package is taken
		// with 1.
		assertEquals(5, resultCode(post(new EBD(FROM_SUPERIOR, resources.getSelf().getCode(), undefined))));
		assertEquals(1, resultCode(post(new EBD(FROM_SUPERIOR, resources.getSelf().getCode(), new EBRPSInfo()))));
	}

	private EBI ebi(String ebiid, int infoStatus) {
		EBMainInfo info = new EBMainInfo();
		info.setEBIID(ebiid);
		info.setSender("上级平台");
		info.setSenderCode(LicensedStart.SUPERIOR_CODE);
		info.setEventType("11000");
		info.setEventLevel(BigInteger.valueOf(2));
		info.setInfoStatus(BigInteger.valueOf(infoStatus));
		EBContent content = new EBContent();
		content.setHeadline("测试信息");
		content.setEventDescription("测试内容");
		EBContents contents = new EBContents();
		contents.setEBContent(Collections.singletonList(content));
		PublishStrategy strategy = new PublishStrategy();
		strategy.setPublishRegion("532625000000");
		// The broadcast time is one second in the past and the end a minute ahead, so once audited
		// the EBI can start at once.
		strategy.setBoradcastDateTime(time(-1_000));
		strategy.setOverDateTime(time(60_000));
		strategy.setRollFrequency("0");
		EBI ebi = new EBI();
		ebi.setEBMainInfo(info);
		ebi.setEBContents(contents);
		ebi.setPublishStrategy(strategy);
		return ebi;
	}

	private EBD post(EBI ebi) throws Exception {
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		// Closing the stream writes the whole tar into the buffer, which is then posted under the
		// EBIID.
		new EBTarOutputStream(ebi, tar).close();
		return post(ebi.getEBMainInfo().getEBIID(), tar.toByteArray());
	}

	@Test
	void ebiWaitsForItsAuditThenPlaysAndStatus3ClosesIt() throws Exception {
		String ebiid = "EBI" + System.nanoTime();

		assertEquals(1, resultCode(post(ebi(ebiid, 1))));
		ReceiveTar tar = receiveTars.findById(ebiid).get();
		assertEquals(ReceiveTar.Status.UNAUDITED, tar.getStatus());
		// Two seconds with the tar still UNAUDITED show that nothing plays before the audit.
		Thread.sleep(2_000);
		assertNull(held(ebiid));

		tar.setStatus(ReceiveTar.Status.AUDITED);
		receiveTars.save(tar);
		FRONT.await(payload(EBDResponse.class, r -> (ebiid + ";正在播发").equals(r.getResultDesc())));
		// The broadcast takes its region code from characters 1 to 12 of the sender code:
		// "35326000000000101010101" gives "532600000000".
		assertEquals(LicensedStart.SUPERIOR_CODE.substring(1, 13), held(ebiid).getRegionCode());

		// Posting the same EBIID again with info status 3 closes the held broadcast.
		assertEquals(1, resultCode(post(ebi(ebiid, 3))));
		assertNull(held(ebiid));
	}

	@Test
	void auditedEbiThatCannotPlayIsRefusedWith5AndOthersStillPlay() throws Exception {
		EBI undated = ebi("EBI" + System.nanoTime(), 1);
		// "无" as the broadcast time and an over time a minute in the past are the two EBIs that
		// cannot play. The third one, playable, shows they do not block others.
		undated.getPublishStrategy().setBoradcastDateTime("无");
		EBI over = ebi("EBI" + System.nanoTime(), 1);
		over.getPublishStrategy().setBoradcastDateTime(time(-120_000));
		over.getPublishStrategy().setOverDateTime(time(-60_000));
		String playable = "EBI" + System.nanoTime();
		for (EBI ebi : new EBI[] { undated, over, ebi(playable, 1) }) {
			assertEquals(1, resultCode(post(ebi)));
			ReceiveTar tar = receiveTars.findById(ebi.getEBMainInfo().getEBIID()).get();
			tar.setStatus(ReceiveTar.Status.AUDITED);
			receiveTars.save(tar);
		}

		// Reposting the expired EBI after its audit is refused with 5.
		assertEquals(5, resultCode(post(over)));
		FRONT.await(payload(EBDResponse.class, r -> (playable + ";正在播发").equals(r.getResultDesc())));
		scheduler.close(held(playable).getId());
	}

	@Test
	void firstHeartbeatReportsThePlatformThenChecksTheConnection() throws Exception {
		String self = resources.getSelf().getCode();

		// After start the first heartbeat sends EBRPSInfo for the self resource, then EBRPSState
		// with "开机", then a ConnectionCheck. The stored result code of the info package confirms
		// the superior answered it.
		EBD info = SUPERIOR.await(payload(EBRPSInfo.class, i -> self.equals(i.getEBRPS().get(0).getEBRID())));
		SUPERIOR.await(payload(EBRPSState.class, s -> "开机".equals(s.getEBRPS().get(0).getStateDesc())));
		SUPERIOR.await(payload(ConnectionCheck.class, c -> true));

		assertEquals(1, sendTars.findByEbdid(info.getEBDID()).getResultCode());
	}
}
