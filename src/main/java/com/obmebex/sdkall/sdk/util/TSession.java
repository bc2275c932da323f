package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.entity.Session;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device, newest first, kept as Session JSON in the preferences.
 */
public class TSession {
	private static final String SP_NAME = "sessions";
	private static final String KEY = "all";
	private final SharedPreferences sp;

	private TSession(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The saved accounts of the context's application.
	 */
	public static TSession getInstance(Context context) {
		return new TSession(context);
	}

	/**
	 * Newest first; null when none is saved.
	 */
	public Session[] getAllSessions() {
		List<Session> list = load();
		return list.isEmpty() ? null : list.toArray(new Session[list.size()]);
	}

	/**
	 * Saves the session as the newest, in place of a saved one of the same account.
	 */
	public void update(Session session) {
		if (session == null || session.userAccount == null) {
			return;
		}
		List<Session> list = load();
		removeAccount(list, session.userAccount);
		list.add(0, session);
		save(list);
	}

	public void removeSessionByAccountId(String account) {
		List<Session> list = load();
		removeAccount(list, account);
		save(list);
	}

	private static void removeAccount(List<Session> list, String account) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).userAccount != null && list.get(i).userAccount.equals(account)) {
				list.remove(i);
			}
		}
	}

	private List<Session> load() {
		List<Session> list = new ArrayList<Session>();
		try {
			JSONArray array = new JSONArray(sp.getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				Session session = new Session();
				session.parseJson(array.getJSONObject(i));
				list.add(session);
			}
		} catch (JSONException e) {
			Logger.d("TSession", e.getStackTrace());
		}
		return list;
	}

	private void save(List<Session> list) {
		JSONArray array = new JSONArray();
		for (Session session : list) {
			array.put(session.buildJson());
		}
		sp.edit().putString(KEY, array.toString()).commit();
	}
}
