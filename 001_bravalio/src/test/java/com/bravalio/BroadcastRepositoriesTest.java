/*
 * Checks the broadcast-side DAOs: how broadcast ids are numbered per source and day, the broadcast
 * finders and record listing, the statistics queries, and the stores for results, adapters and
 * timer tasks. Each test makes a source or region of its own from System.nanoTime(). Assertions
 * either filter by that value or depend only on it, so rows left by other tests or earlier runs do
 * not disturb the counts. One test saves from a second thread while the first thread's transaction
 * is still open, to show that concurrent saves for one source still get distinct ids.
 */
package com.bravalio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravalio.broadcast.dao.BroadcastAdapterDao;
import com.bravalio.broadcast.dao.BroadcastDao;
import com.bravalio.broadcast.dao.ResultDao;
import com.bravalio.broadcast.dao.StatisticsDao;
import com.bravalio.broadcast.dao.TimerTaskDao;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.broadcast.model.BroadcastAdapter;
import com.bravalio.broadcast.model.Content;
import com.bravalio.broadcast.model.Result;
import com.bravalio.broadcast.model.TimerTask;
import com.bravalio.media.model.MediaType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

class BroadcastRepositoriesTest extends PlatformTest {

	@Autowired
	private BroadcastDao broadcasts;

	@Autowired
	private StatisticsDao statistics;

	@Autowired
	private ResultDao results;

	@Autowired
	private BroadcastAdapterDao adapters;

	@Autowired
	private TimerTaskDao timers;

	@Autowired
	private PlatformTransactionManager transactions;

	/** A 23-character source of its own, so the ids and rows are this test's alone. */
	private static String source() {
		// "9" followed by the nanosecond clock zero-padded to 22 digits, for example "9" plus
		// "0000000123456789012345".
		return String.format("9%022d", System.nanoTime());
	}

	/**
	 * The broadcast is built with the targets REGION and "5326". Its region code is then replaced,
	 * which lets the statistics test group rows under a region of its own.
	 */
	private Broadcast save(String source, String region, Broadcast.Status status) {
		Broadcast broadcast = BroadcastTest.broadcast(source, LicensedStart.REGION, "5326");
		broadcast.setRegionCode(region);
		broadcast.setStatus(status);
		broadcast.setCreateTime(new Date());
		return broadcasts.save(broadcast);
	}

	@Test
	void broadcastsGetTheDaysNextIdAndAreFoundByTheirFinders() {
		String source = source();
		Date from = new Date(System.currentTimeMillis() - 1000);
		Broadcast first = save(source, LicensedStart.REGION, Broadcast.Status.PLAYING);
		Broadcast second = save(source, LicensedStart.REGION, Broadcast.Status.PLAYING);
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());

		// An id is the source, then the day as yyyyMMdd, then a four-digit sequence that starts at
		// 0001 for each source and day. That gives 23 + 8 + 4 = 35 characters.
		assertEquals(source + day + "0001", first.getId());
		assertEquals(source + day + "0002", second.getId());
		assertEquals(first.getId(), broadcasts.findByExtendId(first.getExtendId()).get(0).getId());
		// The finder gets the source with its first four characters removed. The stream then keeps
		// only exact matches, so the count is this test's two broadcasts alone.
		assertEquals(2, broadcasts.findBySource(source.substring(4)).stream().filter(b -> source.equals(b.getSource())).count());
		assertTrue(broadcasts.findByStatus(Broadcast.Status.PLAYING).stream().anyMatch(b -> b.getId().equals(first.getId())));
		// With a limit of 2 the newest broadcast comes first, which is why second precedes first.
		List<String> recent = broadcasts.findAndOrderByCreateTimeBetween(from, new Date(), 2).stream().map(Broadcast::getId)
				.collect(Collectors.toList());
		assertEquals(Arrays.asList(second.getId(), first.getId()), recent);
		assertEquals(2, broadcasts.findByCreateTimeBetween(from, new Date()).stream().filter(b -> source.equals(b.getSource())).count());

