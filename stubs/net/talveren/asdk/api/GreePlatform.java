// Stand-in for the sign-in, social and billing service: the local user and task events.
package net.talveren.asdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GreePlatform {

	private static GreePlatform instance = new GreePlatform();
	private static GreeUser localUser = null;

	private final List<GreePlatformListener.TaskEventListener> taskEventListeners = new ArrayList<GreePlatformListener.TaskEventListener>();

	public static GreePlatform instance() {
		return instance;
	}

	public void registerTaskEventListener(GreePlatformListener.TaskEventListener listener) {
		taskEventListeners.add(listener);
	}

	public void unRegisterTaskEventListener(GreePlatformListener.TaskEventListener listener) {
		taskEventListeners.remove(listener);
	}

	public static String getLocalUserId() {
		return localUser == null ? "" : localUser.getId();
	}

	public static GreeUser getLocalUser() {
		return localUser;
	}

	public static void setLocalUser(GreeUser user) {
		localUser = user;
	}

	public static void reset() {
		instance = new GreePlatform();
		localUser = null;
	}

	// Answers reach listeners later on the main thread, as network replies do.
	static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	// Entries from 1-based startIndex, at most count of them; empty past the end.
	static <T> List<T> page(List<T> all, int startIndex, int count) {
		int from = Math.min(Math.max(startIndex - 1, 0), all.size());
		int to = Math.min(from + Math.max(count, 0), all.size());
		return new ArrayList<T>(all.subList(from, to));
	}
}
