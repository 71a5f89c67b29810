/*
 * Tests how ResourceDao saves, updates, pages, switches status and deletes resources on the shared
 * database, and how TransmitProcessor registers and deletes a station. A resource is built from a
 * code alone; save derives its id, subcategory, region, name and enable flag from that code. Where
 * a code must name a town, that town's region is saved under LicensedStart.REGION first. The
 * terminal quota comes from the context's SystemAuthorization, which the test stubs with Mockito's
 * when, so that bean must be a mock here; every stub is restored in a finally block.
 */
package com.bravalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import com.bravalio.authority.dao.RegionDao;
import com.bravalio.authority.model.Region;
import com.bravalio.ebwp.SystemAuthorization;
import com.bravalio.ebwp.linkage.transmit.TransmitProcessor;
import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBRBSInfo;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Log;
import com.bravalio.resource.model.Record;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;
import com.bravalio.utils.SimplePage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class ResourceTest extends PlatformTest {

	/**
	 * A town region id is the licensed region id followed by three digits.
	 */
	private static final String TOWN = LicensedStart.REGION + "101";

	@Autowired
	private ResourceDao resources;

	@Autowired
	private RegionDao regions;

	@Autowired
	private SystemAuthorization authorization;

	@Autowired
	private TransmitProcessor transmit;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Saves a child region of the licensed region. Its name is a fixed prefix followed by
	 * id.substring(6); the first test expects the terminal name to start with that prefix and
	 * "101" for TOWN.
	 */
	private void town(String id) {
		Region town = new Region();
		town.setId(id);
		town.setParentId(LicensedStart.REGION);
		town.setName("镇" + id.substring(6));
		regions.save(town);
	}

	/**
	 * Saves a resource that holds nothing but a code: "5", a 12-character region part and a fixed
	 * device suffix. Save fills in everything else, and the saved instance is returned.
	 */
	private Resource terminal(String region12) throws Exception {
		Resource resource = new Resource();
		resource.setCode("5" + region12 + "0304010401");
		return resources.save(resource);
	}

	@Test
	void newTerminalFromItsCodeIsRegisteredUnderQuota() throws Exception {
		town(TOWN);

		Resource terminal = terminal(TOWN + "000");

		// The generated id is "0304" followed by eight digits.
		assertTrue(terminal.getId().matches("0304\\d{8}"));
		assertEquals(Subcategory.RECEIVING_TERMINAL, terminal.getSubcategory());
		assertEquals(TOWN, terminal.getRegionId());
		// The stored code keeps the region, but two digit pairs of the device part are renumbered,
		// so the pattern allows any digits where the input had "01".
		assertTrue(terminal.getCode().matches("5" + TOWN + "0000304\\d\\d04\\d\\d"));
		assertEquals("镇101接收终端", terminal.getName());
		// A new terminal starts disabled, which is why it is listed as unregistered.
		assertFalse(terminal.getEnable());
		assertTrue(resources.findUnregistered().containsKey(terminal.getId()));
		// A code naming a region this test never saved ends up under LicensedStart.REGION.
		assertEquals(LicensedStart.REGION, terminal("539999000000").getRegionId());

		// The quota is set to exactly the number of enabled terminals, so the next save is one too
		// many. For example, with 5 enabled terminals the quota is 5 and the refusal message ends
		// in 5.
		int enabled = resources.findBySubcategory(Subcategory.RECEIVING_TERMINAL).size();
		when(authorization.getTerminalAccessQuantity()).thenReturn(enabled);
		try {
			Exception refused = assertThrows(Exception.class, () -> terminal(TOWN + "000"));
			assertEquals("终端数量已超过授权数量:" + enabled, refused.getMessage());
		} finally {
			// The mock is shared by the whole context, so restoring it in finally keeps a failed
			// assertion from leaving later tests under the lowered quota.
			when(authorization.getTerminalAccessQuantity()).thenReturn(LicensedStart.TERMINALS);
		}
	}

	@Test
	void codesThatNameNoDeviceAreRefused() {
		Resource shortCode = new Resource();
		shortCode.setCode("123");
		// A three-character code is refused for its format alone.
		assertEquals("资源编码格式不正确", assertThrows(Exception.class, () -> resources.save(shortCode)).getMessage());
		Resource unknown = new Resource();
		// This code is long enough, but its device part matches no defined device type, so it gets
		// the other message.
		unknown.setCode("55326251010009999010401");
		assertEquals("未定义该类设备", assertThrows(Exception.class, () -> resources.save(unknown)).getMessage());
	}

	@Test
	void updateMergesVolumeKeepsProtocolAndRegeneratesCodeForANewRegion() throws Exception {
		Resource terminal = terminal(LicensedStart.REGION + "000000");
		// The protocol is saved first, so the partial update below can be seen to keep it.
		terminal.setProtocol(Resource.Protocol.EB_IP);
		resources.save(terminal);
		town(LicensedStart.REGION + "102");
		// The change carries only an id, a region and a volume. Fields left null keep their stored
		// values, and the new region produces a new code.
		Resource change = new Resource();
		change.setId(terminal.getId());
		change.setRegionId(LicensedStart.REGION + "102");
		change.setVolume(60);

		Resource updated = resources.save(change);

		assertEquals(60, updated.getVolume());
		assertEquals(Resource.Protocol.EB_IP, updated.getProtocol());
		assertNotEquals(terminal.getCode(), updated.getCode());
		assertTrue(updated.getCode().startsWith("5" + LicensedStart.REGION + "102000"));
		assertEquals(updated, resources.findByCode(updated.getCode()));
		// After the move, the old code finds nothing.
		assertNull(resources.findByCode(terminal.getCode()));
	}

	@Test
	void updateWithTheCodeOfAnotherRegionMovesTheResourceThere() throws Exception {
		Resource terminal = terminal(LicensedStart.REGION + "000000");
		town(LicensedStart.REGION + "103");
		Resource change = new Resource();
		change.setId(terminal.getId());
		// Only the code changes here, and save takes the region from its digits and moves the
		// resource there.
		change.setCode("5" + LicensedStart.REGION + "1030000304010401");

		Resource updated = resources.save(change);

		assertEquals(LicensedStart.REGION + "103", updated.getRegionId());
		assertTrue(updated.getCode().startsWith("5" + LicensedStart.REGION + "103000"));
	}

	@Test
	void disabledTerminalLeavesTheEnabledTerminals() throws Exception {
		Resource terminal = terminal(LicensedStart.REGION + "000000");
		Resource change = new Resource();
		change.setId(terminal.getId());
		// Enabling puts the terminal in the findBySubcategory list. Disabling it again must take
		// it out of that list and back into the unregistered map.
		change.setEnable(true);
		resources.save(change);
		assertTrue(resources.findBySubcategory(Subcategory.RECEIVING_TERMINAL).stream().anyMatch(r -> r.getId().equals(terminal.getId())));

		change.setEnable(false);
		resources.save(change);

		assertTrue(resources.findBySubcategory(Subcategory.RECEIVING_TERMINAL).stream().noneMatch(r -> r.getId().equals(terminal.getId())));
		assertTrue(resources.findUnregistered().containsKey(terminal.getId()));
	}

	@Test
	void deleteRemovesTheResourceWithItsLogsAndRecords() throws Exception {
		String id = terminal(LicensedStart.REGION + "000000").getId();
		// One log row and one record row are added, so the delete can be seen to clear
		// eb_resources_log and eb_resources_records as well.
		resources.saveLog(new Log(id, Log.Behavior.REGISTERED, new Date(), "注册"));
		resources.saveTerminalRecord(new Record(id, new Date(), "000000000001", "EBM1", 1, "OK"));

		resources.delete(id);

		assertNull(resources.findByID(id));
		assertEquals(0, count("select count(*) from eb_resources where id = ?", id));
		assertEquals(0, count("select count(*) from eb_resources_log where resource_id = ?", id));
		assertEquals(0, count("select count(*) from eb_resources_records where resource_id = ?", id));
	}

	/**
	 * Runs a query with one id parameter that returns a single int; used for both counts and the
	 * status column.
	 */
	private int count(String sql, String id) {
		return jdbc.queryForObject(sql, Integer.class, id);
	}

	@Test
	void onlineThenOfflineWriteTheStatusAndTwoLogRows() throws Exception {
		String id = terminal(LicensedStart.REGION + "000000").getId();

		resources.online(id);
		// The status is compared as a raw number after each switch, and each switch must add one
		// log row.
		assertEquals(1, count("select status from eb_resources where id = ?", id));
		resources.offline(id);

		assertEquals(4, count("select status from eb_resources where id = ?", id));
		assertEquals(2, count("select count(*) from eb_resources_log where resource_id = ?", id));
	}

	@Test
	void pageComesBackSortedAndCut() throws Exception {
		for (int i = 0; i < 3; i++) {
			terminal(LicensedStart.REGION + "000000");
		}
		// Filtering by the region prefix counts sub-regions too, so the list matches the total
		// that findByPages reports for the region.
		List<String> codes = resources.findAll().stream().filter(r -> r.getRegionId().startsWith(LicensedStart.REGION))
				.map(Resource::getCode).sorted().collect(Collectors.toList());

		// With both last arguments set to 2, the expected content is positions 2 and 3 of the
		// code-sorted list, the second page of two.
		SimplePage<Resource> page = resources.findByPages(null, null, null, LicensedStart.REGION, null, 2, 2);

		assertEquals(codes.size(), page.getTotal());
		assertEquals(codes.subList(2, 4), page.getContent().stream().map(Resource::getCode).collect(Collectors.toList()));
	}

	/**
	 * Hands the tar straight to TransmitProcessor.receive, without HTTP, and unpacks the
	 * EBDResponse from the reply tar.
	 */
	private EBDResponse receive(byte[] tar, String name) throws Exception {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		transmit.receive(name, new ByteArrayInputStream(tar), reply);
		try (EBTarInputStream answer = new EBTarInputStream(new ByteArrayInputStream(reply.toByteArray()))) {
			return (EBDResponse) ((EBD) answer.getContent()).getContent();
		}
	}

	/**
	 * Ids of resources carrying the station name from the sample. Comparing the set before and
	 * after the sync isolates the station that the sync adds.
	 */
	private Set<String> stations() {
		return resources.findAll().stream().filter(r -> "白马镇台站适配器".equals(r.getName())).map(Resource::getId)
				.collect(Collectors.toSet());
	}

	@Test
	void stationIsRegisteredBySyncAndRemovedByDelete() throws Exception {
		Set<String> before = stations();
		// createEBRBSInfo writes a sample tar to disk, and its file name is passed along as the
		// tar name.
		java.io.File sample = transmit.createEBRBSInfo();

		assertEquals(1, receive(Files.readAllBytes(sample.toPath()), sample.getName()).getResultCode());

		Set<String> after = stations();
		// The set difference leaves only the station added by this sync. iterator().next() throws
		// if nothing was added.
		after.removeAll(before);
		Resource station = resources.findByID(after.iterator().next());
		assertEquals(Resource.Protocol.EB_LINKAGE, station.getProtocol());
		assertEquals(Subcategory.TRANSMISSION_COVERAGE_BROADCAST_EQUIPMENT, station.getSubcategory());
		assertEquals("http://localhost:8083/webapp/", station.getAttribute(35));
		assertEquals("白马镇机房", station.getAttribute(41));
		assertEquals("532625101", station.getAttribute(47));

		// A Delete report that names the station's code as its EBRID, sent from the station's code
		// to this platform's own code, must remove the resource.
		EBRBSInfo.EBRBS gone = new EBRBSInfo.EBRBS();
		gone.setEBRID(station.getCode());
		gone.setRptType("Delete");
		EBRBSInfo delete = new EBRBSInfo();
		delete.setEbrbs(Collections.singletonList(gone));
		EBD ebd = new EBD(new SRC(station.getCode()), resources.getSelf().getCode(), delete);
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		// Closing with no attachments writes a tar that holds only the EBD.
		new EBTarOutputStream(ebd, tar).close();

		assertEquals(1, receive(tar.toByteArray(), "EBDT_" + ebd.getEBDID() + ".tar").getResultCode());
		assertNull(resources.findByID(station.getId()));
	}
}
