/*
 * Runs the game-side session: startSession builds game info, persisted counters and a
 * base-parameter map, then each tracking method stamps an event map with the next request id, a
 * timestamp and an action code and hands it with the base parameters to EventDispatcher.sendEvent.
 * startSession must come first, since the other senders read gameInfo and appContext. Two static
 * flags gate traffic: optedOut suppresses ad, analytics and notification tracking, and
 * externalOpen, set when a URL or the ad browser is opened, blocks suspend, resume and ad
 * requests. Server notifications are shown one at a time by a recursive walk of the message list,
 * which the Cancel button continues.
 */
package com.zalvebex.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvebex.activities.FuseApiBrowser;
import com.zalvebex.model.AdCallback;
import com.zalvebex.model.ApiCallback;
import com.zalvebex.model.AppVersion;
import com.zalvebex.model.ActionType;
import com.zalvebex.model.DefaultAdCallback;
import com.zalvebex.model.DefaultApiCallback;
import com.zalvebex.model.DeviceInfo;
import com.zalvebex.model.GameInfo;
import com.zalvebex.model.KeyValuePair;
import com.zalvebex.model.NotificationConfig;
import com.zalvebex.model.NotificationUtils;
import com.zalvebex.model.PreferencesHelper;
import com.zalvebex.model.ResponseValues;
import com.zalvebex.model.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * All session state is static; building an instance only resets device info, the response holder
 * and the base parameters. A session counts as started once responseValues has a session id.
 */
public class FuseSessionManager {
	public static FuseSessionManager instance;

	public static GameInfo gameInfo;
	public static DeviceInfo deviceInfo;
	private static Context appContext;
	private static Activity currentActivity;

	private static HashMap<String, String> baseParams;
	/**
	 * In-memory copy of the persisted request_id_ counter; 0 for the session start event, then
	 * each sender sets it to the stored value plus one before stamping its event.
	 */
	public static int requestId;
	/**
	 * Replaced by both constructors, which is how init and startSession forget an earlier session
	 * id.
	 */
	public static ResponseValues responseValues;

	/**
	 * Set by startSession and resumeSession; trackIncentiveRedemption and the notification
	 * listeners reuse it, so it can still be null before startSession.
	 */
	public static ApiCallback callback;
	/**
	 * Set only by requestAd here; showAd reports failure through it.
	 */
	public static AdCallback adCallback;

	/**
	 * Play number of the current session, loaded from and written back under num_plays_ at session
	 * start; sent as shown_on_play.
	 */
	private static int playCount;
	/**
	 * Loaded at session start; when true, ad, analytics and notification tracking events are not
	 * sent, while session, ad-request and incentive events still are.
	 */
	private static boolean optedOut;
	/**
	 * Lets resumeSession send a resume only after a suspend was actually sent.
	 */
	private static boolean suspended;
	/**
	 * Set by openUrl and launchBrowser; while true, suspend and resume are not sent and requestAd
	 * fails at once.
	 */
	public static boolean externalOpen;

	/**
	 * The notification dialog built last; resumeSession hides it.
	 */
	private static AlertDialog currentDialog;
	private static AlertDialog secondaryDialog;
	/**
	 * Shared by every notification dialog, so it must be set through setDialogBuilder before the
	 * first dialog is built.
	 */
	private static AlertDialog.Builder dialogBuilder;

	/**
	 * Clearing baseParams makes the next fillBaseParams rebuild it from the new device info and
	 * session.
	 */
	private FuseSessionManager(Activity app) {
		currentActivity = app;
		appContext = app.getApplicationContext();
		deviceInfo = new DeviceInfo(appContext);
		responseValues = new ResponseValues();
		baseParams = null;
	}

	/**
	 * Leaves currentActivity as it was, so launchBrowser still uses any activity attached earlier.
	 */
	private FuseSessionManager(Context appContext) {
		FuseSessionManager.appContext = appContext;
		deviceInfo = new DeviceInfo(FuseSessionManager.appContext);
		responseValues = new ResponseValues();
		baseParams = null;
	}

	/**
	 * Keeps responseValues and baseParams, so a started session carries over to the new activity.
	 */
	private static void attachActivity(Activity app) {
		currentActivity = app;
		appContext = app.getApplicationContext();
		deviceInfo = new DeviceInfo(appContext);
	}

