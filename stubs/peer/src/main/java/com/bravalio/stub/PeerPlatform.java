package com.bravalio.stub;

import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.Processor;
import com.bravalio.gdj083.TYPE;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.SRC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.xml.bind.Marshaller;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the peer platforms of the back end (the superior platform, the front end and a
 * lower platform), which are other servers. On any path it takes a multipart POST of one
 * EBDT_*.tar, hands the package to its listener (main prints it) and answers with an EBD tar
 * holding EBDResponse 1/OK.
 *
 * Usage: java -jar peer-1.0.0-exec.jar [port, 8090] [its EBRID]
 */
public class PeerPlatform {

	private final HttpServer server;

	private final SRC source;

	private final Consumer<Object> listener;

	public PeerPlatform(int port, String ebrId, Consumer<Object> listener) throws IOException {
		this.source = new SRC(ebrId);
		this.listener = listener;
		// Binds only to the loopback address, so other hosts cannot reach it; a port of 0 lets the
		// system pick a free one, which getPort then reports.
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/", this::receive);
		this.server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void receive(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		try (InputStream body = exchange.getRequestBody()) {
			byte[] tar = tarOf(exchange.getRequestHeaders().getFirst("Content-Type"), body.readAllBytes());
			EBTarInputStream request = new EBTarInputStream(new ByteArrayInputStream(tar));
			listener.accept(request.getContent());
			String related = request.getContent() instanceof EBD ? ((EBD) request.getContent()).getEBDID() : null;
			String dest = request.getContent() instanceof EBD ? ((EBD) request.getContent()).getSRC().getEBRID() : null;
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// The reply is always EBDResponse 1/OK, whatever the package holds; dest and related
			// stay null when the content is not an EBD.
			new EBTarOutputStream(new EBD(source, dest, related, new EBDResponse(1, "OK")), reply).close();
			answer = reply.toByteArray();
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	/** The file of a multipart/form-data body: between the part's blank line and the next boundary. */
	private static byte[] tarOf(String contentType, byte[] body) throws IOException {
		// Only the first part is taken: the file runs from the first blank line to the first
		// boundary after it.
		byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
		int end = indexOf(body, boundary, start);
		// A start of 3 means no blank line was found, since indexOf gave -1.
		if (start < 4 || end < 0) {
			throw new IOException("不是 multipart 文件");
		}
		return Arrays.copyOfRange(body, start, end);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) {
				return i;
			}
		}
		return -1;
	}

	private static void print(Object content) {
		try {
			boolean ebd = content instanceof EBD;
			System.out.println(ebd ? "EBD " + ((EBD) content).getEBDType() + " " + ((EBD) content).getEBDID() : "EBI");
			Marshaller marshaller = Processor.getJAXBContext(ebd ? TYPE.EBD : TYPE.EBI).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(content, System.out);
			System.out.println();
		} catch (Exception e) {
			System.out.println("无法显示: " + e.getMessage());
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		PeerPlatform peer = new PeerPlatform(port, args.length > 1 ? args[1] : "55326251020000101010101", PeerPlatform::print);
		System.out.println("Peer platform on http://127.0.0.1:" + peer.getPort() + "/");
	}
}
