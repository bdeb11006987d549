// Stand-in for the native game engine: records what the Java side sends it and answers its lookups.
package com.privera.android.horque;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class NativeBindings {
	public static String filesPath, externalFilesPath, externalCachePath, locale, deviceHash, appVersion, accountName;

	public static final List<Object[]> messages = Collections.synchronizedList(new ArrayList<Object[]>());
	public static final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());
	public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
	public static volatile int frames = 0;
	private static int loadingAdjuncts = 0;

	// hidden strings stay hidden: the id itself is the token
	public static String At(int id) {
		return String.valueOf(id);
	}

	public static void SendNativeMessage(String name, Object... args) {
		Object[] message = new Object[args.length + 1];
		message[0] = name;
		System.arraycopy(args, 0, message, 1, args.length);
		messages.add(message);
	}

	public static void PostNativeResult(int result) {
		results.add(Integer.valueOf(result));
	}

	public static void PostNativeResult(String result) {
		results.add(result);
	}

	public static void PostNativeResult(boolean result) {
		results.add(Boolean.valueOf(result));
	}

	public static String GetMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String GetUUID() {
		return UUID.randomUUID().toString();
	}

	public static synchronized Integer GetLoadingAdjunctCount() {
		return Integer.valueOf(loadingAdjuncts);
	}

	public static synchronized void StartLoadingAdjunct(boolean start) {
		if (start)
			loadingAdjuncts++;
		else if (loadingAdjuncts > 0)
			loadingAdjuncts--;
	}

	/**
	 * The surface calls are only recorded, with their sizes, for a run to read back; OnDrawFrame
	 * only counts frames and draws nothing.
	 */
	public static void OnSurfaceCreated() {
		calls.add(new Object[] {"OnSurfaceCreated"});
	}

	public static void OnSurfaceChanged(int width, int height) {
		calls.add(new Object[] {"OnSurfaceChanged", width, height});
	}

	public static void OnDrawFrame() {
		frames++;
	}

	public static void OnDownloadFinished(int downloadId, boolean success, byte[] data) {
		calls.add(new Object[] {"OnDownloadFinished", downloadId, success, data});
	}

	public static synchronized void reset() {
		messages.clear();
		results.clear();
		calls.clear();
		frames = 0;
		loadingAdjuncts = 0;
	}
}
