// Stand-in for the analytics and ad service's offer resolver: finds an accepted offer's url and opens it.
package com.flurry.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

final class aq implements ak {
	private final Map offers;
	private final Context context;

	aq(Map offers, Context context) {
		this.offers = offers;
		this.context = context;
	}

	// input is the offer id as text; the result is its url, or null when it has none
	static String access$2300(aq owner, String input) {
		h offer = (h) owner.offers.get(Long.valueOf(input));
		return offer == null || offer.d() == null ? null : offer.d().a();
	}

	@Override
	public final void a(String url) {
		if (url == null)
			return;
		b.opened.add(url);
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
