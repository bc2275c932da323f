/*
 * Carries a numeric result code with two description texts, mapped to the JSON keys "a", "b" and
 * "d" by both buildJson and parseJson. parseJson keeps the given object in the inherited json
 * field before reading from it. getShortName returns "r".
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends JsonParseInterface {
	private static String CLASS_NAME = Result.class.getSimpleName();
	public int resultCode;
	public String resultDescr;

	public String chargeDescr;

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", resultCode);
			put("b", resultDescr);
			put("d", chargeDescr);
			return json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		// Reached only when a put throws, because the try block returns on success.
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (null == json)
			return;

		this.json = json;
		// 1 is passed as the fallback for resultCode, unlike the 0 used for most int fields in the
		// other entities.
		resultCode = getInt("a", 1);
		resultDescr = getString("b");
		chargeDescr = getString("d");
	}

	@Override
	public String getShortName() {
		return "r";
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr="
				+ resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

}
