package com.privera.android.horque;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.Achievement.AchievementListUpdateListener;

import org.apache.http.HeaderIterator;

/**
 * Started by GREE_UNLOCK_ACHIEVEMENT when nothing is loaded or loading, by a successful sign-in
 * and for each further page. Hands pages to onAchievementsLoaded and failures to onAchievementFailure.
 */
class AchievementListListener implements AchievementListUpdateListener {
	final NativeMessenger handler;

	AchievementListListener(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		handler.activity.onAchievementFailure();
	}

	@Override
	public void onSuccess(int page, int pageCount, Achievement[] achievements) {
		handler.activity.onAchievementsLoaded(page, pageCount, achievements);
	}
}
