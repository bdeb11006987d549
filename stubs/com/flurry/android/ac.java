// Stand-in for the analytics and ad service's cache map: access order, bounded by the cache's maxSize.
package com.flurry.android;

import java.util.LinkedHashMap;
import java.util.Map;

final class ac extends LinkedHashMap {
	private final LruCache cache;

	ac(LruCache cache, int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor, true);
		this.cache = cache;
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		return size() > cache.maxSize;
	}
}
