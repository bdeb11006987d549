package com.flurry.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Every accessor synchronizes on this instance.
 */
final class LruCache {

	final synchronized Object get(Object key) {
		return map.get(key);
	}

	final synchronized List entries() {
		// Copying the entries under the lock gives callers a snapshot they can iterate while other
		// threads keep putting.
		return new ArrayList(map.entrySet());
	}

	final synchronized void put(Object key, Object value) {
		map.put(key, value);
	}

	final synchronized int size() {
		return map.size();
	}

	final synchronized Set keys() {
		// A copy, like entries(), so callers can iterate it while other threads put and get.
		return new LinkedHashSet(map.keySet());
	}

	LruCache(int capacity) {
		maxSize = capacity;
		// large enough to hold maxSize entries without exceeding the load factor
		int initialCapacity = (int) Math.ceil(maxSize / 0.75F) + 1;
		map = new ac(this, initialCapacity, 0.75F);
	}

	int maxSize;
	private LinkedHashMap map;

}
