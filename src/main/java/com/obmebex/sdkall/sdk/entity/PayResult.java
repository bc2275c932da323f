/*
 * Holds the outcome of one payment: channel id, order number, status code, status text and a
 * sandbox flag. buildJson writes these under "a" to "d" and "f". If any put throws, it returns
 * null rather than a partial object, printing the trace only when Logger.DEBUG is on. getShortName
 * returns "h".
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果实体
 * 
 */
public class PayResult extends JsonParseInterface {

	private static String CLASS_NAME = PayResult.class.getSimpleName();

	/**
	 * 支付渠道类型id
	 */
	public int paymentId;
	/**
	 * 支付订单号
	 */
	public String orderId;
	/**
	 * 订单状态
	 */
	public int orderStatus;
	/**
	 * 订单状态描述
	 */
	public String orderDescr;
	/**
	 * 是否沙盒
	 */
	public int isSandBox;

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", paymentId);
			put("b", orderId);
			put("c", orderStatus);
			put("d", orderDescr);
			// isSandBox goes under "f", so "e" is unused in this mapping.
			put("f", isSandBox);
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
		return "h";
	}

	@Override
	public void parseJson(JSONObject json) {

	}

	@Override
	public String toString() {
		return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId
				+ ", orderStatus=" + orderStatus + ", orderDescr="
				+ orderDescr + ", isSandBox=" + isSandBox + "]";
	}

}
