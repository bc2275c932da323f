/*
 * Finds a string resource id by name in the app package; returns 0 when there is none.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

public class RHelper {

	public static int getStringResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
