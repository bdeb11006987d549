/*
 * Keeps the leaderboard id, rank, limit and both scope values of one leaderboard-data request and
 * hands them, with each loaded page, to findLeaderboardScore. Without these fields the activity
 * would have no way to know which board and range each page belongs to. A failure answers with
 * sendEmptyLeaderboard, so native code still gets a reply.
 */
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
	final int limit;
	final int socialScope;
	final int timeScope;

	LeaderboardDataListener(NativeMessenger handler, String leaderboardId, int rank, int limit, int socialScope, int timeScope) {
		this.handler = handler;
		this.leaderboardId = leaderboardId;
		this.rank = rank;
		this.limit = limit;
		this.socialScope = socialScope;
		this.timeScope = timeScope;
	}

	@Override
	public void onSuccess(int page, int pageCount, Leaderboard[] leaderboards) {
		// page and pageCount are passed through unchanged, so findLeaderboardScore can tell
		// whether more pages remain.
		handler.activity.findLeaderboardScore(page, pageCount, leaderboards, leaderboardId, rank, limit, socialScope, timeScope);
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		handler.activity.sendEmptyLeaderboard();
	}
}
