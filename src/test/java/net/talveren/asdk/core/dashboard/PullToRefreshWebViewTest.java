/*
 * Tests PullToRefreshWebView inside a Robolectric activity. A pull made while the inner web view
 * is scrolled to 2 must do nothing. The same pull at scroll 1 must call the refresh listener once
 * and show a screenshot over the page. removeScreenShot hides the screenshot only once the main
 * looper runs, and the last-update label must match a fixed date pattern. The CapturingWebView
 * shadow supplies a picture, so the screenshot has something to draw.
 */
package net.talveren.asdk.core.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Picture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.talveren.asdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PullToRefreshWebViewTest.CapturingWebView.class)
public class PullToRefreshWebViewTest {
	/** The host's web view draws nothing; a page capture here is a recorded 10x10 picture. */
	@Implements(WebView.class)
	public static class CapturingWebView extends ShadowWebView {
		@Implementation
		protected Picture capturePicture() {
			Picture picture = new Picture();
			picture.beginRecording(10, 10);
			picture.endRecording();
			return picture;
		}
	}

	/**
	 * Presses at y=10, moves to 40 and then to 10 plus distance, and releases there, with events 1
	 * ms apart. A pull of 400 therefore ends 400 px below the press point.
	 */
	static void pull(View view, float distance) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {10, 40, 10 + distance, 10 + distance};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			// The arguments are down time, event time, action, x, y and meta state; x stays at 50
			// throughout.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void pullAtTheTopCoversThePageWithAScreenshotUntilRemoved() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshWebView view = new PullToRefreshWebView(activity);
		final int[] refreshed = {0};
		view.setOnRefreshAfterScreenShotListener(new PullToRefreshWebView.OnRefreshAfterScreenShotListener() {
			public void onRefreshAfterScreenShot() {
				refreshed[0]++;
			}
		});
		activity.setContentView(view);
		// Running the main looper lets layout and any work posted by setContentView finish before
		// touches are sent.
		shadowOf(Looper.getMainLooper()).idle();

		// A scroll of 2 is expected to count as not at the top, so the pull neither refreshes nor
		// shows the screenshot.
		view.getCommandInterfaceWebView().scrollTo(0, 2);
		pull(view, 400);
		assertEquals(0, refreshed[0]);
		assertEquals(View.GONE, view.mScreenShot.getVisibility());

		view.getCommandInterfaceWebView().scrollTo(0, 1);
		pull(view, 400);
		assertEquals(1, refreshed[0]);
		assertEquals(View.VISIBLE, view.mScreenShot.getVisibility());
		assertTrue(view.mScreenShot.getDrawable() != null);

		view.removeScreenShot();
		// Still visible right after the call: the hiding waits for the main looper, which the next
		// idle runs.
		assertEquals(View.VISIBLE, view.mScreenShot.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view.mScreenShot.getVisibility());

		view.updateLastUpdateTextView();
		String text = ((TextView) view.findViewById(R.id.gree_pull_to_refresh_last_update)).getText().toString();
		// Only the shape is checked, "Last update: " followed by year/month/day and hours:minutes,
		// because the actual time changes with every run.
		assertTrue(text, text.matches("Last update: \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
	}
}
