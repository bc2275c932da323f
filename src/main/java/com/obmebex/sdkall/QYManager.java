/*
 * A singleton that stands between the game and the channel request. init stores the activity and
 * the game's listener, gets the request for that activity, registers thirdListener on it and
 * starts channel init. Every later call is forwarded to the request and does nothing while request
 * is still null, that is, before init. Channel results come back through thirdListener, which
 * turns them into SDKListener calls with 0 for success. A payment first creates an order on a
 * worker thread, then returns to the main thread to open the channel's payment or report failure.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.http.WebUtil;
import com.obmebex.sdkall.sdk.request.PGRequest;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry for the game: every job runs through the channel request and is reported to
 * the game's SDKListener. Calls before init do nothing.
 */
public class QYManager {
	/**
	 * Created on the first getInstace call.
	 */
	private static QYManager instance;

	private AllMainRequest request;
	private SDKListener sdkListener;
	private Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Maps channel results onto the game's callbacks: every success becomes code 0, a login
	 * failure passes its message as the result object, a pay success drops the order id and a pay
	 * failure drops the message. These callbacks read sdkListener, so they expect init to have
	 * run.
	 */
	private final OnThirdSdkListener thirdListener = new OnThirdSdkListener() {
		@Override
		public void onLoginSuccess(CallbackInfo info) {
			sdkListener.onLogin(info, 0);
		}

		@Override
		public void onLoginFail(String message, int code) {
			sdkListener.onLogin(message, code);
		}

		@Override
		public void onLogoutSuccess() {
			sdkListener.onLogout(0);
		}

		@Override
		public void onPaySuccess(String orderId) {
			sdkListener.onPay(0);
		}

		@Override
		public void onPayFail(String message, int code) {
			sdkListener.onPay(code);
		}

		@Override
		public void onInitSucces() {
			sdkListener.onInit(0);
		}

		@Override
		public void onExitSuccess() {
			sdkListener.onExit(0);
		}
	};

	public static QYManager getInstace() {
		if (instance == null) {
			instance = new QYManager();
		}
		return instance;
	}

	public void init(SdkInitInfo info, SDKListener listener) {
		mActivity = info.getmCtx();
		sdkListener = listener;
		// The activity and listener are stored before the request is made, because init results
		// arrive through thirdListener and read sdkListener.
		request = PGRequest.getInstance(mActivity);
		request.setTargetsdkListener(thirdListener);
		request.doThridInit(thirdListener);
	}

	public void login() {
		if (request != null) {
			request.doThirdLogin(thirdListener);
		}
	}

	public void logout() {
		if (request != null) {
			request.doThridLogout(thirdListener);
		}
	}

	/**
	 * Creates the order on the SDK server, then opens the channel's payment with it.
	 */
	public void pay(final QYPayInfo payInfo) {
		if (request == null) {
			return;
		}
		// The order request is a network call, which Android forbids on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ChargeResult result = createOrder(payInfo);
				// The result is handed back on the main looper, so doThirdPay and the failure
				// callback run on the UI thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							request.doThirdPay(payInfo, result, thirdListener);
						} else {
							// When no order was created, the pay failure is reported with code -1.
							thirdListener.onPayFail("下单失败", -1);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Posts the order fields under the key "order_url". It returns null when the answer's code is
	 * missing (read as -1) or non-zero, when data or data.orderId is missing (getString throws and
	 * the catch returns null), or on any other exception. notifyUrl may be absent, in which case
	 * it becomes "".
	 */
	private ChargeResult createOrder(QYPayInfo payInfo) {
		try {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("username", UserManager.getCurrentName(mActivity));
			data.put("cp_order_id", payInfo.getCpOrderId());
			data.put("product_id", payInfo.getProductId());
			data.put("product_name", payInfo.getProductName());
			data.put("money", payInfo.getMoney());
			data.put("role_id", payInfo.getRoleId());
			data.put("callback", payInfo.getCallBackStr());
			String answer = WebUtil.post(mActivity, "order_url", data);
			JSONObject json = new JSONObject(answer);
			if (json.optInt("code", -1) != 0) {
				LogUtil.log("order refused: " + answer);
				return null;
			}
			ChargeResult result = new ChargeResult();
			result.orderId = json.getJSONObject("data").getString("orderId");
			result.notifyUrl = json.getJSONObject("data").optString("notifyUrl");
			return result;
		} catch (Exception e) {
			LogUtil.log("order failed: " + e);
			return null;
		}
	}

	public void sdkRoleInfo(RoleInfos infos) {
		if (request != null) {
			request.sdkRoleInfo(infos);
		}
	}

	public void sdkExit() {
		if (request != null) {
			request.doThridExit(thirdListener);
		}
	}

	public void sdkSwitchUser() {
		if (request != null) {
			request.sdkSwitchUser();
		}
	}

	public void sdkDestroy() {
		if (request != null) {
			request.sdkDestroy();
		}
	}

	/**
	 * This hook and those below are forwarded unchanged for the game's activity to call from its
	 * own callbacks; they are ignored before init.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (request != null) {
			request.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onStart(Activity activity) {
		if (request != null) {
			request.onStart(activity);
		}
	}

	public void onResume(Activity activity) {
		if (request != null) {
			request.onResume(activity);
		}
	}

	public void onReStart(Activity activity) {
		if (request != null) {
			request.onReStart(activity);
		}
	}

	public void onPause(Activity activity) {
		if (request != null) {
			request.onPause(activity);
		}
	}

	public void onStop(Activity activity) {
		if (request != null) {
			request.onStop(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (request != null) {
			request.onNewIntent(activity, intent);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (request != null) {
			request.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
