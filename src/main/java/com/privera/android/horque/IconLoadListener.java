/*
 * Routes one icon download result to the activity: a bitmap goes to sendThumbnail, a failure to
 * sendThumbnailFailed, with the status, headers and body dropped.
 */
package com.privera.android.horque;

import android.graphics.Bitmap;

import net.talveren.asdk.api.IconDownloadListener;

import org.apache.http.HeaderIterator;

/**
 * One queued friend thumbnail load; both outcomes let the queue move on.
 */
class IconLoadListener implements IconDownloadListener {
	final HorqueActivity activity;
	/**
	 * Echoed back on both outcomes so the activity can match the reply to its queued request.
	 */
	final int requestId;

	IconLoadListener(HorqueActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		activity.sendThumbnail(bitmap, requestId);
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		activity.sendThumbnailFailed(requestId);
	}
}
