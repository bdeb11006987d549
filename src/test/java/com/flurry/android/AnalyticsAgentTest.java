/*
 * Robolectric tests for classes of this package, run against the test application. One test calls
 * f.b and polls until f.agent.schemes is filled. It then checks that the https socket factory
 * yields SSL sockets both freshly and layered over a plain socket, and that InitTask counts its
 * first-time step once but its session step on every run. Another checks that f's event log keeps
 * the newest hundred entries and hands out entry snapshots. The last checks that ResultPoster
 * delivers an offer's result only once the main looper runs. Offers added through b are static, so
 * clearOffers resets them after each test.
 */
package com.flurry.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Polls the condition up to 500 times, sleeping 10 ms and draining the main looper between
	 * tries, so the wait lasts about five seconds at most. A timeout returns silently and leaves
	 * the following asserts to fail.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int k = 0; k < 500 && !done.call(); k++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void clearOffers() {
		b.reset();
	}

	@Test
	public void startRunsTheFirstTimeStepOnceAndTheSessionStepWithTlsSockets() throws Exception {
		// Clearing schemes first lets the wait below tell when the started work has filled it
		// anew.
		f.agent.schemes = null;
		f.b(app, "key");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return f.agent.schemes != null;
			}
		});
		assertTrue(f.agent.y);
		SocketFactory factory = f.agent.schemes.getScheme("https").getSocketFactory();
		assertTrue(factory instanceof TlsSocketFactory);
		// A local server on a free port gives the plain socket something to connect to before it
		// is layered.
		ServerSocket server = new ServerSocket(0);
		try {
			Socket plain = new Socket("localhost", server.getLocalPort());
			Socket layered = ((SSLSocketFactory) factory).createSocket(plain, "localhost", server.getLocalPort(), true);
			Socket fresh = factory.createSocket();
			try {
				assertTrue(layered instanceof SSLSocket && fresh instanceof SSLSocket);
			} finally {
				fresh.close();
				layered.close();
			}
		} finally {
			server.close();
		}

		// The counters are static, so they are read as a baseline rather than assumed to be zero:
		// two runs must add one first-time step and two session steps.
		f owner = new f();
		int firstSteps = f.firstSteps, starts = f.sessionStarts;
		new InitTask(owner, app, false).run();
		new InitTask(owner, app, false).run();
		assertEquals(firstSteps + 1, f.firstSteps);
		assertEquals(starts + 2, f.sessionStarts);
	}

	@Test
	public void eventsKeepTheLastHundredAsSnapshots() {
		// 105 events push out the first five, e0 to e4, leaving e5 as the oldest and e104 as the
		// newest.
		for (int i = 0; i < 105; i++) {
			f.a("e" + i, null);
		}
		List events = f.events();
		assertEquals(100, events.size());
		assertEquals("e5", ((Object[]) events.get(0))[0]);
		assertEquals("e104", ((Object[]) events.get(99))[0]);

		List snapshot = f.agent.events.entries();
		Object oldest = ((Map.Entry) snapshot.get(0)).getKey();
		// Reading the oldest entry before adding one more keeps it, so the next-oldest is the one
		// evicted, while the earlier snapshot still holds e5.
		f.agent.events.get(oldest);
		f.a("late", null);
		assertEquals("e5", ((Object[]) ((Map.Entry) snapshot.get(0)).getValue())[0]);
		assertTrue(f.agent.events.get(oldest) != null);
		assertNull(f.agent.events.get(((Map.Entry) snapshot.get(1)).getKey()));
		assertEquals(100, f.agent.events.size());
	}

	@Test
	public void acceptedOfferIsResolvedAndHandedBackOnTheLooperItRanOn() throws Exception {
		b.addOffer("HOOK", 77, "space", 1, "http://localhost/offer", null);
		final Object[] got = {null, null};
		new ResultPoster(new aq(b.offers, app), "77", app, new ak() {
			public void a(String result) {
				got[0] = result;
				got[1] = Thread.currentThread();
			}
		}).run();
		// The result is posted to the main looper rather than delivered inline, so nothing arrives
		// until the looper is idled, and it then arrives on the test's own thread.
		assertNull(got[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost/offer", got[0]);
		assertSame(Thread.currentThread(), got[1]);
	}
}
