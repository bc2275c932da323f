/*
 * Wrappers that read or write one boolean or string in a named private preferences file, opening
 * the file again on every call.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;

public class SharedPreferencesUtils {

	public static boolean getBoolean(Context context, String name, String key) {
		// A key that was never written reads as false.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String name, String key, boolean value) {
		// commit writes synchronously, so the value is stored by the time the call returns.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * "" when nothing is stored, never null.
	 */
	public static String getString(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setString(Context context, String name, String key, String value) {
		// Storing "" cannot be told apart from nothing stored, since getString falls back to "".
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
