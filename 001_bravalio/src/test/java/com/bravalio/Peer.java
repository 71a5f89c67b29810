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

	private final List<EBD> received = new CopyOnWriteArrayList<>();

	private final PeerPlatform platform;

	public Peer() {
		try {
			platform = new PeerPlatform(0, "45326000000000101010101", content -> {
				if (content instanceof EBD) {
					received.add((EBD) content);
				}
			});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url(String path) {
		return "http://127.0.0.1:" + platform.getPort() + path;
	}

	/**
	 * The first package received whose payload has the type and matches, waiting up to 70 s.
	 */
	public <T> EBD await(Class<T> type, Predicate<T> match) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 70_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (EBD ebd : received) {
				if (type.isInstance(ebd.getContent()) && match.test(type.cast(ebd.getContent()))) {
					return ebd;
				}
			}
		}
		throw new AssertionError("未收到 " + type.getSimpleName());
	}
}
