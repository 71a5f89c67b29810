/*
 * Runs a PeerPlatform on a free loopback port and collects every EBD it receives into a
 * thread-safe list. Tests can then wait for packages that the platform sends asynchronously. await
 * polls that list until a predicate built with payload or relatedTo matches, and url gives the
 * address to hand to the platform under test.
 */
package com.bravalio;

import com.bravalio.gdj083.model.EBD;
import com.bravalio.stub.PeerPlatform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * A peer platform on a loopback port that keeps every EBD it receives.
 */
public class Peer {

	/**
	 * A CopyOnWriteArrayList is used because the platform's handler adds to it while await
	 * iterates on the test thread. Each iteration sees a snapshot, so the two never clash.
	 */
	private final List<EBD> received = new CopyOnWriteArrayList<>();

	private final PeerPlatform platform;

	public Peer() {
		try {
			// Port 0 lets the system choose a free port, which url reads back through getPort.
			// Content that is not an EBD is dropped.
			platform = new PeerPlatform(0, "45326000000000101010101", content -> {
				if (content instanceof EBD) {
					received.add((EBD) content);
				}
			});
		} catch (IOException e) {
			// Rethrown unchecked so that Peer can be built in static field initialisers.
			throw new UncheckedIOException(e);
		}
	}

	public String url(String path) {
		return "http://127.0.0.1:" + platform.getPort() + path;
	}

	/**
	 * The first package received that matches, waiting up to 70 s.
	 */
	public EBD await(Predicate<EBD> match) throws InterruptedException {
		// Rescans the whole list every 100 ms, so a package that arrived before the call still
		// matches. On timeout it throws an AssertionError, which fails the calling test.
		for (long end = System.currentTimeMillis() + 70_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (EBD ebd : received) {
				if (match.test(ebd)) {
					return ebd;
				}
			}
		}
		throw new AssertionError("未收到期待的数据包");
	}

	/** Matches a package whose payload has the type and matches. */
	public static <T> Predicate<EBD> payload(Class<T> type, Predicate<T> match) {
		// The isInstance check comes first, so the cast never fails.
		return ebd -> type.isInstance(ebd.getContent()) && match.test(type.cast(ebd.getContent()));
	}

	/** Matches a package that answers the one of that EBDID. */
	public static Predicate<EBD> relatedTo(EBD request) {
		// A package with no related EBD never matches.
		return ebd -> ebd.getRelatedEBD() != null && request.getEBDID().equals(ebd.getRelatedEBD().getEBDID());
	}
}
