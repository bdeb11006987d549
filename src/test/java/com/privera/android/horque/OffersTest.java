/*
 * Checks three offer integrations through the game's message channel. Each test seeds server or
 * SDK state, launches the game and posts engine messages. It then checks the replies read back
 * through sent(), the answers in NativeBindings.results and the state the SDK classes record.
 * Replies that arrive later are polled with await(), and idleFor moves the main looper's clock
 * forward to release replies held back for a delay. The helper event() picks a single event out of
 * those the session server received.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.flurry.android.b;
import com.tapjoy.g;
import com.zalvebex.api.FuseSessionManager;
import com.zalvebex.fuseactivities.FuseApiAdBrowser;
import com.zalvebex.model.Ad;
import com.zalvebex.model.KeyValuePair;
import com.zalvebex.model.NotificationConfig;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Analytics offers, session server messages and the offer wall. */
public class OffersTest extends GameTestCase {
	/**
	 * Advances the Robolectric main looper's clock by ms milliseconds and runs every task due in
	 * that window; the 500 ms calls below rely on this to release the FINISHED replies that are
	 * still missing just before them.
	 */
	static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** The first event of that name the server got, or null. */
	Map<String, String> event(String name) {
		// Scans in the server's receive order, so with duplicate names the earliest match wins; an
		// event with no "event" key never matches, since name.equals(null) is false.
		for (Map<String, String> event : server.getEvents()) {
			if (name.equals(event.get("event")))
				return event;
		}
		return null;
	}

