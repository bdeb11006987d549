// Stand-in for the analytics and ad service's ad content: an offer's url and image.
package com.flurry.android;

public final class a_2 {
	private final String url;
	private final byte[] image;

	a_2(String url, byte[] image) {
		this.url = url;
		this.image = image;
	}

	public String a() {
		return url;
	}

	public byte[] b() {
		return image;
	}
}
