/*
 * Drives the login page of a host Activity that it does not extend; its public methods take the
 * arguments of the Activity callbacks they are named after. The page swaps between a login form
 * filled from saved sessions and a register form filled by a quick-register request. Both forms
 * end in login, which signs in on a worker thread and, on success, saves the account and finishes
 * with RESULT_OK. Refusals are shown by UserManager, so the form simply stays. The account
 * drop-down closes on Back, stray touches, pause and destroy.
 */
package com.obmebex.sdkall.sdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.adapter.PopupWinAdapter;
import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.dialog.UserAgreementDialog;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 登录页：已保存账号的登录、账号下拉列表、一键注册。登录成功后以 RESULT_OK 结束页面。
 */
public class LoginActivityImpl implements View.OnClickListener {
	public Activity mActivity;
	/**
	 * The open account drop-down, or null before the first one opens; several methods below close
	 * it.
	 */
	public PopupWindow pWindow;
	private LoginLayout loginLayout;
	private RegistLayout registLayout;
	/**
	 * Saved sessions in TSession order; index 0 fills the form, and the drop-down lists all of
	 * them.
	 */
	private List<Session> sessions;
	private AutoLoginDialog autoDialog;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public LoginActivityImpl(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Requested before showLogin sets the content view, which a window feature requires.
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		showLogin();
	}

