/*
 * Robolectric tests of the leaderboard messages the engine posts to HorqueActivity and the answers
 * it gets back. The API classes are filled with boards, users and scores before or during a test;
 * messages go in through post, and answers are read with sent. One test checks that a score is
 * written only when no score or a lower one is stored, even when the stored score changes between
 * the lookup and the decision. The other checks the rows returned for a rank range, and that gamer
 * pictures come back as raw pixels only for users in those rows who have a readable bitmap.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.Leaderboard;

import org.apache.http.HeaderIterator;
import org.junit.Test;

/** Score submission, leaderboard rows and gamer pictures. */
public class LeaderboardTest extends GameTestCase {
	final GreeUser ann = new GreeUser("1", "Ann");

	/** Runs on the main looper after the messages posted so far, before the service's answers to them. */
	static void meanwhile(Runnable change) {
		new Handler(Looper.getMainLooper()).post(change);
	}

	static Bitmap picture() {
		// The bitmap is 2 pixels wide and 3 high in ARGB_8888, so each row is 8 bytes and the
		// whole buffer is 24 bytes.
		return Bitmap.createBitmap(new int[] {0xFF112233, 0x80445566, 0xFF000000, 0xFFFFFFFF, 0x01020304, 0xFF0000FF}, 2, 3, Bitmap.Config.ARGB_8888);
	}

	/** A GREE_RETURN_BITMAP with the picture's pixels (ARGB_8888 is type 0), height before width. */
	static void assertBitmap(Object[] message, int id, Bitmap bitmap) {
		// The buffer holds row bytes times height, 24 bytes for the test picture, and is compared
		// byte for byte with the message's pixels.
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
		bitmap.copyPixelsToBuffer(pixels);
		assertEquals(Arrays.asList(true, id, 0, 3, 2), Arrays.asList(message).subList(0, 5));
		assertArrayEquals(pixels.array(), (byte[]) message[5]);
	}

	static void assertFailed(Object[] message, int id) {
		// A failed picture carries its id with zeros for type, height and width, and nothing else.
		assertEquals(Arrays.asList(false, id, 0, 0, 0), Arrays.asList(message));
	}

	long stored() {
		final long[] score = {-1};
		// Asks for one entry; the listener keeps -1 if no answer comes while idling.
		Leaderboard.getScore("b", 0, 0, 1, 1, new Leaderboard.ScoreListener() {
			public void onSuccess(Leaderboard.Score[] entry) {
				score[0] = entry[0].getScore();
			}

			public void onFailure(int responseCode, HeaderIterator headers, String response) {
			}
		});
		idle();
		return score[0];
	}

	@Test
	public void scoreIsSubmittedOnlyWhenNoneOrALowerOneIsStored() {
		GreePlatform.setLocalUser(ann);
		launch();
		for (String what : new String[] {"GREE_CREATE_SCORE", "GREE_RECONCILE_HIGH_SCORE"}) {
			Leaderboard.reset();
			Leaderboard.addLeaderboard("b");
			// The first submission of 100 is stored, and 150 then beats 100 and replaces it.
			post(what, "b", 100L);
			assertEquals(what, 100, stored());
			post(what, "b", 150L);
			assertEquals(what, 150, stored());
			// the lookup sees 150 and decides; had it submitted an equal score, it would land over the 10
			HorqueActivity.postNativeMessage(what, 0, "b", 150L);
			meanwhile(new Runnable() {
				public void run() {
					Leaderboard.addScore("b", ann, 10);
				}
			});
			idle();
			// The 10 remaining in the store shows that the equal score of 150 was not submitted.
			assertEquals(what, 10, stored());
		}
	}

	@Test
	public void leaderboardRowsAndGamerPictures() {
		GreeUser bob = new GreeUser("2", "Bob");
		ann.setThumbnail(picture());
		bob.setThumbnail(Bitmap.createBitmap(2, 3, Bitmap.Config.HARDWARE));
		GreePlatform.setLocalUser(ann);
		Leaderboard.addLeaderboard("b");
		Leaderboard.addScore("b", new GreeUser("4", "Dan"), 400);
		Leaderboard.addScore("b", ann, 300);
		Leaderboard.addScore("b", bob, 200);
		Leaderboard.addScore("b", new GreeUser("3", "Cid"), 100);
		Leaderboard.addScore("b", new GreeUser("5", "Eve"), 50);
		launch();
		// Asked before any rows were fetched, the picture request for rank 2 fails.
		post("GREE_REQUEST_GAMER_PIC", 2, 5);
		// An unknown board yields one row with an empty name and zeros, its first flag false.
		post("GREE_GET_LEADERBOARD_DATA", "zz", 1, 10, 0, 0);
		// ranks 2 to 4 of all players
		post("GREE_GET_LEADERBOARD_DATA", "b", 2, 5, 0, 0);
		List<Object[]> rows = sent("GREE_RETURN_LEADERBOARD_SCORE");
		assertEquals(Arrays.asList("", 0, 0, false, true, false), Arrays.asList(rows.get(0)));
		// Scores and ranks come back as longs; the sixth field is true only on the local user's
		// row, and the fifth only on the last row.
		assertEquals(Arrays.asList("Ann", 300L, 2L, true, false, true), Arrays.asList(rows.get(1)));
		assertEquals(Arrays.asList("Bob", 200L, 3L, true, false, false), Arrays.asList(rows.get(2)));
		assertEquals(Arrays.asList("Cid", 100L, 4L, true, true, false), Arrays.asList(rows.get(3)));
		assertEquals(4, rows.size());

		post("GREE_REQUEST_GAMER_PIC", 2, 6);
		post("GREE_REQUEST_GAMER_PIC", 3, 7);
		post("GREE_REQUEST_GAMER_PIC", 4, 8);
		post("GREE_REQUEST_GAMER_PIC", 5, 9);
		List<Object[]> pictures = sent("GREE_RETURN_BITMAP");
		assertFailed(pictures.get(0), 5);
		assertBitmap(pictures.get(1), 6, ann.getThumbnail());
		// a hardware bitmap is neither format; Cid has no picture; rank 5 was not in the rows
		assertFailed(pictures.get(2), 7);
		assertFailed(pictures.get(3), 8);
		assertFailed(pictures.get(4), 9);
		assertEquals(5, pictures.size());
	}
}
