/*
 * Stores login choices in the "dq" preferences file through SharedPreferencesUtils: the current
 * user name and the auto-login flag.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;

public class OtherManager {
	/**
	 * Both keys live in this one file, so any reader must open it by the same name.
	 */
	public static final String SP_NAME = "dq";
	public static final String KEY_CURRENT_USER = "current_username";

	public static void rememberCurrentUserName(Context context, String userName) {
		// Replaces any name stored before; only one current name is kept.
		SharedPreferencesUtils.setString(context, SP_NAME, KEY_CURRENT_USER, userName);
	}

	/**
	 * The auto-login flag that LoginLayout shows and toggles.
	 */
	public static void setAuto(Context context, boolean auto) {
		SharedPreferencesUtils.setBoolean(context, SP_NAME, "auto_login", auto);
	}
}
