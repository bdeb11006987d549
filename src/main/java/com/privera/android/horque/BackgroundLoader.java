package com.privera.android.horque;

/**
 * Answers FLURRY_INSTALLS_REQUEST off the UI thread: asks the offer catalogue whether offers can be
 * installed and tells the game.
 */
class BackgroundLoader implements Runnable {
	final HorqueActivity activity;

	BackgroundLoader(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean available = activity.flurryAds.a();
		NativeBindings.SendNativeMessage("FLURRY_INSTALLS_REQUEST_COMPLETED", available);
	}
}