	/**
	 * The login form, filled with the newest saved account.
	 */
	private void showLogin() {
		loginLayout = new LoginLayout(mActivity);
		loginLayout.setmButtoClickListener(this);
		Session[] saved = TSession.getInstance(mActivity).getAllSessions();
		// A null from TSession becomes an empty list, so the checks below need no null test.
		sessions = saved == null ? new ArrayList<Session>() : new ArrayList<Session>(Arrays.asList(saved));
		if (!sessions.isEmpty()) {
			loginLayout.setEditAccount(sessions.get(0).userAccount);
			loginLayout.setEditPwd(sessions.get(0).password);
		}
		// The drop-down arrow appears only with two or more saved accounts, since one is already
		// in the form.
		loginLayout.idownView.setVisibility(sessions.size() > 1 ? View.VISIBLE : View.GONE);
		mActivity.setContentView(loginLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case LoginLayout.ID_ACCOUNTLIST:
			if (loginLayout.idownView.getVisibility() == View.VISIBLE) {
				showAccountList();
			}
			break;
		case LoginLayout.ID_STARTLOGIN:
			login(loginLayout.getUserAccount(), loginLayout.getPassword());
			break;
		case LoginLayout.ID_TOREGET:
			quickRegister();
			break;
		case RegistLayout.ID_REGIST:
			regist();
			break;
		case RegistLayout.ID_EXIT:
			showLogin();
			break;
		case RegistLayout.ID_USERSERVICE:
			UserAgreementDialog dialog = new UserAgreementDialog(mActivity, 1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("用户协议");
			dialog.setLoadUrl("http://sdk.example/protocol.html");
			dialog.show();
			break;
		default:
			break;
		}
	}

	private void showAccountList() {
		ListView listView = new ListView(mActivity);
		listView.setAdapter(new PopupWinAdapter(sessions, this, loginLayout));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking an account fills both fields from that session without signing in.
				loginLayout.setEditAccount(sessions.get(position).userAccount);
				loginLayout.setEditPwd(sessions.get(position).password);
				pWindow.dismiss();
			}
		});
		// not focusable, so Back reaches the activity, which closes the list
		pWindow = new PopupWindow(listView, loginLayout.layoutAccount.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
		pWindow.setBackgroundDrawable(new ColorDrawable(0xFFF6F6F6));
		pWindow.setOutsideTouchable(true);
		pWindow.showAsDropDown(loginLayout.layoutAccount);
	}

	/**
	 * The checks LoginDialog makes before a login.
	 */
	private boolean checkAccountAndPwd(String account, String password) {
		// The checks run in order and stop at the first failure: empty account, empty password,
		// password rule, then network.
		if (account == null || account.length() == 0) {
			Utils.toastInfo(mActivity, "请输入帐号");
			return false;
		} else if (password == null || password.length() == 0) {
			Utils.toastInfo(mActivity, "请输入密码");
			return false;
		}
		Pair<Boolean, String> result = Utils.validPassWord(password);
		if (!result.first) {
			Utils.toastInfo(mActivity, result.second);
			return false;
		}
		if (!NetworkImpl.isNetworkConnected(mActivity)) {
			Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			return false;
		}
		return true;
	}

	private void login(final String account, final String password) {
		if (!checkAccountAndPwd(account, password)) {
			return;
		}
		// Shown for the whole request and dismissed on the main thread, whatever the answer.
		autoDialog = new AutoLoginDialog(mActivity);
		autoDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Passing mHandler makes UserManager show refusals on the main thread while this
				// worker waits.
				final JSONObject userJson = new UserManager(mActivity, mHandler).login(account, password);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						autoDialog.dismiss();
						// a refusal was shown by UserManager: stay on the form
						if (userJson != null) {
							onLoginSuccess(userJson);
						}
					}
				});
			}
		}).start();
	}

	private void quickRegister() {
		if (!NetworkImpl.isNetworkConnected(mActivity)) {
			Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = new UserManager(mActivity, mHandler).quickLogin();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Null means UserManager has already shown why, so the login form stays.
						if (json == null) {
							return;
						}
						registLayout = new RegistLayout(mActivity);
						registLayout.setMbtnListener(LoginActivityImpl.this);
						// The server's new account and password fill the register form; regist
						// later signs in with whatever the fields hold by then.
						registLayout.editAccount.setText(json.optString("username"));
						registLayout.editPwd.setText(json.optString("password"));
						mActivity.setContentView(registLayout);
					}
				});
			}
		}).start();
	}

	/**
	 * 立即注册: signs in with the account and password that the form holds.
	 */
	private void regist() {
		// The agreement flag is read from the service preferences; without it nothing is sent.
		if (!SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService")) {
			Utils.toastInfo(mActivity, "请勾选服务协议");
			return;
		}
		String account = registLayout.getUserAccount();
		if (!checkAccountAndPwd(account, registLayout.getPassword())) {
			return;
		}
		// Only registration checks the account name rule; a plain login does not.
		Pair<Boolean, String> result = Utils.validUserName(account);
		if (!result.first) {
			Utils.toastInfo(mActivity, result.second);
			return;
		}
		// Registration ends by signing in, so success goes through onLoginSuccess just like a
		// normal login.
		login(account, registLayout.getPassword());
	}

	/**
	 * Saves the account and the signed-in user as LoginDialog does, and ends the page.
	 */
	private void onLoginSuccess(JSONObject userJson) {
		UserManager um = new UserManager(mActivity);
		// Not null here, because login calls this only with a non-null answer.
		User user = um.parseJSON(userJson);
		// The session is saved under the name the server returned, not the text that was typed.
		um.saveDataToXML(userJson, user.getUsername());
		OtherManager.rememberCurrentUserName(mActivity, user.getUsername());
		UserDeclare.setUser(user);
		UserDeclare.saveUserToSP(mActivity, userJson);
		// The password is also kept on its own in the mpwd preferences under the key pwd.
		SharedPreferencesUtils.setString(mActivity, "mpwd", "pwd", user.getPassword());
		// Set before finish so that the result reaches the activity that started this page.
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the login page starts nothing for a result
	}

	public void onDestroy() {
		// Closing the popup here keeps it from outliving the activity's window.
		dismissPopup();
	}

	public void onPause() {
		dismissPopup();
	}

	/**
	 * Back closes the open account list.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
			// Returning true consumes Back, so the activity stays open and only the list closes.
			return true;
		}
		return false;
	}

	/**
	 * A touch that no view took, outside the account list, closes it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Keeps an open account list as wide as the account row once the window has its size.
	 */
	public void onWindowFocusChanged() {
		if (pWindow != null && pWindow.isShowing()) {
			// Passing -1 keeps the popup's height as it is and updates only its width.
			pWindow.update(loginLayout.layoutAccount.getWidth(), -1);
		}
	}

	private void dismissPopup() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
		}
	}
}
