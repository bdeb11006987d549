/*
 * Turns each payment outcome into one of three activity calls: success, failure or cancel. The
 * response code, headers, body and error code are all dropped, so the activity only learns which
 * of the three outcomes happened.
 */
package com.privera.android.horque;

import net.talveren.asdk.api.wallet.Payment.PaymentListener;

import org.apache.http.HeaderIterator;

class PaymentCallback implements PaymentListener {
	final NativeMessenger handler;

	PaymentCallback(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(int responseCode, HeaderIterator headers, String body) {
		handler.activity.onPurchaseSuccess();
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body, String errorCode) {
		handler.activity.onPurchaseFailure();
	}

	@Override
	public void onCancel(int responseCode, HeaderIterator headers, String body) {
		handler.activity.onPurchaseCancel();
	}
}
