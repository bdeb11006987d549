/*
 * Passes the result of one achievement unlock back to the activity: success goes to
 * onAchievementUnlocked, and any failure, whatever its response code, headers or body, goes to
 * onAchievementFailure.
 */
package com.privera.android.horque;

import net.talveren.asdk.api.Achievement.AchievementUpdateListener;

import org.apache.http.HeaderIterator;

class AchievementUnlockListener implements AchievementUpdateListener {
	final HorqueActivity activity;

	AchievementUnlockListener(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.onAchievementUnlocked();
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		activity.onAchievementFailure();
	}
}
