package com.obmebex.sdkall.listener;

/**
 * The game's callbacks. A code of 0 is success.
 */
public interface SDKListener {
	void onExit(int code);

	void onInit(int code);

	void onLogin(Object result, int code);

	void onLogout(int code);

	void onPay(int code);
}
