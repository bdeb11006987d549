package com.privera.android.horque;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

/**
 * Caps the shared client's connections to any one host.
 */
class MaxConnPerRoute implements ConnPerRoute {
	static final int MAX_PER_ROUTE = 20;

	final HorqueActivity activity;

	MaxConnPerRoute(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getMaxForRoute(HttpRoute route) {
		return MAX_PER_ROUTE;
	}
}