		Date end = new Date();
		assertEquals(1, broadcasts.setFixedStatusFor(Broadcast.Status.PLAYED, end, first.getId()));
		assertEquals(Broadcast.Status.PLAYED, broadcasts.findById(first.getId()).get().getStatus());
		// "测试县" is the name LicensedStart gives REGION, the first target of the broadcast.
		assertEquals("测试县", broadcasts.findTargetsName(first.getTargets()).split(",")[0]);
	}

	@Test
	void playedBroadcastIsListedInTheRecordsWithItsContents() {
		Broadcast played = BroadcastTest.broadcast(source(), LicensedStart.REGION);
		played.setStatus(Broadcast.Status.PLAYED);
		played.setCreateTime(new Date());
		Content text = new Content();
		text.setType(MediaType.TEXT);
		text.setValue("播发内容");
		played.setContents(Collections.singletonList(text));
		String id = broadcasts.save(played).getId();

		// The record row is found by its id in column 0. Column 9 carries the target names and
		// column 11 the contents written out as text.
		Object[] record = broadcasts.findRecords().stream().filter(r -> id.equals(r[0])).findFirst().get();

		assertEquals("测试县", record[9]);
		assertEquals("[{type:" + MediaType.TEXT.ordinal() + ",value:'播发内容'}]", record[11]);
	}

	@Test
	void broadcastsOfOneSourceSavedInOverlappingTransactionsGetTheirOwnIds() throws Exception {
		String source = source();
		List<String> ids = new ArrayList<>();
		// The first save runs inside the outer transaction, which stays open while another thread
		// saves for the same source. Both ids must still differ and both rows must exist after
		// commit.
		new TransactionTemplate(transactions).executeWithoutResult(status -> {
			ids.add(broadcasts.save(BroadcastTest.broadcast(source, LicensedStart.REGION)).getId());
			Thread other = new Thread(() -> ids.add(broadcasts.save(BroadcastTest.broadcast(source, LicensedStart.REGION)).getId()));
			other.start();
			try {
				// join makes the other thread's add to the unsynchronized list visible before the
				// size is checked.
				other.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});

		assertEquals(2, ids.size());
		assertNotEquals(ids.get(0), ids.get(1));
		assertTrue(broadcasts.existsById(ids.get(0)) && broadcasts.existsById(ids.get(1)));
	}

	@Test
	void statisticsCountTheBroadcastsOfARegion() {
		// "99" followed by up to seven digits of the clock gives a region prefix that no other row
		// is likely to share, so each statistics row counts only these two broadcasts.
		String region = "99" + (System.nanoTime() % 10_000_000);
		save(source(), region, Broadcast.Status.PLAYED);
		save(source(), region, Broadcast.Status.PLAYED);
		Date from = new Date(System.currentTimeMillis() - 60_000);
		Date to = new Date(System.currentTimeMillis() + 60_000);

		List<?> byType = statistics.findTypeByTimeAndRegion(from, to, region + "%");
		Object[] row = (Object[]) statistics.findByTimeAndRegion(from, to, region + "%").get(0);

		assertEquals(1, byType.size());
		// Each byType row holds the type ordinal and then its count. The summary row holds the day
		// as yyyy-MM-dd in column 1 and the count in column 5.
		assertEquals(Broadcast.Type.EMERGENT.ordinal(), ((Number) ((Object[]) byType.get(0))[0]).intValue());
		assertEquals(2, ((Number) ((Object[]) byType.get(0))[1]).intValue());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row[1]);
		assertEquals(2, ((Number) row[5]).intValue());
		assertEquals(2, ((Number) ((Object[]) statistics.findEventLevelByTimeAndRegion(from, to, region + "%").get(0))[1]).intValue());
	}

	@Test
	void resultsAdaptersAndTimerTasksAreStoredAndFound() {
		Result result = new Result();
		result.setId("R" + System.nanoTime());
		Content text = new Content();
		text.setType(MediaType.TEXT);
		text.setValue("播发结果");
		result.setContents(Collections.singletonList(text));
		results.save(result);
		assertEquals("播发结果", results.findById(result.getId()).get().getContents().get(0).getValue());

		BroadcastAdapter adapter = new BroadcastAdapter();
		adapter.setFrontCode("F" + System.nanoTime());
		adapter.setResourceCodes(new String[] { "A1", "A2" });
		adapter.setOutputChannelTypes(new String[] { "1" });
		adapters.save(adapter);
		// The second front code "none" matches nothing, so exactly one adapter comes back, with
		// both string arrays kept in order.
		BroadcastAdapter stored = adapters.selectByFrontCodes(new String[] { adapter.getFrontCode(), "none" }).get(0);
		assertArrayEquals(new String[] { "A1", "A2" }, stored.getResourceCodes());
		assertArrayEquals(new String[] { "1" }, stored.getOutputChannelTypes());

		TimerTask task = new TimerTask();
		task.setId("T" + System.nanoTime());
		task.setStartDate("2099-01-10");
		task.setEndDate("2099-01-20");
		timers.save(task);
		// The start date 2099-01-10 falls in neither window, but the end date 2099-01-20 falls in
		// the second, so the OR finder matches.
		assertTrue(timers.findByStartDateBetweenOrEndDateBetween("2099-01-01", "2099-01-05", "2099-01-15", "2099-01-31")
				.stream().anyMatch(t -> t.getId().equals(task.getId())));
		assertTrue(timers.findByStartDateGreaterThan("2099-01-09").stream().anyMatch(t -> t.getId().equals(task.getId())));
		// The end date equals the bound, so a strict greater-than leaves this task out.
		assertTrue(timers.findByEndDateGreaterThan("2099-01-20").stream().noneMatch(t -> t.getId().equals(task.getId())));
	}
}
