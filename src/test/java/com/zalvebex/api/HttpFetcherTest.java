/*
 * Tests HttpFetcher against a JDK HttpServer started on a free localhost port for each test. The
 * handler records each request's method and Authorization header, then replies with whatever
 * status and body the test last assigned, so a test steers the server by setting those fields
 * before it fetches. The tests check the request method and the Basic auth encoding, that only a
 * 200 body is decoded, that a PNG body becomes a Bitmap of the same size, and how each fetch
 * method reacts when nothing is listening.
 */
package com.zalvebex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {
	HttpServer server;
	String url;
	/**
	 * Volatile because the handler writes these on the server's own thread and the test thread
	 * reads them after the fetch returns.
	 */
	volatile String method, auth;
	volatile int status = 200;
	/**
	 * Starts empty, so a test that sets no body gets a response without content.
	 */
	volatile byte[] body = new byte[0];

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				method = exchange.getRequestMethod();
				auth = exchange.getRequestHeaders().getFirst("Authorization");
				// A length of -1 tells HttpServer that no body follows, whereas 0 would start a
				// chunked body of unknown length.
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/x";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void postsWithBasicAuthAndDecodesOnlyA200Body() throws Exception {
		HttpFetcher fetcher = new HttpFetcher();
		// The header must encode "~~~:", the user, a colon and the empty password. Its bytes 7E 7E
		// 7E 3A split into the six-bit values 31, 39, 57, 62 and then 14, 32, which gives
		// "fn5+Og==". Value 62 is the one symbol that differs between the two Base64 alphabets.
		fetcher.username = "~~~";
		fetcher.password = "";
		// The body is Base64 text, and fetchString is expected to return it decoded: "aGk=" comes
		// back as "hi".
		body = "aGk=".getBytes();
		assertEquals("hi", fetcher.fetchString(url));
		assertEquals("POST", method);
		// standard Base64, where URL-safe would give "fn5-Og=="
		assertEquals("Basic fn5+Og==", auth);

		// The same body is still sent with the 404, so an empty result shows that the fetcher
		// drops bodies from responses that are not 200.
		status = 404;
		assertEquals("", fetcher.fetchString(url));
	}

	@Test
	public void fetchBitmapDecodesTheImage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 3x2 image, so unequal sides would reveal any swap of width and height.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		body = png.toByteArray();
		Bitmap bitmap = new HttpFetcher().fetchBitmap(url);
		assertEquals(3, bitmap.getWidth());
		assertEquals(2, bitmap.getHeight());
	}

	@Test
	public void refusedConnectionThrowsOrGivesNoBitmap() throws Exception {
		// Binding port 0 and then closing the socket leaves a port that was free a moment ago, so
		// connecting to it should be refused.
		ServerSocket socket = new ServerSocket(0);
		String closed = "http://localhost:" + socket.getLocalPort() + "/x";
		socket.close();
		// The two methods fail in different ways: fetchString must throw IOException, while
		// fetchBitmap is expected to return null.
		try {
			new HttpFetcher().fetchString(closed);
			fail();
		} catch (IOException e) {
		}
		assertNull(new HttpFetcher().fetchBitmap(closed));
	}
}
