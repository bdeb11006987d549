/*
 * Drives HorqueActivity under Robolectric from a script read from the "game" system property. play
 * splits the words into --name=value options and commands, seeds the shadowed device and the
 * service classes from the options, starts the local server, then run launches the activity and
 * replays each command as a native message, a download or a person's act before quitting. After
 * launch and after each command, settle advances the main looper and print reports only what is
 * new: the *Seen counters remember how far each growing list was printed, and states holds the
 * last text of each watched value. The screens list mirrors the app's activity stack, which open
 * and print keep in step with the activities started and finished.
 */
package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.zalvebex.model.Ad;
import com.zalvebex.model.KeyValuePair;
import com.zalvebex.model.NotificationConfig;
import com.zalvebex.server.FuseApiServer;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.ui.Dashboard;
import net.talveren.asdk.api.ui.RequestDialog;
import net.talveren.asdk.api.ui.ShareDialog;
import net.talveren.asdk.api.ui.StatusBar;
import net.talveren.asdk.api.wallet.Payment;

import org.fmod.FMODAudioDevice;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs HorqueActivity under Robolectric as a device would, posts the native messages
 * named in the system property "game" (words separated by \u001f, see ./play), acts as a person
 * where a word names an act, and prints what a person, the engine and each service see. A host
 * harness, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	// how the handler reads each message's arguments: S String, I int, L long, B boolean
	static final String TYPES = "LAUNCH_WEBBROWSER=S LAUNCH_EMAILCLIENT=SSS COMMERCE_COMMIT= COMMERCE_CHECK_AVAILABLE= "
		+ "COMMERCE_PURCHASE=S LOG_FLURRY_EVENT=SS UPDATE_FLURRY_DEMOGRAPHICS=BIS SHOW_FLURRY_APPCIRCLE_WALL= "
		+ "SHOW_FLURRY_INTERSTITIAL= GET_FLURRY_AD_AVAILABLE= FLURRY_AD_ACCEPTED= FLURRY_AD_REJECTED= "
		+ "FLURRY_INSTALLS_REQUEST= LOG_FUSE_EVENT=S DISPLAY_FUSE_NOTIFICATIONS= DISPLAY_FUSE_AD= GET_FUSE_VALUE=S "
		+ "SHOW_TAPJOY_OFFERWALL=S CHECK_FOR_TAPJOY_CURRENCY= SHOW_TAPJOY_ACTION_COMPLETE=S SPEND_TAPJOY_POINTS=I "
		+ "GET_ADCOLONY_AVAILABLE= GET_ADCOLONY_AMOUNT= SHOW_ADCOLONY= SHOW_MESSAGEBOX=SS DOWNLOAD_IMAGE= "
		+ "SHOW_LOADING_PROGRESS= HIDE_LOADING_PROGRESS= SHOW_KEYBOARD=SSIB DISABLE_IDLE_TIMER=B FINISH= "
		+ "GREE_AUTHORIZE= GREE_REVOKE_AUTHORIZE= GREE_SHOW_WIDGET=I GREE_HIDE_WIDGET= GREE_SPEND_CURRENCY=ISSS "
		+ "GREE_CREATE_SCORE=SL GREE_RECONCILE_HIGH_SCORE=SL GREE_GET_LEADERBOARD_DATA=SIIII GREE_REQUEST_GAMER_PIC=II "
		+ "GREE_SHOW_LEADERBOARD=S GREE_UNLOCK_ACHIEVEMENT=S GREE_SHOW_ACHIEVEMENTS= GREE_REQUEST_FRIEND_INFO= "
		+ "GREE_GET_FRIEND_NICKNAME=I GREE_GET_FRIEND_THUMBNAIL=II GREE_INVITE_FRIEND=S GREE_SHARE=SSB "
		+ "GREE_REQUEST_SERVICE=ISSSI startDownload=ISS";
	// a person's acts, written where a native message would stand
	static final String ACTS = "press=S type=S key=S back= leave= return= follow=S";

	/**
	 * Name to signature letters, from both TYPES and ACTS; for example "GREE_CREATE_SCORE" maps to
	 * "SL" and "FINISH" to "".
	 */
	final Map<String, String> types = new HashMap<String, String>();
	/**
	 * Names that run sends to act instead of posting them as native messages.
	 */
	final Set<String> acts = new HashSet<String>();
	/**
	 * Every value of each option in script order, so a repeated option such as --friend collects
	 * several values; an option written without '=' stores "".
	 */
	final Map<String, List<String>> options = new HashMap<String, List<String>>();
	/**
	 * Each command is its name followed by its argument words, still unparsed.
	 */
	final List<List<String>> commands = new ArrayList<List<String>>();
	/**
	 * One user object per id, shared by the local user, friends and score entries.
	 */
	final Map<String, GreeUser> users = new HashMap<String, GreeUser>();
	final List<Achievement> achievements = new ArrayList<Achievement>();
	final List<String> leaderboards = new ArrayList<String>();
	/**
	 * Holds the notifications, configs and ad built from the options; print reports the events it
	 * receives.
	 */
	FuseApiServer server;
	// the activities of this app on screen: the game first, the one on top last
	final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Also the first entry of screens; quit stops it last.
	 */
	ActivityController<HorqueActivity> game;
	/**
	 * True while the game activity is stopped, after "leave" or while another screen of this app
	 * covers it; quit pauses and stops the game only when this is false.
	 */
	boolean gameAway = false;
	// what each watched state last printed, and the closed dialogs and stored files already printed
	final Map<String, String> states = new HashMap<String, String>();
	/**
	 * Holds file paths and Dialog objects, so each is reported once.
	 */
	final Set<Object> printed = new HashSet<Object>();
	/**
	 * While true, line prints nothing, though counters and states still advance.
	 */
	boolean quiet = false;
	/**
	 * Each counter is the number of items of one growing list already printed; the loops in print
	 * resume from it.
	 */
	int messagesSeen, resultsSeen, callsSeen, dialogsSeen, launchesSeen, sharesSeen, requestsSeen, eventsSeen;
	int analyticsSeen, wallsSeen, rejectedSeen, actionsSeen, paymentsSeen, logsSeen;

	/**
	 * The runner's entry point: it parses the script, prepares the device and server, and always
	 * stops the server after run, even when run throws.
	 */
	@Test
	public void play() throws Exception {
		// The signature is everything after the first '=', so "SHOW_KEYBOARD=SSIB" gives "SSIB"
		// and "FINISH=" gives "".
		for (String entry : (TYPES + " " + ACTS).split(" ")) {
			types.put(entry.split("=")[0], entry.substring(entry.indexOf('=') + 1));
		}
		for (String entry : ACTS.split(" ")) {
			acts.add(entry.split("=")[0]);
		}
		String words = System.getProperty("game", "");
		// The emptiness check matters because splitting "" yields one empty word, which would
		// become a command.
		for (String word : words.isEmpty() ? new String[0] : words.split("\u001f")) {
			if (word.startsWith("--")) {
				// "--storage-mb=64" gives name "storage-mb" and value "64"; "--unmounted" gives
				// name "unmounted" and value "".
				String name = word.substring(2, word.contains("=") ? word.indexOf('=') : word.length());
				String value = word.contains("=") ? word.substring(word.indexOf('=') + 1) : "";
				if (!options.containsKey(name)) {
					options.put(name, new ArrayList<String>());
				}
				options.get(name).add(value);
			} else if (types.containsKey(word) || commands.isEmpty()) {
				commands.add(new ArrayList<String>(Arrays.asList(word)));
			} else {
				commands.get(commands.size() - 1).add(word);
			}
		}

		// The device must be set up before run builds the activity, which reads storage, accounts
		// and the sign-in user while it starts.
		setUpDevice();
		// the session server stand-in, where the app's setting points
		server = new FuseApiServer();
		List<NotificationConfig> notifications = new ArrayList<NotificationConfig>();
		for (String text : all("notification")) {
			String[] parts = text.split("\\|", 3);
			NotificationConfig notification = new NotificationConfig();
			notification.setId(notifications.size() + 1);
			notification.setTitle(parts[0]);
			notification.setMessage(parts.length > 1 ? parts[1] : "");
			if (parts.length > 2) {
				// the positive button opens the URL
				notification.setActionType(1);
				notification.setUrl(parts[2]);
			}
			notifications.add(notification);
		}
		server.setNotifications(notifications);
		List<KeyValuePair> configs = new ArrayList<KeyValuePair>();
		for (String config : all("config")) {
			// Each --config value must contain '='; it is split at the first one, so "a=b=c"
			// stores key "a" with value "b=c".
			configs.add(new KeyValuePair(config.split("=", 2)[0], config.split("=", 2)[1]));
		}
		server.setConfigs(configs);
		if (options.containsKey("ad")) {
			Ad ad = new Ad();
			ad.setId(1);
			ad.setHtmlBody(option("ad", ""));
			ad.setAction(option("ad-link", "http://localhost/"));
			server.setAd(ad);
		}
		server.start();
		try {
			run();
		} finally {
			server.stop();
		}
	}

	void run() throws Exception {
		// With --gift, the activity sees the first --gift value as the "greeArgs" extra, as if
		// launched with one.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorqueActivity.class);
		if (options.containsKey("gift")) {
			intent.putExtra("greeArgs", option("gift", ""));
		}
		// what the device and the services hold before the game starts is not news
		quiet = true;
		// This silent pass moves every counter to the end of its list and fills states, so later
		// prints show only what the game caused.
		print();
		quiet = false;

		System.out.println("== launch");
		// setup drives create, start, postCreate, resume and visible, as a device launch does.
		game = Robolectric.buildActivity(HorqueActivity.class, intent).setup();
		screens.add(game);
		HorqueActivity activity = game.get();
		game.windowFocusChanged(true);
		// A finishing activity gets no surface; otherwise the harness calls the surface callbacks
		// itself, sizing the surface 800 wide and 480 high.
		if (!activity.isFinishing()) {
			activity.gameView.surfaceCreated(activity.gameView.getHolder());
			activity.gameView.surfaceChanged(activity.gameView.getHolder(), 0, 800, 480);
		}
		if (options.containsKey("points")) {
			com.tapjoy.g.a().awardPoints(Integer.parseInt(option("points", "0")));
		}
		// These static fields are filled while the activity starts, so they are printed only after
		// launch.
		System.out.println("  engine fields: files " + NativeBindings.filesPath + ", external files " + NativeBindings.externalFilesPath
			+ ", external cache " + NativeBindings.externalCachePath + ", locale " + NativeBindings.locale + ", device hash "
			+ NativeBindings.deviceHash + ", app version " + NativeBindings.appVersion + ", account name " + NativeBindings.accountName);
		settle();
		// frames is reported only as above zero or not, because the exact count depends on timing.
		System.out.println("  ready: " + HorqueActivity.isReady() + ", frames drawn: " + (NativeBindings.frames > 0));

		for (List<String> command : commands) {
			String name = command.get(0);
			// An unknown name gets no signature, so all its arguments stay strings.
			String signature = types.containsKey(name) ? types.get(name) : "";
			Object[] args = new Object[command.size() - 1];
			for (int k = 0; k < args.length; k++) {
				// Arguments beyond the signature default to 'S'; "GREE_CREATE_SCORE board 1200"
				// gives the String "board" and the Long 1200. An 'I' or 'L' word that is not a
				// number throws, and 'B' yields true only for "true", ignoring case.
				char type = k < signature.length() ? signature.charAt(k) : 'S';
				String word = command.get(k + 1);
				args[k] = type == 'I' ? Integer.valueOf(word) : type == 'L' ? Long.valueOf(word)
					: type == 'B' ? Boolean.valueOf(word) : (Object) word;
			}
			System.out.println("== " + name + " " + Arrays.toString(args));
			if (name.equals("startDownload")) {
				// The first three arguments must be an int and two strings; the fourth parameter
				// always gets null.
				HorqueActivity.startDownload((Integer) args[0], (String) args[1], (String) args[2], null);
			} else if (acts.contains(name)) {
				// act uses only the first argument; "back" with none gets "".
				act(name, args.length > 0 ? (String) args[0] : "");
			} else {
				HorqueActivity.postNativeMessage(name, 0, args);
			}
			// Settling after each command prints its effects under its own "==" heading.
			settle();
		}

		System.out.println("== quit");
		// Every screen above the game closes, newest first, each going through pause, stop and
		// destroy.
		while (screens.size() > 1) {
			screens.remove(screens.size() - 1).pause().stop().destroy();
		}
		// A game already stopped by "leave" or by a covering screen only gets destroyed; otherwise
		// it first loses focus (unless finishing), pauses and stops.
		if (!gameAway) {
			if (!activity.isFinishing()) {
				game.windowFocusChanged(false);
			}
			game.pause().stop();
		}
		game.destroy();
		// The last settle prints what destroy caused, such as a stopped audio device.
		settle();
	}

	// a person's act on what is on screen
	void act(String name, String argument) {
		// The act targets the newest screen and, when one is showing, that screen's newest dialog.
		Activity top = screens.get(screens.size() - 1).get();
		Dialog dialog = topDialog(top);
		View window = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
		if (name.equals("press")) {
			View button = find(window, Button.class, argument);
			// A named button that is not in the dialog is looked for in the activity's own window
			// underneath.
			if (button == null && dialog != null) {
				button = find(top.getWindow().getDecorView(), Button.class, argument);
			}
			if (button == null) {
				System.out.println("  no button " + argument + " on screen");
			} else {
				button.performClick();
			}
		} else if (name.equals("type") || name.equals("key")) {
			// The first visible text field in depth-first order gets the keys, from the dialog
			// when one is showing.
			EditText field = (EditText) find(window, EditText.class, null);
			if (field == null) {
				System.out.println("  no text field on screen");
			} else if (name.equals("type")) {
				// key by key, as a keyboard sends them, so the field's filters and key listener apply
				KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
				for (char character : argument.toCharArray()) {
					KeyEvent[] events = keyboard.getEvents(new char[] { character });
					// getEvents returns null for characters the virtual keyboard map cannot
					// produce; those are sent as one ACTION_MULTIPLE event carrying the character
					// as text.
					if (events == null) {
						events = new KeyEvent[] { new KeyEvent(SystemClock.uptimeMillis(), String.valueOf(character), KeyCharacterMap.VIRTUAL_KEYBOARD, 0) };
					}
					for (KeyEvent event : events) {
						field.dispatchKeyEvent(event);
					}
				}
				line("field: " + field.getText());
			} else {
				// the field sees the key before the on-screen keyboard does; the release follows
				// only while the field is still on screen
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + argument);
				field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				// Running the posted work first lets isShown reflect a field closed by the key
				// press.
				shadowOf(Looper.getMainLooper()).idle();
				if (field.isShown()) {
					field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, code));
				}
			}
		} else if (name.equals("back")) {
			// With a dialog over the top screen, back goes to the dialog rather than the activity.
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				top.onBackPressed();
			}
		} else if (name.equals("leave") && !gameAway) {
			game.windowFocusChanged(false);
			game.pause().stop();
			gameAway = true;
		} else if (name.equals("return") && gameAway) {
			game.restart().resume();
			game.windowFocusChanged(true);
			gameAway = false;
		} else if (name.equals("follow")) {
			// Only the top activity's window is searched, never a dialog's.
			WebView page = (WebView) find(top.getWindow().getDecorView(), WebView.class, null);
			if (page == null) {
				System.out.println("  no page on screen");
				return;
			}
			// a link followed in the page goes to the page's client first, as in a browser
			WebViewClient client = shadowOf(page).getWebViewClient();
			// The page loads the URL only when there is no client or the client declines it.
			if (client == null || !client.shouldOverrideUrlLoading(page, argument)) {
				page.loadUrl(argument);
			}
		}
	}

	// the showing dialog that the top activity opened last
	static Dialog topDialog(Activity top) {
		// Shown dialogs stay in this list after they close, newest last, so isShowing is checked
		// as the search goes back from the end.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int k = dialogs.size() - 1; k >= 0; k--) {
			Context context = dialogs.get(k).getContext();
			// Dialog contexts are often wrappers such as themed contexts, so the chain is
			// unwrapped until an Activity appears; a chain with no Activity never matches top.
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialogs.get(k).isShowing() && context == top) {
				return dialogs.get(k);
			}
		}
		return null;
	}

	// the first visible view of that type in a window, with that text when one is given
	static View find(View view, Class<? extends View> type, String text) {
		// A view that is not VISIBLE hides its whole subtree, matching what a person can see.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matching is pre-order: a parent comes before its children and earlier children before
		// later ones. A text match is exact and case-sensitive, and type must be a TextView kind
		// such as Button or EditText whenever a text is given.
		if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
				View found = find(((ViewGroup) view).getChildAt(k), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	String option(String name, String otherwise) {
		// A repeated option answers with its first value.
		return options.containsKey(name) ? options.get(name).get(0) : otherwise;
	}

	List<String> all(String name) {
		// A fresh empty list when absent lets the for-each loops need no check.
		return options.containsKey(name) ? options.get(name) : new ArrayList<String>();
	}

	// a user of the sign-in service, made once per id, with a thumbnail in a colour
	GreeUser user(String id, String nickname) {
		// The nickname counts only on the first call for an id; later calls return the first user
		// with its first nickname.
		if (!users.containsKey(id)) {
			GreeUser user = new GreeUser(id, nickname);
			Bitmap thumbnail = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
			thumbnail.eraseColor(Color.rgb(51, 102, 204));
			user.setThumbnail(thumbnail);
			users.put(id, user);
		}
		return users.get(id);
	}

	// storage, accounts, sign-in user, friends, scores, achievements and the stand-ins' data, from the options
	void setUpDevice() throws Exception {
		// External storage reads as mounted unless --unmounted is given.
		ShadowEnvironment.setExternalStorageState(options.containsKey("unmounted") ? Environment.MEDIA_UNMOUNTED : Environment.MEDIA_MOUNTED);
		// The size in MB becomes 4096-byte blocks, 256 per MB, so the default of 1024 gives 262144
		// blocks as total, free and available.
		int blocks = Integer.parseInt(option("storage-mb", "1024")) * 256;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
		for (String account : all("account")) {
			// Each --account value becomes an account of type "com.google".
			shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(account, "com.google"));
		}

		if (options.containsKey("user")) {
			// --user must be "id:nickname" and sets the local user that --friend values are added
			// to, so any --friend needs --user as well.
			String[] user = option("user", "").split(":");
			GreePlatform.setLocalUser(user(user[0], user[1]));
		}
		for (String friend : all("friend")) {
			String[] parts = friend.split(":");
			GreePlatform.getLocalUser().addFriend(user(parts[0], parts[1]));
		}
		for (String score : all("score")) {
			// Each --score is "board:id:nickname:value"; a board is registered once and remembered
			// in leaderboards so printPlatform can list its entries.
			String[] parts = score.split(":");
			if (!leaderboards.contains(parts[0])) {
				Leaderboard.addLeaderboard(parts[0]);
				leaderboards.add(parts[0]);
			}
			Leaderboard.addScore(parts[0], user(parts[1], parts[2]), Long.parseLong(parts[3]));
		}
		// --achievements=3 makes locked "ach1" to "ach3"; list position k-1 is always the one just
		// made.
		for (int k = 1; k <= Integer.parseInt(option("achievements", "0")); k++) {
			achievements.add(new Achievement("ach" + k, false));
			Achievement.addAchievement(achievements.get(k - 1));
		}
		for (String offer : all("offer")) {
			// The limit of 3 keeps any ':' in the last part of an --offer value.
			String[] parts = offer.split(":", 3);
			com.flurry.android.b.addOffer(parts[0], Long.parseLong(parts[1]), parts[0], 1, parts[2], parts[2].getBytes("UTF-8"));
		}
	}

	// what the game handed to the sign-in and social service
	void printPlatform() {
		// Each loop prints only the entries added since the last print and moves its counter past
		// them.
		for (; launchesSeen < Dashboard.getLaunches().size(); launchesSeen++) {
			Dashboard.Launch launch = Dashboard.getLaunches().get(launchesSeen);
			line("dashboard: type " + launch.type + " " + text(launch.params));
		}
		for (; sharesSeen < ShareDialog.getShown().size(); sharesSeen++) {
			line("share dialog: " + text(ShareDialog.getShown().get(sharesSeen)));
		}
		for (; requestsSeen < RequestDialog.getShown().size(); requestsSeen++) {
			RequestDialog dialog = RequestDialog.getShown().get(requestsSeen);
			line("request dialog: " + text(dialog.getParams()));
			// With --request-id, each request dialog is finished as soon as it is printed,
			// answering with {"data":{"request_id":value}}.
			if (options.containsKey("request-id")) {
				try {
					dialog.finish(new JSONObject().put("data", new JSONObject().put("request_id", option("request-id", ""))));
				} catch (JSONException e) {
				}
			}
		}
		// The payment list is read while holding its monitor.
		synchronized (Payment.requests) {
			for (; paymentsSeen < Payment.requests.size(); paymentsSeen++) {
				line("payment requested: " + Payment.requests.get(paymentsSeen));
			}
		}
		for (Achievement achievement : achievements) {
			// Achievements go through state, so each prints once and again only when it changes
			// between locked and unlocked.
			state("achievement " + achievement.getId(), achievement.isUnlocked() ? "unlocked" : "locked");
		}
		for (String board : leaderboards) {
			for (Leaderboard.Score score : Leaderboard.getEntries(board)) {
				state("score stored on " + board + " for " + score.getNickname(), score.getScore());
			}
		}
	}

	// what reached the analytics and the offer-wall stand-ins
	void printOffers() {
		List events = com.flurry.android.f.events();
		for (; analyticsSeen < events.size(); analyticsSeen++) {
			// Each entry is cast to an array of at least two items; item 1 goes through text, so
			// maps show their nested values.
			Object[] event = (Object[]) events.get(analyticsSeen);
			line("analytics event: " + event[0] + " " + text(event[1]));
		}
		state("analytics sessions", "started " + com.flurry.android.f.sessionStarts + ", ended " + com.flurry.android.f.sessionEnds);
		state("analytics demographics", "gender " + com.flurry.android.f.gender + ", age " + com.flurry.android.f.age
			+ ", user " + com.flurry.android.f.userId);
		for (; wallsSeen < com.flurry.android.b.walls.size(); wallsSeen++) {
			line("analytics offer wall opened: " + com.flurry.android.b.walls.get(wallsSeen));
		}
		for (; rejectedSeen < com.flurry.android.b.rejected.size(); rejectedSeen++) {
			line("analytics offer rejected: " + com.flurry.android.b.rejected.get(rejectedSeen));
		}
		// This value can be null, in which case both counts print as 0 and the action loop prints
		// nothing.
		com.tapjoy.g offerWall = com.tapjoy.g.a();
		state("offer-wall walls shown", offerWall == null ? 0 : offerWall.wallsShown);
		for (; offerWall != null && actionsSeen < offerWall.actionsCompleted.size(); actionsSeen++) {
			line("offer-wall action completed: " + offerWall.actionsCompleted.get(actionsSeen));
		}
		state("offer-wall balance", offerWall == null ? 0 : offerWall.getPoints());
	}

	// the game's own state that a person sees: status bar, screen, activity, audio
	void printGame() {
		String bar = "none";
		HorqueActivity activity = game == null ? null : game.get();
		// The bar is reported only while the shared statusBar sits directly in this activity's
		// rootLayout; otherwise it reads "none".
		if (activity != null && HorqueActivity.statusBar != null && HorqueActivity.statusBar.getParent() == activity.rootLayout) {
			StatusBar statusBar = HorqueActivity.statusBar;
			int[] rules = ((RelativeLayout.LayoutParams) statusBar.getLayoutParams()).getRules();
			// A nonzero rule entry means that rule is set; the checks run top, bottom, then
			// middle, with "left" added, so ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT give "top left
			// of the root layout, ...".
			bar = (rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? "top" : rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? "bottom"
				: rules[RelativeLayout.CENTER_VERTICAL] != 0 ? "middle" : "unplaced")
				+ (rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 ? " left" : "") + " of the root layout, widget position " + statusBar.getPosition();
		}
		state("status bar", bar);
		state("screen kept on", activity != null && activity.gameView.getKeepScreenOn());
		state("game activity finishing", activity != null && activity.isFinishing());
		// audioDevice is a static field of HorqueActivity read by reflection; when it is null or
		// not running, the device reads as "stopped".
		FMODAudioDevice audio = ReflectionHelpers.getStaticField(HorqueActivity.class, "audioDevice");
		state("audio device", audio != null && audio.isRunning() ? "started" : "stopped");
		// the files that the game's storage holds
		if (NativeBindings.externalFilesPath != null && !NativeBindings.externalFilesPath.isEmpty()) {
			printFiles(new File(NativeBindings.externalFilesPath), "");
		}
		// Only log lines tagged "Horque" are printed, each once, in order.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Horque");
		for (; logsSeen < logs.size(); logsSeen++) {
			line("game log: " + logs.get(logsSeen).msg);
		}
	}

	/**
	 * Walks folders depth-first, building names such as "data/save.bin"; each path prints once
	 * with its size when first seen. A missing folder lists as null and prints nothing.
	 */
	void printFiles(File folder, String prefix) {
		File[] files = folder.listFiles();
		for (int k = 0; files != null && k < files.length; k++) {
			if (files[k].isDirectory()) {
				printFiles(files[k], prefix + files[k].getName() + "/");
			} else if (printed.add(files[k].getPath())) {
				line("file in the game's storage: " + prefix + files[k].getName() + " (" + files[k].length() + " bytes)");
			}
		}
	}

	// lets the looper and the background work finish, printing what changed as it happens
	void settle() throws Exception {
		// Forty rounds of 25 ms give about one second of looper time and of real time after each
		// step.
		for (int round = 0; round < 40; round++) {
			// the looper's clock moves with the wall clock, so delayed messages come due
			shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
			// The real sleep gives background threads time to finish and post their results before
			// print looks.
			Thread.sleep(25);
			print();
		}
	}

	void print() throws Exception {
		// Each engine list is read while holding its monitor; item 0 of a message is printed
		// first, then the rest as an array.
		synchronized (NativeBindings.messages) {
			for (; messagesSeen < NativeBindings.messages.size(); messagesSeen++) {
				Object[] message = NativeBindings.messages.get(messagesSeen);
				line("engine message: " + message[0] + " " + Arrays.deepToString(Arrays.copyOfRange(message, 1, message.length)));
			}
		}
		synchronized (NativeBindings.results) {
			for (; resultsSeen < NativeBindings.results.size(); resultsSeen++) {
				line("engine result: " + NativeBindings.results.get(resultsSeen));
			}
		}
		synchronized (NativeBindings.calls) {
			for (; callsSeen < NativeBindings.calls.size(); callsSeen++) {
				line("engine call: " + Arrays.deepToString(NativeBindings.calls.get(callsSeen)));
			}
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialogs printed earlier are checked for closing, each reported once; a dialog shown and
		// closed within one round prints as shown, then as closed on the next print.
		for (int k = 0; k < dialogsSeen; k++) {
			if (!dialogs.get(k).isShowing() && printed.add(dialogs.get(k))) {
				line("dialog closed: " + describe(dialogs.get(k)));
			}
		}
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			line("dialog: " + describe(dialogs.get(dialogsSeen)));
		}
		if (server != null) {
			List<Map<String, String>> events = server.getEvents();
			for (; eventsSeen < events.size(); eventsSeen++) {
				line("server got: " + events.get(eventsSeen));
			}
		}
		printPlatform();
		printOffers();
		printGame();
		Intent started;
		// Every started intent is taken off the queue and printed; only those naming a component
		// of this app's package become screens, so browser or mail intents are printed and nothing
		// more.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			line("activity started: " + started + (started.getData() != null ? " " + started.getData() : "") + " " + started.getExtras());
			if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				open(started);
			}
		}
		ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
		// The game itself finishing is left to quit; at most one finishing screen above it closes
		// per print.
		if (top != null && top != game && top.get().isFinishing()) {
			// the activity below comes back, then the finished one goes
			top.windowFocusChanged(false);
			// As on a device, the screen below resumes and gains focus before the finished one
			// stops and is destroyed.
			top.pause();
			screens.remove(top);
			ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
			below.restart().resume().windowFocusChanged(true);
			if (below == game) {
				// The game is back in front, so quit must pause and stop it again.
				gameAway = false;
			}
			top.stop().destroy();
			// The destroyed activity is still readable for its class name.
			line("activity finished: " + top.get().getClass().getSimpleName());
		}
	}

	// an activity of this app is created and shown, the one below going to the background meanwhile
	void open(Intent intent) throws Exception {
		// The screen below loses focus and pauses before the new one is created, and stops only
		// after the new one has focus, as on a device.
		ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
		below.windowFocusChanged(false);
		below.pause();
		// The component must name a class of this app that extends Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		screen.windowFocusChanged(true);
		below.stop();
		if (below == game) {
			gameAway = true;
		}
		screens.add(screen);
		StringBuilder shown = new StringBuilder("activity shown: " + type.getSimpleName());
		View page = find(screen.get().getWindow().getDecorView(), WebView.class, null);
		// The line also shows the HTML last given to loadDataWithBaseURL and the first visible
		// button, as in "activity shown: X page <p>Hi</p> [Close]".
		if (page != null && shadowOf((WebView) page).getLastLoadDataWithBaseURL() != null) {
			ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) page).getLastLoadDataWithBaseURL();
			shown.append(" page " + data.data);
		}
		View button = find(screen.get().getWindow().getDecorView(), Button.class, null);
		if (button != null) {
			shown.append(" [" + ((Button) button).getText() + "]");
		}
		line(shown.toString());
	}

	// a dialog as a person sees it: title, message and buttons
	static String describe(Dialog dialog) {
		// A dialog without a title prints "null" here.
		StringBuilder text = new StringBuilder(String.valueOf(shadowOf(dialog).getTitle()));
		if (dialog instanceof AlertDialog) {
			text.append(" / " + shadowOf((AlertDialog) dialog).getMessage());
			// Alert buttons print in the order positive, neutral, negative; a button with empty
			// text is left out.
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getText().length() > 0) {
					text.append(" [" + button.getText() + "]");
				}
			}
		}
		// A dialog without a window prints no field.
		EditText field = dialog.getWindow() == null ? null : (EditText) find(dialog.getWindow().getDecorView(), EditText.class, null);
		if (field != null) {
			text.append(" field \"" + field.getText() + "\" hint \"" + field.getHint() + "\"");
		}
		return text.toString();
	}

	// a value as its items: arrays and maps inside maps too
	static String text(Object value) {
		// Only object arrays are expanded; a primitive array falls through to String.valueOf.
		if (value instanceof Object[]) {
			return Arrays.deepToString((Object[]) value);
		}
		if (value instanceof Map) {
			// Maps print in their own iteration order with values expanded recursively, for
			// example {a=[1, 2], b={c=3}}.
			StringBuilder text = new StringBuilder("{");
			Iterator entries = ((Map) value).entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				text.append(entry.getKey() + "=" + text(entry.getValue()) + (entries.hasNext() ? ", " : ""));
			}
			return text.append("}").toString();
		}
		return String.valueOf(value);
	}

	void line(String text) {
		if (!quiet) {
			// The two-space indent sets each report under its "==" heading.
			System.out.println("  " + text);
		}
	}

	// prints a watched state when it is new or has changed
	void state(String what, Object value) {
		// Values are compared as text, so the first call for a name always prints (no stored text
		// yet) and an Integer 0 equals a Long 0.
		String text = text(value);
		if (!text.equals(states.get(what))) {
			states.put(what, text);
			line(what + ": " + text);
		}
	}
}
