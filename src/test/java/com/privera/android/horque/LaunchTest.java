/*
 * Robolectric tests of what launching HorqueActivity sets up. They fake device identity, accounts
 * and storage through shadows, launch the activity, and read the values handed to NativeBindings,
 * the dialogs shown, the events the test server collected and the messages sent to the engine. The
 * storage tests fill the app's external directories with sparse files to show that what the game
 * already holds counts towards the space it needs. Other tests follow the first-launch asset copy
 * through a captured background task, the lifecycle's effect on audio, sessions and the email
 * result, and the gift arguments taken from the intent.
 */
package com.privera.android.horque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.fmod.FMODAudioDevice;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends GameTestCase {
	static final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launchFillsTheEngineAndStartsTheClients() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:1a:11:f0:c8:3b");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// Of the two accounts, only the one whose name has the form of an email address is
		// expected to be used, and only the part before the @ reaches accountName.
		shadowOf(AccountManager.get(app)).addAccount(new Account("nobody", "local"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann.lee@example.com", "mail"));
		// Nulling g's instance field before launch means the appId read afterwards through g.a()
		// comes from this launch.
		ReflectionHelpers.setStaticField(com.tapjoy.g.class, "instance", null);
		launch();

		assertEquals(activity.getFilesDir().getAbsolutePath(), NativeBindings.filesPath);
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), NativeBindings.externalFilesPath);
		assertEquals(activity.getExternalCacheDir().getAbsolutePath(), NativeBindings.externalCachePath);
		assertEquals(Locale.getDefault().toString(), NativeBindings.locale);
		// The hash is expected to be the MD5 of the device id followed by the MAC address with no
		// separator; %032x keeps leading zeros so the result is always 32 hex digits.
		byte[] md5 = MessageDigest.getInstance("MD5").digest("35693803564380902:1a:11:f0:c8:3b".getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), NativeBindings.deviceHash);
		assertEquals("1.0", NativeBindings.appVersion);
		assertEquals("ann.lee", NativeBindings.accountName);
		assertEquals(NativeBindings.At(6021), com.tapjoy.g.a().appId);
		// Waits until the server has recorded an event with action 1, which comes from background
		// work after launch.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return actions().contains("1");
			}
		});
		assertTrue(actions().contains("1"));
		assertSame(activity.rootLayout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(activity.rootLayout, activity.gameView.getParent());
		// nativeReady was left false by the base setup, so the activity is expected not to report
		// ready.
		assertFalse(HorqueActivity.isReady());
	}

	// the game's own files count towards the 200 MB it needs
	@Test
	public void storageCheckCountsWhatTheGameHolds() throws Exception {
		// 150 MB free plus the 60 MB the game holds makes 210 MB, at least the 200 MB needed, so
		// launch goes on and the loading dialog shows.
		setStorage(Environment.MEDIA_MOUNTED, 150);
		hold(app.getExternalFilesDir(null), 60);
		HorqueActivity.nativeReady = true;
		launch();
		assertFalse(activity.isFinishing());
		assertTrue(HorqueActivity.isReady());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
	}

	@Test
	public void shortStorageShowsTheErrorAndExits() throws Exception {
		setStorage(Environment.MEDIA_MOUNTED, 150);
		// 150 + 1 + 0.5 = 151.5 MB, which is 48.5 MB short of 200; that figure appears in the
		// message with two decimals.
		hold(app.getExternalFilesDir(null), 1);
		hold(app.getExternalCacheDir(), 0.5);
		HorqueActivity.nativeReady = true;
		launch();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertEquals("Insufficient external storage space available, 48.50MB more required", shadowOf(error).getMessage().toString());
		assertFalse(HorqueActivity.isReady());
		// The failed storage check leaves the loading counter at 0, and the dialog's only button
		// is the neutral Exit, which finishes the activity.
		assertEquals(0, NativeBindings.GetLoadingAdjunctCount().intValue());
		assertEquals("Exit", error.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(error.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unmountedStorageShowsTheError() {
		setStorage(Environment.MEDIA_UNMOUNTED, 1024);
		HorqueActivity.nativeReady = true;
		launch();
		assertEquals("External storage not available, please ensure external storage is mounted.",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", NativeBindings.externalFilesPath);
		assertFalse(HorqueActivity.isReady());
	}

	// a sparse file of that many MB in dir
	static void hold(File dir, double megabytes) throws Exception {
		// megabytes times 2^20 is cut to whole bytes, so 0.5 gives 524288. Putting the size in the
		// name keeps two holds in one directory from sharing a file.
		RandomAccessFile file = new RandomAccessFile(new File(dir, "held" + megabytes), "rw");
		file.setLength((long) (megabytes * (1 << 20)));
		file.close();
	}

	List<String> actions() {
		List<String> actions = new ArrayList<String>();
		for (Map<String, String> event : server.getEvents()) {
			actions.add(event.get("action"));
		}
		return actions;
	}

	@Test
	public void firstLaunchCopiesAssetsBehindTheLoadingIndicator() throws Exception {
		final List<Runnable> background = new ArrayList<Runnable>();
		// Capturing the executor keeps the asset copy from running, so the state while it is
		// pending can be checked before the test runs it on a thread of its own.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				background.add(task);
			}
		});
		launch();
		File copied = new File(NativeBindings.externalFilesPath, "scripts/placeholder.txt");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, NativeBindings.GetLoadingAdjunctCount().intValue());
		assertFalse(copied.exists());

		// Running the task on a separate thread and then idling lets its completion on the main
		// looper run, which brings the counter back to 0 and hides the dialog.
		Thread copier = new Thread(background.get(0));
		copier.start();
		copier.join(5000);
		idle();
		assertEquals(read(activity.getAssets().open("scripts/placeholder.txt")), read(new java.io.FileInputStream(copied)));
		assertTrue(new File(NativeBindings.externalFilesPath, "content/placeholder.txt").exists());
		assertEquals(0, NativeBindings.GetLoadingAdjunctCount().intValue());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Reads to the end, closes the stream and decodes the bytes as UTF-8.
	 */
	static String read(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	@Test
	public void lifecycleDrivesEngineSessionsAndAudio() throws Exception {
		// f's counters are static and cumulative, so they are recorded before launch and only the
		// differences are checked.
		final int analyticsStarts = com.flurry.android.f.sessionStarts, analyticsEnds = com.flurry.android.f.sessionEnds;
		launch();
		FMODAudioDevice audio = ReflectionHelpers.getStaticField(HorqueActivity.class, "audioDevice");
		// Losing focus, regaining it and pressing back are each expected to send exactly one
		// engine message.
		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);
		activity.onBackPressed();
		assertEquals(1, sent("LOST_FOCUS").size());
		assertEquals(1, sent("RESUME_AUDIO").size());
		assertEquals(1, sent("TOUCH_BACK").size());

		// The email client opened here is what the later resume reports as finished with true.
		post("LAUNCH_EMAILCLIENT", "ann@example.com", "Hi", "Text");
		// Pausing and stopping halts audio and ends one session of f, after which the server logs
		// action 3.
		controller.pause().stop();
		assertFalse(audio.isRunning());
		assertEquals(analyticsEnds + 1, com.flurry.android.f.sessionEnds);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return actions().contains("3");
			}
		});
		assertTrue(actions().contains("3"));

		// Restart and resume start audio again and count a second session start in f, and the
		// server logs action 4.
		controller.restart().resume();
		assertTrue(audio.isRunning());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return actions().contains("4") && com.flurry.android.f.sessionStarts > analyticsStarts + 1;
			}
		});
		assertTrue(actions().contains("4"));
		assertEquals(analyticsStarts + 2, com.flurry.android.f.sessionStarts);
		assertEquals(1, sent("EMAIL_CLIENT_FINISHED").size());
		assertEquals(true, sent("EMAIL_CLIENT_FINISHED").get(0)[0]);
		// A second pause and resume sends no further EMAIL_CLIENT_FINISHED, so the result is
		// reported only once.
		controller.pause().resume();
		assertEquals(1, sent("EMAIL_CLIENT_FINISHED").size());

		// Destroying leads the server to log action 2; tearDownDevice then skips destroy because
		// the activity is already destroyed.
		controller.pause().stop().destroy();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return actions().contains("2");
			}
		});
		assertTrue(actions().contains("2"));
	}

	@Test
	public void giftArgumentsReachTheEngine() {
		// Valid JSON gives requestId and requestUniqueId as the two ints of GREE_RECEIVE_GIFT and
		// places the status bar in the root layout.
		launch(new Intent(app, HorqueActivity.class).putExtra("greeArgs", "{\"requestId\":5,\"requestUniqueId\":77}"));
		assertArrayEquals(new Object[] {5, 77}, sent("GREE_RECEIVE_GIFT").get(0));
		assertSame(activity.rootLayout, HorqueActivity.statusBar.getParent());
	}

	@Test
	public void badGiftArgumentsSendNothing() {
		// Malformed JSON sends no gift message and leaves the status bar unset.
		launch(new Intent(app, HorqueActivity.class).putExtra("greeArgs", "{requestId:"));
		assertTrue(sent("GREE_RECEIVE_GIFT").isEmpty());
		assertNull(HorqueActivity.statusBar);
	}
}