	/**
	 * Builds the header map once from gameInfo and deviceInfo, so gameInfo must already be set;
	 * later calls only add session_id, once responseValues holds a non-blank one. Until then
	 * EventDispatcher holds back most events, since it looks for session_id in this map.
	 */
	private static void fillBaseParams() {
		if (baseParams == null) {
			baseParams = new HashMap<String, String>();
			baseParams.put("game_ver", gameInfo.getVersion());
			baseParams.put("game_id", gameInfo.getGameId());
			baseParams.put("udid", deviceInfo.getUdid());
			baseParams.put("mac", deviceInfo.getMacAddress());
			baseParams.put("debug", gameInfo.getDebugMode());
			baseParams.put("pl", gameInfo.getPlatform());
			baseParams.put("dt", "1");
			if (responseValues != null && !StringUtils.isBlank(responseValues.getSessionId())) {
				baseParams.put("session_id", responseValues.getSessionId());
			}
		}
		else if (!baseParams.containsKey("session_id")) {
			if (responseValues != null && !StringUtils.isBlank(responseValues.getSessionId())) {
				baseParams.put("session_id", responseValues.getSessionId());
			}
		}
	}

	/**
	 * A null activity always builds a context-only manager. An activity only reattaches when a
	 * session id exists; otherwise a fresh manager replaces responseValues.
	 */
	public static void init(Activity app, Context appContext) {
		if (app == null) {
			instance = new FuseSessionManager(appContext);
		}
		else if (responseValues != null && responseValues.getSessionId() != null) {
			attachActivity(app);
		}
		else if (app != null) {
			instance = new FuseSessionManager(app);
		}
	}

	/**
	 * Starts a session only when there is no session id yet; with one, init has just reattached
	 * the activity and nothing else happens, so a second call neither resets counters nor resends
	 * the start event.
	 */
	public static void startSession(String appKey, Activity app, Context nonActivity, ApiCallback callback) {
		init(app, nonActivity);

		if (responseValues == null || responseValues.getSessionId() == null) {
			// On this path init has just replaced responseValues, so it is non-null here.
			resetFlags();

			// Each new session counts as one more play for this app key.
			incrementPlays(appKey);
			PreferencesHelper.saveInt(appContext, "game_data_request_id_" + appKey, 0);
			// Must be set before fillBaseParams and every later incrementRequestId call, which
			// read it.
			gameInfo = new GameInfo(appKey, AppVersion.getAppVersion());

			// The start event carries id 0; the first event after it reads 0 back and gets 1.
			resetRequestId(appKey);
			fillBaseParams();

			HashMap<String, String> sessionEvent = new HashMap<String, String>();
			// Any non-zero stored value means opted out.
			optedOut = PreferencesHelper.loadInt(appContext, "opt_out_" + appKey, 0) != 0;
			suspended = false;

			// An opted-out start event carries no device details, only the flag and the common
			// fields below.
			if (optedOut) {
				sessionEvent.put("opt_out", "1");
			}
			else {
				sessionEvent.put("timestamp", String.valueOf(new Date().getTime()));
				sessionEvent.put("opt_out", "0");
				sessionEvent.put("name", deviceInfo.getName());
				sessionEvent.put("model", deviceInfo.getModel());
				sessionEvent.put("sysver", deviceInfo.getSysVersion());
				sessionEvent.put("machine", deviceInfo.getMachine());
				sessionEvent.put("carrier", deviceInfo.getCarrier());
				sessionEvent.put("country", deviceInfo.getCountry());
				sessionEvent.put("language", deviceInfo.getLanguage());
			}

			sessionEvent.put("jb", gameInfo.getBuildType());
			sessionEvent.put("e", gameInfo.getBuildType());
			sessionEvent.put("id", String.valueOf(requestId));
			// Overwrites the timestamp set above, so every start event takes it from this line.
			sessionEvent.put("timestamp", String.valueOf(new Date().getTime()));
			sessionEvent.put("action", String.valueOf(ActionType.ACTION_SESSION_START.getCode()));

			// Stored for later events; a null argument becomes a default callback.
			if (callback != null) {
				FuseSessionManager.callback = callback;
			}
			else {
				FuseSessionManager.callback = new DefaultApiCallback();
			}

			// SESSION_START always makes shouldFlush fire, so everything queued so far goes out
			// now, before any session id exists.
			EventDispatcher.sendEvent(baseParams, sessionEvent, FuseSessionManager.callback);

			// Adds session_id to the header only if the response has already arrived; otherwise a
			// later fillBaseParams adds it.
			fillBaseParams();
		}
	}

