/*
 * Holds the order id, status and amount read from a JSON pay-check response; parseJson fills the
 * fields and buildJson builds nothing.
 */
package com.obmebex.sdkall.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 验证后是否成功
 * 
 */
public class CheckPayResult extends JsonParseInterface {

	private String oid;
	private String ostatus;
	private double money;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public double getMoney() {
		return money;
	}

	public String getOid() {
		return oid;
	}

	public String getOstatus() {
		return ostatus;
	}

	@Override
	public String getShortName() {
		return "CheckPayResult";
	}

	@Override
	public void parseJson(JSONObject jo) {
		// A null object leaves the previous values untouched, which are initially null ids and 0.0
		// money.
		if (jo == null) {
			return;
		}

		// The object goes into the inherited json field before the inherited getters run; the 0.0
		// passed to getDouble is the fallback value for money.
		this.json = jo;
		oid = getString("oid");
		ostatus = getString("ostatus");
		money = getDouble("money", 0.0);

	}

	@Override
	public String toString() {
		return "CheckPayResult info   oid = " + oid + " ,ostatus=" + ostatus + ",  money=" + money;
	}
}
