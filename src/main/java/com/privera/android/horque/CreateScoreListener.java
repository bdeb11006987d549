/*
 * Decides whether a new leaderboard score must be sent by comparing the fetched top score with
 * targetScore. createLeaderboardScore is called when no score exists, when the lookup fails, or
 * when the existing score is lower. For example, an existing 900 against a target of 1000 sends
 * 1000, while an existing 1200 sends nothing.
 */
package com.privera.android.horque;

import net.talveren.asdk.api.Leaderboard.Score;
import net.talveren.asdk.api.Leaderboard.ScoreListener;

import org.apache.http.HeaderIterator;

class CreateScoreListener implements ScoreListener {
	final NativeMessenger handler;
	final String leaderboardId;
	final Long targetScore;

	CreateScoreListener(NativeMessenger handler, String leaderboardId, Long targetScore) {
		this.handler = handler;
		this.leaderboardId = leaderboardId;
		this.targetScore = targetScore;
	}

	@Override
	public void onSuccess(Score[] scores) {
		// An empty array is checked first so that scores[0] is only read when it exists.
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
