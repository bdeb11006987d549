/*
 * Holds the game's app key and version as given; debug mode, platform and build type are fixed
 * strings, "0", "android" and "0", whatever the constructor receives.
 */
package com.zalvebex.model;

public class GameInfo {

	private String appKey;
	private String version;

	public GameInfo(String appKey, String version) {
		this.appKey = appKey;
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The app key identifies the game.
	 */
	public String getGameId() {
		return appKey;
	}

	public String getDebugMode() {
		return "0";
	}

	public String getPlatform() {
		return "android";
	}

	public String getBuildType() {
		return "0";
	}
}
