package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

/**
 * What a channel request reports back to QYManager.
 */
public interface OnThirdSdkListener {
	void onLoginSuccess(CallbackInfo info);

	void onLoginFail(String message, int code);

	void onLogoutSuccess();

	void onPaySuccess(String orderId);

	void onPayFail(String message, int code);

	void onInitSucces();

	void onExitSuccess();
}
