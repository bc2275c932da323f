package com.obmebex.sdkall.utils;

import android.util.Log;

import com.obmebex.sdkall.constants.Constants;

/**
 * SDK log, written only while the log flag of Constants is on.
 */
public class LogUtil {
	private static final String TAG = "QYSDK";

	public static void log(String msg) {
		if (Constants.getInstance().isLogFlag()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
