/*
 * A test screen that drives the SDK through QYManager's singleton. onCreate builds a scrolling
 * column of buttons in code, and onClick maps each button's numeric view id to one QYManager call.
 * The shared SDKListener appends each asynchronous result to the tvResult text view. Every
 * Activity lifecycle callback, activity result, new intent and permission result is forwarded to
 * the same singleton after the framework's own handling. Init must be pressed first, because it is
 * the only place the listener is handed to QYManager. The back key and the exit button both go
 * through sdkExit, whose onExit callback ends the process on code 0.
 */
package com.obmebex.sdkall.sdk.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.utils.LogUtil;

public class MainActivity extends Activity implements View.OnClickListener {

	private LinearLayout con;
	TextView tvResult;

	/**
	 * The single listener passed to init. Every callback treats 0 as success and reports into
	 * tvResult, so tvResult must exist before init is pressed, which onCreate ensures.
	 */
	SDKListener mListener = new SDKListener() {
		
		@Override
		public void onPay(int code) {
			if(code == 0){
				tvResult.append("\n支付流程完成");
			} else {
				tvResult.append("\n支付失败或者退出支付页面");
			}
		}
		
		@Override
		public void onLogout(int code) {
			if(code == 0){
				tvResult.append("\n注销成功");
			} 
		}
		
		@Override
		public void onLogin(Object object, int statusCode) {
			LogUtil.log("statusCode = "+statusCode);
			// Only status 0 assumes the payload is a CallbackInfo; any other status just prints
			// whatever object arrives.
			if(statusCode == 0) {
				 //登陆成功
				CallbackInfo callbackInfo = (CallbackInfo) object;
				LogUtil.log("callbackInfo==>>"+callbackInfo.toString());
				tvResult.append("\n" + callbackInfo.toString());
			} else {
				tvResult.append("\n" + object.toString());
			}
		}
		
		@Override
		public void onInit(int code) {
			if(code == 0){
				isInited = true;
				tvResult.append("\n初始化成功");
			} else {
				tvResult.append("\n初始化失败");
			}
			
		}
		
		@Override
		public void onExit(int code) {
			LogUtil.log("exitcode:"+code);
			// Only code 0 tears down: the SDK is destroyed and then the app's own process is
			// killed, so onDestroy does not get to run afterwards. Any other code leaves the app
			// running.
			if(code == 0){
				QYManager.getInstace().sdkDestroy();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	};
	
	
	boolean isInited = false;

	// reused for every payment request
	QYPayInfo paymentInfo = new QYPayInfo();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The fill params are used for the root and the column. The wrap params are used for each
		// button so it spans the width but takes only its text height, and that one params object
		// is shared by all buttons.
		LinearLayout.LayoutParams commonParams_fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams commonParams_wrap= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ScrollView root = new ScrollView(this);
		root.setLayoutParams(commonParams_fill);

		con = new LinearLayout(this);
		con.setOrientation(LinearLayout.VERTICAL);
		con.setLayoutParams(commonParams_fill);

		root.addView(con);
		//初始化
		Button initBtn = new Button(this);
		initBtn.setLayoutParams(commonParams_wrap);
		initBtn.setText("初始化");
		// The ids 11 to 17 are plain literals that are matched again in onClick's switch. If one
		// is changed here without changing its case, the button falls to the default branch and
		// does nothing.
		initBtn.setId(11);
		initBtn.setOnClickListener(this);
		con.addView(initBtn);
		//登陆
		Button loginBtn = new Button(this);
		loginBtn.setLayoutParams(commonParams_wrap);
		loginBtn.setText("登 录");
		loginBtn.setId(12);
		loginBtn.setOnClickListener(this);
		con.addView(loginBtn);
		//角色信息
		Button roleInfo = new Button(this);
		roleInfo.setLayoutParams(commonParams_wrap);
		roleInfo.setText("角色信息");
		roleInfo.setId(16);
		roleInfo.setOnClickListener(this);
		con.addView(roleInfo);
		//支付
		Button payBtn = new Button(this);
		payBtn.setLayoutParams(commonParams_wrap);
		payBtn.setText("pay");
		payBtn.setId(14);
		payBtn.setOnClickListener(this);
		con.addView(payBtn);
		//登出
		Button logoutBtn = new Button(this);
		logoutBtn.setLayoutParams(commonParams_wrap);
		logoutBtn.setText("注 销");
		logoutBtn.setId(13);
		logoutBtn.setOnClickListener(this);
		con.addView(logoutBtn);

		//换号
		Button switchUserBtn = new Button(this);
		switchUserBtn.setLayoutParams(commonParams_wrap);
		switchUserBtn.setText("切换账号");
		switchUserBtn.setId(17);
		switchUserBtn.setOnClickListener(this);
		con.addView(switchUserBtn);

		//退出
		Button exitBtn = new Button(this);
		exitBtn.setLayoutParams(commonParams_wrap);
		exitBtn.setText("退 出");
		exitBtn.setId(15);
		exitBtn.setOnClickListener(this);
		con.addView(exitBtn);



		// The result log that the listener appends to; it starts empty and grows with each
		// callback.
		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.setText("");
		con.addView(tvResult);

		// The ScrollView is the content root, so a long result log can scroll below the buttons.
		setContentView(root);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the SDK handle results of activities it started. The super call runs first, as in
		// every forwarded callback below.
		QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the SDK whenever the activity is destroyed, in addition to the destroy done in
		// onExit before the kill.
		QYManager.getInstace().sdkDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		QYManager.getInstace().onPause(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		QYManager.getInstace().onReStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		QYManager.getInstace().onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		QYManager.getInstace().onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		QYManager.getInstace().onStop(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QYManager.getInstace().onNewIntent(this, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		QYManager.getInstace().onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override
	public void onBackPressed() {
		// Back does not call super, so the activity is not finished here; leaving is delegated to
		// sdkExit and its onExit callback.
		QYManager.getInstace().sdkExit();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 11:
		{	//初始化
			SdkInitInfo info = new SdkInitInfo();
			// A fresh SdkInitInfo carrying this activity as context is built on each press. The
			// listener registered here is the one all later callbacks use.
			info.setmCtx(this);
			QYManager.getInstace().init(info, mListener);
		}
			break;
		case 12:
		{	//登陆
			QYManager.getInstace().login();
		}
			break;
		case 13:
		{	//注销
			QYManager.getInstace().logout();
		}
			break;
		case 14:
		{	//支付
			QYManager.getInstace().pay(getPayInfo());
		}
			break;
		case 15:
		{   //退出
			QYManager.getInstace().sdkExit();
		}
			break;
		case 16:
		{	//上报角色信息
			// Reports the same role twice, first with info type 0 and then with type 1, in that
			// order.
			QYManager.getInstace().sdkRoleInfo(getRoleInfo());
			QYManager.getInstace().sdkRoleInfo(getRoleInfo2());
		}
			break;
		case 17:
		{
			QYManager.getInstace().sdkSwitchUser();
		}
			break;
			
		default:
			break;
		}
		
	}

	private QYPayInfo getPayInfo() {
		// The current epoch milliseconds, as text, give each press a new order id.
		paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));//cp订单号
		paymentInfo.setRoleId("10088");
		paymentInfo.setRoleName("天行者");
		paymentInfo.setCallBackStr("透传字段");
		paymentInfo.setProductId("商品对应的productId");
		paymentInfo.setMoney(1);
		paymentInfo.setPayType(1);
		paymentInfo.setMoreCharge(0);
		paymentInfo.setProductName("黄金右脚");
		paymentInfo.setRate(10);
		paymentInfo.setGameGold("元宝");
		paymentInfo.setExStr("ext");
		
		
		return paymentInfo;
	}

	private RoleInfos getRoleInfo() {
		RoleInfos roleInfo = new RoleInfos();
		roleInfo.setInfoType(0);
		roleInfo.setRoleId("10088");
		roleInfo.setRoleLevel("88");
		roleInfo.setServerId("1002");
		roleInfo.setRoleName("天行者");
		roleInfo.setServerName("紫荆之巅");
		// Whole seconds are taken by integer division of epoch millis and made a string by
		// concatenation with the empty string; for example, 1234567 ms gives "1234".
		roleInfo.setCreateRoleTime(System.currentTimeMillis()/1000+"");//创建角色时间，单位秒
		roleInfo.setBalance("0");//角色当前余额
		roleInfo.setPartyName("无帮派");
		roleInfo.setRoleUpLevelTime(System.currentTimeMillis()/1000+"");
		return roleInfo;
	}
	private RoleInfos getRoleInfo2() {
		RoleInfos roleInfo = new RoleInfos();
		// Same fields as getRoleInfo; only the info type differs (1 instead of 0), and the
		// timestamps are taken again at call time.
		roleInfo.setInfoType(1);
		roleInfo.setRoleId("10088");
		roleInfo.setRoleLevel("88");
		roleInfo.setServerId("1002");
		roleInfo.setRoleName("天行者");
		roleInfo.setServerName("紫荆之巅");
		roleInfo.setCreateRoleTime(System.currentTimeMillis()/1000+"");//创建角色时间，单位秒
		roleInfo.setBalance("0");//角色当前余额
		roleInfo.setPartyName("无帮派");
		roleInfo.setRoleUpLevelTime(System.currentTimeMillis()/1000+"");
		return roleInfo;
	}
	private RoleInfos getRoleInfo3() {
		RoleInfos roleInfo = new RoleInfos();
		// Info type 2 variant, with the other fields identical to the two methods above.
		roleInfo.setInfoType(2);
		roleInfo.setRoleId("10088");
		roleInfo.setRoleLevel("88");
		roleInfo.setServerId("1002");
		roleInfo.setRoleName("天行者");
		roleInfo.setServerName("紫荆之巅");
		roleInfo.setCreateRoleTime(System.currentTimeMillis()/1000+"");//创建角色时间，单位秒
		roleInfo.setBalance("0");//角色当前余额
		roleInfo.setPartyName("无帮派");
		roleInfo.setRoleUpLevelTime(System.currentTimeMillis()/1000+"");
		return roleInfo;
	}

}
