package com.zalvebex.model;

import android.content.Context;

import com.zalvebex.api.FuseSessionManager;

/**
 * The server's base address is the system property "fuse.server.url" when set, else the string
 * resource fuse_server_url (res/values/fuse.xml), which names the server stand-in on this machine.
 */
public class ServerUrls {

	private static String getServerUrl() {
		Context context = FuseSessionManager.getContext();
		int id = context.getResources().getIdentifier("fuse_server_url", "string", context.getPackageName());
		return System.getProperty("fuse.server.url", context.getString(id));
	}

	public static String getApiUrl() {
		return getServerUrl() + "api?";
	}

	public static String getTestApiUrl() {
		return getServerUrl() + "test_api?";
	}

	public static String getAdApiUrl() {
		return getServerUrl() + "ad_api?";
	}
}
