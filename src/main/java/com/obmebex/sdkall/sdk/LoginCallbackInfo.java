/*
 * Public-field holder of a login's user and session values; strings start null and ints 0.
 */
package com.obmebex.sdkall.sdk;

public class LoginCallbackInfo {
	public String userName;
	public String timestamp;
	public int statusCode;
	public String sign;
	public String tokenId;
	public int productId;
	public String sessionId;
	public String gmUid;
}
