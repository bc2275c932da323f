/*
 * Holds one payment request, filled in with setters and read back with getters, with no checks or
 * conversion. QYManager.createOrder sends cpOrderId, productId, productName, money, roleId and
 * callBackStr to the order server. The same object then goes to the channel request's doThirdPay
 * together with the created order. Unset int fields read 0 and unset strings read null.
 */
package com.obmebex.sdkall.entity;

public class QYPayInfo {
	/**
	 * Sent to the order server as cp_order_id.
	 */
	private String cpOrderId;
	private String roleId;
	private String roleName;
	/**
	 * Sent to the order server as "callback".
	 */
	private String callBackStr;
	private String productId;
	/**
	 * Sent to the order server as "money" without being changed.
	 */
	private int money;
	private int payType;
	private int moreCharge;
	private String productName;
	private int rate;
	private String gameGold;
	private String exStr;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getMoreCharge() {
		return moreCharge;
	}

	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public String getExStr() {
		return exStr;
	}

	public void setExStr(String exStr) {
		this.exStr = exStr;
	}

	/**
	 * Lists all twelve fields; unset strings print as "null".
	 */
	@Override
	public String toString() {
		return "QYPayInfo [cpOrderId=" + cpOrderId + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", callBackStr=" + callBackStr + ", productId=" + productId + ", money=" + money
				+ ", payType=" + payType + ", moreCharge=" + moreCharge + ", productName=" + productName
				+ ", rate=" + rate + ", gameGold=" + gameGold + ", exStr=" + exStr + "]";
	}
}
