/*
 * Checks the fetched top score against the locally held targetScore and sends targetScore through
 * createLeaderboardScore when the board has no score, when the lookup fails, or when the stored
 * score is lower. Example: stored 500, target 700 sends 700; stored 700 or more sends nothing.
 */
package com.privera.android.horque;

import net.talveren.asdk.api.Leaderboard.Score;
import net.talveren.asdk.api.Leaderboard.ScoreListener;

import org.apache.http.HeaderIterator;

class ReconcileScoreListener implements ScoreListener {
	final NativeMessenger handler;
	final String leaderboardId;
	final Long targetScore;

	ReconcileScoreListener(NativeMessenger handler, String leaderboardId, Long targetScore) {
		this.handler = handler;
		this.leaderboardId = leaderboardId;
		this.targetScore = targetScore;
	}

	@Override
	public void onSuccess(Score[] scores) {
		// scores[0] is compared only after the empty case is handled, which avoids an out-of-range
		// read.
		if (scores.length == 0)
			handler.activity.createLeaderboardScore(leaderboardId, targetScore);
		else if (scores[0].getScore() < targetScore)
			handler.activity.createLeaderboardScore(leaderboardId, targetScore);
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		handler.activity.createLeaderboardScore(leaderboardId, targetScore);
	}
}
