/*
 * Robolectric tests of HorqueActivity.startDownload against a local HTTP server that is started
 * before each test and stopped after it. The server echoes the request method and body back,
 * answering 200 on /echo and 404 on any other path, so the reply bytes show what was sent. The
 * download helper notes how many NativeBindings calls exist, starts the download, waits for a new
 * call and returns it. The tests match that call against an OnDownloadFinished record of id,
 * success flag and reply bytes.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The engine's downloads through the shared client. */
public class DownloadTest extends GameTestCase {
	HttpServer http;
	String url;

	@Before
	public void startHttp() throws Exception {
		// answers "METHOD body" on /echo, 404 elsewhere
		http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream request = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					request.write(buffer, 0, n);
				}
				byte[] reply = (exchange.getRequestMethod() + " " + new String(request.toByteArray(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				boolean found = exchange.getRequestURI().getPath().equals("/echo");
				// A 404 reply still carries the echo body, so the expected null bytes on failure
				// show that the body of an error reply is not handed on.
				exchange.sendResponseHeaders(found ? 200 : 404, reply.length);
				OutputStream out = exchange.getResponseBody();
				try {
					out.write(reply);
				} finally {
					out.close();
				}
			}
		});
		http.start();
		url = "http://localhost:" + http.getAddress().getPort() + "/";
		launch();
	}

	@After
	public void stopHttp() {
		http.stop(0);
	}

	/** Starts the download and waits for the engine's answer to it. */
	static Object[] download(int id, String url, String body, byte[] content) throws Exception {
		// Counting the calls beforehand picks out the answer to this download even when earlier
		// calls exist.
		final int before = NativeBindings.calls.size();
		HorqueActivity.startDownload(id, url, body, content);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return NativeBindings.calls.size() > before;
			}
		});
		return NativeBindings.calls.get(before);
	}

	@Test
	public void postsBodyAndHandsReplyToEngine() throws Exception {
		// With no binary content, the text body goes out as a POST, so the echo reads POST
		// score=5.
		Object[] call = download(1, url + "echo", "score=5", null);
		assertArrayEquals(new Object[] {"OnDownloadFinished", 1, true, "POST score=5".getBytes(StandardCharsets.UTF_8)}, call);
		// binary content goes instead of the text
		call = download(2, url + "echo", "ignored", new byte[] {'b', 'i', 'n'});
		assertEquals("POST bin", new String((byte[]) call[3], StandardCharsets.UTF_8));
	}

	@Test
	public void failuresReportFalse() throws Exception {
		assertArrayEquals(new Object[] {"OnDownloadFinished", 3, false, null}, download(3, url + "missing", "x", null));
		// Binding and then closing a socket leaves a port that nothing listens on, so the
		// connection fails.
		ServerSocket closed = new ServerSocket(0);
		int port;
		try {
			port = closed.getLocalPort();
		} finally {
			closed.close();
		}
		assertArrayEquals(new Object[] {"OnDownloadFinished", 4, false, null}, download(4, "http://localhost:" + port + "/", "x", null));
	}
}
