package com.privera.android.horque;

import net.talveren.asdk.api.auth.Authorizer.AuthorizeListener;

/**
 * Passed to Authorizer.authorize and Authorizer.logout. Forwards each authorization outcome to
 * the matching activity handler.
 */
class AuthorizeCallback implements AuthorizeListener {
	final NativeMessenger handler;

	AuthorizeCallback(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onAuthorized() {
		handler.activity.onAuthorizeSuccess();
	}

	@Override
	public void onCancel() {
		handler.activity.onAuthorizeCancel();
	}

	@Override
	public void onError() {
		handler.activity.onAuthorizeFailure();
	}
}
