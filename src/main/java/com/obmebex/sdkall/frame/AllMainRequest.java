/*
 * Channel requests extend this class and implement the abstract hooks that QYManager forwards to.
 * The state they share is the listener QYManager sets and the progress dialog. The token check
 * shows the dialog on the main thread, posts to the server on a worker thread, and returns on the
 * main thread through loadData2 or loadEmptyData2, both with WHAT_CHECK_TOKEN. checkTokenByServer
 * never dismisses its dialog; only hideDialog does.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.WebUtil;
import com.obmebex.sdkall.sdk.ui.SDKDialog;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a channel request: the channel's SDK calls, and the token check on the SDK server that
 * every channel's login ends with.
 */
public abstract class AllMainRequest {
	/**
	 * Passed with token-check results so that loadData2 and loadEmptyData2 can tell them from
	 * other requests.
	 */
	public static final int WHAT_CHECK_TOKEN = 1;

	protected Context mCtx;
	private OnThirdSdkListener targetsdkListener;
	/**
	 * Replaced on every token check, so hideDialog closes only the most recent dialog.
	 */
	private SDKDialog mDialog;
	/**
	 * Bound to the main looper so the dialog and the load callbacks run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public AllMainRequest(Context ctx) {
		mCtx = ctx;
	}

	public OnThirdSdkListener getTargetsdkListener() {
		return targetsdkListener;
	}

	public void setTargetsdkListener(OnThirdSdkListener listener) {
		targetsdkListener = listener;
	}

	/**
	 * Keeps the reported server and role with the signed-in user, for payments.
	 */
	public void sdkRoleInfo(RoleInfos infos) {
		if (infos == null) {
			return;
		}
		UserDeclare.setServerid(mCtx, infos.getServerId());
		UserDeclare.setServerName(mCtx, infos.getServerName());
		UserDeclare.setRole(mCtx, infos.getRoleName());
		UserDeclare.setRoleID(mCtx, infos.getRoleId());
		// The stored user is updated as well when one exists; otherwise only the UserDeclare
		// values change.
		User user = UserDeclare.getUser(mCtx);
		if (user != null) {
			user.setServerid(infos.getServerId());
			user.setRolename(infos.getRoleName());
			user.setRoleid(infos.getRoleId());
		}
	}

	/**
	 * Sends the args to the SDK server's token check while a progress dialog shows, then calls
	 * loadData2 with its answer on the main thread, or loadEmptyData2 when there is none. May be
	 * called from any thread.
	 */
	public void checkTokenByServer(final Args args) {
		// Posted because the caller may be off the main thread. It goes onto the same handler
		// before the worker starts, so the dialog is shown before the result callback runs.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDialog = new SDKDialog(mCtx);
				mDialog.showDialog("正在验证登录...");
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response = null;
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("args", args.args);
					String answer = WebUtil.post(mCtx, "check_token_url", data);
					// An empty or null answer leaves response null and leads to the failure path.
					if (!TextUtils.isEmpty(answer)) {
						// A JSON error is caught below and also leads to failure. A parsed answer
						// with a non-zero code still goes to loadData2, so the subclass has to
						// check getCode.
						response = new LoginResponse(new JSONObject(answer));
					}
				} catch (Exception e) {
					LogUtil.log("checkTokenByServer failed: " + e);
				}
				final Response result = response;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							loadData2(WHAT_CHECK_TOKEN, result);
						} else {
							// A failure built here carries code -1.
							loadEmptyData2(WHAT_CHECK_TOKEN, new Response(-1, "登录验证失败"));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Does nothing when no dialog exists or it is not showing.
	 */
	public void hideDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public abstract void doThirdLogin(OnThirdSdkListener listener);

	public abstract void doThridLogout(OnThirdSdkListener listener);

	public abstract void doThirdPay(QYPayInfo payInfo, ChargeResult result, OnThirdSdkListener listener);

	public abstract void doThridInit(OnThirdSdkListener listener);

	public abstract void doThridExit(OnThirdSdkListener listener);

	public abstract void onStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onReStart(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void sdkDestroy();

	public abstract String getTargetPlatgormId();

	public abstract void showFlaot(Activity activity);

	public abstract void hideFlaot(Activity activity);

	public abstract void onActivityResult(Activity act, int req, int resultCode, Intent data);

	public abstract void sdkSwitchUser();

	public abstract void onNewIntent(Activity act, Intent data);

	public abstract void setcurrentmCtx(Activity activity);

	public abstract void loadData2(int what, Response response);

	public abstract void loadEmptyData2(int what, Response response);

	public abstract boolean isexitbyExitView();

	public abstract String getSDKVersionName();

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
