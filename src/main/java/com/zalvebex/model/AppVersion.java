package com.zalvebex.model;

import android.content.pm.PackageManager;

import com.zalvebex.api.FuseSessionManager;

public class AppVersion {

	/**
	 * API version property key
	 */
	public static String API_VERSION_KEY = "api.version";
	
	/**
	 * Get the version name of the host application's package
	 * 
	 * @return version name, or null if the package is not found
	 */
	public static String getAppVersion() {
		// Needs FuseSessionManager.getContext() to return a context. An unknown package name gives
		// null instead of an exception.
		String version = null;
		try {
			String packageName = FuseSessionManager.getContext().getPackageName();
			version = FuseSessionManager.getContext().getPackageManager().getPackageInfo(packageName,0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = null;
		}

		return version;
	}
}
