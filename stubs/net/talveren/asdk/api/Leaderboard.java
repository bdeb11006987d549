// Stand-in for the sign-in, social and billing service: leaderboards of seeded and submitted scores.
package net.talveren.asdk.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderIterator;

public class Leaderboard {

	public interface ScoreListener {
		void onSuccess(Score[] entry);

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public interface LeaderboardListener {
		void onSuccess(int startIndex, int count, Leaderboard[] leaderboards);

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public interface SuccessListener {
		void onSuccess();

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public static class Score {
		private final GreeUser user;
		private final long score;
		private final long rank;

		Score(GreeUser user, long score, long rank) {
			this.user = user;
			this.score = score;
			this.rank = rank;
		}

		public String getId() {
			return user.getId();
		}

		public String getNickname() {
			return user.getNickname();
		}

		public long getScore() {
			return score;
		}

		public long getRank() {
			return rank;
		}

		/**
		 * With no thumbnail set, returns false and the listener is never called; otherwise size 0
		 * is passed, which loadThumbnail ignores.
		 */
		public boolean loadHugeThumbnail(IconDownloadListener listener) {
			if (user.getThumbnail() == null)
				return false;
			user.loadThumbnail(0, listener);
			return true;
		}
	}

	private static final List<Leaderboard> leaderboards = new ArrayList<Leaderboard>();

	private final String id;
	private final List<Score> entries = new ArrayList<Score>();

	private Leaderboard(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public static Leaderboard addLeaderboard(String id) {
		Leaderboard leaderboard = new Leaderboard(id);
		leaderboards.add(leaderboard);
		return leaderboard;
	}

	// Sets the user's score on the board, replacing any earlier one.
	public static void addScore(String leaderboardId, GreeUser user, long score) {
		find(leaderboardId).put(user, score);
	}

	public static void reset() {
		leaderboards.clear();
	}

	// The board's entries as stored, highest first, for a run to read.
	public static List<Score> getEntries(String leaderboardId) {
		return new ArrayList<Score>(find(leaderboardId).entries);
	}

	private static Leaderboard find(String id) {
		for (Leaderboard leaderboard : leaderboards) {
			if (leaderboard.id.equals(id))
				return leaderboard;
		}
		return null;
	}

	private Score entryOf(String userId) {
		for (Score entry : entries) {
			if (entry.getId().equals(userId))
				return entry;
		}
		return null;
	}

	// Keeps entries ordered highest first; a tie goes after the scores already there.
	private void put(GreeUser user, long score) {
		entries.remove(entryOf(user.getId()));
		int i = 0;
		while (i < entries.size() && entries.get(i).score >= score)
			i++;
		entries.add(i, new Score(user, score, 0));
	}

	public static void loadLeaderboards(final int startIndex, int count, final LeaderboardListener listener) {
		final Leaderboard[] page = GreePlatform.page(leaderboards, startIndex, count).toArray(new Leaderboard[0]);
		GreePlatform.post(new Runnable() {
			public void run() {
				listener.onSuccess(startIndex, page.length, page);
			}
		});
	}

	// Keeps the local user's higher score, as the score service does.
	public static void createScore(String leaderboardId, final long score, final SuccessListener listener) {
		final Leaderboard leaderboard = find(leaderboardId);
		final GreeUser user = GreePlatform.getLocalUser();
		GreePlatform.post(new Runnable() {
			public void run() {
				if (leaderboard == null) {
					listener.onFailure(404, null, "Not Found");
				} else if (user == null) {
					listener.onFailure(401, null, "Unauthorized");
				} else {
					Score old = leaderboard.entryOf(user.getId());
					if (old == null || old.getScore() < score)
						leaderboard.put(user, score);
					listener.onSuccess();
				}
			}
		});
	}

	public static void getScore(String leaderboardId, int selector, int period, int startIndex, int count, final ScoreListener listener) {
		Leaderboard leaderboard = find(leaderboardId);
		if (leaderboard == null) {
			GreePlatform.post(new Runnable() {
				public void run() {
					listener.onFailure(404, null, "Not Found");
				}
			});
		} else {
			leaderboard.getScore(selector, period, startIndex, count, listener);
		}
	}

	// Selector 0 asks for the local user's own score only; period is not kept by the stand-in.
	public void getScore(int selector, int period, int startIndex, int count, final ScoreListener listener) {
		List<Score> ranked = new ArrayList<Score>();
		for (int i = 0; i < entries.size(); i++) {
			Score entry = entries.get(i);
			if (selector != 0 || entry.getId().equals(GreePlatform.getLocalUserId()))
				ranked.add(new Score(entry.user, entry.score, i + 1));
		}
		// Ranks are stored positions counted from 1, so two equal scores still get different
		// ranks, and the rank 0 kept by put is never shown.
		final Score[] page = GreePlatform.page(ranked, startIndex, count).toArray(new Score[0]);
		GreePlatform.post(new Runnable() {
			public void run() {
				listener.onSuccess(page);
			}
		});
	}
}
