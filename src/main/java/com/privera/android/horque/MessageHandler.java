/*
 * Passes every message, on the looper of the thread that built this handler, straight to the
 * activity's handleGiftResult.
 */
package com.privera.android.horque;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the gift request dialog's result.
 */
class MessageHandler extends Handler {
	final HorqueActivity activity;

	MessageHandler(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleGiftResult(msg);
	}
}
