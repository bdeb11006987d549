package com.privera.android.horque;

import android.graphics.Bitmap;

import net.talveren.asdk.api.IconDownloadListener;

import org.apache.http.HeaderIterator;

/**
 * slot is the caller's arg1. It is echoed back so native code can match the bitmap or the
 * failure to its request.
 */
class GamerPicListener implements IconDownloadListener {
	final NativeMessenger handler;
	final int slot;

	GamerPicListener(NativeMessenger handler, int slot) {
		this.handler = handler;
		this.slot = slot;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		handler.activity.sendBitmap(bitmap, slot);
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		handler.activity.sendBitmapFailed(slot);
	}
}
