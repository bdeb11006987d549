package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: runs HorqueActivity under Robolectric as a device would, posts the native messages
 * named in the system property "game" (words separated by \u001f, see ./play) and prints what a
 * person and the engine see. A host harness, not a test.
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

	final Map<String, String> types = new HashMap<String, String>();
	final Map<String, List<String>> options = new HashMap<String, List<String>>();
	final List<List<String>> commands = new ArrayList<List<String>>();
	FuseApiServer server;
	int messagesSeen, resultsSeen, callsSeen, dialogsSeen, launchesSeen, sharesSeen, requestsSeen, eventsSeen;

	@Test
	public void play() throws Exception {
		for (String entry : TYPES.split(" ")) {
			types.put(entry.split("=")[0], entry.substring(entry.indexOf('=') + 1));
		}
		String game = System.getProperty("game", "");
		for (String word : game.isEmpty() ? new String[0] : game.split("\u001f")) {
			if (word.startsWith("--")) {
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

		setUpDevice();
		// the session server stand-in, where the app's setting points
		server = new FuseApiServer();
		List<NotificationConfig> notifications = new ArrayList<NotificationConfig>();
		for (String text : all("notification")) {
			NotificationConfig notification = new NotificationConfig();
			notification.setId(notifications.size() + 1);
			notification.setTitle(text.split("\\|", 2)[0]);
			notification.setMessage(text.contains("|") ? text.split("\\|", 2)[1] : "");
			notifications.add(notification);
		}
		server.setNotifications(notifications);
		List<KeyValuePair> configs = new ArrayList<KeyValuePair>();
		for (String config : all("config")) {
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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorqueActivity.class);
		if (options.containsKey("gift")) {
			intent.putExtra("greeArgs", option("gift", ""));
		}
		System.out.println("== launch");
		ActivityController<HorqueActivity> controller = Robolectric.buildActivity(HorqueActivity.class, intent).setup();
		HorqueActivity activity = controller.get();
		controller.windowFocusChanged(true);
		if (!activity.isFinishing()) {
			activity.gameView.surfaceCreated(activity.gameView.getHolder());
			activity.gameView.surfaceChanged(activity.gameView.getHolder(), 0, 800, 480);
		}
		if (options.containsKey("points")) {
			com.tapjoy.g.a().awardPoints(Integer.parseInt(option("points", "0")));
		}
		settle();
		System.out.println("  ready: " + HorqueActivity.isReady() + ", frames drawn: " + (NativeBindings.frames > 0));

		for (List<String> command : commands) {
			String name = command.get(0);
			String signature = types.containsKey(name) ? types.get(name) : "";
			Object[] args = new Object[command.size() - 1];
			for (int k = 0; k < args.length; k++) {
				char type = k < signature.length() ? signature.charAt(k) : 'S';
				String word = command.get(k + 1);
				args[k] = type == 'I' ? Integer.valueOf(word) : type == 'L' ? Long.valueOf(word)
					: type == 'B' ? Boolean.valueOf(word) : (Object) word;
			}
			System.out.println("== " + name + " " + Arrays.toString(args));
			if (name.equals("startDownload")) {
				HorqueActivity.startDownload((Integer) args[0], (String) args[1], (String) args[2], null);
			} else {
				HorqueActivity.postNativeMessage(name, 0, args);
			}
			settle();
		}

		System.out.println("== quit");
		if (!activity.isFinishing()) {
			controller.windowFocusChanged(false);
		}
		controller.pause().stop().destroy();
		settle();
	}

	String option(String name, String otherwise) {
		return options.containsKey(name) ? options.get(name).get(0) : otherwise;
	}

	List<String> all(String name) {
		return options.containsKey(name) ? options.get(name) : new ArrayList<String>();
	}

	// storage, sign-in user, friends, scores, achievements and the stand-ins' data, from the options
	void setUpDevice() throws Exception {
		ShadowEnvironment.setExternalStorageState(options.containsKey("unmounted") ? Environment.MEDIA_UNMOUNTED : Environment.MEDIA_MOUNTED);
		int blocks = Integer.parseInt(option("storage-mb", "1024")) * 256;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);

		if (options.containsKey("user")) {
			String[] user = option("user", "").split(":");
			GreePlatform.setLocalUser(new GreeUser(user[0], user[1]));
		}
		for (String friend : all("friend")) {
			String[] parts = friend.split(":");
			GreeUser user = new GreeUser(parts[0], parts[1]);
			user.setThumbnail(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
			GreePlatform.getLocalUser().addFriend(user);
		}
		for (String score : all("score")) {
			String[] parts = score.split(":");
			Leaderboard.addLeaderboard(parts[0]);
			Leaderboard.addScore(parts[0], new GreeUser(parts[1], parts[2]), Long.parseLong(parts[3]));
		}
		for (int k = 1; k <= Integer.parseInt(option("achievements", "0")); k++) {
			Achievement.addAchievement(new Achievement("ach" + k, false));
		}
		for (String offer : all("offer")) {
			String[] parts = offer.split(":", 3);
			com.flurry.android.b.addOffer(parts[0], Long.parseLong(parts[1]), parts[0], 1, parts[2], parts[2].getBytes("UTF-8"));
		}
	}

	// what the game handed to the sign-in and social service's dialogs and dashboard
	void printPlatform() {
		for (; launchesSeen < Dashboard.getLaunches().size(); launchesSeen++) {
			Dashboard.Launch launch = Dashboard.getLaunches().get(launchesSeen);
			System.out.println("  dashboard: type " + launch.type + " " + launch.params);
		}
		for (; sharesSeen < ShareDialog.getShown().size(); sharesSeen++) {
			System.out.println("  share dialog: " + ShareDialog.getShown().get(sharesSeen));
		}
		for (; requestsSeen < RequestDialog.getShown().size(); requestsSeen++) {
			RequestDialog dialog = RequestDialog.getShown().get(requestsSeen);
			System.out.println("  request dialog: " + dialog.getParams());
			if (options.containsKey("request-id")) {
				try {
					dialog.finish(new JSONObject().put("data", new JSONObject().put("request_id", option("request-id", ""))));
				} catch (JSONException e) {
				}
			}
		}
	}

	// lets the looper and the background work finish, then prints what changed
	void settle() throws Exception {
		for (int round = 0; round < 40; round++) {
			// the looper's clock moves with the wall clock, so delayed messages come due
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
			if (round == 20) {
				printPlatform();
			}
		}
		print();
	}

	void print() {
		synchronized (NativeBindings.messages) {
			for (; messagesSeen < NativeBindings.messages.size(); messagesSeen++) {
				Object[] message = NativeBindings.messages.get(messagesSeen);
				System.out.println("  engine message: " + message[0] + " " + Arrays.deepToString(Arrays.copyOfRange(message, 1, message.length)));
			}
		}
		synchronized (NativeBindings.results) {
			for (; resultsSeen < NativeBindings.results.size(); resultsSeen++) {
				System.out.println("  engine result: " + NativeBindings.results.get(resultsSeen));
			}
		}
		synchronized (NativeBindings.calls) {
			for (; callsSeen < NativeBindings.calls.size(); callsSeen++) {
				System.out.println("  engine call: " + Arrays.deepToString(NativeBindings.calls.get(callsSeen)));
			}
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			StringBuilder line = new StringBuilder("  dialog: " + shadowOf(dialog).getTitle());
			if (dialog instanceof AlertDialog) {
				line.append(" / " + shadowOf((AlertDialog) dialog).getMessage());
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getText().length() > 0) {
						line.append(" [" + button.getText() + "]");
					}
				}
			}
			System.out.println(line);
		}
		List<Map<String, String>> events = server.getEvents();
		for (; eventsSeen < events.size(); eventsSeen++) {
			System.out.println("  server got: " + events.get(eventsSeen));
		}
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("  activity started: " + started + " " + started.getExtras());
		}
	}
}
