/*
 * Builds a payment confirmation panel with three parts. The first is a white block of three label
 * and value rows for the order, the account and the amount due, separated by 1-pixel grey
 * dividers. Below it come a confirm button and a cancel button, plus a small progress spinner.
 * Everything is attached to the mSubject and mBarLayout containers, which are not declared in this
 * class. Clicks on either button arrive at this class and are forwarded to the one listener set
 * through setmButtoClickListener. mAccountTv and mNeedPayTv are public, so their placeholder text
 * can be replaced from outside.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public class ChargeWebView extends ChargeAbstractLayout implements
		android.view.View.OnClickListener {
	public LinearLayout mContentLayout;
	public Button confirmBtn, cancelBtn;
	public TextView mAccountTv, mNeedPayTv;
	public static final int ID_CONFIRM = 1;
	public static final int ID_CANCEL = 2;
	public ProgressBar mBar;
	private android.view.View.OnClickListener mButtoClickListener;
	public Context mContext;
	AutoLoginDialog autoDialog;

	public ChargeWebView(Context context) {
		super(context);
		// mContext must be assigned before initUI runs, because every view in initUI is created
		// from it.
		mContext = context;
		initUI();
	}

	public void initUI() {
		// Raw pixels, not dip: used as the side margins of the rows and as the left inset of the
		// inner dividers.
		int padding = 10;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params2;

		// Top and bottom margins of 25 and 30 are also raw pixels, placed around the whole info
		// block.
		params.setMargins(0, 25, 0, 30);
		mContentLayout = new LinearLayout(mContext);
		mContentLayout.setOrientation(LinearLayout.VERTICAL);
		mContentLayout.setBackgroundColor(Color.WHITE);
		mSubject.addView(mContentLayout, params);
		// The info block starts hidden, so only the buttons show until mContentLayout is made
		// visible.
		mContentLayout.setVisibility(View.GONE);
		
		// Top divider: 1 pixel high and full width with no margins, unlike the inner dividers
		// below.
		View line1 =new View(mContext);
		params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
        line1.setBackgroundColor(Color.parseColor("#eeeeee"));
        mContentLayout.addView(line1,params2);
        
		// row layout params shared by all three info rows
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 45));
		params2.setMargins(padding, 0, padding, 0);

		LinearLayout layout1 = new LinearLayout(mContext);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(layout1, params2);

		// Width 0 with weight 1 makes each label take all leftover width, which pushes its value
		// text to the right end of the row.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.weight = 1;

		TextView tv3 = new TextView(mContext);
		tv3.setText("订单信息");
		tv3.setTextColor(Color.GRAY);
		layout1.addView(tv3, params3);

		TextView tv4 = new TextView(mContext);
		tv4.setText("游戏充值");
		tv4.setTextSize(12);
		tv4.setTextColor(Color.GRAY);
		layout1.addView(tv4);

        View line2 =new View(mContext);
        line2.setBackgroundColor(Color.parseColor("#EEeeee"));
        LinearLayout.LayoutParams line2Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
        // Inner dividers are inset on the left only, so they start under the labels; the top and
        // bottom dividers span the full width.
        line2Params.leftMargin=padding;
        mContentLayout.addView(line2,line2Params);

		LinearLayout layout2 = new LinearLayout(mContext);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(layout2, params2);

		TextView tv5 = new TextView(mContext);
		tv5.setText("支付帐号");
		tv5.setTextColor(Color.GRAY);
		layout2.addView(tv5, params3);

		mAccountTv = new TextView(mContext);
		// Placeholder account text; the value is meant to be overwritten through the public field.
		mAccountTv.setText("支付宝账户");
		mAccountTv.setTextSize(12);
		mAccountTv.setTextColor(Color.GRAY);
		layout2.addView(mAccountTv);

		 View line3 =new View(mContext);
		 LinearLayout.LayoutParams line3Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
	       line3Params.leftMargin=padding;
	        line3.setBackgroundColor(Color.parseColor("#eeeeee"));
	        mContentLayout.addView(line3,line3Params);

		LinearLayout layout3 = new LinearLayout(mContext);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(layout3, params2);

		TextView tv6 = new TextView(mContext);
		tv6.setText("需付款");
		tv6.setTextColor(Color.GRAY);
		layout3.addView(tv6, params3);

		mNeedPayTv = new TextView(mContext);
		// Placeholder amount shown until mNeedPayTv is given the real figure.
		mNeedPayTv.setText("0元");
		mNeedPayTv.setTextSize(12);
		mNeedPayTv.setTextColor(Color.GRAY);
		layout3.addView(mNeedPayTv);
		
		View line4 =new View(mContext);
    	LinearLayout.LayoutParams line4Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
        line4.setBackgroundColor(Color.parseColor("#eeeeee"));
        mContentLayout.addView(line4,line4Params);

		LinearLayout.LayoutParams params4;

		confirmBtn = new Button(mContext);
		confirmBtn.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFF7ED0FF, 0xFF9FD6FF, 7, 0));
		// Button height is 45 dp converted to pixels, the same as the rows; the margins stay in
		// raw pixels.
		params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 45));
		confirmBtn.setTextColor(Color.WHITE);
		// The 200-pixel top margin leaves a large gap between the info block and the confirm
		// button.
		params4.setMargins(20, 200, 20, 40);
		confirmBtn.setLayoutParams(params4);
		// The ids let the single forwarded listener tell confirm (ID_CONFIRM = 1) from cancel
		// (ID_CANCEL = 2) through v.getId().
		confirmBtn.setId(ID_CONFIRM);
		confirmBtn.setText("确认付款");
		confirmBtn.setOnClickListener(this);
		
		cancelBtn = new Button(mContext);
		cancelBtn.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFFD3D3D3, 0xFF818181, 7, 0));					
		params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 45));
		cancelBtn.setTextColor(Color.WHITE);
		params4.setMargins(20, 10, 20, 20);
		cancelBtn.setLayoutParams(params4);
		cancelBtn.setId(ID_CANCEL);
		cancelBtn.setText("取消付款");
		cancelBtn.setOnClickListener(this);
		

		// The buttons are added after mContentLayout, so they follow it in mSubject's child order,
		// confirm before cancel.
		mSubject.addView(confirmBtn);
		mSubject.addView(cancelBtn);

		// progressBarStyleSmall is passed as the default style attribute to get the small spinner;
		// it goes into mBarLayout, not mSubject.
		mBar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleSmall);
		mBarLayout.addView(mBar);

	}

	public void webViewLoadUrl(String url) {
	

	}

	public void webviewLoadData(String data) {
		
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before a listener is set are dropped.
		if (mButtoClickListener != null)
			mButtoClickListener.onClick(v);
	}
	

	/**
	 * Only one listener is kept: each call replaces the previous one, and null stops forwarding.
	 */
	public void setmButtoClickListener(android.view.View.OnClickListener mButtoClickListener) {
		this.mButtoClickListener = mButtoClickListener;
	}

}
