/*
 * Exercises the game's social-platform messages end to end. Each test seeds GreePlatform,
 * Achievement, Payment or friend data and launches the game. It then posts engine messages and
 * inspects what came back: the message names read through names() and sent(), the answers in
 * NativeBindings.results, the status bars under the root layout, and the dashboard launches and
 * dialogs the platform classes record. Tests that call HorqueActivity.postNativeMessage directly
 * and then idle() queue several requests before any of them is drained, which is how they check
 * requests made while a load is running.
 */
package com.privera.android.horque;

import static com.privera.android.horque.LeaderboardTest.assertBitmap;
import static com.privera.android.horque.LeaderboardTest.assertFailed;
import static com.privera.android.horque.LeaderboardTest.meanwhile;
import static com.privera.android.horque.LeaderboardTest.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.ui.Dashboard;
import net.talveren.asdk.api.ui.RequestDialog;
import net.talveren.asdk.api.ui.ShareDialog;
import net.talveren.asdk.api.ui.StatusBar;
import net.talveren.asdk.api.wallet.Payment;

import org.json.JSONObject;
import org.junit.Test;

/** Sign-in, status bar, payment, achievements and dashboard, friends, invite, share and gifts. */
public class SocialTest extends GameTestCase {
	/**
	 * JUnit builds a new test instance for each test method, so friends added to ann in one test
	 * do not carry into the next.
	 */
	final GreeUser ann = new GreeUser("1", "Ann");

	/** The names of the messages the engine got that start with prefix, in order. */
	static List<String> names(String prefix) {
		// Holds the list's monitor while scanning, so code that appends under the same lock cannot
		// change the list mid-iteration; each message name is cast to String.
		List<String> found = new ArrayList<String>();
		synchronized (NativeBindings.messages) {
			for (Object[] message : NativeBindings.messages) {
				if (((String) message[0]).startsWith(prefix))
					found.add((String) message[0]);
			}
		}
		return found;
	}

	/**
	 * Registers 49 locked achievements, ach1 to ach49 (ids count from 1), and returns them in that
	 * order; the authorize test expects all 49 to be loaded.
	 */
	Achievement[] seedAchievements() {
		Achievement[] all = new Achievement[49];
		for (int i = 0; i < all.length; i++) {
			all[i] = new Achievement("ach" + (i + 1), false);
			Achievement.addAchievement(all[i]);
		}
		return all;
	}

	@Test
	public void authorizeLoadsAchievementsAndRevokeSignsOut() {
		seedAchievements();
		launch();
		// no user to sign in: nothing is reported
		post("GREE_AUTHORIZE");
		// With a local user set, authorize reports success; repeating it adds no second
		// GREE_AUTHORIZE_SUCCESS, so exactly one is expected.
		GreePlatform.setLocalUser(ann);
		post("GREE_AUTHORIZE");
		post("GREE_AUTHORIZE");
		assertEquals(49, HorqueActivity.achievements.size());
		// A repeated revoke likewise reports success only once.
		post("GREE_REVOKE_AUTHORIZE");
		post("GREE_REVOKE_AUTHORIZE");
		assertEquals(Arrays.asList("GREE_AUTHORIZE_SUCCESS", "GREE_REVOKE_AUTHORIZE_SUCCESS"), names("GREE_"));
	}

