/*
 * Queues named requests from native code and carries them out on the Android side against the
 * activity. postMessage packs a name and positional arguments into a Bundle, stores it under a
 * fresh integer id and schedules a Handler message that carries only that id. Whichever of
 * handleMessage or dispatchDueMessages removes the bundle first passes it to processBundle, so a
 * bundle runs at most once. processBundle switches on the name to start intents, dialogs, SDK
 * calls and the listener classes, and it answers through NativeBindings results or messages.
 * pendingMessages and nextMessageId are guarded by this handler's monitor, while dialogCount,
 * keyboardDialog and the activity's static fields are shared with the listener classes.
 */
package com.privera.android.horque;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zalvebex.api.FuseSessionManager;
import com.zalvebex.fuseactivities.FuseApiAdBrowser;
import com.zalvebex.model.DefaultAdCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.ui.Dashboard;
import net.talveren.asdk.api.ui.ShareDialog;
import net.talveren.asdk.api.wallet.Payment;
import net.talveren.asdk.api.wallet.PaymentItem;

class NativeMessenger extends Handler {
	final HorqueActivity activity;
	/**
	 * Text field of the most recent keyboard dialog, kept in a field so the key handler and the
	 * button listeners can read its current text.
	 */
	EditText editText;

	/**
	 * Maps message id to Bundle for requests that have not run yet. Insertion order lets
	 * dispatchDueMessages run due bundles in the order they were posted.
	 */
	private LinkedHashMap pendingMessages = new LinkedHashMap();
	/**
	 * Ids count up from Integer.MIN_VALUE, so they stay distinct across the whole int range before
	 * any value comes round again.
	 */
	private int nextMessageId = Integer.MIN_VALUE;

	NativeMessenger(HorqueActivity activity) {
		this.activity = activity;
	}

	/**
	 * Arguments are stored by position as arg0, arg1 and so on. Only String, Integer, Long, Float
	 * and Boolean are kept; any other type is logged and left out, so the reading branch gets the
	 * Bundle default for that key.
	 */
	public void postMessage(String message, long delayMs, Object... args) {
		Bundle bundle = new Bundle();
		// Both the post time and the later due check use elapsedRealtime, so changes to the wall
		// clock do not shift when a message becomes due.
		bundle.putLong("postTime", SystemClock.elapsedRealtime());
		bundle.putString("what", message);
		bundle.putLong("delay", delayMs);
		for (int k = 0; k < args.length; k++) {
			if (args[k] instanceof String) {
				bundle.putString(("arg" + k), (String) args[k]);
			} else if (args[k] instanceof Integer) {
				bundle.putInt(("arg" + k), ((Integer) args[k]).intValue());
			} else if (args[k] instanceof Long) {
				bundle.putLong(("arg" + k), ((Long) args[k]).longValue());
			} else if (args[k] instanceof Float) {
				bundle.putFloat(("arg" + k), ((Float) args[k]).floatValue());
			} else if (args[k] instanceof Boolean) {
				bundle.putBoolean(("arg" + k), ((Boolean) args[k]).booleanValue());
			} else
				Log.e("Horque", "PostMessage(): Message: " + message + "argument: " + k + " type not suppoted.");
		}

		int messageId;

		// The id is taken and the bundle is stored under one lock, so the bundle is in the map
		// before the Handler message carrying its id can arrive.
		synchronized(this) {
			messageId = nextMessageId;
			nextMessageId++;
			pendingMessages.put(Integer.valueOf(messageId), bundle);
		}

		this.sendMessageDelayed(this.obtainMessage(messageId), delayMs);
	}

