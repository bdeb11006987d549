// Stand-in for the analytics and ad service's result hand-off: gives a poster's result to its target.
package com.flurry.android;

final class ah implements Runnable {
	private final ResultPoster poster;
	private final String result;

	ah(ResultPoster poster, String result) {
		this.poster = poster;
		this.result = result;
	}

	@Override
	public final void run() {
		poster.target.a(result);
	}
}