	/**
	 * Counts only direct children of the root layout, so a StatusBar nested deeper is not counted.
	 */
	int statusBars() {
		int count = 0;
		for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
			if (activity.rootLayout.getChildAt(i) instanceof StatusBar)
				count++;
		}
		return count;
	}

	// Fails while the root layout is a FrameLayout: adding the bar drops the RelativeLayout rules addStatusBar sets.
	@Test
	public void widgetKeepsOneStatusBarAtItsPosition() {
		launch();
		// Widget argument p maps to a position and one vertical rule. p=4 expects position 1 and
		// only ALIGN_PARENT_BOTTOM (verbs[4 % 3]). p=6 expects position 0 and none of the three
		// verbs.
		int[] positions = {2, 2, 2, 1, 1, 1, 0};
		int[] verbs = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL};
		for (int p = 0; p < positions.length; p++) {
			post("GREE_SHOW_WIDGET", p);
			// Each show replaces the bar instead of adding another, so exactly one StatusBar is a
			// child after every post.
			assertEquals(1, statusBars());
			assertEquals(positions[p], HorqueActivity.statusBar.getPosition());
			ViewGroup.LayoutParams params = HorqueActivity.statusBar.getLayoutParams();
			assertTrue("placement rules dropped", params instanceof RelativeLayout.LayoutParams);
			int[] rules = ((RelativeLayout.LayoutParams) params).getRules();
			// ALIGN_PARENT_LEFT is required for every position, including p=6, where no vertical
			// rule is set.
			assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
			for (int verb : verbs)
				assertEquals(p < 6 && verb == verbs[p % 3] ? RelativeLayout.TRUE : 0, rules[verb]);
		}
		// A second hide must be harmless, and no bar is left.
		post("GREE_HIDE_WIDGET");
		post("GREE_HIDE_WIDGET");
		assertEquals(0, statusBars());
	}

	@Test
	public void spendCurrencyIsUnpaidUnlessTheTestSaysOtherwise() {
		launch();
		// With no outcome set, the first purchase reports a cancel; setOutcome then switches to
		// failure and to success, and the three replies must come back in posting order.
		post("GREE_SPEND_CURRENCY", 100, "Gems", "A pack of gems", "http://localhost/gems.png");
		Payment.setOutcome(Payment.Outcome.FAILURE, "E1");
		post("GREE_SPEND_CURRENCY", 100, "Gems", "A pack of gems", "http://localhost/gems.png");
		Payment.setOutcome(Payment.Outcome.SUCCESS, null);
		post("GREE_SPEND_CURRENCY", 100, "Gems", "A pack of gems", "http://localhost/gems.png");
		assertEquals(Arrays.asList("GREE_PURCHASE_CANCEL", "GREE_PURCHASE_FAILURE", "GREE_PURCHASE_SUCCESS"), names("GREE_PURCHASE"));
	}

	@Test
	public void unlocksWaitForTheAchievementListThenReplay() {
		Achievement[] all = seedAchievements();
		launch();
		// These unlocks are queued before the achievement list is loaded. The unknown id nope
		// matches no achievement and is dropped, while ach2 and ach49 are applied once the list
		// arrives.
		HorqueActivity.postNativeMessage("GREE_UNLOCK_ACHIEVEMENT", 0, "ach2");
		HorqueActivity.postNativeMessage("GREE_UNLOCK_ACHIEVEMENT", 0, "nope");
		HorqueActivity.postNativeMessage("GREE_UNLOCK_ACHIEVEMENT", 0, "ach49");
		idle();
		post("GREE_UNLOCK_ACHIEVEMENT", "ach5");
		// Collects the unlocked ids in array order, so the expected string is sorted by index and
		// not by unlock order: ach5 was unlocked last yet sits between ach2 and ach49.
		String unlocked = "";
		for (Achievement achievement : all) {
			if (achievement.isUnlocked())
				unlocked += achievement.getId() + " ";
		}
		assertEquals("ach2 ach5 ach49 ", unlocked);
	}

	@Test
	public void dashboardAndShareCarryTheirParams() {
		GreePlatform.setLocalUser(ann);
		launch();
		post("GREE_SHOW_ACHIEVEMENTS");
		// An empty leaderboard id gives launch type 2 with no leaderboard_id, while "b" gives type
		// 3 with leaderboard_id=b, as the expected list below shows.
		post("GREE_SHOW_LEADERBOARD", "");
		post("GREE_SHOW_LEADERBOARD", "b");
		post("GREE_INVITE_FRIEND", "Join me");
		post("GREE_SHARE", "Look", "http://localhost/a.png", true);
		List<String> launches = new ArrayList<String>();
		// The expected strings list their keys alphabetically, so each launch's params must print
		// its keys in that order.
		for (Dashboard.Launch launch : Dashboard.getLaunches())
			launches.add(launch.type + " " + launch.params);
		String app = "{app_id=" + NativeBindings.At(39774);
		assertEquals(Arrays.asList("4 " + app + ", user_id=1}", "2 " + app + ", user_id=1}",
			"3 " + app + ", leaderboard_id=b, user_id=1}", "7 " + app + ", message=Join me, user_id=1}"), launches);
		// The share dialog keeps only the message; neither the image URL nor the true flag appears
		// in its params.
		assertEquals("[{message=Look}]", ShareDialog.getShown().toString());
	}

	@Test
	public void friendInfoPagesPastFiftyAndNicknamesByOffset() {
		// 51 friends, one more than 50, so loading the list has to go past a first page of fifty.
		for (int i = 0; i < 51; i++)
			ann.addFriend(new GreeUser("f" + i, "Nick" + i));
		launch();
		// With no local user set yet, this request answers false, 0.
		post("GREE_REQUEST_FRIEND_INFO");
		GreePlatform.setLocalUser(ann);
		// a request while the list loads is ignored
		HorqueActivity.postNativeMessage("GREE_REQUEST_FRIEND_INFO", 0);
		HorqueActivity.postNativeMessage("GREE_REQUEST_FRIEND_INFO", 0);
		idle();
		List<Object[]> info = sent("GREE_RETURN_REQUEST_FRIEND_INFO");
		// The ignored request sent no reply, so there are exactly two: false, 0 from before the
		// user was set, and true, 51 once all friends loaded.
		assertEquals(Arrays.asList(false, 0), Arrays.asList(info.get(0)));
		assertEquals(Arrays.asList(true, 51), Arrays.asList(info.get(1)));
		assertEquals(2, info.size());
		// Offset 0 and offset 50 (the 51st friend) return names; 51 is one past the end and -1 is
		// negative, and both answer the empty string.
		for (int offset : new int[] {0, 50, 51, -1})
			post("GREE_GET_FRIEND_NICKNAME", offset);
		assertEquals(Arrays.<Object>asList("Nick0", "Nick50", "", ""), NativeBindings.results);
	}

	@Test
	public void friendThumbnailsLoadOneAtATime() {
		final GreeUser[] friends = new GreeUser[4];
		for (int i = 0; i < 4; i++)
			ann.addFriend(friends[i] = new GreeUser("f" + i, "Nick" + i));
		friends[0].setThumbnail(picture());
		// Friend 3 gets a HARDWARE-config bitmap, which the assertions below expect to fail with
		// request id 13.
		friends[3].setThumbnail(Bitmap.createBitmap(2, 3, Bitmap.Config.HARDWARE));
		GreePlatform.setLocalUser(ann);
		launch();
		post("GREE_REQUEST_FRIEND_INFO");
		// The last argument is a request id, 10 + offset, so each reply can be matched to its
		// request: offset 9 answers as 19.
		for (int offset : new int[] {0, 1, 9, 2, 3})
			HorqueActivity.postNativeMessage("GREE_GET_FRIEND_THUMBNAIL", 0, offset, 10 + offset);
		// offset 9 fails at once and must not start the next load early: friend 1's picture arrives
		// before its turn, and an early load would find none
		meanwhile(new Runnable() {
			public void run() {
				friends[1].setThumbnail(picture());
			}
		});
		idle();
		post("GREE_GET_FRIEND_THUMBNAIL", 0, 20);
		List<Object[]> bitmaps = sent("GREE_RETURN_BITMAP");
		// Offset 9 lies past the four friends, so its failure is the first reply even though the
		// request was queued third.
		assertFailed(bitmaps.get(0), 19);
		assertBitmap(bitmaps.get(1), 10, friends[0].getThumbnail());
		assertBitmap(bitmaps.get(2), 11, friends[1].getThumbnail());
		// no picture, then a format that is neither type: both fail and the queue moves on
		assertFailed(bitmaps.get(3), 12);
		assertFailed(bitmaps.get(4), 13);
		// A new request for offset 0, made after the queue drained, succeeds with id 20, for six
		// replies in all.
		assertBitmap(bitmaps.get(5), 20, friends[0].getThumbnail());
		assertEquals(6, bitmaps.size());
	}

	@Test
	public void giftRequestDialogAndItsResults() throws Exception {
		ann.addFriend(new GreeUser("2", "Bob"));
		ann.addFriend(new GreeUser("3", "Cid"));
		GreePlatform.setLocalUser(ann);
		launch();
		post("GREE_REQUEST_FRIEND_INFO");
		// With 1 the dialog targets Cid (user id 3) and list_type specified; with 2 it gets
		// list_type all and no recipient, as checked below.
		post("GREE_REQUEST_SERVICE", 7, "Gift", "Take it", "http://localhost/gift.png", 1);
		// An empty title, body and image URL are left out of the params entirely rather than sent
		// as empty values.
		post("GREE_REQUEST_SERVICE", 8, "", "", "", 2);
		RequestDialog dialog = RequestDialog.getShown().get(0);
		TreeMap<String, Object> params = dialog.getParams();
		// getParams returns a TreeMap, so keySet prints the keys sorted.
		assertEquals("[attrs, body, image_url, list_type, title, to_user_id]", params.keySet().toString());
		assertEquals(Arrays.asList("specified", "Gift", "Take it", "http://localhost/gift.png"),
			Arrays.asList(params.get("list_type"), params.get("title"), params.get("body"), params.get("image_url")));
		assertArrayEquals(new String[] {"3"}, (String[]) params.get("to_user_id"));
		JSONObject attrs = (JSONObject) params.get("attrs");
		assertEquals(7, attrs.getInt("requestId"));
		// requestUniqueId only has to be positive; its exact value is not fixed.
		assertTrue(attrs.getInt("requestUniqueId") > 0);
		params = RequestDialog.getShown().get(1).getParams();
		assertEquals("[attrs, list_type]", params.keySet().toString());
		assertEquals("all", params.get("list_type"));

		// The four finishes (null, request_id r1, an empty request_id and an empty object) are
		// expected to yield the four GREE_SENT_GIFT pairs below, in that order.
		dialog.finish(null);
		dialog.finish(new JSONObject("{\"data\":{\"request_id\":\"r1\"}}"));
		dialog.finish(new JSONObject("{\"data\":{\"request_id\":\"\"}}"));
		dialog.finish(new JSONObject("{}"));
		idle();
		List<Object[]> gifts = sent("GREE_SENT_GIFT");
		assertEquals("[true, true][true, false][false, false][false, false]",
			Arrays.toString(gifts.get(0)) + Arrays.toString(gifts.get(1)) + Arrays.toString(gifts.get(2)) + Arrays.toString(gifts.get(3)));
		assertEquals(4, gifts.size());
	}
}
