// Stand-in for the analytics and ad service: keeps sessions, events and demographics in memory.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

public final class f {
	static final f agent = new f();
	static final b catalogue = new b();

	public static String catalogueName, apiKey, userId;
	public static boolean catalogueEnabled = false;
	public static volatile int firstSteps = 0, sessionStarts = 0, sessionEnds = 0;
	public static byte gender;
	public static int age;

	// set once the first-time step has run
	boolean y = false;
	SchemeRegistry schemes;
	final LruCache events = new LruCache(100);
	private int eventCount = 0;

	public static void a(String name) {
		catalogueName = name;
	}

	public static void a() {
		catalogueEnabled = true;
	}

	public static void b(Context context, String key) {
		apiKey = key;
		new Thread(new InitTask(agent, context, false)).start();
	}

	public static b b() {
		return catalogue;
	}

	public static void a(Context context) {
		// Only counts the call; the context is ignored, and the events logged so far stay in
		// memory rather than being sent anywhere.
		sessionEnds++;
	}

	public static synchronized void a(String event, Map params) {
		agent.events.put(Integer.valueOf(agent.eventCount++), new Object[] {event, params});
	}

	public static void a(byte value) {
		gender = value;
	}

	public static void a(int value) {
		age = value;
	}

	public static void c(String id) {
		userId = id;
	}

	// logged events as {name, params}, oldest first
	public static List events() {
		List list = new ArrayList();
		Iterator iterator = agent.events.entries().iterator();
		while (iterator.hasNext())
			list.add(((Map.Entry) iterator.next()).getValue());
		return list;
	}

	static void access$2200(f owner, Context context) {
		firstSteps++;
		owner.y = true;
	}

	static void access$2300(f owner, Context context, boolean force) {
		sessionStarts++;
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("https", new TlsSocketFactory(owner, keyStore), 443));
			owner.schemes = registry;
		} catch (Exception e) {
			Log.e("f", "scheme registry: " + e);
		}
	}
}
