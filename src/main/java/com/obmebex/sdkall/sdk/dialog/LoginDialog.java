/*
 * Shows a login dialog, built entirely in code, with account and password fields and a
 * quick-register button. Login and registration requests run on plain worker threads. Each worker
 * calls UserManager, parses the reply into a User, and persists it through UserManager,
 * OtherManager, UserDeclare and SharedPreferences before calling onPostLogin. onPostLogin fills
 * the static XXwanAppService session and the LoginCallbackInfo, then reports to the
 * OnLoginListener and closes the dialog on the UI thread. Quick register swaps the content for a
 * RegistLayout whose buttons route back to this dialog's onClick, and mHandler carries worker
 * results back to the views.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.sdk.LoginCallbackInfo;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecManager;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONObject;

/**
 * 登录与一键注册对话框
 */
public class LoginDialog extends Dialog implements View.OnClickListener{

	private final int mWhatCallback;
	/**
	 * Created by startTask and null until then, which is why showDialog and hideDialog check it
	 * before use.
	 */
	private AutoLoginDialog autoDialog;
	private final LoginCallbackInfo lbi;
	private final OnLoginListener loginListener;
	private final AsyncTaskExecInterface mAsyncTaskExecInterface;
	/**
	 * Holds the last credentials read from the fields or from RegistLayout; they are written on
	 * the UI thread and read by the worker thread started right after.
	 */
	private String mUserAccount,mPassword;
	/**
	 * Starts as an empty User so the back key and the exit button always have something to report;
	 * each request overwrites it with the parse result, which may be null.
	 */
	private User callbackUser;
	private static final String CLASS_NAME = "LoginDialog";
	private EditText editAccount,editPwd;
	private RegistLayout registLayout;
	public  Context mContext;
	/**
	 * Static, so the last parsed user is shared by every LoginDialog instance; mHandler and
	 * onPostLogin read it after a worker thread has set it.
	 */
	static User user;
	
	/**
	 * Set by the quick-register and register workers; rgeJson keeps the raw reply that the
	 * register path persists.
	 */
	UserManager um;
	JSONObject rgeJson;
	
	/**
	 *
	 * @param context
	 * @param listener 登录回调监听
	 * @param what 登录回调监听执行的what值。具体可参照OnLoginListener在Handler中的what
	 */
	//登录界面布局
	public LoginDialog(Context context, OnLoginListener listener, int what) {
		super(context);
		// Window features must be requested before any content is added, and InitUI adds content,
		// so these calls come first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//获取当前上下文
		this.mContext = context;
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		lbi = new LoginCallbackInfo();
		callbackUser = new User();
		
		this.loginListener = listener;
		//这里添加控件
		InitUI(context);
		this.mWhatCallback = what;
		setCanceledOnTouchOutside(false);
		// The in-memory session is applied first; a stored user below overrides both fields when
		// one exists.
		if(XXwanAppService.mSession!=null){
			mUserAccount = XXwanAppService.mSession.userAccount;
			mPassword = XXwanAppService.mSession.password;
			//当前用户帐号、密码
			editAccount.setText(mUserAccount);
			editPwd.setText(mPassword);
		
		}
		if(UserDeclare.getUser(mContext)!=null){
	    	//返回上次登录用户
	    	mUserAccount  = UserDeclare.getUser(mContext).getUsername();
	    	// Reads the password from the same preferences slot that onPostLogin writes with
	    	// setString.
	    	mPassword = SharedPreferencesUtils.getString(mContext, "mpwd", "pwd");
	    	// Logs only whether a password was found, never its value.
	    	LogUtil.log("mPassword loaded---->>>>"+(mPassword != null && mPassword.length() > 0));
	    	//显示
			editAccount.setText(mUserAccount);
			editPwd.setText(mPassword);
	    
	    }
	}

