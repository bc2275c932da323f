package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.Args;

import org.json.JSONObject;

/**
 * Answer of the token check: {"code":..,"message":..,"data":{"args":..}}, data echoing the args
 * that were sent.
 */
public class LoginResponse extends Response {
	private final Data data = new Data();

	public LoginResponse(JSONObject json) {
		super(json.optInt("code", -1), json.optString("message"));
		JSONObject jo = json.optJSONObject("data");
		data.args.args = jo == null ? "" : jo.optString("args");
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private final Args args = new Args();

		public Args getArgs() {
			return args;
		}
	}
}
