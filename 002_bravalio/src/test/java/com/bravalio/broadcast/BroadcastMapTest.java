/*
 * Builds a BroadcastMap with a timeout argument of 200 and overrides fireOuttime to count its
 * calls and then throw. After one second, the broadcast left in the map must have been reported
 * exactly once and removed, even though the report failed.
 */
package com.bravalio.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bravalio.broadcast.model.Broadcast;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class BroadcastMapTest {

	@Test
	void newBroadcastPastItsTimeoutIsReportedOnceAndRemovedEvenWhenTheReportFails() throws Exception {
		AtomicInteger reports = new AtomicInteger();
		// The override throws on purpose, to prove that removal does not depend on the report
		// succeeding.
		BroadcastMap broadcasts = new BroadcastMap(200) {
			@Override
			public void fireOuttime(Broadcast broadcast) {
				reports.incrementAndGet();
				throw new IllegalStateException("关闭广播失败");
			}
		};
		broadcasts.put("1", new Broadcast());

		// One second is long enough for the map's own timeout handling to run. A second report in
		// that window would make the count 2.
		Thread.sleep(1000);

		assertEquals(1, reports.get());
		assertNull(broadcasts.get("1"));
	}
}
