/*
 * Holds a signed-in user's account data and converts it to and from JSON with single-letter keys.
 * buildJson always writes "a" to "q", "s" and "v", and adds "t" and "u" only when gmUid and
 * productId are non-null. It returns null if a put fails. parseJson also reads "r" into
 * isShowBind, a key buildJson never writes, so that value is lost when an object is rebuilt
 * through buildJson.
 */
package com.obmebex.sdkall.sdk.entity;

import android.util.Log;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户创建的session信息实体
 * 
 */
public class Session extends JsonParseInterface {

	private static String CLASS_NAME = Session.class.getSimpleName();
	public int userId;
	public String userAccount;
	public String password;
	public double money;
	public String loginTime;
	public String sign;
	public String newPassword;
	public int accountType;
	public String nickName;
	public int sex;
	public String birthday;
	public String bindMobile;
	public String bindEmail;
	public String qq;
	public int isAgentPubeit;
	public int isfastPay;
	public int noLoginPay;
	public int isShowBind;
	public String tokenId;
	public int isEnableShareGame = 0;

	public String gmUid;
	
    /**
     * Boxed so it can be null, and buildJson omits "u" while it is.
     */
    public Integer productId;
	
	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", userId);
			put("b", userAccount);
			put("c", password);
			// Written as a double, and parseJson reads it back with getDouble.
			put("d", money);
			put("e", loginTime);
			put("f", sign);
			put("g", newPassword);
			put("h", accountType);
			put("i", nickName);
			put("j", sex);
			put("k", birthday);
			put("l", bindMobile);
			put("m", bindEmail);
			put("n", qq);
			put("o", isAgentPubeit);
			put("p", isfastPay);
			put("q", noLoginPay);
			put("s", tokenId);
			put("v", isEnableShareGame);
			
			// Both optional keys are left out entirely rather than written as JSON null, so a
			// reader sees no "t" or "u" at all.
			if (gmUid != null) {
				put("t", gmUid);
			}
			
			if (productId != null) {
				// Unboxed only after the null check, so intValue here cannot throw.
				put("u", productId.intValue());
			}
			return json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public void parseJson(JSONObject json) {
		if (null == json)
			return;
		
		this.json = json;
		
		userId = getInt("a", 0);
		userAccount = getString("b");
		password = getString("c");
		// 0 is given as the fallback, matching the double written under "d".
		money = getDouble("d", 0);
		loginTime = getString("e");
		sign = getString("f");
		newPassword = getString("g");
		accountType = getInt("h", 0);
		nickName = getString("i");
		sex = getInt("j", 0);
		birthday = getString("k");
		bindMobile = getString("l");
		bindEmail = getString("m");
		qq = getString("n");
		isAgentPubeit = getInt("o", 0);
		isfastPay = getInt("p", 0);
		noLoginPay = getInt("q", 0);
		isShowBind = getInt("r", 0);
		tokenId =  getString("s");
		gmUid =  getString("t");
		isEnableShareGame = getInt("v", 0);
		// Left null when "u" is absent, so buildJson writes it back only when it was there.
		productId = json.has("u") ? getInt("u", 0) : null;
		// Logs at error level on every non-null parse, regardless of Logger.DEBUG.
		Log.e("xxwan", "xxwansdk 117 parsejson session");
	}

	@Override
	public String getShortName() {
		return "b";
	}

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", userAccount=" + userAccount
				+ ", password=" + password + ", money=" + money
				+ ", loginTime=" + loginTime + ", sign=" + sign
				+ ", newPassword=" + newPassword + ", accountType="
				+ accountType + ", nickName=" + nickName + ", sex=" + sex
				+ ", birthday=" + birthday + ", bindMobile=" + bindMobile
				+ ", bindEmail=" + bindEmail + ", qq=" + qq
				+ ", isAgentPubeit=" + isAgentPubeit + ", isfastPay="
				+ isfastPay + ", noLoginPay=" + noLoginPay + ", isShowBind="
				+ isShowBind + ", tokenId=" + tokenId + ", isEnableShareGame=" + isEnableShareGame 
				+ ", gmUid=" + gmUid 
				+ ", productId=" + productId + "]";
	}
}
