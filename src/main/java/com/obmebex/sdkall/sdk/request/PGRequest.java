/*
 * Connects the framework's AllMainRequest to QYSDKManager for login and payment. Login opens the
 * SDK login view, and loginListener stores the returned User and sends its fields as JSON through
 * checkTokenByServer. The server reply arrives in loadData2, which reports login success or
 * failure to the target listener. Payment saves the order id, opens the payment view using the
 * role data stored by sdkRoleInfo, and payListener reports the outcome. The lifecycle hooks are
 * empty.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.QYSDKManager;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PGRequest extends AllMainRequest {
	public static final String TAG = "PGRequest";

	/**
	 * Created lazily by the unsynchronized getInstance. Later calls ignore their Context argument.
	 */
	private static PGRequest instance;

	/**
	 * Static so payListener can report the id of the latest doThirdPay call. Starting another
	 * payment before the first reports overwrites it.
	 */
	public static String orderId;
	private RoleInfos roles;
	private final QYSDKManager mSDKManager;

	StringBuffer result = new StringBuffer();
	/**
	 * Set by loginListener on a successful login and read in loadData2, so a server check is only
	 * valid after a login through this instance.
	 */
	User user;

	Handler mHandler = new Handler();

	/**
	 * The Context is cast to Activity, so the first getInstance call must pass an Activity or a
	 * ClassCastException is thrown. The debug and log flags are forced on.
	 */
	private PGRequest(Context ctx) {
		super(ctx);
		Constants.getInstance().setDebug(true);
		Constants.getInstance().setLogFalg(true);
		mSDKManager = QYSDKManager.getInstance((Activity) ctx);
	}

	/**
	 * The server's answer comes back asynchronously through loadData2 or loadEmptyData2.
	 */
	final void checkToken(String userid, String openuid, String nickname, String sex, String logintime, String sign) {
		Args args = new Args();
		args.args = getJsonStr(userid, openuid, nickname, sex, logintime, sign);
		checkTokenByServer(args);
	}

	public static PGRequest getInstance(Context ctx) {

		LogUtil.log("------- QuanYouRequest getInstance -------");

		if (instance == null) {
			instance = new PGRequest(ctx);

		}
		return instance;
	}

	/**
	 * Returns "" if building the JSON fails, and that empty string is what gets sent.
	 */
	private String getJsonStr(String userid, String openuid, String nickname, String sex, String logintime, String sign) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", userid);
			jsonObject.put("openuid", openuid);
			jsonObject.put("nickname", nickname);
			jsonObject.put("sex", sex);
			jsonObject.put("logintime", logintime);
			jsonObject.put("Sign", sign);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onReStart(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void sdkDestroy() {

	}

	@Override
	public String getTargetPlatgormId() {
		return "000000";
	}

	@Override
	public void showFlaot(Activity activity) {

	}

	@Override
	public void hideFlaot(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity act, int req, int resultCode, Intent data) {

	}

	/**
	 * Type 0 means success: obj is cast to User, stored and sent for verification. Any other type
	 * is forwarded as the failure code with a fixed message.
	 */
	OnLoginListener loginListener = new OnLoginListener() {
		@Override
		public void loginResult(int type, Object obj) {
			if (type == 0) {
				user = (User) obj;
				LogUtil.log("mHandler user--->>" + user.toString());
				checkToken(user.getUserid(), user.getOpenuid(), user.getNickname(), user.getSex(), user.getLogintime(),
						user.getSign());
			} else {
				getTargetsdkListener().onLoginFail("登录失败", type);
			}
		}
	};

	private void logins() {
		mSDKManager.showLoginView(loginListener, 1);
	}

	public void doThirdLogin(OnThirdSdkListener listener) {
		LogUtil.log("--------- QuanYouRequest login --------");
		logins();
	}

	/**
	 * Only notifies the listener; QYSDKManager is not called.
	 */
	public void doThridLogout(OnThirdSdkListener listener) {
		getTargetsdkListener().onLogoutSuccess();
	}

	@Override
	public void sdkSwitchUser() {
		// Reports the logout before reopening the login view, so the game sees it before any new
		// login result.
		getTargetsdkListener().onLogoutSuccess();
		logins();
	}

	@Override
	public void onNewIntent(Activity act, Intent data) {

	}

	/**
	 * State 0 reports success with the static orderId, and any other state reports failure with
	 * code -36. obj is dereferenced for logging, so a null obj throws.
	 */
	OnpayListener payListener = new OnpayListener() {

		@Override
		public void payResult(int state, Object obj) {
			LogUtil.log("payresult-->>" + obj.toString());
			if (state == 0) {
				getTargetsdkListener().onPaySuccess(orderId);
			} else {
				getTargetsdkListener().onPayFail("支付失败", -36);
			}
		}
	};

	/**
	 * orderId must be saved before the view opens because payListener reads it later. roles must
	 * already be set by sdkRoleInfo, or the log line throws a NullPointerException.
	 */
	public void doThirdPay(QYPayInfo payInfo, ChargeResult result, OnThirdSdkListener listener) {
		LogUtil.log("payInfo = " + payInfo);
		orderId = result.orderId;
		LogUtil.log("serverID:" + roles.getServerId() + " roleId:" + roles.getRoleId() + " roleName:" + roles.getRoleName() + " callBackStr:" + payInfo.getCallBackStr()
				+ " money:" + payInfo.getMoney() + " PayType:" + payInfo.getPayType() + " notifyUrl:" + result.notifyUrl);

		mSDKManager.showPaymentView(roles.getServerId(), roles.getRoleId(), roles.getRoleName(), payInfo.getCallBackStr(), payInfo.getMoney(), payInfo.getPayType(),
				payListener, 2, result.notifyUrl);
	}

	@Override
	public void sdkRoleInfo(RoleInfos infos) {
		// The base class sees the info first. A null info is ignored and keeps the previous roles;
		// every other info replaces roles whatever its type, and the switch only logs unknown
		// types.
		super.sdkRoleInfo(infos);
		if (infos == null) {
			return;
		}
		roles = infos;
		Log.e("roleinfo=====>>", infos.toString());
		switch (infos.getInfoType()) {
		case 0:
			infos.getServerId();

			break;
		case 1:
			infos.getServerId();

			break;
		case 2:
			infos.getServerId();
			break;
		default:
			LogUtil.log("The InfoType is null");
			break;
		}
	}

	/**
	 * Reports success at once without touching QYSDKManager.
	 */
	public void doThridInit(OnThirdSdkListener listener) {
		LogUtil.log("------- QuanYouRequest init --------");
		listener.onInitSucces();
	}

	public void doThridExit(OnThirdSdkListener listener) {
		listener.onExitSuccess();
	}

	@Override
	public void setcurrentmCtx(Activity activity) {

	}

	@Override
	public void loadData2(int what, Response response) {

		hideDialog();
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
		CallbackInfo callbackinfo = new CallbackInfo();
		// Any Response that is not a LoginResponse throws ClassCastException here, and getData()
		// must be non-null for the log line.
		LoginResponse loginresponse = (LoginResponse) response;
		LogUtil.log("infos-->>" + loginresponse.getData().getArgs().toString());
		// Code 15 counts as a passed token check. Both reported ids are the stored user's userid,
		// so user must have been set by loginListener.
		if (response.getCode() == 15) {
			callbackinfo.userId = user.getUserid();
			callbackinfo.platformUserId = user.getUserid();
			LogUtil.log("check token back--->>>" + callbackinfo.userId + " | " + callbackinfo.platformUserId);
			getTargetsdkListener().onLoginSuccess(callbackinfo);
		} else {
			getTargetsdkListener().onLoginFail(response.getMessage(), response.getCode());
		}

	}

	@Override
	public void loadEmptyData2(int what, Response response) {
		// Only dismisses the dialog and logs; no listener is told.
		hideDialog();
		LogUtil.log("loadEmptyData response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
	}

	@Override
	public boolean isexitbyExitView() {
		return false;
	}

	@Override
	public String getSDKVersionName() {

		return "2.6.0";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

}
