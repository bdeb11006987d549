package com.zalvebex.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvebex.activities.FuseApiBrowser;
import com.zalvebex.api.FuseSessionManager;

/**
 * Reads the reply like DefaultApiCallback, then shows the ad it brought in the given browser.
 */
public class DefaultAdCallback extends DefaultApiCallback implements AdCallback {

	private FuseApiBrowser browser;

	@Override
	public void setBrowser(FuseApiBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onResponse(Response response, String action) {
		super.onResponse(response, action);
		if (isAdAction(action)) {
			// Replies arrive on a pool thread; the browser is opened from the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					FuseSessionManager.showAd(browser);
				}
			});
		}
	}

	@Override
	public void onFailure() {
		Log.w(TAG, "No ad to show");
	}
}
