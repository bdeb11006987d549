package com.privera.android.horque;

import net.talveren.asdk.api.Leaderboard.Score;
import net.talveren.asdk.api.Leaderboard.ScoreListener;

import org.apache.http.HeaderIterator;

/**
 * Scores found by findLeaderboardScore go to the game one by one; a failed load answers with the
 * single empty entry.
 */
class LeaderboardScoresListener implements ScoreListener {
	final HorqueActivity activity;

	LeaderboardScoresListener(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Score[] scores) {
		activity.sendLeaderboardScores(scores);
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		activity.sendEmptyLeaderboard();
	}
}
