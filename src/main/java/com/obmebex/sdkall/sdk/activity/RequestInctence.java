package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

import com.obmebex.sdkall.sdk.XXwanAppService;

/**
 * Channel set-up at application start, before any activity.
 */
public class RequestInctence {
	private static RequestInctence instance;

	public static RequestInctence getInstance() {
		if (instance == null) {
			instance = new RequestInctence();
		}
		return instance;
	}

	/**
	 * Keeps the application context and loads the account saved on this device, so the login
	 * screen opens filled with it.
	 */
	public void initApp(Application app) {
		XXwanAppService.mContext = app;
		XXwanAppService.autoLoginUser(app);
	}
}
