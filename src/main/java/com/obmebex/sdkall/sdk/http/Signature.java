/*
 * Signs request parameters: parse joins them in key order, adds a token read from string
 * resources, and hashes the whole text with MD5Utils.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Signature {

	public static String MD5(String text) {
		return MD5Utils.stringToMD5(text);
	}

	/**
	 * MD5 of the parameters sorted by key and joined as k1=v1&k2=v2, followed by the protocol token.
	 */
	public static String parse(Context context, Map<String, ?> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Values go in raw, without URL encoding, and a null value adds the text null; for
			// example, {b=2,a=1} joins as a=1&b=2.
			sb.append(key).append('=').append(params.get(key));
		}
		sb.append(context.getString(RHelper.getStringResIDByName(context, "com_2y9y_sdkProtocolToken")));
		return MD5(sb.toString());
	}
}
