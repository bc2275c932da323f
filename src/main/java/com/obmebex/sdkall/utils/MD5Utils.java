package com.obmebex.sdkall.utils;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes; null when the text is null.
	 */
	public static String stringToMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
