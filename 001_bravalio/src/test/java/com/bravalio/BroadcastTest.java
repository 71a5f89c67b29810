/*
 * Drives the Scheduler end to end. Broadcasts are added and then followed as the packages they
 * cause reach the FRONT, LOWER and SUPERIOR peers, which PlatformTest provides, or a Peer started
 * by a test. Success is shown by what a peer receives and by what the DAOs have stored afterwards,
 * not by return values alone. The static broadcast builder is shared with
 * BroadcastRepositoriesTest. Tests that leave a broadcast running close it through the scheduler
 * at the end.
 */
package com.bravalio;

import static com.bravalio.Peer.payload;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravalio.broadcast.BroadcastException;
import com.bravalio.broadcast.Scheduler;
import com.bravalio.broadcast.dao.BroadcastDao;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.broadcast.model.Content;
import com.bravalio.ebwp.FileManager;
import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBM;
import com.bravalio.gdj083.model.EBMStateResponse;
import com.bravalio.gdj083.model.EBRDTInfo;
import com.bravalio.linkage.dao.SendTarDao;
import com.bravalio.media.model.MediaContent;
import com.bravalio.media.model.MediaType;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Category;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BroadcastTest extends PlatformTest {

	@Autowired
	private Scheduler scheduler;

	@Autowired
	private BroadcastDao broadcasts;

	@Autowired
	private SendTarDao sendTars;

	@Autowired
	private ResourceDao resources;

	@Autowired
	private MessagePool pool;

	@Autowired
	private FileManager files;

	/**
	 * Each call gets its own extend id from the clock. The region code is always REGION and the
	 * targets are whatever the caller passes.
	 */
	static Broadcast broadcast(String source, String... targets) {
		Broadcast broadcast = new Broadcast();
		broadcast.setExtendId("EBM" + System.nanoTime());
		broadcast.setTitle("测试广播");
		broadcast.setSource(source);
		broadcast.setRegionCode(LicensedStart.REGION);
		broadcast.setTargets(targets);
		broadcast.setType(Broadcast.Type.EMERGENT);
		broadcast.setEventLevel(Broadcast.EventLevel.valueOf(2));
		broadcast.setEventType("11000");
		broadcast.setBeginTime(new Date());
		return broadcast;
	}

	/**
	 * Matches an EBM for the given broadcast id and message type. The tests wait for type 1 when a
	 * broadcast is announced and type 2 when it ends.
	 */
	private static boolean isEbm(EBM ebm, String id, int msgType) {
		return id.equals(ebm.getEBMID()) && ebm.getMsgBasicInfo().getMsgType() == msgType;
	}

	@Test
	void addedBroadcastIsStoredAnnouncedAndClosedWhenItsDurationPasses() throws Exception {
		Broadcast broadcast = broadcast(resources.getSelf().getCode(), LicensedStart.REGION);
		// A duration of 1 lets the scheduler end the broadcast by itself, so the test can wait for
		// the second EBM without calling close.
		broadcast.setDuration(1);

		String id = scheduler.add(broadcast).getId();

		// 35 is the length of a 23-character source, an 8-digit day and a 4-digit sequence.
		assertEquals(35, id.length());
		FRONT.await(payload(EBDResponse.class, r -> r.getResultDesc().equals(broadcast.getExtendId() + ";正在播放")));
		EBD start = LOWER.await(payload(EBM.class, ebm -> isEbm(ebm, id, 1)));
		LOWER.await(payload(EBM.class, ebm -> isEbm(ebm, id, 2)));
		assertNull(scheduler.getBroadcast(id));
		assertEquals(Broadcast.Status.PLAYED, broadcasts.findById(id).get().getStatus());
		// The result code stored for the sent start package shows that the lower peer answered it.
		assertEquals(1, sendTars.findByEbdid(start.getEBDID()).getResultCode());
	}

	@Test
	void addRefusesABroadcastItAlreadyHolds() throws Exception {
		Broadcast broadcast = scheduler.add(broadcast(resources.getSelf().getCode(), LicensedStart.REGION));

		assertThrows(BroadcastException.class, () -> scheduler.add(broadcast));
		// A broadcast already held and a null one are both refused with BroadcastException, and
		// the held one can still be closed.
		assertThrows(BroadcastException.class, () -> scheduler.add(null));
		assertEquals(Broadcast.Status.PLAYED, scheduler.close(broadcast.getId()).getStatus());
	}

	@Test
	void newBroadcastLeftInTheMapTimesOutAsFailure() throws Exception {
		Broadcast broadcast = broadcast(resources.getSelf().getCode(), LicensedStart.REGION);
		// The id starts with "T" and the broadcast goes straight into the scheduler's map, so add
		// is bypassed. The scheduler's own time-out must mark it FAILURE, report state 4 upward
		// and drop it from the map.
		broadcast.setId("T" + System.nanoTime());
		broadcast.setCreateTime(new Date());

		scheduler.getBroadcasts().put(broadcast.getId(), broadcast);

		SUPERIOR.await(payload(EBMStateResponse.class,
				r -> broadcast.getExtendId().equals(r.getEbmId().getEbmid()) && r.getBrdStateCode() == 4));
		assertEquals(Broadcast.Status.FAILURE, broadcast.getStatus());
		assertFalse(scheduler.getBroadcasts().containsKey(broadcast.getId()));
	}

	private String station(Peer stationPeer) throws Exception {
		Resource station = new Resource();
		station.setCategory(Category.TERRESTRIAL_DIGITAL_TELEVISION);
		station.setSubcategory(Subcategory.TRANSMISSION_COVERAGE_BROADCAST_EQUIPMENT);
		station.setRegionId(LicensedStart.REGION);
		station.setProtocol(Resource.Protocol.EB_LINKAGE);
		// Attribute 35 carries the peer's /linkage.do URL, so packages for this station go to that
		// peer. The generated code is returned for use as a target.
		station.addAttribute(35, stationPeer.url("/linkage.do"));
		return resources.save(station).getCode();
	}

	@Test
	void broadcastToAStationCodeReachesThatStation() throws Exception {
		Peer stationPeer = new Peer();
		String code = station(stationPeer);

		String id = scheduler.add(broadcast(resources.getSelf().getCode(), code)).getId();

		EBD ebd = stationPeer.await(payload(EBM.class, ebm -> isEbm(ebm, id, 1)));
		assertEquals(code, ebd.getDEST().getEBRID());
		scheduler.close(id);
	}

	@Test
	void audioFileGoesInThePackagesToTheLowerPlatformAndStationsEvenWithoutABeginTime() throws Exception {
		Peer stationPeer = new Peer();
		String code = station(stationPeer);
		String audio = "A" + System.nanoTime() + ".mp3";
		files.save(new byte[] { 1, 2, 3 }, MediaType.AUDIO, audio);
		Broadcast broadcast = broadcast(resources.getSelf().getCode(), code);
		// A null begin time must not stop the audio from being packed.
		broadcast.setBeginTime(null);
		broadcast.setMediaSource(MediaContent.Source.FILE);
		Content content = new Content();
		content.setType(MediaType.AUDIO);
		content.setValue("file://" + audio);
		broadcast.addContent(content);

		String id = scheduler.add(broadcast).getId();

		for (Peer peer : new Peer[] { LOWER, stationPeer }) {
			EBD ebd = peer.await(payload(EBM.class, ebm -> isEbm(ebm, id, 1)));
			// Each recipient's sent package is reopened from the TAR store by its EBD id. The
			// audio bytes must appear under the name "EBDR_" plus the file name.
			try (EBTarInputStream sent = new EBTarInputStream(files.getFile(MediaType.TAR, "EBDT_" + ebd.getEBDID() + ".tar"))) {
				assertArrayEquals(new byte[] { 1, 2, 3 }, sent.getResources().get("EBDR_" + audio));
			}
		}
		scheduler.close(id);
	}

	@Test
	void resourceChangeOfATerminalReachesTheSuperiorPlatform() throws Exception {
		Resource terminal = new Resource();
		terminal.setCode("65326251010010304010401");
		terminal.setName("测试终端");
		terminal.setSubcategory(Subcategory.RECEIVING_TERMINAL);

		// Firing a change for a receiving terminal must produce an EBRDTInfo at the superior whose
		// first entry carries that terminal's code.
		pool.fireResourceChange(terminal);

		SUPERIOR.await(payload(EBRDTInfo.class, info -> terminal.getCode().equals(info.getEBRDT().get(0).getEBRID())));
	}
}
