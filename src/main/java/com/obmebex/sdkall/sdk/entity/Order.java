/*
 * Holds one purchase order as plain string fields plus a numeric pay time, read and written
 * through bean-style accessors, with no JSON mapping. The Context passed to the constructor is
 * used only by getToken, which looks up a string resource by name. getVerifykey then hashes that
 * token together with the user name and creation time. test builds a fully filled sample order,
 * and toString prints every field.
 */
package com.obmebex.sdkall.sdk.entity;

import android.content.Context;

import com.obmebex.sdkall.sdk.http.RHelper;
import com.obmebex.sdkall.sdk.http.Signature;

public class Order {
	private String agentMoney;
	private String agentOrder;
	private String amount;// 支付的金额
	private String callbackInfo;
	private String creatTime;// 订单的生成时间戳
	private String currency;// 支付币种标识
	private String description;// 商品的描述
	private String game;// 游戏英文名称
	private String glod;
	private String itemType;
	private String key;
	private String oid;
	private long payTime;// 支付完成的时间戳
	private String role;// 游戏角色
	private String server;// 游戏服务器
	private String sid;
	private String signature;
	private String signedData;
	private String sku;
	private String userName;// 商方的用户名
	

	/**
	 * Package-private and set only by the constructor. getToken and getVerifykey both dereference
	 * it, so an Order built with a null Context fails on those calls.
	 */
	Context context;

	public Order(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns an order filled with fixed sample values, leaving key and sid null. The creation
	 * time is in seconds and the pay time in milliseconds. For example, 1373287968000 ms is
	 * 1373287968 s, which is 129 s after creatTime 1373287839 and equals the purchaseTime inside
	 * signedData.
	 */
	public static Order test(Context context) {
		Order order = new Order(context);
		order.setAgentMoney("NT$27.13");
		order.setAgentOrder("12999763169054705758.1352019914164357");
		order.setAmount("8");
		order.setCallbackInfo("無");
		order.setCreatTime("1373287839");
		order.setCurrency("TWD");
		order.setDescription("otopgame.sdk.produce01");
		order.setGame("fengyuntx");
		order.setGlod("8");
		order.setItemType("inapp");
		order.setOid("2013070820503910780");
		order.setPayTime(1373287968000L);
		order.setRole("男");
		order.setServer("一区");
		order.setSignature("i7s1z5OpPayBKhPoptoVPh+Cf0OfXg/VYW4dBNWkIXZR9fN5e0chizxrML2T6DdpZmigRt0KDkbKOZ6IehmOHbHkFd1CA3p0d2kFSK+jcy4qyY+hvetu9dWKcjfaC8CszjQ8Upm/na53fRSL+DhQoQSjZLz/z/x86hOVA9HX0Mdf5pe7Ide6WHpSDLo8WB+duWH9kHVq5TRmhrf9sWNv3x5bACqbRgMG2TZbrL607jpoVKyyp7WrFTbuWTjEspxiUEqX+qjZssh0192BR8p00RczLJJCR8Aw8NhrZUsNDi3VCSvtnssRPOUmv6SqC5Kk/biXH7neWmu5lhuwbdo9Ww==");
		order.setSignedData("{'orderId':'12999763169054705758.1352019914164357','packageName':'com.example.demo01','productId':'otopgame.sdk.produce01','purchaseTime':1373287968000,'purchaseState':0,'developerPayload':'otopgame.sdk','purchaseToken':'PURCHASE_TOKEN_PLACEHOLDER'}");
		order.setSku("otopgame.sdk.produce01");
		order.setUserName("user00001");
		return order;
	}

	public String getAgentMoney() {
		return agentMoney;
	}
	public String getAgentOrder() {
		return agentOrder;
	}
	public String getAmount() {
		return amount;
	}
	public String getCallbackInfo() {
		return callbackInfo;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public String getCurrency() {
		return currency;
	}

	public String getDescription() {
		return description;
	}
	public String getGame() {
		return game;
	}
	public String getGlod() {
		return glod;
	}
	public String getItemType() {
		return itemType;
	}
	public String getKey() {
		return key;
	}
	public String getOid() {
		return oid;
	}

	public long getPayTime() {
		return payTime;
	}

	public String getRole() {
		return role;
	}

	public String getServer() {
		return server;
	}

	public String getSid() {
		return sid;
	}

	public String getSignature() {
		return signature;
	}

	public String getSignedData() {
		return signedData;
	}

	public String getSku() {
		return sku;
	}

	/**
	 * Resolves the resource id by name through RHelper at run time, then reads the string from the
	 * app's resources. The token is therefore never stored in a field and can change only through
	 * those resources.
	 */
	public String getToken() {
		return context.getString(RHelper.getStringResIDByName(context, "com_2y9y_sdkProtocolToken"));
	}
	public String getUserName() {
		return userName;
	}

	/**
	 * Joins "callback", the token, the user name and the creation time in that order with no
	 * separators before hashing. A null user name or time becomes the text "null". With user
	 * "user00001" and time "1373287839", the input ends in "user000011373287839", so changing the
	 * order of the parts changes the result.
	 */
	public String getVerifykey() {
		return Signature.MD5("callback" + getToken() + getUserName()+ getCreatTime());
	}

	public void setAgentMoney(String agentMoney) {
		this.agentMoney = agentMoney;
	}

	public void setAgentOrder(String agentOrder) {
		this.agentOrder = agentOrder;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setGlod(String glod) {
		this.glod = glod;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	

	/**
	 * Joins each field as name===value with ",,," between them, including signature and signedData
	 * in full.
	 */
	@Override
	public String toString() {
		return "agentMoney===" + agentMoney + ",,,agentOrder===" + agentOrder
				+ ",,,amount===" + amount + ",,,callbackInfo===" + callbackInfo
				+ ",,,creatTime===" + creatTime + ",,,currency===" + currency
				+ ",,,description===" + description + ",,,game===" + game
				+ ",,,glod===" + glod + ",,,itemType===" + itemType
				+ ",,,key===" + key + ",,,oid===" + oid + ",,,payTime==="
				+ payTime + ",,,role===" + role + ",,,server===" + server
				+ ",,,sid===" + sid + ",,,signature===" + signature
				+ ",,,signedData===" + signedData + ",,,sku===" + sku
				+ ",,,userName===" + userName ;
	}
	
	
	
}
