/*
 * Process-wide singleton that opens the login and payment dialogs and clears login state.
 * getInstance builds it once with the first Activity passed, registers that activity with
 * MyApplication and keeps it as the context for every dialog. recycle resets the login flags,
 * stops XXwanAppService and drops the instance, so the next getInstance starts over.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

public class QYSDKManager {
    private static final String CLASS_NAME = "QYSDKManager";

    private static QYSDKManager instance;
    private Context mContext;

    private QYSDKManager(Activity context) {


        MyApplication.getInstance().addActivity(context);
        mContext = context;
        init();

    }

    /**
     * 获取QYSDKManager 单例
     *
     * @param context activity 上下文
     * @return QYSDKManager 单例
     */
    public static QYSDKManager getInstance(Activity context) {
        // Later calls return the existing instance and ignore their argument until recycle sets
        // the instance back to null.
        if (instance == null) {
            instance = new QYSDKManager(context);
        }

        return instance;
    }

    private void init() {

        new Thread(new Runnable() {
            public void run() {
            }
        }).start();
    }

    /**
     * 清除登录记录、收放回收等
     */
    public void recycle() {

        //登录标识修改
        SharedPreferencesUtils.setBoolean(mContext, "dq", "cmge_isLogin", false);
        // Both the stored flag and the static flag are reset, because
        // XXwanAppService.isLogin(Context) reads the preference only while the static flag is
        // false.
        XXwanAppService.isLogin = false;
        //关闭服务
        Intent intent = new Intent(mContext, XXwanAppService.class);
        mContext.stopService(intent);

        Logger.d(CLASS_NAME, "退出后---》");
        // From here on, the next getInstance creates a new manager tied to whatever activity it
        // receives.
        instance = null;
    }

    /**
     * 移除悬浮窗
     */
    public void removeFloatView() {

    }

    /**
     * 显示悬浮窗
     *
     * @param activity
     * @param x
     * @param y
     */
    public void showFloatView(final Activity activity, int x, final int y) {

    }


    /**
     * 展示登陆界面
     *
     * @param callBack 登陆回调函数
     * @param cmd      登陆界面类型
     */
    public void showLoginView(OnLoginListener callBack, int cmd) {
        // The dialog is built on the stored context, which is the activity from the first
        // getInstance, not the caller's current one.
        new LoginDialog(mContext, callBack, cmd).show();
    }

    /**
     * 展示计费页面
     *
     * @param ProductID   游戏内商品ID
     * @param cpOrderID   CP订单编号
     * @param roleName    玩家昵称
     * @param info        订单扩展参数
     * @param Amount      交易金额
     * @param channelType SDK支持的计费方式
     * @param callBack    计费回调函数
     * @param cmd         计费界面类型
     */
    public void showPaymentView(String ProductID, String cpOrderID, String roleName, String info, int Amount, int channelType, OnpayListener callBack, int cmd, String notifyUrl) {

        // When offline it shows a toast and returns without calling callBack.
        if (!NetworkImpl.isNetworkConnected(mContext)) {
            Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
            return;
        }
        // Info longer than 255 characters returns silently without a callback: 255 characters pass
        // and 256 are dropped. Empty or null info is allowed.
        if (!TextUtils.isEmpty(info) && info.length() > 255) {
            return;
        }

        // Appending "" turns a null id into the text "null".
        new ChargeDialog(mContext, ProductID + "", cpOrderID + "", roleName, info, Amount, channelType, callBack, cmd,notifyUrl).show();
    }
}
