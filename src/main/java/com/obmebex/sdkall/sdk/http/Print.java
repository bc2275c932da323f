/*
 * Writes a message to Logger under the tag Print.
 */
package com.obmebex.sdkall.sdk.http;

import com.obmebex.sdkall.sdk.util.Logger;

public class Print {

	public static void out(String msg) {
		Logger.d("Print", msg);
	}
}
