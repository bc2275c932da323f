/*
 * Thin activity shell that forwards its lifecycle, result, key, touch and focus events to a
 * LoginActivityImpl, which holds the login screen's behaviour. The impl is created right after
 * super.onCreate, before any other forwarded callback can reach it.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.utils.LogUtil;

/**
 * 用户登录页面
 */
public class LoginActivity extends Activity {
	private LoginActivityImpl loginActivityImlp;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is not called, so the result reaches only the impl.
		loginActivityImlp.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("LoginActivity --- onCreate");
		loginActivityImlp = new LoginActivityImpl(this);
		loginActivityImlp.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("LoginActivity", "onDestroy------------->");
		loginActivityImlp.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The impl sees each key first; only keys it does not consume fall through to the default
		// handling.
		if (loginActivityImlp.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d("LoginActivity", "onPause------------->");
		loginActivityImlp.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The base handler still runs, but its return value is discarded in favour of the impl's.
		return loginActivityImlp.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// hasFocus is not passed on to the impl.
		loginActivityImlp.onWindowFocusChanged();
	}

}