	/**
	 * Builds a white rounded vertical panel holding a title, a 320dp divider, the account and
	 * password rows, the login and quick-register buttons and a version label, then attaches it
	 * with addContentView.
	 */
	private void InitUI(Context context){
		 
		int verticalPadding = DimensionUtil.dip2px(
				getContext(), 30);
		int horizontalPadding = DimensionUtil.dip2px(
				getContext(), 10);
		
		LinearLayout llContent = new LinearLayout(getContext());
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
		llContent.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				Color.WHITE,
				Color.WHITE, 
				7, 
				0));
		/*************************************************************/
				  //手游sdk文字信息布局
		/*************************************************************/	
		TextView tvLogin = new TextView(mContext);
		tvLogin.setText("手游SDK");
		tvLogin.setBackgroundColor(Color.TRANSPARENT);
		tvLogin.setTextSize(22.0f);
		tvLogin.setTextColor(0xFF333333);
		
		LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		layoutParamsWW.gravity = Gravity.CENTER;
		llContent.addView(tvLogin, layoutParamsWW);
		//添加下划线线段
		View lineSplit = new View(getContext());
		lineSplit.setBackgroundColor(0xFF333333);
		
		LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(
				DimensionUtil.dip2px(getContext(), 320),
				1);
		llContent.addView(lineSplit,layoutParamsFW);
		//账户输入框布局
		LinearLayout accountContent = new LinearLayout(getContext());
		int verticalGap = DimensionUtil.dip2px(getContext(), 10);
		accountContent.setPadding(verticalGap, verticalGap, verticalGap, verticalGap);
		accountContent.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		TextView tvTitle1 = new TextView(getContext());
		tvTitle1.setText("帐号:");
		tvTitle1.setTextColor(0xFF333333);
		tvTitle1.setTextSize(18f);
		accountContent.addView(tvTitle1, l2);
		
		l2 = new LinearLayout.LayoutParams(
				300, 
				LayoutParams.WRAP_CONTENT);
		// With weight 1, the field takes any row width left over beyond its 300px base.
		l2.weight = 1.0f;
		l2.leftMargin = DimensionUtil.dip2px(getContext(), 10);
	    editAccount = new EditText(mContext);
		editAccount.setTextColor(Color.parseColor("#000000"));
		editAccount.setSingleLine();
		editAccount.setEnabled(true);
		accountContent.addView(editAccount,l2);
		llContent.addView(accountContent,layoutParamsWW);
		/******************************************/
		// 密码输入框布局
		/******************************************/
		LinearLayout passwordContent = new LinearLayout(getContext());
		passwordContent.setPadding(verticalGap, verticalGap, verticalGap, verticalGap);
		passwordContent.setGravity(Gravity.CENTER);
		passwordContent.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView tvTitle2 = new TextView(getContext());
		tvTitle2.setText("密码:");
		tvTitle2.setTextColor(0xFF333333);
		tvTitle2.setTextSize(18f);
		LinearLayout.LayoutParams layoutParamsWW8 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		passwordContent.addView(tvTitle2,layoutParamsWW8);
		
		l2 = new LinearLayout.LayoutParams(
				300, 
				LayoutParams.WRAP_CONTENT);
		l2.weight = 1.0f;
		l2.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		editPwd = new EditText(mContext);
		editPwd.setSingleLine();
		editPwd.setEnabled(true);
		passwordContent.addView(editPwd, l2);
		llContent.addView(passwordContent, layoutParamsWW);
		/********************************************************/
						//登陆布局
		/********************************************************/
		LinearLayout.LayoutParams layoutParamsFW2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		Button btnLogin = new Button(getContext());
		btnLogin.setText("登录");
		
		btnLogin.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xFF7ED0FF, 
				0xFF9FD6FF,
				7, 
				0));
		llContent.addView(btnLogin, layoutParamsFW2);
		
		/************************************************/
		                   //登陆事件
		/************************************************/
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads both fields at click time into the shared fields that the worker thread
				// then uses.
				mUserAccount = editAccount.getText().toString();
				mPassword = editPwd.getText().toString();
 
				// Validation and its toasts run here on the UI thread; the thread is started only
				// when every check passes.
				if(checkAccountAndPwd(mUserAccount, mPassword)){
					Print.out("------登录请求----");
					// Moves the login request off the UI thread; its result comes back through
					// onPostLogin.
					Thread thread=new Thread(new Runnable() {
						 
						@Override
						public void run() {
							
							UserManager um=new UserManager(mContext);
							JSONObject userJson=um.login(mUserAccount, mPassword);
							Print.out("userJson---->>" + userJson);
		    			     // Sets both the static user and UserManager.currentUser; a failed
		    			     // parse ends the thread with no callback, which leaves the dialog
		    			     // open.
		    			     user=UserManager.currentUser=um.parseJSON(userJson);
		    			     callbackUser=user;
		    			     if (user==null) {
		    			    	 return;
		    			     }
		    			    Print.out("User---->>" + user.toString());
		    			    
		    				 
		    			
		    			    // Persists the reply and marks the account as current with auto login
		    			    // before the callback, so a later LoginDialog can prefill it.
		    			    um.saveDataToXML(userJson, user.getUsername());
		    			    OtherManager.rememberCurrentUserName(mContext, user.getUsername());
		    			    OtherManager.setAuto(mContext,true);
		    			    UserDeclare.setUser(user);
		    			    UserDeclare.saveUserToSP(mContext, userJson);
		    			     
		    			    LogUtil.log("------- ID_REGIST ------end ");
		    			  onPostLogin(true);
						
						}
					});
					
					thread.start();
				  
				}
			}
		});
		
	      /*************************************************/
					//一键注册
	      /*************************************************/
		Button btnRegisteFast = new Button(getContext());
		layoutParamsFW2.topMargin = horizontalPadding;
		btnRegisteFast.setText("一键注册");
		btnRegisteFast.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xFFFFF272, 
				0xFFFFF996,
				7, 
				0));
		
		llContent.addView(btnRegisteFast, layoutParamsFW2);
		
		/************************************************/
         				//一键注册 事件
	    /************************************************/
		btnRegisteFast.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				 
				// Creates a fresh RegistLayout on each tap, with this dialog as its button
				// listener, so its agreement, exit and register buttons reach onClick below.
				registLayout = new RegistLayout(mContext);
				registLayout.setMbtnListener(LoginDialog.this);
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						um=new UserManager(mContext);
						rgeJson=um.quickLogin();
						Print.out("rgeJson---->>>>"+rgeJson);
						// The worker does not touch the views itself; it sends message 1 so that
						// mHandler fills the RegistLayout fields.
						user=UserManager.currentUser=um.parseJSON(rgeJson);
						
						callbackUser=user;
						if (user==null) {
						return;
						}
						Print.out("User---->>" + user.toString());
						
						mHandler.sendEmptyMessage(1);
					}
				}).start();
 		
				// The content swap happens at once, before the worker returns, so the register
				// fields stay empty until message 1 arrives.
				setContentView(registLayout);
			}
		

		});
		//版本号
		TextView  sdkversion=new TextView(getContext());
		sdkversion.setText("版本号："+Constants.SDKVERSION);
		sdkversion.setTextColor(0xffff0000);
		sdkversion.setGravity(Gravity.CENTER);
		sdkversion.setPadding(0, 40, 0, 0);
		llContent.addView(sdkversion,new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT));
		//游戏登录布局加载父类其中
		addContentView(llContent, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT));
		
	}
	
	
	/**
	 * Bound to the looper of the thread that constructs the dialog, so messages run there. Message
	 * 1 copies the quick-registered account and password into RegistLayout; message 2 hides the
	 * dialog after a successful login.
	 */
	public Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Log.i("tag", "------------> msg.what = " + msg.what);
			switch (msg.what) {
			case 1:
				//取值相应用户名
				registLayout.editAccount.setText(user.getUsername());
				registLayout.editPwd.setText(user.getPassword());
				break;
			case 2:
				LoginDialog.this.hide();
			default:
				break;
			}
			
		};
	};
	
	
	private void sendCallbackInfo() {
		if ((lbi == null) || loginListener == null) {
			return;
		}

		Message msg = Message.obtain();
		msg.obj = callbackUser;
		msg.what = mWhatCallback;
		Logger.d(CLASS_NAME, "lbi---->" + callbackUser.toString());
	}
	
	private void showDialog() {
		if (autoDialog != null) {
			autoDialog.show();
		}
	}

	private <T> void startTask(AsyncTask<T, ?, ?> task, String msg, T... params) {
		// 初始化Dialog
		autoDialog = new AutoLoginDialog(mContext);
		// 执行任务
		mAsyncTaskExecInterface.execute(task, params);

		autoDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!task.isCancelled()) {
					task.cancel(true);// 取消异步任务
				}
			}
		});
		// 显示Dialog
		showDialog();
	}
	
	private void  toast(String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Checks in order and stops at the first failure, showing a toast: empty account, empty
	 * password, Utils.validPassWord, then the network. For example, account "abc" with an empty
	 * password shows the password prompt and returns false before the network is checked.
	 */
	public boolean checkAccountAndPwd(String mUserAccount,String password){
		if(mUserAccount == null || mUserAccount.length() == 0){
			toast("请输入帐号");
			return false;
		}else if(password == null || password.length() == 0){
			toast("请输入密码");
			return false;
		}
		Pair<Boolean, String> result = Utils.validPassWord(password);
		if (!result.first) {
			toast(result.second);
			return false;
		}
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			toast("网络连接失败，请检查网络设置");
			return false;
		}
		return true;
	}

	/**
	 * Runs Utils.validUserName first, then rejects names made only of digits after trimming: " 123
	 * " fails and "ab123" passes.
	 */
	public boolean checkRegisteAndAccount(String mUserAccount){
		Pair<Boolean, String> result = Utils.validUserName(mUserAccount);
		  if (!result.first) {
			  toast(result.second);
			  return false;
		  }
		  String patter = "^[0-9]+$";
		  if(mUserAccount.trim().matches(patter)){
		  toast("帐号不能为纯数字");
		  	return false;
		  }
		  return true;
	}
	
	public void hideDialog() {
		// cancel also fires the cancel listener that startTask attaches, which cancels the running
		// task.
		if (autoDialog != null &&  autoDialog.isShowing()) {
			autoDialog.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Receives clicks from RegistLayout's buttons and routes them by view id.
		switch (v.getId()) {
		case RegistLayout.ID_USERSERVICE:
			UserAgreementDialog dialog=new UserAgreementDialog((Activity)mContext, 1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("用户协议");
			dialog.setLoadUrl("http://sdk.example/protocol.html");
			
			dialog.show();
			break;
		case RegistLayout.ID_EXIT:
			// Reports code -26 with whatever callbackUser holds, the same as the back key, then
			// closes the dialog.
			loginListener.loginResult(-26, callbackUser);
			dismiss();
			break;
		case RegistLayout.ID_REGIST:
			// Registration requires the agreement flag stored in preferences to be true; otherwise
			// only a toast is shown.
			boolean isread=SharedPreferencesUtils.getBoolean(mContext,"service","isReadService");
			if (!isread) {
				Toast.makeText(mContext, "请勾选服务协议", Toast.LENGTH_SHORT).show();
			}else{
 
		  if (!NetworkImpl.isNetworkConnected(mContext)) {
			Utils.toastInfo(mContext,"网络连接失败，请检查网络设置");
			return;
			}
		mUserAccount=registLayout.getUserAccount();
        mPassword=registLayout.getPassword();
		  // Both checks must pass, and checkAccountAndPwd tests the network a second time.
		  if (checkAccountAndPwd(mUserAccount, mPassword)&&checkRegisteAndAccount(mUserAccount)) {
				Thread thread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					um=new UserManager(mContext);
					// Sends the entered credentials through UserManager.login, then follows the
					// same persist-and-onPostLogin steps as the login button.
					rgeJson=um.login(mUserAccount, mPassword);
					user=UserManager.currentUser=um.parseJSON(rgeJson);
					callbackUser=user;
					if (user==null) {
						return;
					}
					//存储所有注册用户
					um.saveDataToXML(rgeJson, user.getUsername());
					//当前用户
					OtherManager.rememberCurrentUserName(mContext, user.getUsername());
					//设置自动登录
					OtherManager.setAuto(mContext,true);
 
					UserDeclare.setUser(user);
				    UserDeclare.saveUserToSP(mContext, rgeJson);
					
					LogUtil.log("------- ID_REGIST ------end ");
					onPostLogin(true);
				
				}
			});
			thread.start();
			
				}
			  }
			break;

		default:
			break;
		}
		
	}
	
	  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Consumes the back key: the listener gets -26 and the dialog is dismissed instead of
			// taking the default cancel path.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				loginListener.loginResult(-26, callbackUser);
				dismiss();
				
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	
	
	/**
	 * Called from a worker thread. On success with a listener present, copies user into lbi and a
	 * new XXwanAppService.mSession and stores the password. It then posts the listener callback
	 * and dismiss to the UI thread through the Activity, so mContext must be an Activity.
	 */
	public void onPostLogin(boolean isSuccess) {

		if (!isSuccess || loginListener == null) {
			lbi.statusCode = -1;
		} else {
			// set login callback param
			lbi.userName = user.getUsername();
			lbi.timestamp = user.getLogintime();
			lbi.statusCode = 0;
			lbi.sign = user.getSign();
			lbi.tokenId = user.getAccesstoken();
			lbi.productId = 22;
			lbi.sessionId = user.getAccesstoken();
			lbi.gmUid = user.getUserid();
			// set session data
			XXwanAppService.mSession = new Session();
			XXwanAppService.mSession.userAccount = user.getUsername();
			XXwanAppService.mSession.loginTime =user.getLogintime();
			XXwanAppService.mSession.sign = user.getSign();
			XXwanAppService.mSession.tokenId = user.getAccesstoken();
			XXwanAppService.mSession.productId =22;
			XXwanAppService.mSession.gmUid = user.getUserid();
			XXwanAppService.mSession.password = user.getPassword();
			// 保存密码
			
			SharedPreferencesUtils.setString(mContext, "mpwd", "pwd", user.getPassword());
			 
			
			
			Logger.d(CLASS_NAME, "callbackUser---->"+callbackUser.toString());
			
		}

	
		// Reports status 0 whenever callbackUser is non-null, whatever isSuccess is.
		if (callbackUser != null) {
			((Activity)mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loginListener.loginResult(0, callbackUser);
				}
			});
		}

		// 登录成功后关闭对话框
		if (isSuccess) {
			((Activity)mContext).runOnUiThread(new Runnable() {
 
				@Override
				public void run() {
					
					dismiss();
					
					
				}
			});
			// Message 2 hides the dialog through mHandler, in addition to the dismiss posted
			// above.
			mHandler.sendEmptyMessage(2);
		}
	}
	
}
