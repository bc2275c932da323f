/*
 * Lists the payment amounts that Utils.payMoneyList derives from a PayChannelList, one row per
 * amount. Each row is a MoneyView with the amount on the left, shown in yuan, and a selection
 * image on the right that starts unselected. getView reuses a recycled MoneyView when it is given
 * one and only rewrites its text. Callers switch a row's image through setImageView.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.List;

public class MoneyListAdapter extends BaseAdapter {
	public Context mContext;
	public List<String> moneyList;

	public MoneyListAdapter(Context context, PayChannelList payChannelList) {
		mContext = context;
		// The amount list is built once here; getCount, getItem and getView all read this same
		// list.
		moneyList = Utils.payMoneyList(payChannelList);
	}

	@Override
	public int getCount() {
		return moneyList.size();
	}

	@Override
	public Object getItem(int i) {
		return moneyList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Row view built in code: a RelativeLayout with 10dp padding holds the amount text pinned left
	 * and the selection image pinned right.
	 */
	public class MoneyView extends LinearLayout {
		public Context mContext;
		public TextView textView;
		public ImageView imageView;

		public MoneyView(Context context) {
			super(context);
			mContext = context;
			initUI();
		}

		public void initUI() {

			RelativeLayout rl = new RelativeLayout(mContext);
			rl.setPadding(DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10));
			addView(rl,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));

			textView = new TextView(mContext);
			textView.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(textView, params);

			imageView = new ImageView(mContext);
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, "charge_money_unselect.png"));

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addView(imageView, params);

		}

		/**
		 * 设置选中或者未选中状态。
		 * 
		 * @param imgName
		 *            图片文件名
		 */
		public void setImageView(String imgName) {
			// Replaces the image by file name through BitmapCache; for example, passing
			// charge_money_unselect.png restores the initial look.
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, imgName));
		}

		public void setTextView(String text) {
			// Appends the yuan sign to the amount, so "100" is shown as "100元".
			textView.setText(text + "元");
		}

	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// convertView is always a view this adapter returned, so the cast holds; only the text is
		// rewritten on each bind.
		MoneyView moneyView = (MoneyView) view;
		if (moneyView == null) {
			moneyView = new MoneyView(mContext);
		}
		moneyView.setTextView(moneyList.get(i));
		return moneyView;
	}

}