	/**
	 * Needs gameInfo from an earlier startSession and is sent regardless of opt-out. The session
	 * id is left in place.
	 */
	public static void endSession() {
		fillBaseParams();

		HashMap<String, String> endSessionEvent = new HashMap<String, String>();

		incrementRequestId(gameInfo.getGameId());
		endSessionEvent.put("id", String.valueOf(requestId));
		endSessionEvent.put("timestamp", String.valueOf(new Date().getTime()));
		endSessionEvent.put("action", String.valueOf(ActionType.ACTION_SESSION_END.getCode()));
		EventDispatcher.sendEvent(baseParams, endSessionEvent, new DefaultApiCallback());
		resetFlags();
	}

	/**
	 * Skipped while externalOpen is set, so leaving for a URL or the ad browser is not reported as
	 * a suspend; suspended is set only when the event is sent.
	 */
	public static void suspendSession() {
		if (!externalOpen) {
			fillBaseParams();

			HashMap<String, String> suspendSessionEvent = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			suspendSessionEvent.put("id", String.valueOf(requestId));
			suspendSessionEvent.put("timestamp", String.valueOf(new Date().getTime()));
			suspendSessionEvent.put("action", String.valueOf(ActionType.ACTION_SUSPEND_SESSION.getCode()));
			EventDispatcher.sendEvent(baseParams, suspendSessionEvent, new DefaultApiCallback());
			suspended = true;
		}
	}

	/**
	 * A resume answers only a sent suspend; either way any open notification dialogs are hidden,
	 * not dismissed.
	 */
	public static void resumeSession(ApiCallback callback) {
		if (!externalOpen && suspended) {
			fillBaseParams();

			HashMap<String, String> resumeSessionEvent = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			resumeSessionEvent.put("id", String.valueOf(requestId));
			resumeSessionEvent.put("timestamp", String.valueOf(new Date().getTime()));
			resumeSessionEvent.put("action", String.valueOf(ActionType.ACTION_RESUME_SESSION.getCode()));
			if (callback != null) {
				FuseSessionManager.callback = callback;
			}
			else {
				FuseSessionManager.callback = new DefaultApiCallback();
			}

			EventDispatcher.sendEvent(baseParams, resumeSessionEvent, FuseSessionManager.callback);
			suspended = false;
		}

		if (currentDialog != null) {
			currentDialog.hide();
		}

		if (secondaryDialog != null) {
			secondaryDialog.hide();
		}
	}

	public static void trackAdView(int adId) {
		// Set even when opted out; showAd refuses a displayed ad, so each ad shows at most once until
		// resetFlags. A current ad is required.
		responseValues.getAd().setDisplayed(true);

		if (!optedOut) {
			fillBaseParams();

			HashMap<String, String> adTracker = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			adTracker.put("id", String.valueOf(requestId));
			adTracker.put("timestamp", String.valueOf(new Date().getTime()));
			adTracker.put("ad_id", String.valueOf(adId));
			adTracker.put("shown_on_play", String.valueOf(getPlayCount()));
			adTracker.put("action", String.valueOf(ActionType.ACTION_FUSEAD_VIEW.getCode()));
			EventDispatcher.sendEvent(baseParams, adTracker, new DefaultApiCallback());
		}
	}

	/**
	 * Needs a current ad. Its action URL is opened even when opted out, and opening it sets
	 * externalOpen.
	 */
	public static void trackAdClick() {
		if (!optedOut) {
			fillBaseParams();

			HashMap<String, String> adTracker = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			adTracker.put("id", String.valueOf(requestId));
			adTracker.put("timestamp", String.valueOf(new Date().getTime()));
			adTracker.put("ad_id", String.valueOf(responseValues.getAd().getId()));
			adTracker.put("shown_on_play", String.valueOf(getPlayCount()));
			adTracker.put("action", String.valueOf(ActionType.ACTION_FUSEAD_CLICK.getCode()));
			EventDispatcher.sendEvent(baseParams, adTracker, new DefaultApiCallback());
		}

		openUrl(responseValues.getAd().getAction());
	}

