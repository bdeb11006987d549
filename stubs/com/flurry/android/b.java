// Stand-in for the analytics and ad service's offer catalogue: serves offers a run has added.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class b {
	static final Map offers = Collections.synchronizedMap(new HashMap());
	private static final List pending = new ArrayList();
	public static final List walls = Collections.synchronizedList(new ArrayList());
	public static final List rejected = Collections.synchronizedList(new ArrayList());
	public static final List opened = Collections.synchronizedList(new ArrayList());
	private static HandlerThread resolverThread;

	public static synchronized void reset() {
		offers.clear();
		pending.clear();
		walls.clear();
		rejected.clear();
		opened.clear();
	}

	public static synchronized void addOffer(String hook, long id, String adSpace, int count, String url, byte[] image) {
		h offer = new h(hook, id, adSpace, count, url == null && image == null ? null : new a_2(url, image));
		offers.put(Long.valueOf(id), offer);
		pending.add(offer);
	}

	public void a(Context context, String hook) {
		walls.add(hook);
	}

	// takes the next offer added for the hook
	public h a(String hook) {
		synchronized (b.class) {
			if (!f.catalogueEnabled)
				return null;
			Iterator iterator = pending.iterator();
			while (iterator.hasNext()) {
				h offer = (h) iterator.next();
				if (hook.equals(offer.hook)) {
					iterator.remove();
					return offer;
				}
			}
			return null;
		}
	}

	public boolean a() {
		synchronized (b.class) {
			return f.catalogueEnabled && !pending.isEmpty();
		}
	}

	public void a(Context context, long offerId) {
		synchronized (b.class) {
			if (resolverThread == null) {
				resolverThread = new HandlerThread("offers");
				resolverThread.start();
			}
		}
		aq resolver = new aq(offers, context);
		new Handler(resolverThread.getLooper()).post(new ResultPoster(resolver, String.valueOf(offerId), context, resolver));
	}

	public void a(List offerIds) {
		rejected.addAll(offerIds);
	}
}
