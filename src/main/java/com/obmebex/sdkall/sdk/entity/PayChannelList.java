/*
 * Describes one payment channel option and converts it to and from JSON under the keys "a" to "g"
 * and "i". parseJson stores the given object as the inherited json and reads each value through
 * getInt and getString. buildJson returns null if a put fails. isSelect is neither written nor
 * read by either method, so a copy rebuilt from JSON starts with it false.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付渠道列表
 * 
 */
public class PayChannelList extends JsonParseInterface {

	private static String CLASS_NAME = PayChannelList.class.getSimpleName();
	public int paymentId;
	public int paymentType;
	public String paymentName;
	public String descr;
	public String notify_url;
	public String selectMoney;
	public String wapPayUrl;
	public String viewType;
	public boolean isSelect = false;

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", paymentId);
			put("b", paymentType);
			put("c", paymentName);
			put("d", descr);
			put("e", notify_url);
			put("f", selectMoney);
			put("g", wapPayUrl);
			// viewType takes "i" rather than "h", and parseJson reads the same key.
			put("i", viewType);
			return json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public String getShortName() {
		return "e";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (null == json)
			return;

		this.json = json;
		// Both ids are given 0 as their fallback.
		paymentId = getInt("a", 0);
		paymentType = getInt("b", 0);
		paymentName = getString("c");
		descr = getString("d");
		notify_url = getString("e");
		selectMoney = getString("f");
		wapPayUrl = getString("g");
		viewType = getString("i");
	}

	@Override
	public String toString() {
		return "PayChannelList [paymentId=" + paymentId + ", paymentType="
				+ paymentType + ", paymentName=" + paymentName + ", descr="
				+ descr + ", notify_url=" + notify_url + ", selectMoney="
				+ selectMoney + ", wapPayUrl=" + wapPayUrl + ", viewType="
				+ viewType + "]";
	}

	

}
