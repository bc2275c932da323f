/*
 * Shows a titled dialog of fixed 300x250dp whose body is either plain text or a web page,
 * depending on the type passed to the constructor. initUI builds the layout at construction. Type
 * 2 gets a scrolling TextView filled through setcontent, and any other type gets a
 * JavaScript-enabled WebView loaded through setLoadUrl. setTitle writes into the green header bar.
 * The header's close button cancels the dialog and, for type 2 when
 * XXwanAppService.notice.importance is 1, also exits the application.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;

public class UserAgreementDialog extends Dialog {
	  private WebView webView;
	  private TextView textView;
	  private TextView titleText; 
	  private Activity mActivity;
 
	  private String mUrl;
	  /**
	   * Chooses the body view; only the view for the chosen type is created, so the other field
	   * stays null.
	   */
	  private int type;
	public UserAgreementDialog(Activity context,int type){
		super(context);
		this.mActivity = context;
		this.type=type;
		initUI();
	}
	
	public void initUI(){
	
		
		// Must precede setContentView below, because window features cannot be requested once
		// content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		
		RelativeLayout contentView = new RelativeLayout(mActivity);
		// 根布局
		contentView.setId(2);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 300), DimensionUtil.dip2px(mActivity, 250));
		// Fixes the root size at 300x250 dp whatever the body shows.
		setContentView(contentView,ll);
		
		LinearLayout dialogContentView = new LinearLayout(mActivity);
		dialogContentView.setOrientation(LinearLayout.VERTICAL);
		dialogContentView.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(
				0xffffffff, 
				0xffffffff,
				7,
				0));
		RelativeLayout.LayoutParams lws = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView.addView(dialogContentView,lws);
		
		RelativeLayout title = new RelativeLayout(mActivity);
		title.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(
				0xff7cb600, 
				0xff7cb600,
				1,
				0));
		LinearLayout.LayoutParams lwff = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialogContentView.addView(title,lwff);
		
		titleText = new TextView(mActivity);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.topMargin = DimensionUtil.dip2px(mActivity, 5);
		rl.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.addView(titleText,rl);
		
		ImageView dialogClose = new ImageView(mActivity);
		dialogClose.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "game_notice_close.png"));
		dialogClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserAgreementDialog.this.cancel();
				// Runs after cancel, so closing a type 2 notice with importance 1 also ends the
				// whole app through MyApplication.exit.
				if(type==2&&XXwanAppService.notice.importance==1){
					Logger.d("UserAgreementDialog", "关闭整个程序------------------");
					MyApplication.getInstance().exit();
				}
				
			}
		});
		RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rls.rightMargin = DimensionUtil.dip2px(mActivity, 5);
		rls.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rls.addRule(RelativeLayout.CENTER_VERTICAL);
		title.addView(dialogClose, rls);
		

		LinearLayout dialogCenterLayout = new LinearLayout(mActivity);
		
		LinearLayout.LayoutParams ff = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialogCenterLayout.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5));
		

		dialogContentView.addView(dialogCenterLayout,ff);
		
		// Type 2 shows text that may be longer than the dialog, hence the ScrollView; other types
		// fill the area with the WebView.
		if(type==2){
			ScrollView scroll=new ScrollView(mActivity);
			dialogCenterLayout.addView(scroll,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			textView = new TextView(mActivity);
			textView.setTextSize(16);
			scroll.addView(textView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		}else{
			webView = new WebView(mActivity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			dialogCenterLayout.addView(webView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		}

		
		
		
	}
	
	/**
	 * Requires a type other than 2, since only then is webView created.
	 */
	public void setLoadUrl(String url){
		webView.loadUrl(url);
	}
	/**
	 * Overloads Dialog.setTitle(CharSequence); a String argument selects this version, which
	 * writes the custom header because the window title bar was removed.
	 */
	public void setTitle(String title){
		titleText.setText(title);
	}
	/**
	 * Requires type 2, the only case that creates textView.
	 */
	public void setcontent(String result){
		
		textView.setText(result);
	}
	
}
