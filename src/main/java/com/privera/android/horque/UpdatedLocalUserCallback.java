package com.privera.android.horque;

import net.talveren.asdk.api.auth.Authorizer.UpdatedLocalUserListener;

/**
 * Passed to Authorizer.authorize and Authorizer.logout. Tells the activity the local user was
 * updated.
 */
class UpdatedLocalUserCallback implements UpdatedLocalUserListener {
	final NativeMessenger handler;

	UpdatedLocalUserCallback(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onUpdateLocalUser() {
		handler.activity.onLocalUserUpdated();
	}
}
