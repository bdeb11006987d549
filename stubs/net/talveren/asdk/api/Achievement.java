// Stand-in for the sign-in, social and billing service: the seeded achievements and their unlocks.
package net.talveren.asdk.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderIterator;

public class Achievement {

	public interface AchievementListUpdateListener {
		void onSuccess(int startIndex, int count, Achievement[] elems);

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public interface AchievementUpdateListener {
		void onSuccess();

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	private static final List<Achievement> achievements = new ArrayList<Achievement>();

	private final String id;
	private boolean unlocked;

	public Achievement(String id, boolean unlocked) {
		this.id = id;
		this.unlocked = unlocked;
	}

	public static void addAchievement(Achievement achievement) {
		achievements.add(achievement);
	}

	public static void reset() {
		achievements.clear();
	}

	public static void loadAchievements(final int startIndex, int count, final AchievementListUpdateListener listener) {
		final boolean pastEnd = startIndex > achievements.size();
		final Achievement[] elems = GreePlatform.page(achievements, startIndex, count).toArray(new Achievement[0]);
		GreePlatform.post(new Runnable() {
			public void run() {
				if (pastEnd)
					listener.onFailure(404, null, "Not Found");
				else
					listener.onSuccess(startIndex, elems.length, elems);
			}
		});
	}

	public String getId() {
		return id;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	/**
	 * Unlocks in memory and always reports success; this path never calls onFailure.
	 */
	public void unlock(final AchievementUpdateListener listener) {
		GreePlatform.post(new Runnable() {
			public void run() {
				unlocked = true;
				listener.onSuccess();
			}
		});
	}
}
