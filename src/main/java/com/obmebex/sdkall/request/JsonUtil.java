package com.obmebex.sdkall.request;

import com.google.gson.Gson;

public class JsonUtil {
	private static final Gson GSON = new Gson();

	/**
	 * JSON of the object's fields.
	 */
	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}
}
