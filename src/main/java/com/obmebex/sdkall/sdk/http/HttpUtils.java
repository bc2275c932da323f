/*
 * Sends a form-encoded POST over HttpURLConnection and returns the response body stream. Every
 * failure becomes null, so callers need only one check. WebUtil.post passes that stream to
 * StreamUtils.read, which reads it and closes it.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	private static final String CLASS_NAME = "HttpUtils";

	/**
	 * Posts the parameters as a form. Returns the answer's body, or null when the request fails
	 * or the server does not answer 200.
	 *
	 * @param name name of the request, for the log
	 */
	public static InputStream postByHttpClient(Context context, String name, String url, Map<String, ?> params) {
		try {
			StringBuilder body = new StringBuilder();
			// Pairs follow the map's iteration order, and a null value is sent as an empty string;
			// for example, {a=1,b=null} gives a=1&b=.
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				Object value = entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
			Logger.d(CLASS_NAME, name + " ---> " + url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 s to connect and 15 s per read; a timeout lands in the catch below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			// Asking for the response code sends the request and waits for the status.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.d(CLASS_NAME, name + " answered " + conn.getResponseCode());
				return null;
			}
			return conn.getInputStream();
		} catch (Exception e) {
			Logger.d(CLASS_NAME, name + " failed: " + e);
			return null;
		}
	}
}
