/*
 * Exercises five repositories against the shared test platform. It checks how schemes come back
 * (their order, their typed conditions and contents, and a cached listing that writes clear),
 * finds send and receive linkage records by EBDID and by type, and checks that upgrade targets and
 * streaming-target codes survive a save. Names and ids carry a System.nanoTime suffix so rows from
 * earlier runs on the same database never collide. A JdbcTemplate changes a row behind the
 * repository's back, which lets the test tell a cached listing from a fresh read.
 */
package com.bravalio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravalio.broadcast.dao.SchemeDao;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.broadcast.model.Scheme;
import com.bravalio.linkage.dao.ReceiveTarDao;
import com.bravalio.linkage.dao.SendTarDao;
import com.bravalio.linkage.model.EBDType;
import com.bravalio.linkage.model.ReceiveTar;
import com.bravalio.linkage.model.SendTar;
import com.bravalio.resource.dao.StreamingTargetDao;
import com.bravalio.resource.dao.UpgradingDao;
import com.bravalio.resource.model.Category;
import com.bravalio.resource.model.StreamingTarget;
import com.bravalio.resource.model.Subcategory;
import com.bravalio.resource.model.Upgrading;
import com.bravalio.utils.model.TimeQuantum;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Schemes, linkage records, upgrades and streaming targets.
 */
class OtherRepositoriesTest extends PlatformTest {

	@Autowired
	private SchemeDao schemes;

	@Autowired
	private SendTarDao sendTars;

	@Autowired
	private ReceiveTarDao receiveTars;

	@Autowired
	private UpgradingDao upgrades;

	@Autowired
	private StreamingTargetDao streamingTargets;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Builds an unsaved scheme with one condition of each value kind used here: a number, an enum
	 * and a parsed TimeQuantum. Its content is a String[], so a round-trip shows whether each
	 * value comes back with its type intact.
	 */
	private static Scheme scheme(String name, int priority) {
		Scheme scheme = new Scheme();
		scheme.setName(name);
		scheme.setPriority(priority);
		scheme.getConditions().put("EVENT_LEVEL", 2);
		scheme.getConditions().put("TYPE", Broadcast.Type.EMERGENT);
		scheme.getConditions().put("TIME_QUANTUM", TimeQuantum.parse("T08:00-18:00"));
		scheme.getContents().put("TARGETS", new String[] { "532625", "5326" });
		return scheme;
	}

	/**
	 * Returns the scheme names in the order findAll gives them, so callers can assert on the first
	 * entries.
	 */
	private List<String> names() {
		return schemes.findAll().stream().map(Scheme::getName).collect(Collectors.toList());
	}

	@Test
	void schemesAreListedHighestPriorityFirstFromACacheThatWritesEvict() {
		String low = "低" + System.nanoTime();
		String high = "高" + System.nanoTime();
		// Priorities above one million are meant to put both schemes ahead of any other row. The
		// assertion below expects the higher priority first, so high comes before low.
		schemes.saveAll(Arrays.asList(scheme(low, 1_000_001), scheme(high, 1_000_002)));

		assertEquals(Arrays.asList(high, low), names().subList(0, 2));
		Scheme stored = schemes.findAll().get(0);
		assertEquals(2, stored.getConditions().get("EVENT_LEVEL"));
		assertEquals(Broadcast.Type.EMERGENT, stored.getConditions().get("TYPE"));
		assertEquals(TimeQuantum.parse("T08:00-18:00"), stored.getConditions().get("TIME_QUANTUM"));
		// The stored content must come back as a String[], or the cast fails before the
		// comparison.
		assertArrayEquals(new String[] { "532625", "5326" }, (String[]) stored.getContents().get("TARGETS"));

		// Sets the priority straight in the table, so the repository never learns of it. The next
		// listing still puts high first, which shows findAll answers from a cache.
		jdbc.update("update eb_schemes set priority = 0 where name = ?", high);
		assertEquals(high, names().get(0));
		// Saving an empty list still counts as a write and clears the cache. The fresh listing now
		// sees priority 0, so low moves to the front.
		schemes.saveAll(Collections.emptyList());
		assertEquals(low, names().get(0));
		// At this point the first listed scheme is low, so this deletes it.
		schemes.deleteAll(schemes.findAll().subList(0, 1));
		assertFalse(names().contains(low));
		// Also removes high, so the test leaves no scheme rows behind.
		schemes.deleteAll(schemes.findAll().stream().filter(s -> s.getName().equals(high)).collect(Collectors.toList()));
	}

	@Test
	void linkageRecordsAreFoundByEbdidAndType() {
		String id = "S" + System.nanoTime();
		sendTars.save(new SendTar(id, "dest", "EBM", new Timestamp(System.currentTimeMillis())));
		ReceiveTar tar = new ReceiveTar("R" + System.nanoTime(), "EBI");
		tar.setEbdType(EBDType.EBMBrdLog);
		receiveTars.save(tar);

		assertEquals("dest", sendTars.findByEbdid(id).getDestId());
		// Earlier runs may have stored other EBMBrdLog records, so the test looks for this
		// record's id among all of them rather than expecting a single result.
		assertTrue(receiveTars.findByEbdType(EBDType.EBMBrdLog).stream().anyMatch(t -> t.getId().equals(tar.getId())));
	}

	@Test
	void upgradesKeepTheirTargetsAndStreamingTargetsTheirCodes() {
		// The id is null so that save assigns one. The byte content and the String[] targets must
		// survive storage.
		Upgrading upgrading = new Upgrading(null, "fw.bin", new byte[] { 1, 2 }, new String[] { "C1", "C2" }, "2.0",
				Category.IPTV, Subcategory.RECEIVING_TERMINAL, null, true);
		// Reads the row back through findById instead of trusting the returned instance, so the
		// targets really come from storage.
		Upgrading stored = upgrades.findById(upgrades.save(upgrading).getId()).get();
		assertArrayEquals(new String[] { "C1", "C2" }, stored.getTargets());
		assertEquals(Subcategory.RECEIVING_TERMINAL, stored.getSubcategory());

		StreamingTarget target = new StreamingTarget();
		// Here the targets are one comma-separated string rather than an array, and must come back
		// unchanged.
		target.setTargets("C1,C2");
		assertEquals("C1,C2", streamingTargets.findById(streamingTargets.save(target).getId()).get().getTargets());
	}
}
