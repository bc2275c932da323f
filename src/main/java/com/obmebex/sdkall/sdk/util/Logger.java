package com.obmebex.sdkall.sdk.util;

import android.util.Log;

import java.util.Arrays;

public class Logger {
	/** turned on at run time, e.g. by Utils.getSDcareURL */
	public static boolean DEBUG = false;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	/**
	 * For stack traces and other objects; arrays are written element by element.
	 */
	public static void d(String tag, Object msg) {
		if (DEBUG) {
			Log.d(tag, msg instanceof Object[] ? Arrays.toString((Object[]) msg) : String.valueOf(msg));
		}
	}
}
