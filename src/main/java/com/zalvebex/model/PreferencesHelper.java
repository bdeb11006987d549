package com.zalvebex.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Save and load primitive values to {@link SharedPreferences}.
 *
 */
public class PreferencesHelper {

	/**
	 * Get the fuse preferences file.
	 * 
	 * @param context where to look
	 * @return the {@link SharedPreferences} 
	 */
	private static SharedPreferences getPreferences(Context context) {
		/**
		 * Private, hidden preferences file
		 */
		String PREFS_NAME = "FusePrefsFile";
		// All values go to one private file, "FusePrefsFile", so keys from every caller share one
		// namespace.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Save the given key:value pair (int) to the preferences.
	 * 
	 * @param context where to save
	 * @param key  to save
	 * @param value to save
	 */
	public static void saveInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(key, value);
		// commit() writes synchronously and blocks the calling thread until the file is written.
		editor.commit();
	}

	/**
	 * Load the int value given the key (aka preference name).
	 * 
	 * @param context where to look for the value
	 * @param key to load
	 * @param defaultValue if nothing is found
	 * @return the value
	 */
	public static int loadInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = getPreferences(context);
		// Returns defaultValue when the key is absent. A key stored with a non-int type makes
		// getInt throw ClassCastException.
		return settings.getInt(key, defaultValue);
	}
}
