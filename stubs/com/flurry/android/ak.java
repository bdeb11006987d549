// Stand-in for the analytics and ad service's result target: receives a resolved offer url.
package com.flurry.android;

interface ak {
	void a(String result);
}
