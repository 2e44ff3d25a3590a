package com.sx.utility;

/**
 * Stand-in for the framework's StringTools: only the members that the validator calls.
 */
public class StringTools {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * The trimmed text; "" for null.
	 */
	public static String toTrim(String value) {
		return value == null ? "" : value.trim();
	}
}
