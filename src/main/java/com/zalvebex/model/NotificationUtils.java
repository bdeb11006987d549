package com.zalvebex.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NotificationUtils {

	/**
	 * Notifications are held back while the device has no connected network.
	 */
	public static boolean shouldSuppress(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return network == null || !network.isConnected();
	}
}
