/*
 * Builds a dialog entirely in code that shows the customer service number from Constants, with
 * Cancel and Call buttons in a row beneath it. Both buttons close the dialog. Call first opens the
 * phone's dialer with the number filled in, and the user still places the call.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.Constants;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

/**
 * 客服电话：拨打或取消
 */
public class CallCustomDialog extends Dialog {
	/**
	 * Public fields; the constructor creates both buttons and sets their click listeners.
	 */
	public Button callBtn, cancelBtn;

	public CallCustomDialog(final Context context) {
		super(context);
		// Must run before the setContentView call below, because a window feature can't be
		// requested once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The window background is transparent so that only the layout's own drawable shows around
		// the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int padding = DimensionUtil.dip2px(context, 15);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFFFFFFFF, 0xFFFFFFFF, 7, 0));

		TextView title = new TextView(context);
		title.setText("客服电话");
		title.setTextSize(18);
		title.setTextColor(0xFF333333);
		layout.addView(title);
		TextView phone = new TextView(context);
		phone.setText(Constants.Customer_Constants.CUSTOMER_PHONE);
		phone.setTextSize(20);
		phone.setTextColor(0xFF00A8FF);
		phone.setPadding(0, padding, 0, padding);
		layout.addView(phone);

		LinearLayout buttons = new LinearLayout(context);
		// Each button is 100dp wide with 5dp on both sides, so the button row needs 220dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = lp.rightMargin = DimensionUtil.dip2px(context, 5);
		cancelBtn = new Button(context);
		cancelBtn.setText("取消");
		cancelBtn.setTextColor(Color.WHITE);
		cancelBtn.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFF818181, 0xFFABABAB, 7, 0));
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(cancelBtn, lp);
		callBtn = new Button(context);
		callBtn.setText("拨打");
		callBtn.setTextColor(Color.WHITE);
		callBtn.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFFE27000, 0xFFFF7F00, 7, 0));
		callBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer, so no call permission is needed; the user
				// still presses call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.Customer_Constants.CUSTOMER_PHONE));
				// Needed because context can be any Context, and starting an activity from outside
				// an Activity without a new task fails.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				dismiss();
			}
		});
		buttons.addView(callBtn, lp);
		layout.addView(buttons);
		setContentView(layout);
	}
}
