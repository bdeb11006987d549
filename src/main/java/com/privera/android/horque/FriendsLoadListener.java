package com.privera.android.horque;

import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.GreeUser.GreeUserListener;

import org.apache.http.HeaderIterator;

/**
 * Collects friends page by page into HorqueActivity.friends. A full page asks for the next one; a
 * shorter page ends the load.
 */
class FriendsLoadListener implements GreeUserListener {
	final HorqueActivity activity;
	final int pageSize;
	final int startIndex;

	FriendsLoadListener(HorqueActivity activity, int pageSize, int startIndex) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.startIndex = startIndex;
	}

	@Override
	public void onSuccess(int index, int count, GreeUser[] users) {
		for (int k = 0; k < users.length; k++) {
			HorqueActivity.friends.addElement(users[k]);
		}

		if (users.length == pageSize) {
			activity.loadFriends(startIndex + users.length, pageSize);
		} else {
			activity.onFriendsLoaded();
		}
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		activity.onFriendsLoadFailed();
	}
}
