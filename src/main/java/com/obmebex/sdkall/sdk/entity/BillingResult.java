package com.obmebex.sdkall.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a charge: {"a":status,"b":description,"c":order id}. Status 0 is paid; an answer
 * that is missing or can't be read counts as status -1.
 */
public class BillingResult {
	public int resultCode = -1;
	public String resultDescr;
	public String orderId;

	public BillingResult(String answer) {
		if (answer == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(answer);
			resultCode = json.optInt("a", -1);
			resultDescr = json.optString("b");
			orderId = json.optString("c");
		} catch (JSONException e) {
			resultDescr = answer;
		}
	}

	@Override
	public String toString() {
		return "BillingResult [resultCode=" + resultCode + ", resultDescr=" + resultDescr + ", orderId=" + orderId + "]";
	}
}
