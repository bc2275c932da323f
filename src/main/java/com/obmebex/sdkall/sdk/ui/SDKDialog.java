/*
 * Shows a modal loading dialog: a translucent dark panel with a 25dp spinner and a white message
 * line, over a transparent window. init builds the view once in the constructor, and showDialog
 * sets the message and shows the dialog. Outside touches, the back key and other keys do not
 * cancel it, so it closes only through dismiss.
 */
package com.obmebex.sdkall.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

/**
 * 加载进度窗口
 */
public class SDKDialog extends Dialog {

    private Context mContext;
    public TextView message_tv;

    public SDKDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        int dip30 = DimensionUtil.dip2px(mContext, 30);
        // requestFeature has to come before setContentView, so it runs first; the transparent
        // window background leaves only the container's own background visible.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(dip30, dip30, dip30, dip30);
        container.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0x77333333,0x77333333,7,0));
        ProgressBar progressBar = new ProgressBar(getContext());
        message_tv = new TextView(getContext());
        message_tv.setTextSize(18);
        message_tv.setTextColor(Color.WHITE);
        container.addView(progressBar, new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 25), DimensionUtil.dip2px(getContext(), 25)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DimensionUtil.dip2px(getContext(), 10);
        container.addView(message_tv, params);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Outside taps do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false and is left unhandled here; every other key returns true and is
        // consumed, so it never reaches the default dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Sets the text before showing, so the message is already in place when the dialog appears;
     * each call replaces the previous message.
     */
    public void showDialog(String message){
        message_tv.setText(message);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
