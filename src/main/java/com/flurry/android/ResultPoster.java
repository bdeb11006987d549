/*
 * Computes a result string from the input through a static helper, then posts a runnable carrying
 * it to a Handler bound to the running thread's Looper, which must therefore exist.
 */
package com.flurry.android;

import android.content.Context;
import android.os.Handler;

final class ResultPoster implements Runnable {
	final aq owner;
	final String input;
	final Context context;
	final ak target;

	ResultPoster(aq owner, String input, Context context, ak target) {
		this.owner = owner;
		this.input = input;
		this.context = context;
		this.target = target;
	}

	@Override
	public final void run() {
		String result = aq.access$2300(owner, input);
		new Handler().post(new ah(this, result));
	}
}
