package com.privera.android.horque;

import android.util.Log;

import net.talveren.asdk.api.Leaderboard.SuccessListener;

import org.apache.http.HeaderIterator;

/**
 * The game is not told the outcome of a submission; a failure is only logged.
 */
class LeaderboardSubmitListener implements SuccessListener {
	final HorqueActivity activity;
	final String leaderboardId;
	final Long score;

	LeaderboardSubmitListener(HorqueActivity activity, String leaderboardId, Long score) {
		this.activity = activity;
		this.leaderboardId = leaderboardId;
		this.score = score;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure(int responseCode, HeaderIterator headers, String body) {
		Log.e("Horque", "createScore failed: " + leaderboardId + " " + score + " (" + responseCode + ")");
	}
}