	/**
	 * While externalOpen is set nothing is sent and the callback fails at once. GET_AD is not a
	 * priority action, so shouldFlush sends it only once a session id exists.
	 */
	public static void requestAd(FuseApiBrowser launcherActivity, AdCallback callback) {
		adCallback = callback;
		if (callback == null) {
			adCallback = new DefaultAdCallback();
		}

		if (!externalOpen) {
			fillBaseParams();

			HashMap<String, String> adRequest = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			adRequest.put("id", String.valueOf(requestId));
			adRequest.put("timestamp", String.valueOf(new Date().getTime()));
			adRequest.put("action", String.valueOf(ActionType.ACTION_GET_AD.getCode()));

			adCallback.setBrowser(launcherActivity);
			EventDispatcher.sendEvent(baseParams, adRequest, adCallback);
		}
		else {
			adCallback.onFailure();
		}
	}

	/**
	 * Fails through adCallback when there is no ad, it was already displayed, or its HTML is
	 * blank; adCallback is set by requestAd, so that call must come first.
	 */
	public static void showAd(FuseApiBrowser launcherActivity) {
		if (responseValues.getAd() == null || responseValues.getAd().isDisplayed() || StringUtils.isBlank(responseValues.getAd().getHtmlBody())) {
			adCallback.onFailure();
		}
		else {
			launchBrowser(launcherActivity);
		}
	}

	/**
	 * Analytics event carrying the given name; dropped when opted out.
	 */
	public static void trackEvent(String event) {
		if (!optedOut) {
			fillBaseParams();

			HashMap<String, String> analyticsPost = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			analyticsPost.put("id", String.valueOf(requestId));
			analyticsPost.put("timestamp", String.valueOf(new Date().getTime()));
			analyticsPost.put("event", event);
			analyticsPost.put("action", String.valueOf(ActionType.ACTION_ANALYTICS.getCode()));
			EventDispatcher.sendEvent(baseParams, analyticsPost, new DefaultApiCallback());
		}
	}

	/**
	 * The local view count rises even when opted out, so view limits still apply to what is shown.
	 */
	static void trackNotificationView(int notificationId) {
		incrementViewCount(notificationId);

		if (!optedOut) {
			fillBaseParams();

			HashMap<String, String> analyticsPost = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			analyticsPost.put("id", String.valueOf(requestId));
			analyticsPost.put("timestamp", String.valueOf(new Date().getTime()));
			analyticsPost.put("message_id", String.valueOf(notificationId));
			analyticsPost.put("shown_on_play", String.valueOf(getPlayCount()));
			analyticsPost.put("action", String.valueOf(ActionType.ACTION_NOTIFICATION_VIEW.getCode()));
			EventDispatcher.sendEvent(baseParams, analyticsPost, new DefaultApiCallback());
		}
	}

	/**
	 * Unlike a view, a click changes no local counter.
	 */
	static void trackNotificationClick(int notificationId) {
		if (!optedOut) {
			fillBaseParams();

			HashMap<String, String> analyticsPost = new HashMap<String, String>();

			incrementRequestId(gameInfo.getGameId());
			analyticsPost.put("id", String.valueOf(requestId));
			analyticsPost.put("timestamp", String.valueOf(new Date().getTime()));
			analyticsPost.put("message_id", String.valueOf(notificationId));
			analyticsPost.put("action", String.valueOf(ActionType.ACTION_NOTIFICATION_CLICK.getCode()));
			EventDispatcher.sendEvent(baseParams, analyticsPost, new DefaultApiCallback());
		}
	}

	/**
	 * A null builder keeps the current one and just reruns the check, as openUrl does after a
	 * failed launch. The walk starts at index 0 only when messages exist and no ad is waiting,
	 * that is there is no ad or it was already displayed.
	 */
	public synchronized static void setDialogBuilder(AlertDialog.Builder dialogBuilder) {
		if (dialogBuilder != null) {
			FuseSessionManager.dialogBuilder = dialogBuilder;
		}

		if (responseValues != null && (responseValues.getAd() == null || (responseValues.getAd() != null && responseValues.getAd().isDisplayed())) && responseValues != null && responseValues.getMessages() != null &&
				responseValues.getMessages().size() != 0) {
			showNotification(0);
		}
	}

