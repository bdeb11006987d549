/*
 * Collects the values read from one API response: a session id, disable flags, a timestamp, user
 * location, lists of notifications, game configs, ad providers, DLC and incentives, plus a single
 * ad and account. Setters store each value or list reference as given, and nothing here parses or
 * validates. The disable flags, userCity, userCountry and ads have setters but no getters, so
 * their values leave the object only through toString.
 */
package com.zalvebex.model;

import java.util.ArrayList;

/**
 * ZalveBex model of an API Response.
 *
 */
public class ResponseValues {

	private String sessionId;

	/**
	 * The four disable flags default to false and are written only by their setters; only toString
	 * reads them here.
	 */
	private boolean disableAll;

	private boolean disableNotifications;

	private boolean disableConfiguration;

	private boolean disableAnalytics;

	/**
	 * Request time
	 */
	private String timestamp;

	/**
	 * User city value
	 */
	private String userCity;

	private String userCountry;

	/**
	 * List fields start null until set, and the getters return the stored list itself, so a
	 * caller's edits change this object.
	 */
	private ArrayList<NotificationConfig> messages;

	private ArrayList<KeyValuePair> gameConfigs;

	/**
	 * Unlike gameConfigs, the game key/value data is a single GameKeyValuePairs object rather than
	 * a list.
	 */
	private GameKeyValuePairs gameKeyValuePairs;

	private ArrayList<AdProvider> ads;

	private ArrayList<Dlc> dlc;

	private Ad ad;

	private Account account;
	
	private ArrayList<Incentive> incentives;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setDisableAll(boolean disableAll) {
		this.disableAll = disableAll;
	}

	public void setDisableNotifications(boolean disableNotifications) {
		this.disableNotifications = disableNotifications;
	}

	public void setDisableConfiguration(boolean disableConfiguration) {
		this.disableConfiguration = disableConfiguration;
	}

	public void setDisableAnalytics(boolean disableAnalytics) {
		this.disableAnalytics = disableAnalytics;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public void setUserCountry(String userCountry) {
		this.userCountry = userCountry;
	}

	public ArrayList<NotificationConfig> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<NotificationConfig> messages) {
		this.messages = messages;
	}

	public ArrayList<KeyValuePair> getGameConfigs() {
		return gameConfigs;
	}

	public void setGameConfigs(ArrayList<KeyValuePair> gameConfigs) {
		this.gameConfigs = gameConfigs;
	}

	public void setAds(ArrayList<AdProvider> ads) {
		this.ads = ads;
	}

	public ArrayList<Dlc> getDlc() {
		return dlc;
	}

	public void setDlc(ArrayList<Dlc> dlc) {
		this.dlc = dlc;
	}

	public Ad getAd() {
		return ad;
	}

	public void setAd(Ad ad) {
		this.ad = ad;
	}

	public GameKeyValuePairs getGameKeyValuePairs() {
		return gameKeyValuePairs;
	}

	public void setGameKeyValuePairs(GameKeyValuePairs gameKeyValuePairs) {
		this.gameKeyValuePairs = gameKeyValuePairs;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public ArrayList<Incentive> getIncentives() {
		return incentives;
	}

	public void setIncentives(ArrayList<Incentive> incentives) {
		this.incentives = incentives;
	}

	@Override
	public String toString() {
		// Lists and objects print through string concatenation, so an unset one shows as null. The
		// incentives entry uses a colon instead of an equals sign.
		return "ResponseValues [sessionId=" + sessionId + ", disableAll=" + disableAll + ", disableNotifications=" + disableNotifications
				+ ", disableConfiguration=" + disableConfiguration + ", disableAnalytics=" + disableAnalytics + ", timestamp=" + timestamp
				+ ", userCity=" + userCity + ", userCountry=" + userCountry + ", messages=" + messages + ", gameConfigs=" + gameConfigs
				+ ", gameKeyValuePairs=" + gameKeyValuePairs + ", ads=" + ads + ", dlc=" + dlc + ", ad=" + ad + ", account="
				+ account + ", incentives: " + incentives + "]";
	}
}
