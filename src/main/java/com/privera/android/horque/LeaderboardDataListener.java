package com.privera.android.horque;

import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.Leaderboard.LeaderboardListener;

import org.apache.http.HeaderIterator;

/**
 * Carries the original request parameters through the asynchronous list load so
 * findLeaderboardScore can search each page. Any failure goes to sendEmptyLeaderboard
 * instead.
 */
class LeaderboardDataListener implements LeaderboardListener {
	final NativeMessenger handler;
	final String leaderboardId;
	final int rank;
	final int socialScope;
	final int timeScope;
	final int pageSize;

	LeaderboardDataListener(NativeMessenger handler, String leaderboardId, int rank, int socialScope, int timeScope, int pageSize) {
		this.handler = handler;
		this.leaderboardId = leaderboardId;
		this.rank = rank;
		this.socialScope = socialScope;
		this.timeScope = timeScope;
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(int page, int pageCount, Leaderboard[] leaderboards) {
		handler.activity.findLeaderboardScore(page, pageCount, leaderboards, leaderboardId, rank, socialScope, timeScope, pageSize);
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		handler.activity.sendEmptyLeaderboard();
	}
}