	/**
	 * Runs every stored bundle whose delay has passed, without waiting for its Handler message.
	 * Example: a message posted at 1000 ms with a 500 ms delay has 100 ms left at 1400 ms and is
	 * skipped; at 1500 ms it has 0 left and runs.
	 */
	public void dispatchDueMessages() {
		Vector dueMessages = new Vector();

		// Due bundles are only collected under the lock and run afterwards. processBundle can call
		// postMessage, which adds to pendingMessages, and doing that during this iteration would
		// throw ConcurrentModificationException.
		synchronized(this) {
			Iterator iterator = pendingMessages.values().iterator();
			while (iterator.hasNext()) {
				Bundle bundle = (Bundle) iterator.next();
				long diff = SystemClock.elapsedRealtime() - bundle.getLong("postTime");
				long timeLeft = bundle.getLong("delay") - diff;
				if (timeLeft <= 0) {
					dueMessages.add(bundle);
					// Removing the bundle here makes the pending Handler message for the same id
					// find nothing later, so the request is not run twice.
					iterator.remove();
				}
			}
		}

		for (int k = 0; k < dueMessages.size(); k++) {
			@SuppressWarnings("boxing")
			Bundle bundle = (Bundle) dueMessages.elementAt(k);
			processBundle(bundle);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = null;
		synchronized(this) {
			if (pendingMessages.containsKey(msg.what)) {
				bundle = (Bundle) pendingMessages.get(msg.what);
				pendingMessages.remove(msg.what);
			}
		}
		if (bundle != null)
			processBundle(bundle);
	}

	/**
	 * Names that match no branch fall through and do nothing.
	 */
	private void processBundle(Bundle bundle) {
		String what = bundle.getString("what");

		if (what.equals("LAUNCH_WEBBROWSER")) {
			String url = bundle.getString("arg0");
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(i);
		} else if (what.equals("LAUNCH_EMAILCLIENT")) {
			// EXTRA_EMAIL expects an array of addresses, so the single recipient is wrapped in
			// one.
			String[] recipients = {bundle.getString("arg0")};
			String subject = bundle.getString("arg1");
			String body = bundle.getString("arg2");

			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_EMAIL, recipients);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);

			// The flag is raised before the client starts. If startActivity throws, for example
			// because no app handles the intent, the flag is dropped and native code is told the
			// email finished with false.
			activity.emailPending = true;

			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				activity.emailPending = false;
				NativeBindings.SendNativeMessage("EMAIL_CLIENT_FINISHED", false);
			}
		} else if (what.equals("COMMERCE_COMMIT")) {
		} else if (what.equals("COMMERCE_CHECK_AVAILABLE")) {
			NativeBindings.SendNativeMessage("COMMERCE_CHECK_AVAILABLE_COMPLETED", true);
		} else if (what.equals("COMMERCE_PURCHASE")) {
			bundle.getString("arg0");
			String uuid = NativeBindings.GetUUID();
			NativeBindings.PostNativeResult(uuid);
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", uuid, true);
		} else if (what.equals("LOG_FLURRY_EVENT")) {
			String eventName = bundle.getString("arg0");
			String eventParams = bundle.getString("arg1");
			Map params = new HashMap();
			// Expects the form key|value;key|value, and split takes regex patterns, so each
			// separator is wrapped in a character class. Example: "level|3;mode|hard;bad" gives
			// {level=3, mode=hard}, because any pair that does not split into exactly two parts is
			// dropped.
			String[] pairs = eventParams.split("[;]");
			for (int k = 0; k < pairs.length; k++) {
				String[] keyValue = pairs[k].split("[|]");
				if (keyValue.length == 2)
					params.put(keyValue[0], keyValue[1]);
			}
			com.flurry.android.f.a(eventName, params);
		} else if (what.equals("UPDATE_FLURRY_DEMOGRAPHICS")) {
			boolean sex = bundle.getBoolean("arg0");
			int age = bundle.getInt("arg1");
			String twitterId = bundle.getString("arg2");
			com.flurry.android.f.a(sex ? (byte)1 : (byte)0);
			com.flurry.android.f.a(age);
			com.flurry.android.f.c(twitterId);
		} else if (what.equals("SHOW_FLURRY_APPCIRCLE_WALL")) {
			activity.flurryAds.a(activity, "OFFER_HOOK");
		} else if (what.equals("SHOW_FLURRY_INTERSTITIAL")) {
			activity.flurryAd = activity.flurryAds.a("RECOMMEND_HOOK");
			if (activity.flurryAd != null) {
				String adSpace = activity.flurryAd.b();
				int count = activity.flurryAd.c();
				com.flurry.android.a_2 ad = activity.flurryAd.d();
				if (ad != null) {
					String urlStr = ad.a();
					byte[] imageData = ad.b();
					NativeBindings.SendNativeMessage("FLURRY_AD_INFO", adSpace, count, urlStr, imageData);
				}
			} else
				NativeBindings.SendNativeMessage("FLURRY_AD_FAIL");
		} else if (what.equals("GET_FLURRY_AD_AVAILABLE")) {
			NativeBindings.PostNativeResult(activity.flurryAds.a());
		} else if (what.equals("FLURRY_AD_ACCEPTED")) {
			long id = activity.flurryAd.a();
			activity.flurryAds.a(activity, id);
		} else if (what.equals("FLURRY_AD_REJECTED")) {
			long id = activity.flurryAd.a();
			List offerIds = new ArrayList();
			offerIds.add(Long.valueOf(id));
			activity.flurryAds.a(offerIds);
		} else if (what.equals("FLURRY_INSTALLS_REQUEST")) {
			activity.startBackgroundLoad();
		} else if (what.equals("LOG_FUSE_EVENT")) {
			FuseSessionManager.trackEvent(bundle.getString("arg0"));
		} else if (what.equals("DISPLAY_FUSE_NOTIFICATIONS")) {
			FuseSessionManager.setDialogBuilder(new AlertDialog.Builder(activity));
		} else if (what.equals("DISPLAY_FUSE_AD")) {
			FuseSessionManager.requestAd(new FuseApiAdBrowser(), new DefaultAdCallback());
			// The finished message follows on a fixed 500 ms timer, not on a callback from the ad
			// request, and its own branch forwards it to native code.
			postMessage("FUSE_AD_FINISHED", 500);
		} else if (what.equals("FUSE_AD_FINISHED")) {
			NativeBindings.SendNativeMessage("FUSE_AD_FINISHED");
		} else if (what.equals("GET_FUSE_VALUE")) {
			String paramInQuestion = bundle.getString("arg0");
			String value = FuseSessionManager.getParamValue(paramInQuestion);
			// A missing parameter becomes the string "Invalid", so native code always receives a
			// non-null string.
			if (value == null)
				value = "Invalid";
			NativeBindings.PostNativeResult(value);
		} else if (what.equals("SHOW_TAPJOY_OFFERWALL")) {
			String userId = bundle.getString("arg0");
			// An empty userId skips the first call.
			if (userId.length() > 0)
				com.tapjoy.g.a().a(userId);
			com.tapjoy.g.a().b();
			// As with the ad request, completion is signalled after a fixed 500 ms delay through
			// the matching branch below.
			postMessage("SHOW_TAPJOY_OFFERWALL_FINISHED", 500);
		} else if (what.equals("CHECK_FOR_TAPJOY_CURRENCY")) {
			com.tapjoy.g.a().a(activity);
		} else if (what.equals("SHOW_TAPJOY_ACTION_COMPLETE")) {
			String actionId = bundle.getString("arg0");
			com.tapjoy.g.a().b(actionId);
		} else if (what.equals("SHOW_TAPJOY_OFFERWALL_FINISHED")) {
			NativeBindings.SendNativeMessage("SHOW_TAPJOY_OFFERWALL_FINISHED");
		} else if (what.equals("SPEND_TAPJOY_POINTS")) {
			int amount = bundle.getInt("arg0");
			com.tapjoy.g.a().a(amount, activity);
		} else if (what.equals("GET_ADCOLONY_AVAILABLE")) {
			NativeBindings.PostNativeResult(false);
		} else if (what.equals("GET_ADCOLONY_AMOUNT")) {
			NativeBindings.PostNativeResult(0);
		} else if (what.equals("SHOW_ADCOLONY")) {
			//ADCOLONY
		} else if (what.equals("SHOW_MESSAGEBOX")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(bundle.getString("arg0"));
			builder.setMessage(bundle.getString("arg1"));
			// The box cannot be cancelled, so it only closes through Break (result 0) or Skip
			// (result 1). Each of these lowers dialogCount once, which balances the increment
			// below.
			builder.setCancelable(false);
			builder.setPositiveButton("Break", new BreakClickListener(this));
			builder.setNegativeButton("Skip", new SkipClickListener(this));

			AlertDialog errorDialog = builder.create();
			errorDialog.setOwnerActivity(activity);
			errorDialog.show();

			activity.dialogCount++;
		} else if (what.equals("DOWNLOAD_IMAGE")) {
			NativeBindings.SendNativeMessage("DOWNLOAD_IMAGE_FINISHED", false);
		} else if (what.equals("SHOW_LOADING_PROGRESS")) {
			activity.showLoadingIndicator();
		} else if (what.equals("HIDE_LOADING_PROGRESS")) {
			activity.hideLoadingIndicator();
		} else if (what.equals("SHOW_KEYBOARD")) {
			// arg2 sets the maximum input length. arg0 is the initial text, arg1 the hint and arg3
			// a digits-only switch.
			InputFilter[] filters = new InputFilter[2];
			filters[0] = new LengthFilter(bundle.getInt("arg2"));
			filters[1] = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					if (source.equals("|"))
						return source.subSequence(start, end - 1);
					else
						return null;
				}
			};

			editText = new EditText(activity) {
				@Override
				public boolean onKeyPreIme(int keyCode, KeyEvent event) {
					// Return true if you consume the event, false if you don't. Back and Enter
					// answer on key down only, so the key up sends nothing more.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						NativeBindings.PostNativeResult("");
						// Closing is queued as FORCE_CLOSE, so dismissing the dialog, lowering the
						// count and clearing the field all happen in one place.
						postMessage("FORCE_CLOSE", 0);
						// Returning false leaves the key unconsumed, so the system still handles
						// it as usual.
						return false;
					} else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
						// keyboardDialog is assigned further down in this branch, before any key can
						// arrive.
						activity.keyboardDialog.dismiss();
						NativeBindings.PostNativeResult(editText.getText().toString());
						postMessage("FORCE_CLOSE", 0);
						return false;
					} else
						return super.onKeyPreIme(keyCode, event);
				}
			};

			editText.setFilters(filters);
			// DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal
			// point.
			if (bundle.getBoolean("arg3")) 
		        editText.setKeyListener(new DigitsKeyListener(false, false));
			editText.setHint(bundle.getString("arg1"));
			editText.setText(bundle.getString("arg0"));
			// Puts the cursor after the initial text.
			editText.setSelection(editText.getText().length());

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setView(editText);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The result is posted before FORCE_CLOSE is queued, so native code has the
					// text by the time the dialog is cleaned up.
					NativeBindings.PostNativeResult(editText.getText().toString());
					postMessage("FORCE_CLOSE", 0);
					dialog.dismiss();
				}});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					NativeBindings.PostNativeResult("");
					postMessage("FORCE_CLOSE", 0);
					dialog.dismiss();
				}});

			// Stored on the activity so that FORCE_CLOSE and the Enter key handler can reach the
			// same dialog.
			activity.keyboardDialog = builder.create();
			activity.keyboardDialog.setOwnerActivity(activity);
			// A touch outside does not close the dialog, so it only ends through a path that posts
			// a result.
			activity.keyboardDialog.setCanceledOnTouchOutside(false);
			activity.keyboardDialog.show();

			activity.dialogCount++;
		} else if (what.equals("FORCE_CLOSE")) {
			// The keyboard has answered: its dialog is closed and no longer counted.
			if (activity.keyboardDialog != null) {
				activity.keyboardDialog.dismiss();
				activity.dialogCount--;
				// Clearing the reference turns any later FORCE_CLOSE into a no-op, so dialogCount
				// is lowered only once for each keyboard dialog.
				activity.keyboardDialog = null;
			}
		} else if (what.equals("DISABLE_IDLE_TIMER")) {
			boolean disable = bundle.getBoolean("arg0");
			// true keeps the screen on and false lets it time out again.
			activity.gameView.setKeepScreenOn(disable);
		} else if (what.equals("FINISH")) {
			activity.finish();
		} else if (what.equals("GREE_AUTHORIZE")) {
			// Authorization is only started when the user is not already authorized.
			if (!Authorizer.isAuthorized())
				Authorizer.authorize(activity,
						new AuthorizeCallback(this),
						new UpdatedLocalUserCallback(this));
		} else if (what.equals("GREE_REVOKE_AUTHORIZE")) {
			Authorizer.logout(activity,
					new GetLogoutListener(this),
					new AuthorizeCallback(this),
					new UpdatedLocalUserCallback(this));
		} else if (what.equals("GREE_SHOW_WIDGET")) {
			// The existing bar is removed before a new one is added, so repeated show requests do
			// not stack bars.
			if (HorqueActivity.statusBar != null) {
				activity.rootLayout.removeView(HorqueActivity.statusBar);
				HorqueActivity.statusBar = null;
			}
			// The position from arg0 is stored before addStatusBar runs.
			HorqueActivity.statusBarPosition = bundle.getInt("arg0");
			activity.addStatusBar();
		} else if (what.equals("GREE_HIDE_WIDGET")) {
			if (HorqueActivity.statusBar != null) {
				activity.rootLayout.removeView(HorqueActivity.statusBar);
				HorqueActivity.statusBar = null;
			}
		} else if (what.equals("GREE_SPEND_CURRENCY")) {
			// Builds a payment with a single item from arg0 to arg3. The outcome comes back
			// through PaymentCallback.
			PaymentItem paymentItem = new PaymentItem("001", bundle.getString("arg1"), bundle.getInt("arg0"), 1);
			paymentItem.setImageUrl(bundle.getString("arg3"));
			paymentItem.setDescription(bundle.getString("arg2"));

			ArrayList<PaymentItem> paymentItems = new ArrayList<PaymentItem>();
			paymentItems.add(paymentItem);

			Payment payment = new Payment(bundle.getString("arg1"), paymentItems);
			payment.request(activity, new PaymentCallback(this));
		} else if (what.equals("GREE_CREATE_SCORE")) {
			String idString = bundle.getString("arg0");
			// The long is boxed to a Long for the listener, which reads only the first returned
			// score and compares it with this value.
			Long score = bundle.getLong("arg1");
		    Leaderboard.getScore(idString, 0, 0, 1, 1,
		    		new CreateScoreListener(this, idString, score));
		} else if (what.equals("GREE_RECONCILE_HIGH_SCORE")) {
			String idString = bundle.getString("arg0");
			Long score = bundle.getLong("arg1");
		    // The same lookup with a different third argument. ReconcileScoreListener applies the
		    // same submit rule.
		    Leaderboard.getScore(idString, 0, 2, 1, 1,
		    		new ReconcileScoreListener(this, idString, score));
		} else if (what.equals("GREE_GET_LEADERBOARD_DATA")) {
			String idString = bundle.getString("arg0");
			int rank = bundle.getInt("arg1");
			int limit = bundle.getInt("arg2");
			int socialScope = bundle.getInt("arg3");
			int timeScope = bundle.getInt("arg4");

		    // The request's rank, limit and scopes travel with the listener, because the list load
		    // itself does not take them.
		    Leaderboard.loadLeaderboards(1, 4, new LeaderboardDataListener(this, idString, rank, limit, socialScope, timeScope));
		} else if (what.equals("GREE_REQUEST_GAMER_PIC")) {
			int rank = bundle.getInt("arg0");
			int slot = bundle.getInt("arg1");
			boolean error = true;
			// Searches the cached scores for the first entry with the requested rank. Failure is
			// reported for the slot when there is no cache, when no rank matches, or when
			// loadHugeThumbnail returns false.
			if (HorqueActivity.leaderboardScores != null) {
				for (int k = 0; k < HorqueActivity.leaderboardScores.length; k++) {
					Leaderboard.Score score = HorqueActivity.leaderboardScores[k];
					if (score.getRank() == rank) {
						 if (score.loadHugeThumbnail(new GamerPicListener(this, slot)))
							 error = false;
						 break;
					}
				}

				if (error)
					activity.sendBitmapFailed(slot);
			} else
				activity.sendBitmapFailed(slot);
		} else if (what.equals("GREE_SHOW_LEADERBOARD")) {
			TreeMap params = new TreeMap();
			params.put("app_id", NativeBindings.At(39774));
			String leaderboardId = bundle.getString("arg0");
			// An empty leaderboard id opens dashboard mode 2 with only the user. Any other id
			// opens mode 3 with that leaderboard.
			if (leaderboardId.equals("")) {
				params.put("user_id", GreePlatform.getLocalUserId());
				Dashboard.launch(activity, 2, params);
			} else {
				params.put("user_id", GreePlatform.getLocalUserId());
				params.put("leaderboard_id", leaderboardId);
				Dashboard.launch(activity, 3, params);
			}
		} else if (what.equals("GREE_UNLOCK_ACHIEVEMENT")) {
			String achievementId = bundle.getString("arg0");
			// There are three cases. If nothing is loaded and nothing is loading, the id is queued
			// and page 1 is requested. If a load is already running, the id is only queued. If the
			// list is loaded, the id is unlocked at once.
			if (HorqueActivity.achievements == null && !HorqueActivity.achievementsLoading) {
				HorqueActivity.pendingAchievementIds.addElement(achievementId);
				HorqueActivity.achievementsLoading = true;
				Achievement.loadAchievements(1, 49, 
						new AchievementListListener(this));
			} else if (HorqueActivity.achievements == null && HorqueActivity.achievementsLoading)
				HorqueActivity.pendingAchievementIds.addElement(achievementId);
			else
				activity.unlockAchievement(achievementId);
		} else if (what.equals("GREE_SHOW_ACHIEVEMENTS")) {
			TreeMap params = new TreeMap();
			params.put("app_id", NativeBindings.At(39774));
			params.put("user_id", GreePlatform.getLocalUserId());
			Dashboard.launch(activity, 4, params);
		} else if (what.equals("GREE_REQUEST_FRIEND_INFO")) {
			// Without a local user the request fails immediately rather than starting a load.
			if (GreePlatform.getLocalUser() == null)
				activity.onFriendsLoadFailed();
			else {
				// friendsLoading stops a second request from starting a parallel load. The list is
				// cleared before page 1, so it is rebuilt rather than added to.
				if (!HorqueActivity.friendsLoading) {
					HorqueActivity.friendsLoading = true;
					HorqueActivity.friends.clear();
					activity.loadFriends(1, 50);
				}
			}
		} else if (what.equals("GREE_GET_FRIEND_NICKNAME")) {
			int offset = bundle.getInt("arg0");
			activity.sendFriendNickname(offset);
		} else if (what.equals("GREE_GET_FRIEND_THUMBNAIL")) {
			int offset = bundle.getInt("arg0");
			int requestId = bundle.getInt("arg1");
			activity.requestFriendThumbnail(offset, requestId);
		} else if (what.equals("GREE_INVITE_FRIEND")) {
			String message = bundle.getString("arg0");
			TreeMap params = new TreeMap();
			params.put("app_id", NativeBindings.At(39774));
			params.put("user_id", GreePlatform.getLocalUserId());
			params.put("message", message);
			Dashboard.launch(activity, 7, params);
		} else if (what.equals("GREE_SHARE")) {
			String message = bundle.getString("arg0");
			bundle.getString("arg1");
			bundle.getBoolean("arg2");

			// Only arg0 is used; it becomes the dialog's message.
			ShareDialog dialog = new ShareDialog(activity);
			TreeMap params = new TreeMap();
			params.put("message", message);
			dialog.setParams(params);
			dialog.show();
		} else if (what.equals("GREE_REQUEST_SERVICE")) {
			int requestId = bundle.getInt("arg0");
			String giftTitle = bundle.getString("arg1");
			String giftMessage = bundle.getString("arg2");
			String imagePath = bundle.getString("arg3");
			int friendIndex = bundle.getInt("arg4");
			// All five arguments are passed through unchanged to the activity.
			activity.sendGiftRequest(requestId, giftTitle, giftMessage, imagePath, friendIndex);
		}
	}
}
