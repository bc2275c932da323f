/*
 * Handler that adds nothing to the base message handling.
 */
package com.obmebex.sdkall.sdk;

import android.os.Handler;
import android.os.Message;

public class UserHandler extends Handler {
    
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
	}
}
