// Stand-in for the analytics and ad service's offer: one offer added by a run.
package com.flurry.android;

public final class h {
	final String hook;
	private final long id;
	private final String adSpace;
	private final int count;
	private final a_2 content;

	h(String hook, long id, String adSpace, int count, a_2 content) {
		this.hook = hook;
		this.id = id;
		this.adSpace = adSpace;
		this.count = count;
		this.content = content;
	}

	public long a() {
		return id;
	}

	public String b() {
		return adSpace;
	}

	public int c() {
		return count;
	}

	public a_2 d() {
		return content;
	}
}
