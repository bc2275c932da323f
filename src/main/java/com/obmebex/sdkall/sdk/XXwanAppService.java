/*
 * Service whose static fields hold login state shared across the SDK: the current and cached
 * sessions, pay channels, a notice and a login flag. autoLoginUser picks the first saved session,
 * or falls back to an account read from external storage. isLogin(Context) combines the static
 * flag with a stored preference. The service does no work when started and asks to be restarted.
 */
package com.obmebex.sdkall.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.obmebex.sdkall.sdk.entity.Notice;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

/**
 * 后台服务
 */

public final class XXwanAppService extends Service {
	private static String CLASS_NAME = "XXwanAppService";

	public static PayChannelList[] mPayChannelList;
	public static boolean isLogin;
	/**
	 * 当前用户的session
	 */
	public static Session mSession;

	/**
	 * 本地缓存的用户账号及密码
	 */
	public static Session[] sessions;
	/**
	 * 渠道公告
	 */

	public static Notice notice;
	public static Context mContext;

	/**
	 * 自动登陆获取登陆账号信息
	 * 
	 * @param context
	 */
	public static void autoLoginUser(Context context) {
		TSession sc = TSession.getInstance(context.getApplicationContext());
		sessions = sc.getAllSessions();
		if (sessions != null && sessions.length > 0) {
			// Only the first saved session is used. If there are none, any mSession left from an
			// earlier call stays in place.
			mSession = sessions[0];
			Logger.d(CLASS_NAME, "mSession----------->" + mSession.toString());
		}
		if (mSession == null) {
			// The fallback pair becomes a new session that is handed to sc.update.
			Pair<String, String> pair = Utils.getAccountFromSDcard();
			if (pair != null) {
				mSession = new Session();
				mSession.userAccount = pair.first;
				mSession.password = pair.second;
				sc.update(mSession);
			}
		}
	}

	/**
	 * 判断当前游戏是否有用户登录
	 * 
	 * @return true 说明有用户已登录 false 无用户登录
	 */
	public static boolean isLogin(Context context) {
		// The preference is read only while the flag is false; once true it stays true until
		// QYSDKManager.recycle clears it.
		if (!isLogin) {
			isLogin = SharedPreferencesUtils.getBoolean(context, "dq", "cmge_isLogin");
		}
		return isLogin;
	}

	void handleCommand() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Passing false leaves any foreground notification on screen.
		stopForeground(false);
		Logger.d(CLASS_NAME, "CmgeAppService onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleCommand();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand();
		// START_STICKY asks the system to recreate the service after it is killed and to call
		// onStartCommand again with a null intent.
		return START_STICKY;
	}

}
