/*
 * Drives FuseSessionManager through session start, suspend, resume and end, notifications, ads and
 * opt-out, against a local FuseApiServer. It checks the events that server received, grouped by
 * their action code. setUp resets the manager's static response and external-view flag, the
 * dispatcher's static queues and the FusePrefsFile preferences before starting a fresh server, so
 * each test begins with no session. start() then opens a session and polls until game configs
 * arrive. Dialogs and started intents are read back through Robolectric shadows, and the static
 * await() here is also the polling helper EventDispatcherTest uses.
 */
package com.zalvebex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvebex.fuseactivities.FuseApiAdBrowser;
import com.zalvebex.model.Ad;
import com.zalvebex.model.DefaultAdCallback;
import com.zalvebex.model.NotificationConfig;
import com.zalvebex.model.PreferencesHelper;
import com.zalvebex.server.FuseApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The session client as the game drives it, against the session server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FuseSessionManagerTest {
	FuseApiServer server;
	Activity activity;

	/** Session and ad callback that records what reaches it. */
	static class Recorder extends DefaultAdCallback {
		/**
		 * Collects each onSuccess URL in call order, while failures counts onFailure calls; tests
		 * compare both after each step.
		 */
		final List<String> urls = new ArrayList<String>();
		int failures;

		@Override
		public void onSuccess(String url) {
			urls.add(url);
		}

		@Override
		public void onFailure() {
			failures++;
		}
	}

	@Before
	public void setUp() throws Exception {
		FuseSessionManager.responseValues = null;
		FuseSessionManager.externalOpen = false;
		// events an earlier test left queued would go out with its base entry
		ReflectionHelpers.setStaticField(EventDispatcher.class, "regularEvents", null);
		ReflectionHelpers.setStaticField(EventDispatcher.class, "priorityEvents", null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears this preferences file so values saved by earlier tests, in this same Robolectric
		// application, cannot change this test's start event.
		activity.getSharedPreferences("FusePrefsFile", Context.MODE_PRIVATE).edit().clear().commit();
		server = new FuseApiServer(0);
		server.start();
		System.setProperty("fuse.server.url", server.getUrl());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("fuse.server.url");
	}

	/** Starts the session and waits until the server's reply has been read. */
	Recorder start() throws Exception {
		Recorder callback = new Recorder();
		FuseSessionManager.startSession("key", activity, activity.getApplicationContext(), callback);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Polls for game configs as the sign that the start reply has been parsed, not
				// merely that the request went out.
				return FuseSessionManager.responseValues.getGameConfigs() != null;
			}
		});
		return callback;
	}

	List<Map<String, String>> events(String action) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> event : server.getEvents()) {
			if (action.equals(event.get("action"))) {
				found.add(event);
			}
		}
		return found;
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Tries up to 500 rounds, each a 10 ms sleep plus a main-looper idle, so about five
		// seconds at most; on timeout it returns quietly and the caller's assertions report the
		// failure.
		for (int k = 0; k < 500 && !done.call(); k++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next one,
		// or null once none are left.
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	/**
	 * Sets the title to N plus the id, so the dialog titles checked below show which notification
	 * is on screen.
	 */
	static NotificationConfig note(int id, int type, int viewLimit, int skipLimit, int displayType, int actionType, String url) {
		NotificationConfig n = new NotificationConfig();
		n.setId(id);
		n.setType(type);
		n.setViewLimit(viewLimit);
		n.setSkipLimit(skipLimit);
		n.setDisplayType(displayType);
		n.setActionType(actionType);
		n.setUrl(url);
		n.setTitle("N" + id);
		return n;
	}

	AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idles the main looper after the click so the work the click posted, such as starting an
		// activity, has run before the caller asserts.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void sessionEventsCarryBaseParamsAndThenTheServersSessionId() throws Exception {
		start();
		// Action 1 is the session start, and its request id is 0, the first in the sequence.
		Map<String, String> start = events("1").get(0);
		assertEquals("key", start.get("game_id"));
		assertEquals("1.0", start.get("game_ver"));
		assertEquals("android", start.get("pl"));
		assertEquals("0", start.get("id"));
		assertEquals("0", start.get("opt_out"));
		assertEquals(Build.MODEL, start.get("model"));
		// The start request goes out before any session id exists; the server's reply then sets
		// session-1.
		assertNull(start.get("session_id"));
		assertEquals("session-1", FuseSessionManager.responseValues.getSessionId());

		// none of these sends: a start while the session lives, suspend / resume while an external
		// view is open, a resume without a suspend
		FuseSessionManager.startSession("key", activity, activity.getApplicationContext(), null);
		FuseSessionManager.externalOpen = true;
		FuseSessionManager.suspendSession();
		FuseSessionManager.resumeSession(null);
		FuseSessionManager.externalOpen = false;
		FuseSessionManager.resumeSession(null);

		// Only this suspend, resume and end send, taking request ids in turn: suspend (3) gets 1,
		// resume (4) gets 2 and end (2) gets 3, and each carries session-1.
		FuseSessionManager.suspendSession();
		FuseSessionManager.resumeSession(null);
		FuseSessionManager.endSession();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.getEvents().size() >= 4;
			}
		});
		String[] actions = { "3", "4", "2" };
		for (int i = 0; i < actions.length; i++) {
			Map<String, String> event = events(actions[i]).get(0);
			assertEquals(String.valueOf(i + 1), event.get("id"));
			assertEquals("session-1", event.get("session_id"));
		}
		// The second startSession, made while the session lived, sent no second start event.
		assertEquals(1, events("1").size());
	}

	@Test
	public void optedOutStartOmitsDeviceDetailsAndDropsAnalyticsButRedemptionAndEndGoOut() throws Exception {
		// Saving opt_out_key=1 makes the start report opt_out 1 and leave out model and language.
		PreferencesHelper.saveInt(activity, "opt_out_key", 1);
		// with no other context the opt-out is read through the activity's
		FuseSessionManager.startSession("key", activity, null, null);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return FuseSessionManager.responseValues.getGameConfigs() != null;
			}
		});
		Map<String, String> start = events("1").get(0);
		assertEquals("1", start.get("opt_out"));
		assertFalse(start.containsKey("model") || start.containsKey("language"));

		FuseSessionManager.trackEvent("hidden");
		// While opted out, trackEvent is dropped, but the incentive redemption (action 18) and the
		// end (action 2) still go out.
		FuseSessionManager.trackIncentiveRedemption(5);
		FuseSessionManager.endSession();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events("18").size() + events("2").size() == 2;
			}
		});
		Map<String, String> redemption = events("18").get(0);
		assertEquals("5", redemption.get("incentive_id"));
		// the dropped analytics event took no request id
		assertEquals("1", redemption.get("id"));
		assertEquals("2", events("2").get(0).get("id"));
		// No event with action 5 arrived, so the tracked event named hidden was never sent.
		assertTrue(events("5").isEmpty());
	}

	@Test
	public void notificationShowsAfterItsSkipsAndOkTracksAndOpensItsUrl() throws Exception {
		// Arguments: id 1, type 0, view limit 1, skip limit 3, display type 0, action type 1. With
		// skip limit 3, the first two setDialogBuilder calls show nothing and the third shows N1.
		server.setNotifications(Arrays.asList(note(1, 0, 1, 3, 0, 1, "http://localhost/n1")));
		Recorder callback = start();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		FuseSessionManager.setDialogBuilder(builder);
		FuseSessionManager.setDialogBuilder(builder);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		FuseSessionManager.setDialogBuilder(builder);
		assertEquals("N1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// OK on action type 1 opens the URL with ACTION_VIEW, reports it to onSuccess, and sends a
		// view (6) and a click (7) event, both with message_id 1.
		click(AlertDialog.BUTTON_POSITIVE);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/n1", view.getDataString());
		assertEquals(Arrays.asList("http://localhost/n1"), callback.urls);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events("6").size() + events("7").size() == 2;
			}
		});
		assertEquals("1", events("6").get(0).get("message_id"));
		assertEquals("1", events("7").get(0).get("message_id"));

		// its view limit is reached
		FuseSessionManager.setDialogBuilder(builder);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void cancelCountsAViewAndShowsTheNextWhoseActionReportsSuccess() throws Exception {
		// Note 1's skip limit of 1 lets it show on the first call; note 2 uses display type 1,
		// whose dialog is expected to have an empty negative button.
		server.setNotifications(Arrays.asList(note(1, 0, 1, 1, 0, 0, null), note(2, 1, 0, 0, 1, 0, "http://localhost/n2")));
		Recorder callback = start();
		FuseSessionManager.setDialogBuilder(new AlertDialog.Builder(activity));
		// Cancelling note 1 still counts a view (event 6) but no click, and brings up note 2.
		click(AlertDialog.BUTTON_NEGATIVE);
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("N2", shadowOf(next).getTitle().toString());
		assertEquals("", next.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		click(AlertDialog.BUTTON_POSITIVE);
		// action type 0 opens nothing but still reports the URL
		assertNull(nextStarted());
		assertEquals(Arrays.asList("http://localhost/n2"), callback.urls);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Two views, one per notification, but only one click, the one from note 2.
				return events("6").size() == 2 && events("7").size() == 1;
			}
		});
		assertEquals("2", events("7").get(0).get("message_id"));
	}

	@Test
	public void adOpensInTheBrowserWhichTracksItsViewAndClick() throws Exception {
		Ad ad = new Ad();
		ad.setId(7);
		ad.setHtmlBody("<p>Sale</p>");
		ad.setAction("http://localhost/sale");
		server.setAd(ad);
		Recorder callback = start();
		// The browser intent is started only after the ad reply arrives, so poll for it.
		FuseSessionManager.requestAd(new FuseApiAdBrowser(), callback);
		final Intent[] opened = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				return (opened[0] = nextStarted()) != null;
			}
		});
		assertEquals(FuseApiAdBrowser.class.getName(), opened[0].getComponent().getClassName());

		FuseApiAdBrowser browser = Robolectric.buildActivity(FuseApiAdBrowser.class, opened[0]).setup().get();
		// The content root holds a layout whose second child is the WebView.
		ViewGroup layout = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) layout.getChildAt(1);
		assertEquals("<p>Sale</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		// Any link the page tries to load is replaced by the ad's own action URL, started as a new
		// intent.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/more");
		assertEquals("http://localhost/sale", nextStarted().getDataString());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events("9").size() + events("10").size() == 2;
			}
		});
		// Events 9 and 10 both carry the ad's id, 7.
		assertEquals("7", events("9").get(0).get("ad_id"));
		assertEquals("7", events("10").get(0).get("ad_id"));

		// a displayed ad is not shown again
		FuseSessionManager.showAd(new FuseApiAdBrowser());
		// Showing an ad that is already displayed calls onFailure on the callback passed to
		// requestAd.
		assertEquals(1, callback.failures);
		// Back ends the browser activity.
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void missingBlankOrBlockedAdFails() throws Exception {
		final Recorder callback = start();
		// The server has no ad set, so the request fails after its reply, with one onFailure.
		FuseSessionManager.requestAd(new FuseApiAdBrowser(), callback);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return callback.failures == 1;
			}
		});
		assertEquals(1, callback.failures);

		Ad ad = new Ad();
		ad.setId(8);
		// A body of only whitespace counts as blank and fails the same way.
		ad.setHtmlBody(" ");
		server.setAd(ad);
		FuseSessionManager.requestAd(new FuseApiAdBrowser(), callback);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return callback.failures == 2;
			}
		});
		assertEquals(2, callback.failures);

		// while an external view is open it fails at once, also through the default callback
		FuseSessionManager.externalOpen = true;
		FuseSessionManager.requestAd(new FuseApiAdBrowser(), callback);
		assertEquals(3, callback.failures);
		// With a null callback the request still fails without starting anything, so no intent is
		// queued.
		FuseSessionManager.requestAd(new FuseApiAdBrowser(), null);
		assertNull(nextStarted());
	}
}
