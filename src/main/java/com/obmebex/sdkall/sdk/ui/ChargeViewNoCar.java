/*
 * Builds a charge-amount form: a row with a label, a digits-only amount field and a drop-down
 * icon, then a submit button, then a panel that shows the title and text as HTML when the topic
 * JSON supplies a description. payType decides whether the amount can be typed (0) or is filled
 * only through setChargeMoney (1). Click handling is attached afterwards through
 * setChargeOnClickListener, which must run after construction because the views it touches are
 * created in initUI.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeViewNoCar extends LinearLayout{
	/**
	 * View ids that let a shared click listener tell the submit button from the amount drop-down.
	 */
	public static final int SUMBIT_CHARGE_NO_CAR       = 30001;
	public static final int SHOW_CHARGEVIEWNOCAR_MONEY_SELECT = 30003;
	public  Context mActivity;
	public EditText editText;
	public ImageView imageView;
	public Button button;
	public LinearLayout imageLayout;
	public ChargeViewNoCar(String mDesc,int payType,Context context) {
		super(context);
		mActivity = context;
		// mPayType must be set before initUI, which reads it to decide the field's focusability.
		mPayType = payType;
		parseTopic(mDesc);
		initUI();
		
	}

	/**
	 *互动提示，说明
	 */
	String topicTitle;
	String topicDes;
	private int mPayType;
	/**
	 * 解析互动提示：a 为标题，b 为说明
	 */
	public void parseTopic(String mDesc) {
		String title ="";
		String des="";
		// Null or empty input and malformed JSON leave topicTitle and topicDes null, which makes
		// initUI skip the description panel.
		if(mDesc!=null&&!"".equals(mDesc)){
			try {
				JSONObject object =  new JSONObject(mDesc);
				if(object.isNull("a")){
					title="";
				}else{
					title = object.getString("a").trim();
				}				
				if(object.isNull("b")){
					des="";
				}else{
					des = object.getString("b").trim();					
				}
				this.topicTitle = title;
				this.topicDes = des;
			} catch (JSONException e) {
			}
		}		
	}
	public void initUI() {
		setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setOrientation(HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		LayoutParams LP = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LP.topMargin = DimensionUtil.dip2px(mActivity, 20);
		LP.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		LP.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		LP.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(linearLayout,LP);
		
		
		TextView money = new TextView(mActivity);
		money.setText("充值金额(元)：");
		money.setTextColor(Color.BLACK);
		linearLayout.addView(money,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		RelativeLayout relativeLayout = new RelativeLayout(mActivity);
		relativeLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"num_pas_back.9.png"));
		
		linearLayout.addView(relativeLayout,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		
		editText = new EditText(mActivity);
		editText.setHint("请输入充值金额");
		editText.setTextColor(0xffff5c03);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Digits only, with a four-character limit, so the largest amount that can be typed is
		// 9999.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		editText.setSingleLine();
		editText.setBackgroundDrawable(null);
		// Type 1 makes the field unfocusable, so the amount comes only from setChargeMoney; values
		// other than 0 or 1 keep the EditText's default focusability.
		switch (mPayType) {
		case 0:
			editText.setFocusable(true);
			break;
		case 1:
			editText.setFocusable(false);
			break;
		}
		RelativeLayout.LayoutParams RP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		RP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
		relativeLayout.addView(editText,RP);
		
		imageView= new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity,"money_pull_down1.png"));
		
		imageLayout = new LinearLayout(mActivity);
		// The id lets the click listener recognise a tap on the drop-down area; the 10dp side
		// padding enlarges its touch area.
		imageLayout.setId(SHOW_CHARGEVIEWNOCAR_MONEY_SELECT);
		imageLayout.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, DimensionUtil.dip2px(mActivity, 10), 0);
		imageLayout.addView(imageView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		RP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RP.rightMargin =  DimensionUtil.dip2px(mActivity, 10);
		RP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RP.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(imageLayout,RP);



		
		button = new Button(mActivity);
		button.setId(SUMBIT_CHARGE_NO_CAR);
		// listener has no initializer and is still null here, so the button gets no click handler
		// until setChargeOnClickListener is called.
		button.setOnClickListener(listener);
		button.setText("确定充值");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mActivity, 0xff7cb600, 0xff7cb600, 7));

		LP = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LP.topMargin = DimensionUtil.dip2px(mActivity, 20);
		LP.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		LP.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		LP.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		this.addView(button,LP);
		
		LinearLayout mainLayout = new LinearLayout(mActivity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd2.9.png"));
		mainLayout.setPadding(DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 5));
		LP = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LP.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		LP.topMargin = DimensionUtil.dip2px(mActivity, 15);
		LP.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		LP.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		// Without a description the panel is never added, and the title is not shown on its own
		// even when present.
		if(TextUtils.isEmpty(topicDes))	return;
		this.addView(mainLayout,LP);	
		TextView textView = new TextView(mActivity);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		LP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LP.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		textView.setPadding(0, DimensionUtil.dip2px(mActivity, 3), DimensionUtil.dip2px(mActivity, 8), DimensionUtil.dip2px(mActivity, 5));
		textView.setTextSize(18);
		if (!TextUtils.isEmpty(topicTitle)) {
			// Title and description both go through Html.fromHtml, so markup in the JSON strings
			// is rendered rather than shown literally.
			textView.setText(Html.fromHtml(topicTitle));
		}
		mainLayout.addView(textView,LP);
		
		TextView text = new TextView(mActivity);
		LP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LP.topMargin = DimensionUtil.dip2px(mActivity, 5);
		LP.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		text.setText(Html.fromHtml(topicDes));
		text.setTextSize(14);
		mainLayout.addView(text,LP);
		
	}
	
	/**
	 * Works even when the field is unfocusable (type 1); the four-character length filter still
	 * applies to text set this way.
	 */
	public void setChargeMoney(String money){
		editText.setText(money);
	}

	public View.OnClickListener listener;
	
	/**
	 * The drop-down area gets the same listener only for type 0, so in type 1 only the button
	 * responds; the listener can tell the two apart by getId() against the two id constants.
	 */
	public void setChargeOnClickListener(View.OnClickListener listener){
		this.listener = listener;
		button.setOnClickListener(listener);
		if (mPayType == 0) {
			imageLayout.setOnClickListener(listener);
		}

	}
	
}