	/**
	 * Checks the notification before the given index, not the one at it; index 0 always passes.
	 * Otherwise it blocks when that previous one is type 1, or type 0 and still due (under its
	 * view limit with enough skips), unless it is forced. Example: previous type 0, view limit 3,
	 * 1 view, skip limit 1, skip count 1 gives false, so the walk stops.
	 */
	private synchronized static boolean canShowNotification(int notificationIndex) {
		ArrayList<NotificationConfig> notifications = responseValues.getMessages();

		if (notificationIndex != 0) {
			NotificationConfig notification = notifications.get(notificationIndex - 1);
			int viewCount = PreferencesHelper.loadInt(appContext, "notification_view_count_" + notification.getId(), 0);
			int skipCount = PreferencesHelper.loadInt(appContext, "notification_skip_count_" + notification.getId(), 1);

			if (((notification.getType() == 1) ||
					((notification.getType() == 0) &&
							((viewCount == 0) || (viewCount < notification.getViewLimit())) && (skipCount >= notification.getSkipLimit()))) &&
					!notification.isForced()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Walks the message list from the given index: an entry that is not eligible, or is forced, is
	 * skipped and the next index tried; the walk ends past the last entry, at a shown dialog, or
	 * where canShowNotification blocks. Eligible means type 1, display type 1, or type 0 under its
	 * view limit with enough skips and no suppression.
	 */
	static synchronized void showNotification(int notificationIndex) {
		ArrayList<NotificationConfig> notifications = responseValues.getMessages();

		if (notifications.size() > notificationIndex && notifications.get(notificationIndex) != null) {
			NotificationConfig notification = notifications.get(notificationIndex);
			int viewCount = PreferencesHelper.loadInt(appContext, "notification_view_count_" + notification.getId(), 0);
			int skipCount = PreferencesHelper.loadInt(appContext, "notification_skip_count_" + notification.getId(), 1);

			// notifications that are not due yet (or were forced away) are skipped in favour of the next one
			if (!((notification.getType() == 1) ||
					((notification.getType() == 0) &&
							((viewCount == 0) || (viewCount < notification.getViewLimit())) && (skipCount >= notification.getSkipLimit()) &&
							!NotificationUtils.shouldSuppress(appContext)) || (notification.getDisplayType() == 1)) ||
					(notification.isForced())) {
				// A skipped entry still under its view limit earns one skip toward its skip limit.
				// Example: skip limit 3 and the default count 1 become 2, then 3 on the next pass,
				// after which it is due.
				if (((viewCount == 0) || (viewCount < notification.getViewLimit())) && (skipCount < notification.getSkipLimit())) {
					incrementSkipCount(notification.getId());
				}

				// Recursion depth grows by one for each skipped entry.
				showNotification(notificationIndex + 1);
			}
			else {
				// When the previous entry blocks, nothing is shown and the walk stops here.
				if (canShowNotification(notificationIndex)) {
					showNotificationDialog(notification, notificationIndex + 1);
				}
			}
		}
	}

	/**
	 * Display type 0 gets Cancel and a confirm button; any other display type gets one button.
	 * Listeners receive the next index and subtract one to reach this notification.
	 */
	synchronized private static void showNotificationDialog(NotificationConfig notification, int nextNotificationIndex) {
		String positiveText = notification.getPositiveText();

		if (positiveText == null || positiveText.trim().equals("")) {
			positiveText = "OK";
		}

		if (notification.getDisplayType() == 0) {
			currentDialog = dialogBuilder.setTitle(notification.getTitle())
				.setMessage(notification.getMessage())
				.setNegativeButton("Cancel", new NotificationCancelListener(notification, nextNotificationIndex))
				.setPositiveButton(positiveText, new NotificationConfirmListener(notification, nextNotificationIndex))
				.create();
		}
		else {
			// The builder is shared, so this clears a Cancel button left by an earlier type 0
			// dialog.
			currentDialog = dialogBuilder.setTitle(notification.getTitle())
				.setMessage(notification.getMessage())
				.setNegativeButton(null, null)
				.setPositiveButton(positiveText, new NotificationActionListener(notification, nextNotificationIndex))
				.create();
		}

		currentDialog.show();
	}

	private static void incrementViewCount(int notificationId) {
		// The view counter starts at 0 when unset.
		int viewCount = PreferencesHelper.loadInt(appContext, "notification_view_count_" + notificationId, 0);
		PreferencesHelper.saveInt(appContext, "notification_view_count_" + notificationId, viewCount + 1);
	}

	private static void incrementSkipCount(int notificationId) {
		// An unset skip count reads as 1, matching the default used in the eligibility checks, so
		// the first skip stores 2.
		int skipCount = PreferencesHelper.loadInt(appContext, "notification_skip_count_" + notificationId, 1);
		PreferencesHelper.saveInt(appContext, "notification_skip_count_" + notificationId, skipCount + 1);
	}

	private static void incrementPlays(String appKey) {
		// Example: a stored 4 gives play 5, which is saved back.
		int lastPlayCount = PreferencesHelper.loadInt(appContext, "num_plays_" + appKey, 0);
		playCount = lastPlayCount + 1;
		PreferencesHelper.saveInt(appContext, "num_plays_" + appKey, playCount);
	}

	private static void resetRequestId(String appKey) {
		requestId = 0;
		PreferencesHelper.saveInt(appContext, "request_id_" + appKey, requestId);
	}

	private static void incrementRequestId(String appKey) {
		// Reads the stored value rather than the field, so ids keep rising across app restarts
		// until the next session start; a stored 4 gives id 5.
		int lastRequestId = PreferencesHelper.loadInt(appContext, "request_id_" + appKey, 0);
		requestId = lastRequestId + 1;
		PreferencesHelper.saveInt(appContext, "request_id_" + appKey, requestId);
	}

	/**
	 * Clears handled flags and the ad's displayed flag so both can be shown again. Requires a
	 * non-null responseValues.
	 */
	private static void resetFlags() {
		if (responseValues != null && responseValues.getMessages() != null) {
			for (NotificationConfig notification : responseValues.getMessages()) {
				notification.setHandled(false);
			}
		}

		if (responseValues.getAd() != null) {
			responseValues.getAd().setDisplayed(false);
		}
	}

	/**
	 * externalOpen is set before the launch and stays set even if it fails. FLAG_ACTIVITY_NEW_TASK
	 * is required because the launch uses the application context, not an activity. With no
	 * activity to handle the URL, the notification walk is rerun with the current builder.
	 */
	static void openUrl(String uriString) {
		externalOpen = true;

		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setData(Uri.parse(uriString));
			appContext.startActivity(i);
		}
		catch (ActivityNotFoundException e) {
			setDialogBuilder(null);
		}
	}

	/**
	 * Starts the class of the given activity, not that instance, from currentActivity with request
	 * code 1, so an activity must have been attached through init. Without an ad the extras are
	 * empty strings.
	 */
	public static void launchBrowser(FuseApiBrowser launcherActivity) {
		externalOpen = true;
		Intent i = new Intent(appContext, launcherActivity.getClass());

		if (responseValues.getAd() != null) {
			i.putExtra("AD_ACTION", responseValues.getAd().getAction());
			i.putExtra("AD_HTML", responseValues.getAd().getHtmlBody());
			i.putExtra("AD_ID", responseValues.getAd().getId());
		}
		else {
			i.putExtra("AD_ACTION", "");
			i.putExtra("AD_HTML", "");
			i.putExtra("AD_ID", "");
		}

		currentActivity.startActivityForResult(i, 1);
	}

	/**
	 * Sent even when opted out, with the callback stored by startSession or resumeSession;
	 * shouldFlush fires it once a session id exists.
	 */
	public static void trackIncentiveRedemption(int incentiveId) {
		fillBaseParams();

		HashMap<String, String> incentiveTracker = new HashMap<String, String>();

		incrementRequestId(gameInfo.getGameId());
		incentiveTracker.put("id", String.valueOf(requestId));
		incentiveTracker.put("timestamp", String.valueOf(new Date().getTime()));
		incentiveTracker.put("incentive_id", String.valueOf(incentiveId));
		incentiveTracker.put("action", String.valueOf(ActionType.ACTION_REWARD_REDEMPTION_CONFIRMATION.getCode()));
		EventDispatcher.sendEvent(baseParams, incentiveTracker, callback);
	}

	public static int getPlayCount() {
		return playCount;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Linear search of the game configs; the first matching key wins, and null means no configs or
	 * no match.
	 */
	public static String getParamValue(String key) {
		if (responseValues != null && responseValues.getGameConfigs() != null && responseValues.getGameConfigs().size() != 0) {
			for (KeyValuePair gameConfig : responseValues.getGameConfigs()) {
				if (gameConfig.getKey().equals(key)) {
					return gameConfig.getValue();
				}
			}
		}

		return null;
	}
}
