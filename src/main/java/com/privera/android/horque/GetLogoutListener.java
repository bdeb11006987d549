package com.privera.android.horque;

import net.talveren.asdk.api.auth.Authorizer.LogoutListener;

/**
 * Passed to Authorizer.logout. Forwards each logout outcome to the matching revoke handler.
 */
class GetLogoutListener implements LogoutListener {
	final NativeMessenger handler;

	GetLogoutListener(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onLogout() {
		handler.activity.onRevokeAuthorizeSuccess();
	}

	@Override
	public void onCancel() {
		handler.activity.onRevokeAuthorizeCancel();
	}

	@Override
	public void onError() {
		handler.activity.onRevokeAuthorizeFailure();
	}
}
