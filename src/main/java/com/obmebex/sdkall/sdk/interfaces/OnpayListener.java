package com.obmebex.sdkall.sdk.interfaces;

/**
 * Charge result: code 0 paid, any other code not paid.
 */
public interface OnpayListener {
	void payResult(int code, Object result);
}
