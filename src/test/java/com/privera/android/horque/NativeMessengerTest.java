/*
 * Robolectric tests of the engine messages HorqueActivity handles, each run after a launch that
 * waits for the loading counter to reach zero. Messages go in through postNativeMessage with a
 * delay, or through post, which also drains the main looper. Answers are read either as messages
 * with sent or as the last value in NativeBindings.results. The tests cover delayed and lock-bound
 * delivery, browser and email intents, purchases, analytics parameters, the message box and
 * loading dialog, the idle timer, and the text-entry dialog's filtering along with its Ok, Enter,
 * Cancel and Back paths.
 */
package com.privera.android.horque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.flurry.android.f;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NativeMessengerTest extends GameTestCase {
	@Before
	public void start() throws Exception {
		launch();
		// The first launch copies assets in the background; waiting for the loading counter to
		// reach zero keeps that copy from mixing with the test's dialogs.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return NativeBindings.GetLoadingAdjunctCount() == 0;
			}
		});
	}

	static Object result() {
		// Returns the last result recorded, so each check reads the answer to the message just
		// handled; it throws if nothing has been recorded.
		return NativeBindings.results.get(NativeBindings.results.size() - 1);
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	// a message runs once, from the looper or from a thread waiting for the lock; the ad-video and image queries answer as written
	@Test
	public void messagesRunOnceWhenDue() throws Exception {
		// The second argument delays delivery: at 500 the message has not run after plain idling,
		// and it runs once the looper clock moves 500 ms.
		HorqueActivity.postNativeMessage("COMMERCE_CHECK_AVAILABLE", 500);
		idle();
		assertTrue(sent("COMMERCE_CHECK_AVAILABLE_COMPLETED").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertEquals(1, sent("COMMERCE_CHECK_AVAILABLE_COMPLETED").size());

		// The test holds the lock, so the engine thread's tryAcquireLock fails and its acquireLock
		// blocks until the test releases the lock.
		assertTrue(HorqueActivity.tryAcquireLock());
		HorqueActivity.postNativeMessage("DOWNLOAD_IMAGE", 0);
		HorqueActivity.postNativeMessage("GET_ADCOLONY_AMOUNT", 60000);
		final boolean[] free = {true};
		Thread engine = new Thread(new Runnable() {
			public void run() {
				free[0] = HorqueActivity.tryAcquireLock();
				HorqueActivity.acquireLock();
				HorqueActivity.releaseLock();
			}
		});
		engine.start();
		// The looper is not idled here, so a DOWNLOAD_IMAGE answer shows that the thread blocked
		// in acquireLock ran the due message, while GET_ADCOLONY_AMOUNT, 60 s away, stays pending.
		for (int k = 0; k < 500 && sent("DOWNLOAD_IMAGE_FINISHED").isEmpty(); k++) {
			Thread.sleep(10);
		}
		assertArrayEquals(new Object[] {false}, sent("DOWNLOAD_IMAGE_FINISHED").get(0));
		assertTrue(engine.isAlive());
		assertFalse(free[0]);
		HorqueActivity.releaseLock();
		engine.join(5000);
		assertFalse(engine.isAlive());
		idle();
		// Idling afterwards does not run DOWNLOAD_IMAGE a second time, and the 60 s message has
		// still not answered.
		assertEquals(1, sent("DOWNLOAD_IMAGE_FINISHED").size());
		assertTrue(NativeBindings.results.isEmpty());
		// Moving the clock a minute runs GET_ADCOLONY_AMOUNT, which answers 0; the availability
		// query that follows answers false.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		assertEquals(0, result());
		post("GET_ADCOLONY_AVAILABLE");
		assertEquals(false, result());
	}

	@Test
	public void browserAndEmailLaunch() {
		post("LAUNCH_WEBBROWSER", "http://localhost/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());
		post("LAUNCH_EMAILCLIENT", "ann@example.com", "Hi", "Body");
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {"ann@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	// no mail app answers false at once and nothing more later
	@Test
	public void emailWithoutClientFails() {
		// checkActivities makes starting an activity with no matching handler fail, so no mail app
		// is present.
		shadowOf(activity.getApplication()).checkActivities(true);
		post("LAUNCH_EMAILCLIENT", "ann@example.com", "Hi", "Body");
		assertArrayEquals(new Object[] {false}, sent("EMAIL_CLIENT_FINISHED").get(0));
		controller.pause().resume();
		assertEquals(1, sent("EMAIL_CLIENT_FINISHED").size());
	}

	@Test
	public void commerce() {
		// Availability answers true. Each purchase is then reported as canceled with the flag
		// true, under a fresh id that is also its result value.
		post("COMMERCE_CHECK_AVAILABLE");
		assertArrayEquals(new Object[] {true}, sent("COMMERCE_CHECK_AVAILABLE_COMPLETED").get(0));
		post("COMMERCE_PURCHASE", "sku1");
		post("COMMERCE_PURCHASE", "sku1");
		List<Object[]> canceled = sent("COMMERCE_PURCHASE_CANCELED");
		assertArrayEquals(new Object[] {NativeBindings.results.get(0), true}, canceled.get(0));
		assertArrayEquals(new Object[] {NativeBindings.results.get(1), true}, canceled.get(1));
		// The ids are 36 characters of hex digits and dashes, the form of a UUID string, and the
		// two purchases get different ids.
		assertTrue(((String) canceled.get(0)[0]).matches("[0-9a-f-]{36}"));
		assertNotEquals(canceled.get(0)[0], canceled.get(1)[0]);
	}

	// analytics events and demographics; an argument of an unsupported type reads as absent
	@Test
	public void analytics() {
		// Pairs are split on semicolons and each pair on a bar; only level and mode survive, while
		// bad, a|b|c and k| leave no entry.
		post("LOG_FLURRY_EVENT", "level_up", "level|3;mode|hard;bad;a|b|c;k|");
		List events = f.events();
		Map<String, String> params = new HashMap<String, String>();
		params.put("level", "3");
		params.put("mode", "hard");
		assertArrayEquals(new Object[] {"level_up", params}, (Object[]) events.get(events.size() - 1));
		// true gives gender 1 and false gives 0; an int age is kept, while 31.5, a double, reads
		// as absent and leaves age at 0.
		post("UPDATE_FLURRY_DEMOGRAPHICS", true, 30, "tw1");
		assertEquals(1, f.gender);
		assertEquals(30, f.age);
		assertEquals("tw1", f.userId);
		post("UPDATE_FLURRY_DEMOGRAPHICS", false, 31.5, "tw2");
		assertEquals(0, f.gender);
		assertEquals(0, f.age);
	}

	// the message box, and the loading indicator waiting for it to close
	@Test
	public void messageBoxAndLoadingIndicator() {
		post("SHOW_MESSAGEBOX", "Title", "Text");
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(box).getTitle().toString());
		assertEquals("Text", shadowOf(box).getMessage().toString());
		// With the loading counter raised, the loading request waits while the message box is
		// open: a few looper tasks leave the box as the latest dialog, and the loading dialog
		// shows only after the box closes.
		NativeBindings.StartLoadingAdjunct(true);
		HorqueActivity.postNativeMessage("SHOW_LOADING_PROGRESS", 0);
		for (int k = 0; k < 5; k++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertSame(box, ShadowDialog.getLatestDialog());
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		for (int k = 0; k < 5; k++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The positive button answers 0 and the negative one answers 1.
		assertEquals(0, result());
		assertFalse(box.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		post("HIDE_LOADING_PROGRESS");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		post("SHOW_MESSAGEBOX", "Title", "Text");
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, result());
		// dialogCount back at 0 shows that each closed box was counted out.
		assertEquals(0, activity.dialogCount);
	}

	@Test
	public void loadingIdleTimerAndFinish() {
		NativeBindings.StartLoadingAdjunct(true);
		int shown = ShadowDialog.getShownDialogs().size();
		// Two requests show only one loading dialog.
		post("SHOW_LOADING_PROGRESS");
		post("SHOW_LOADING_PROGRESS");
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		// true keeps the screen on through the game view, and false clears it.
		post("DISABLE_IDLE_TIMER", true);
		assertTrue(activity.gameView.getKeepScreenOn());
		post("DISABLE_IDLE_TIMER", false);
		assertFalse(activity.gameView.getKeepScreenOn());
		post("FINISH");
		assertTrue(activity.isFinishing());
	}

	EditText keyboard(Object... args) {
		post("SHOW_KEYBOARD", args);
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	// Ok and Enter post the text, within the filters
	@Test
	public void keyboardPostsFilteredText() {
		// The initial text 123456 is cut to the limit of 4; with the last flag true, typing 7a8
		// keeps only the digits 78.
		EditText pin = keyboard("123456", "PIN", 4, true);
		assertEquals("1234", pin.getText().toString());
		assertEquals("PIN", pin.getHint().toString());
		pin.getText().clear();
		pin.append("7a8");
		assertEquals("78", pin.getText().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("78", result());

		// Without that flag letters are allowed, but the bar is filtered out and the limit of 3
		// cuts abcd to abc.
		EditText name = keyboard("ab", "Name", 3, false);
		name.append("|");
		name.append("cd");
		assertEquals("abc", name.getText().toString());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Enter, pressed down and released, posts the text once and closes the dialog; the count
		// of 2 results shows that the key-up added no duplicate.
		name.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		name.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("abc", result());
		assertEquals(2, NativeBindings.results.size());
		assertFalse(dialog.isShowing());
	}

	// Cancel and Back post ""
	@Test
	public void keyboardCancelAndBackPostNothing() {
		keyboard("ab", "Name", 8, false);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", result());
		EditText name = keyboard("cd", "Name", 8, false);
		// Back sends one empty result only, as the count of 2 results shows.
		name.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		name.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("", result());
		assertEquals(2, NativeBindings.results.size());
	}

	// a closed keyboard leaves nothing open for the next pause to cancel
	@Test
	public void closedKeyboardIsNotCanceledLater() {
		keyboard("ab", "Name", 8, false);
		click(AlertDialog.BUTTON_POSITIVE);
		idle();
		// dialogCount at 0 after the pause shows that the closed dialog was already counted out.
		controller.pause();
		assertTrue(sent("KEYBOARD_CANCELED").isEmpty());
		assertEquals(0, activity.dialogCount);
	}
}
