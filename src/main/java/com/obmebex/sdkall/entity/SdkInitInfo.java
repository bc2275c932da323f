/*
 * Carries the activity that QYManager.init keeps as its context and uses to get the channel
 * request.
 */
package com.obmebex.sdkall.entity;

import android.app.Activity;

public class SdkInitInfo {
	private Activity mCtx;

	public Activity getmCtx() {
		return mCtx;
	}

	public void setmCtx(Activity mCtx) {
		this.mCtx = mCtx;
	}
}
