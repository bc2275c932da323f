/*
 * Supplies the rows of the account drop-down on the login screen from a list of saved sessions.
 * Each row shows an account name and a delete icon. Tapping the icon removes that session from
 * TSession storage and from the list, then refills the login fields from what remains, closing the
 * drop-down when one account is left. The list is held by reference, so deletions also change the
 * caller's list.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.TSession;

import java.util.List;

/**
 * 登录页账号下拉弹出框的列表，数据为已保存的session
 *
 */
public class PopupWinAdapter extends BaseAdapter {
	//登录页面
	private LoginLayout loginLayout;
	private LoginActivityImpl loginActivityImpl;
	//已保存的账号和密码
	private List<Session> list;
	/**
	 * Holds the row most recently returned by getView; each call overwrites it.
	 */
	private Popup popup;
	public PopupWinAdapter(List<Session> list , LoginActivityImpl impl, LoginLayout loginLayout){
		this.list = list;
		this.loginActivityImpl = impl;
		this.loginLayout = loginLayout;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}
	@Override
	public Object getItem(int i) {
		
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		popup = (Popup)convertview;
		if(popup == null){
			// New rows are built with the login activity as their context.
			popup = new Popup(loginActivityImpl.mActivity);
		}
		popup.txtaccount.setText(list.get(position).userAccount);
		//删除账号：移除保存的session并重置登录框
		popup.delimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound; notifyDataSetChanged below
				// rebinds the rows, so later taps use the updated positions.
				String userAccount= list.get(position).userAccount;
				TSession.getInstance(loginActivityImpl.mActivity).removeSessionByAccountId(userAccount);
				// The entry is removed from the list after it is removed from storage, so both
				// stay in step. For example, deleting one of three accounts leaves two and takes
				// the first branch, which fills the fields from the new first entry.
				list.remove(position);
				if(list.size()>1){
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
				}
				//只剩一个账号时填入该账号并关闭下拉框
				else if(list.size()==1){
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
					loginLayout.idownView.setVisibility(View.GONE);					
					// With one account left, the drop-down arrow is hidden and the popup window is
					// dismissed.
					loginActivityImpl.pWindow.dismiss();
				}else{//没有账号时清空
					// With no accounts left, both login fields are set to empty strings.
					loginLayout.setEditAccount("");
					loginLayout.setEditPwd("");
					
				}
				// Refreshes the list so the removed row disappears and the remaining rows are
				// rebound.
				notifyDataSetChanged();
			}
		});
		return popup;
	}
	/**
	 * Row layout: the account text takes all spare width through weight 1, which pushes the delete
	 * icon to the right edge with a 13dp margin.
	 */
	class Popup extends LinearLayout{
		TextView txtaccount;
		ImageView delimg;
		public Popup(Context context) {
			super(context);
			
			init(context);
		}
		/**
		 * 初始化列表项：账号文本和删除按钮
		 */
		public void init(Context context) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			txtaccount = new TextView(context);
			txtaccount.setTextSize(16);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = DimensionUtil.dip2px(context, 5);
			params.topMargin = DimensionUtil.dip2px(context, 5);
			params.bottomMargin = DimensionUtil.dip2px(context, 5);
			params.weight = 1;
			layout.addView(txtaccount,params);
			delimg = new ImageView(context);
			delimg.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "login_delete.png"));
			params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = DimensionUtil.dip2px(context, 13);
			layout.addView(delimg,params);
			
			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(0xFFADADAD, 0xFFF6F6F6));
			this.addView(layout,LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

}
