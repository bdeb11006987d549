package com.privera.android.horque;

/**
 * A friend thumbnail waiting in the activity's queue: the friend's offset and the id echoed back.
 */
class ThumbnailRequest {
	final HorqueActivity activity;
	final int offset;
	final int requestId;

	ThumbnailRequest(HorqueActivity activity, int offset, int requestId) {
		this.activity = activity;
		this.offset = offset;
		this.requestId = requestId;
	}
}
