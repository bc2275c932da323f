package com.obmebex.sdkall.sdk.util;

public class StrUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * The text without surrounding white space, "" for null.
	 */
	public static String getCleanString(String str) {
		return str == null ? "" : str.trim();
	}
}
