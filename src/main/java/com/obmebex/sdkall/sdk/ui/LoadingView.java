/*
 * Shows either a spinner or a tap-to-retry network error message, centred in a LinearLayout. Both
 * are stacked in a single FrameLayout. Right after construction both children are visible on top
 * of each other. showprogress and showBtn each show one child and hide the other, and allviewgone
 * hides the whole frame. Both constructors run initview, so the view works the same when built in
 * code or inflated from XML.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView refresh_btn;
	private FrameLayout refresh_view;

	public LoadingView(Context context) {
		super(context);
		initview(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	/**
	 * 功能描述：初始化界面组件
	 */
	private void initview(Context con) {
		this.setGravity(Gravity.CENTER);
		refresh_view = new FrameLayout(con);
		refresh_btn = new TextView(con);
		refresh_btn.setText("网络不给力\n 点击刷新");
		refresh_btn.setTextColor(0xDD444444);
		refresh_btn.setTextSize(18);
		refresh_view.addView(refresh_btn, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 进度条
		progressBar = new ProgressBar(con);
		refresh_view.addView(progressBar, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(refresh_view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Hides only the frame and leaves the children's visibility as it was; the show methods set
	 * both children explicitly.
	 */
	public void allviewgone() {
		refresh_view.setVisibility(View.GONE);
	}

	/**
	 * The listener is reattached on every call, so the latest caller's handler receives the retry
	 * tap.
	 */
	public void showBtn(OnClickListener onclicklistenter) {
		this.refresh_view.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
		this.refresh_btn.setVisibility(View.VISIBLE);
		refresh_btn.setOnClickListener(onclicklistenter);
	}

	/**
	 * The retry listener stays attached, but the text is gone, so it cannot be tapped while the
	 * spinner shows.
	 */
	public void showprogress() {
		refresh_view.setVisibility(View.VISIBLE);
		refresh_btn.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

}
