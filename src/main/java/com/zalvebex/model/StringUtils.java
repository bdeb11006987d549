package com.zalvebex.model;

/**
 * Simple String utilities.
 *
 */
public class StringUtils {

	/**
	 * Return true if the given string is null, empty String, or all whitespace; false
	 * otherwise.
	 * 
	 * @param str string to check
	 * 
	 * @return true if the given string is null, empty String, or all whitespace; false
	 * otherwise.
	 */
	public static boolean isBlank(String str) {
		// trim() strips only chars up to U+0020, so a string of non-breaking spaces is not blank.
		return (str == null || str.trim().equals("") || str.length() == 0);
	}
}