	@Test
	public void flurryOffers() throws Exception {
		b.reset();
		byte[] image = {1, 2, 3};
		// The values after the hook reappear in this order (space, 2, URL, image) in the
		// FLURRY_AD_INFO reply checked below, and id 7 is what the rejection later records.
		b.addOffer("RECOMMEND_HOOK", 7, "space", 2, "http://localhost/offer", image);
		launch();
		post("SHOW_FLURRY_APPCIRCLE_WALL");
		// The wall is expected under OFFER_HOOK, not under the RECOMMEND_HOOK the offer was added
		// with.
		assertEquals(Arrays.asList("OFFER_HOOK"), b.walls);
		post("GET_FLURRY_AD_AVAILABLE");
		post("FLURRY_INSTALLS_REQUEST");
		// The installs reply comes back later, so poll until one exists before reading index 0.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !sent("FLURRY_INSTALLS_REQUEST_COMPLETED").isEmpty();
			}
		});
		assertArrayEquals(new Object[] {true}, sent("FLURRY_INSTALLS_REQUEST_COMPLETED").get(0));

		post("SHOW_FLURRY_INTERSTITIAL");
		// assertArrayEquals compares the nested image array element by element, so the same bytes
		// in a different array object would also pass.
		assertArrayEquals(new Object[] {"space", 2, "http://localhost/offer", image}, sent("FLURRY_AD_INFO").get(0));
		post("FLURRY_AD_ACCEPTED");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !b.opened.isEmpty();
			}
		});
		assertEquals(Arrays.asList("http://localhost/offer"), b.opened);
		post("FLURRY_AD_REJECTED");
		// The rejection records the id as a Long, so the expected list must hold 7L; a list
		// holding Integer 7 would not be equal.
		assertEquals(Arrays.asList(7L), b.rejected);

		// an offer without content answers nothing; none left answers FLURRY_AD_FAIL
		b.addOffer("RECOMMEND_HOOK", 8, "space", 1, null, null);
		post("SHOW_FLURRY_INTERSTITIAL");
		// Counts every FLURRY_AD_ message the engine has received so far; a total of 1 means the
		// earlier FLURRY_AD_INFO is still the only one and offer 8 added nothing.
		int adMessages = 0;
		for (Object[] m : NativeBindings.messages) {
			if (m[0].toString().startsWith("FLURRY_AD_"))
				adMessages++;
		}
		assertEquals(1, adMessages);
		post("GET_FLURRY_AD_AVAILABLE");
		post("SHOW_FLURRY_INTERSTITIAL");
		assertEquals(1, sent("FLURRY_AD_FAIL").size());
		// The two GET_FLURRY_AD_AVAILABLE answers in posting order: true while offer 7 could be
		// shown, false once only the content-less offer 8 had been tried.
		assertEquals(Arrays.asList(true, false), NativeBindings.results);
	}

	@Test
	public void fuseServerMessages() throws Exception {
		NotificationConfig notification = new NotificationConfig();
		notification.setId(1);
		notification.setTitle("News");
		notification.setMessage("Text");
		server.setNotifications(Arrays.asList(notification));
		// Two entries share the key speed; the GET_FUSE_VALUE check below expects the first one,
		// 3, not the later 4.
		server.setConfigs(Arrays.asList(new KeyValuePair("speed", "3"), new KeyValuePair("speed", "4")));
		Ad ad = new Ad();
		ad.setId(4);
		ad.setHtmlBody("<p>ad</p>");
		ad.setAction("http://localhost/ad");
		server.setAd(ad);
		launch();
		// The session id only exists once the start reply has been read, and the logged event
		// below is expected to carry it.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return FuseSessionManager.responseValues.getSessionId() != null;
			}
		});

		post("LOG_FUSE_EVENT", "level_up");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return event("level_up") != null;
			}
		});
		Map<String, String> event = event("level_up");
		// The event must carry the exact session id that the start reply set.
		assertEquals(FuseSessionManager.responseValues.getSessionId(), event.get("session_id"));

		post("GET_FUSE_VALUE", "speed");
		post("GET_FUSE_VALUE", "size");
		// A key the server never sent answers the literal string Invalid, not null or an empty
		// string.
		assertEquals(Arrays.asList("3", "Invalid"), NativeBindings.results);

		post("DISPLAY_FUSE_NOTIFICATIONS");
		// The title and message must come from the NotificationConfig seeded on the server before
		// launch.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("News", shadowOf(dialog).getTitle());
		assertEquals("Text", shadowOf(dialog).getMessage());

		post("DISPLAY_FUSE_AD");
		// The ad browser is started only after the ad reply arrives, so poll the activity's
		// started intents.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(FuseApiAdBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals("<p>ad</p>", browser.getStringExtra("AD_HTML"));
		// FUSE_AD_FINISHED is withheld until 500 ms of looper time have passed, and then it is
		// sent exactly once.
		assertTrue(sent("FUSE_AD_FINISHED").isEmpty());
		idleFor(500);
		assertEquals(1, sent("FUSE_AD_FINISHED").size());
	}

	@Test
	public void tapjoy() {
		launch();
		post("SHOW_TAPJOY_OFFERWALL", "");
		// An empty user id leaves userId null instead of storing the empty string.
		assertNull(g.a().userId);
		post("SHOW_TAPJOY_OFFERWALL", "clue");
		assertEquals("clue", g.a().userId);
		// Both posts, including the one with the empty id, show the wall, so the count is 2 and
		// two FINISHED replies follow the 500 ms wait.
		assertEquals(2, g.a().wallsShown);
		assertTrue(sent("SHOW_TAPJOY_OFFERWALL_FINISHED").isEmpty());
		idleFor(500);
		assertEquals(2, sent("SHOW_TAPJOY_OFFERWALL_FINISHED").size());

		// a zero balance awards nothing
		post("CHECK_FOR_TAPJOY_CURRENCY");
		assertTrue(sent("TAPJOY_POINTS_AWARDED").isEmpty());
		g.a().awardPoints(5);
		post("CHECK_FOR_TAPJOY_CURRENCY");
		// The awarded amount is passed back as a single Integer argument, 5.
		assertArrayEquals(new Object[] {5}, sent("TAPJOY_POINTS_AWARDED").get(0));
		post("SHOW_TAPJOY_ACTION_COMPLETE", "act1");
		// The action id is recorded unchanged, in posting order.
		assertEquals(Arrays.asList("act1"), g.a().actionsCompleted);
	}
}
