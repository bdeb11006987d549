/*
 * Base for the game's Robolectric tests. Before each test it resets the static state of the native
 * bindings, the platform API classes, HorqueActivity and the event and session classes. It also
 * gives external storage a mounted state with 1024 MB free and starts a FuseApiServer whose URL
 * goes into the fuse.server.url property. Subclasses call launch to build the activity through its
 * lifecycle, post to feed it engine messages, await to poll for background work and sent to read
 * back what the engine received. After each test the activity is torn down if still alive, and the
 * server is stopped.
 */
package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalvebex.api.EventDispatcher;
import com.zalvebex.api.FuseSessionManager;
import com.zalvebex.server.FuseApiServer;

import java.util.ArrayList;
import java.util.List;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.ui.Dashboard;
import net.talveren.asdk.api.ui.RequestDialog;
import net.talveren.asdk.api.ui.ShareDialog;
import net.talveren.asdk.api.wallet.Payment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The game on a device with room on mounted storage and the session server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	FuseApiServer server;
	ActivityController<HorqueActivity> controller;
	HorqueActivity activity;

	@Before
	public void setUpDevice() throws Exception {
		// The resets come before any launch, since these classes keep state in statics that would
		// otherwise carry over from an earlier test.
		NativeBindings.reset();
		GreePlatform.reset();
		Achievement.reset();
		Leaderboard.reset();
		Authorizer.reset();
		Dashboard.reset();
		ShareDialog.reset();
		RequestDialog.reset();
		Payment.reset();
		// the game keeps its state in statics; each test starts from a fresh process's
		ReflectionHelpers.setStaticField(HorqueActivity.class, "firstLaunch", true);
		ReflectionHelpers.setStaticField(HorqueActivity.class, "thumbnailLoading", false);
		((List<?>) ReflectionHelpers.getStaticField(HorqueActivity.class, "pendingThumbnailRequests")).clear();
		HorqueActivity.nativeReady = false;
		HorqueActivity.statusBar = null;
		HorqueActivity.leaderboardScores = null;
		HorqueActivity.achievements = null;
		HorqueActivity.achievementsLoading = false;
		HorqueActivity.pendingAchievementIds.clear();
		HorqueActivity.friendsLoading = false;
		HorqueActivity.friends.clear();
		ReflectionHelpers.setStaticField(EventDispatcher.class, "regularEvents", null);
		ReflectionHelpers.setStaticField(EventDispatcher.class, "priorityEvents", null);
		FuseSessionManager.responseValues = null;
		FuseSessionManager.externalOpen = false;
		setStorage(Environment.MEDIA_MOUNTED, 1024);
		// Port 0 gives the server a free port; the property is set here, before any subclass
		// launches the activity.
		server = new FuseApiServer(0);
		server.start();
		System.setProperty("fuse.server.url", server.getUrl());
	}

	@After
	public void tearDownDevice() {
		// A test may already have destroyed the activity itself, as the lifecycle test does, so a
		// second destroy is skipped.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	static void setStorage(String state, int freeMegabytes) {
		ShadowEnvironment.setExternalStorageState(state);
		// Robolectric's StatFs blocks are 4096 bytes, so 256 blocks make one MB: 150 MB gives
		// 38400 free blocks, and the total of 2^20 blocks is 4 GB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeMegabytes * 256, freeMegabytes * 256);
	}

	HorqueActivity launch() {
		return launch(new Intent(RuntimeEnvironment.getApplication(), HorqueActivity.class));
	}

	HorqueActivity launch(Intent intent) {
		// setup drives create, start, post-create, resume and visible, and idle then runs whatever
		// those steps posted to the main looper.
		controller = Robolectric.buildActivity(HorqueActivity.class, intent).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	/** Posts a native message as the engine does and runs the looper until it is handled. */
	void post(String message, Object... args) {
		HorqueActivity.postNativeMessage(message, 0, args);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the looper until background work has answered, for at most five seconds. */
	static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Tries at most 500 times, 10 ms apart; a timeout is not reported here but surfaces
		// through the caller's asserts.
		for (int k = 0; k < 500 && !done.call(); k++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** The arguments of each message of that name the engine got, in order. */
	static List<Object[]> sent(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		synchronized (NativeBindings.messages) {
			for (Object[] message : NativeBindings.messages) {
				if (message[0].equals(name)) {
					// Each copy drops the message name, so element 0 of a result is the first
					// argument.
					found.add(java.util.Arrays.copyOfRange(message, 1, message.length));
				}
			}
		}
		return found;
	}
}
