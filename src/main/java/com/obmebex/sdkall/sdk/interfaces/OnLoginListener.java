package com.obmebex.sdkall.sdk.interfaces;

/**
 * Login result: code 0 with the User, otherwise the failure code.
 */
public interface OnLoginListener {
	void loginResult(int code, Object result);
}
