package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Account requests to the sign-in server. The server answers {"code":0,"msg":..,"data":{user}};
 * any other code is a refusal, whose message is shown on the handler's thread.
 */
public class UserManager {
	private static final String CLASS_NAME = "UserManager";
	public static User currentUser;

	private final Context mContext;
	private final Handler mHandler;

	public UserManager(Context context) {
		this(context, null);
	}

	/**
	 * @param handler where refusals are shown; null for the main thread
	 */
	public UserManager(Context context, Handler handler) {
		mContext = context;
		mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	/**
	 * The parameters every SDK request carries.
	 */
	public static Map<String, Object> addCommon(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("game_id", Utils.getDouId(context));
		map.put("device_id", Utils.getIMEI(context));
		map.put("package_name", context.getPackageName());
		return map;
	}

	/**
	 * The name of the account signed in last on this device.
	 */
	public static String getCurrentName(Context context) {
		return SharedPreferencesUtils.getString(context, OtherManager.SP_NAME, OtherManager.KEY_CURRENT_USER);
	}

	/**
	 * @return the user JSON, or null when refused or unreachable
	 */
	public JSONObject login(String account, String password) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("username", account);
		data.put("password", password);
		JSONObject user = request("login_url", data);
		if (user != null) {
			// the server does not send passwords back: keep the one typed for the saved account
			try {
				user.put("password", password);
			} catch (JSONException e) {
				Logger.d(CLASS_NAME, e.getStackTrace());
			}
		}
		return user;
	}

	/**
	 * Registers a new account named by the server.
	 *
	 * @return the new user JSON, password included, or null when it failed
	 */
	public JSONObject quickLogin() {
		return request("quick_register_url", new HashMap<String, Object>());
	}

	private JSONObject request(String urlKey, Map<String, Object> data) {
		String answer;
		try {
			answer = WebUtil.post(mContext, urlKey, data);
		} catch (IOException e) {
			showMessage("网络连接失败，请检查网络设置");
			return null;
		}
		try {
			JSONObject json = new JSONObject(answer);
			if (json.optInt("code", -1) != 0) {
				showMessage(json.optString("msg"));
				return null;
			}
			return json.getJSONObject("data");
		} catch (JSONException e) {
			Logger.d(CLASS_NAME, e.getStackTrace());
			showMessage("登录失败");
			return null;
		}
	}

	private void showMessage(final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * @return null for null
	 */
	public User parseJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		User user = new User();
		user.setUserid(json.optString("userid"));
		user.setUsername(json.optString("username"));
		user.setPassword(json.optString("password"));
		user.setOpenuid(json.optString("openuid"));
		user.setNickname(json.optString("nickname"));
		user.setSex(json.optString("sex"));
		user.setLogintime(json.optString("logintime"));
		user.setSign(json.optString("sign"));
		user.setAccesstoken(json.optString("accesstoken"));
		return user;
	}

	/**
	 * Keeps the user as the current one and its account among the saved sessions.
	 */
	public void saveDataToXML(JSONObject json, String userName) {
		User user = parseJSON(json);
		if (user == null) {
			return;
		}
		currentUser = user;
		Session session = new Session();
		session.userAccount = userName;
		session.password = user.getPassword();
		session.loginTime = user.getLogintime();
		session.sign = user.getSign();
		session.tokenId = user.getAccesstoken();
		session.gmUid = user.getUserid();
		TSession.getInstance(mContext).update(session);
	}
}
