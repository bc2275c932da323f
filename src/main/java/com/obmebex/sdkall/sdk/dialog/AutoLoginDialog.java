/*
 * Builds a title-less login progress dialog in code: a centred dark panel holding a spinner and
 * white text over a transparent window, which outside touches cannot close.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

/**
 * 登录进度窗口
 */
public class AutoLoginDialog extends Dialog {

	public AutoLoginDialog(Context context) {
		super(context);
		// requestFeature has to come before setContentView, or Android throws
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the panel's own background visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int padding = DimensionUtil.dip2px(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xCC333333, 0xCC333333, 7, 0));
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在登录...");
		text.setTextColor(Color.WHITE);
		text.setTextSize(16);
		text.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// Only outside touches are blocked; cancelable keeps its default, so the back key still
		// closes the dialog.
		setCanceledOnTouchOutside(false);
	}
}
