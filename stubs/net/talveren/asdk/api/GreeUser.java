// Stand-in for the sign-in, social and billing service: a user with seeded friends and thumbnail.
package net.talveren.asdk.api;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderIterator;

public class GreeUser {

	public interface GreeUserListener {
		void onSuccess(int index, int count, GreeUser[] users);

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	private final String id;
	private final String nickname;
	private final List<GreeUser> friends = new ArrayList<GreeUser>();
	private Bitmap thumbnail = null;

	public GreeUser(String id, String nickname) {
		this.id = id;
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public void addFriend(GreeUser friend) {
		friends.add(friend);
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Never fails: a start index past the end gives an empty page through onSuccess.
	 */
	public void loadFriends(final int startIndex, int count, final GreeUserListener listener) {
		final GreeUser[] users = GreePlatform.page(friends, startIndex, count).toArray(new GreeUser[0]);
		GreePlatform.post(new Runnable() {
			public void run() {
				listener.onSuccess(startIndex, users.length, users);
			}
		});
	}

	// The stand-in keeps one thumbnail per user, so size is not used.
	public void loadThumbnail(int size, final IconDownloadListener listener) {
		final Bitmap image = thumbnail;
		GreePlatform.post(new Runnable() {
			public void run() {
				if (image == null)
					listener.onFailure(404, null, "Not Found");
				else
					listener.onSuccess(image);
			}
		});
	}
}
