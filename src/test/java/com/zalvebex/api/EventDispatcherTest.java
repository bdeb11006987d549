/*
 * Checks how EventDispatcher queues and batches events, against a local FuseApiServer. setUp
 * clears both static queues by reflection, reinitialises the session client with a fresh activity
 * and points fuse.server.url at a server on a free port. tearDown stops that server and removes
 * the property. send() builds an event from an action code and a name and pairs it with a base
 * map. await() polls until the server holds at least the expected count, then requires exactly
 * that count, so any extra send fails the test.
 */
package com.zalvebex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.zalvebex.model.ActionType;
import com.zalvebex.model.DefaultApiCallback;
import com.zalvebex.server.FuseApiServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
	FuseApiServer server;

	@Before
	public void setUp() throws Exception {
		// The queues are static and outlive a test; nulling them keeps events left by an earlier
		// test out of this test's batches.
		ReflectionHelpers.setStaticField(EventDispatcher.class, "regularEvents", null);
		ReflectionHelpers.setStaticField(EventDispatcher.class, "priorityEvents", null);
		// the server address is read through the session client's context
		FuseSessionManager.responseValues = null;
		FuseSessionManager.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
		// Port 0 lets the OS pick a free port; getUrl then reports the real one.
		server = new FuseApiServer(0);
		server.start();
		System.setProperty("fuse.server.url", server.getUrl());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("fuse.server.url");
	}

	static HashMap<String, String> map(String... pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Reads the arguments as key, value pairs, so callers must pass an even count; a repeated
		// key keeps its last value.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	void send(HashMap<String, String> base, String action, String name) {
		EventDispatcher.sendEvent(base, map("action", action, "n", name), new DefaultApiCallback());
	}

	void await(final int count) throws Exception {
		FuseSessionManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return server.getEvents().size() >= count;
			}
		});
		assertEquals(count, server.getEvents().size());
	}

	@Test
	public void eventsWaitForASessionIdAndGoOutBehindTheFirstBaseEntry() throws Exception {
		HashMap<String, String> withSession = map("k", "3", "session_id", "s");
		send(map("k", "1"), "5", "a");
		// game data goes to the priority queue
		send(map("k", "2"), "11", "p");
		// the first event with a session id flushes both queues
		send(withSession, "5", "c");
		await(3);
		Set<String> names = new HashSet<String>();
		for (Map<String, String> event : server.getEvents()) {
			// Every event in the first batch carries k=1 and no session_id, the base entry of the
			// first event queued, even for event c, which was sent with k=3 and a session id.
			assertEquals("1", event.get("k"));
			assertNull(event.get("session_id"));
			names.add(event.get("n"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("a", "p", "c")), names);

		// an emptied queue starts again with the current base entry; this batch's Base64 holds '+'
		send(withSession, "5", "~~~");
		await(4);
		Map<String, String> last = server.getEvents().get(3);
		assertEquals("~~~", last.get("n"));
		assertEquals("3", last.get("k"));
		assertEquals("s", last.get("session_id"));

		// a batch with no listener that cannot reach the server ends without a callback
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("fuse.server.url", "http://localhost:" + closed.getLocalPort() + "/");
		closed.close();
		// Runs on the test thread with an empty batch and a null callback; the test only requires
		// run to return without throwing.
		new ApiRequest(new ArrayList<JSONObject>(), false, null, ActionType.ACTION_SESSION_START).run();
	}
}
