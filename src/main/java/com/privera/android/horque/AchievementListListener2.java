package com.privera.android.horque;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.Achievement.AchievementListUpdateListener;

import org.apache.http.HeaderIterator;

/**
 * Started only when GREE_UNLOCK_ACHIEVEMENT finds nothing loaded or loading. Hands pages to
 * onAchievementsLoaded and failures to handleAchievementsFailure.
 */
class AchievementListListener2 implements AchievementListUpdateListener {
	final NativeMessenger handler;

	AchievementListListener2(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		handler.activity.handleAchievementsFailure();
	}

	@Override
	public void onSuccess(int page, int pageCount, Achievement[] achievements) {
		handler.activity.onAchievementsLoaded(page, pageCount, achievements);
	}
}
