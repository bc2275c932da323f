/*
 * Runs a whole charge inside one dialog by swapping its content view: a loading view while pay
 * channels are fetched, then the channel list with the amount form, then a confirm page, then an
 * order request. Network work runs on plain threads, and every view change is posted back through
 * mHandler on the main looper. report passes at most one result to the listener, whether the
 * charge was cancelled or the order answered.
 */
package com.obmebex.sdkall.sdk.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.adapter.MoneyListAdapter;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.http.BillingManager;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.http.WebUtil;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.ui.ChargePaymentListLayout;
import com.obmebex.sdkall.sdk.ui.ChargeViewNoCar;
import com.obmebex.sdkall.sdk.ui.ChargeWebView;
import com.obmebex.sdkall.sdk.ui.LoadingView;
import com.obmebex.sdkall.sdk.ui.SDKDialog;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值页面：支付方式与金额，确认付款，结果交给 OnpayListener（0 为已支付，其余为未支付）。
 */
public class ChargeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String CLASS_NAME = "ChargeDialog";

	private final Context mContext;
	private final String mServerId, mRoleId, mRoleName, mInfo;
	private final int mAmount;
	private final OnpayListener mListener;
	/**
	 * Posts results from worker threads so that views are touched only on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LoadingView loadingView;
	private List<PayChannelList> channels;
	/**
	 * The channel whose paymentId and amounts are used; select keeps exactly one channel flagged.
	 */
	private PayChannelList selected;
	public ChargePaymentListLayout paymentListLayout;
	public ChargeViewNoCar chargeView;
	public ChargeWebView chargeWebView;
	public PopupWindow moneyWindow;
	private String chargeMoney;
	/**
	 * Guards report, so the listener hears one result even when a cancel and a finished order both
	 * fire.
	 */
	private boolean reported;

	/**
	 * The product id and CP order id are the server id and role id that the channel request
	 * passes on.
	 */
	public ChargeDialog(Context context, String productId, String cpOrderId, String roleName, String info, int amount,
			int channelType, OnpayListener listener, int cmd, String notifyUrl) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mServerId = productId;
		mRoleId = cpOrderId;
		mRoleName = roleName;
		mInfo = info;
		mAmount = amount;
		mListener = listener;
		// channelType, cmd and notifyUrl are only logged; nothing else here reads them.
		Logger.d(CLASS_NAME, "channelType=" + channelType + " cmd=" + cmd + " notifyUrl=" + notifyUrl);
		// Back, or any other cancel, reports -1 with the cancel text unless a result was already
		// reported.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				report(-1, "取消支付");
			}
		});
	}

	@Override
	public void show() {
		// The loading view must exist before loadChannels, which shows its progress or its retry
		// button.
		loadingView = new LoadingView(mContext);
		setContentView(loadingView);
		super.show();
		loadChannels();
	}

	/**
	 * Loads the pay channels; a failure shows the tap-to-retry text.
	 */
	private void loadChannels() {
		loadingView.showprogress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread because WebUtil.post blocks on the network.
				final PayChannelList[] list = requestChannels();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Null means the request or the parsing failed, and empty means there are
						// no channels; both show a retry that calls loadChannels again.
						if (list == null || list.length == 0) {
							loadingView.showBtn(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loadChannels();
								}
							});
						} else {
							XXwanAppService.mPayChannelList = list;
							showPaymentList();
						}
					}
				});
			}
		}).start();
	}

	private PayChannelList[] requestChannels() {
		try {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("username", UserManager.getCurrentName(mContext));
			String answer = WebUtil.post(mContext, "pay_channel_url", data);
			// The channel array sits under the key that PayChannelList.getShortName returns.
			JSONArray array = new JSONObject(answer).getJSONArray(new PayChannelList().getShortName());
			PayChannelList[] list = new PayChannelList[array.length()];
			for (int i = 0; i < list.length; i++) {
				list[i] = new PayChannelList();
				list[i].parseJson(array.getJSONObject(i));
			}
			return list;
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "pay channels failed: " + e);
			return null;
		}
	}

	/**
	 * The channels with the first one selected, and the amount form below them.
	 */
	private void showPaymentList() {
		// Copied into a list that the adapter and select share. select(0) always finds a channel,
		// because loadChannels shows this page only for a non-empty array.
		channels = new ArrayList<PayChannelList>(Arrays.asList(XXwanAppService.mPayChannelList));
		select(0);
		paymentListLayout = new ChargePaymentListLayout(null, channels, mContext);
		paymentListLayout.setMessageChannelList(channels);
		paymentListLayout.setOnItemClickListener(this);
		chargeView = new ChargeViewNoCar(null, 0, mContext);
		chargeView.setChargeMoney(String.valueOf(mAmount));
		chargeView.setChargeOnClickListener(this);
		paymentListLayout.chargeLayout.addView(chargeView);
		setContentView(paymentListLayout);
	}

	private void select(int position) {
		// Clearing every flag first leaves a single channel marked as selected.
		for (PayChannelList channel : channels) {
			channel.isSelect = false;
		}
		selected = channels.get(position);
		selected.isSelect = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);
		paymentListLayout.adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// One listener serves both the amount form and the confirm page; the ids come from their
		// layout classes.
		switch (v.getId()) {
		case ChargeViewNoCar.SUMBIT_CHARGE_NO_CAR:
			String money = chargeView.editText.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				Utils.toastInfo(mContext, "请输入充值金额");
			} else if (!Utils.formatMoney(money)) {
				Utils.toastInfo(mContext, "请输入正确的充值金额");
			} else {
				chargeMoney = money;
				showConfirm();
			}
			break;
		case ChargeViewNoCar.SHOW_CHARGEVIEWNOCAR_MONEY_SELECT:
			showMoneyList();
			break;
		case ChargeWebView.ID_CONFIRM:
			charge();
			break;
		case ChargeWebView.ID_CANCEL:
			// Reports before dismiss, because dismiss alone does not fire the cancel listener.
			report(-1, "取消支付");
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The selected channel's amounts under the amount field.
	 */
	private void showMoneyList() {
		// Built for the channel selected now, so each time the list opens it shows that channel's
		// amounts.
		final MoneyListAdapter adapter = new MoneyListAdapter(mContext, selected);
		ListView listView = new ListView(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chargeView.setChargeMoney(adapter.moneyList.get(position));
				moneyWindow.dismiss();
			}
		});
		// Focusable, so Back goes to the popup and closes it rather than the dialog.
		moneyWindow = new PopupWindow(listView, DimensionUtil.dip2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		moneyWindow.setBackgroundDrawable(new ColorDrawable(0xEE555555));
		moneyWindow.showAsDropDown(chargeView.imageLayout);
	}

	private void showConfirm() {
		chargeWebView = new ChargeWebView(mContext);
		chargeWebView.mAccountTv.setText(UserManager.getCurrentName(mContext));
		chargeWebView.mNeedPayTv.setText(chargeMoney + "元");
		chargeWebView.mContentLayout.setVisibility(View.VISIBLE);
		chargeWebView.setmButtoClickListener(this);
		setContentView(chargeWebView);
	}

	private void charge() {
		final SDKDialog progress = new SDKDialog(mContext);
		progress.showDialog("正在提交订单...");
		// The int cast drops any fraction; for example, 50.8 is sent as 50.
		final int amount = (int) Double.parseDouble(chargeMoney);
		// Read on the main thread before the worker starts, so a later tap on another channel
		// can't change this order.
		final int paymentId = selected.paymentId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BillingManager billingManager = new BillingManager();
				String answer = billingManager.payModle(mContext, paymentId, amount, mInfo, mServerId, mRoleName, mRoleId);
				final BillingResult result = billingManager.parseResult(answer);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						// The BillingResult itself is passed as the result object, and its
						// resultCode decides whether the charge counts as paid.
						report(result.resultCode, result);
						dismiss();
					}
				});
			}
		}).start();
	}

	/**
	 * Reports once: 0 paid, any other code not paid.
	 */
	private void report(int code, Object result) {
		if (!reported) {
			reported = true;
			mListener.payResult(code, result);
		}
	}
}
