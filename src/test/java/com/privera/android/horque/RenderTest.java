package com.privera.android.horque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The game view's surface and the activity's lifecycle drive the render thread. */
public class RenderTest extends GameTestCase {
	static int count(String call) {
		synchronized (NativeBindings.calls) {
			int count = 0;
			for (Object[] c : NativeBindings.calls) {
				if (c[0].equals(call))
					count++;
			}
			return count;
		}
	}

	@Test
	public void surfaceAndLifecycleDriveRenderThread() throws Exception {
		launch();
		GameView view = activity.gameView;
		final RenderThread thread = view.renderThread;
		SurfaceHolder holder = view.getHolder();
		// without a surface nothing is drawn and the game is not ready
		assertEquals(0, NativeBindings.frames);
		assertFalse(HorqueActivity.isReady());

		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, 800, 480);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return NativeBindings.frames > 0 && count("OnSurfaceChanged") > 0;
			}
		});
		assertEquals(1, count("OnSurfaceCreated"));
		assertArrayEquals(new Object[] {"OnSurfaceChanged", 800, 480}, NativeBindings.calls.get(1));
		assertTrue(HorqueActivity.isReady());

		// paused, the thread sleeps; resumed, it sets up a new surface told its size again
		controller.pause();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return thread.getState() == Thread.State.WAITING;
			}
		});
		assertEquals(Thread.State.WAITING, thread.getState());
		final int frames = NativeBindings.frames;
		controller.resume();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return NativeBindings.frames > frames && count("OnSurfaceChanged") == 2;
			}
		});
		assertEquals(2, count("OnSurfaceCreated"));

		view.surfaceDestroyed(holder);
		assertEquals(Thread.State.WAITING, thread.getState());
		controller.pause().stop().destroy();
		assertFalse(thread.isAlive());
	}
}
