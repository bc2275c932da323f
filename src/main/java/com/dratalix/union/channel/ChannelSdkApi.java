/*
 * Adapts a vendor channel SDK (QYManager) to the AbsChannelSdk contract. Login, logout, pay, exit
 * and role reporting are started through QYManager. Their results come back through the single
 * mListener, which reports to SQMiddleController with a numeric code and message; a successful
 * login goes on to token verification instead. mListener is handed to QYManager only in initSDK.
 * Each Activity lifecycle call runs the base class and then forwards the call to QYManager with
 * getCurGameActivity().
 */
package com.dratalix.union.channel;

import android.content.Intent;
import android.content.res.Configuration;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.request.JsonUtil;
import com.obmebex.sdkall.utils.LogUtil;
import com.dratalix.union.open.bean.ParamTokenVerify;
import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.channel.AbsChannelSdk;
import com.dratalix.union.open.channel.SQMiddleController;

import java.util.Arrays;

public class ChannelSdkApi extends AbsChannelSdk {

    /**
     * One callback object receives every QYManager result. Each handler treats status 0 as success
     * and maps other values to a failure result or to nothing at all.
     */
    SDKListener mListener = new SDKListener() {

        @Override
        public void onExit(int result) {
            // The vendor SDK is torn down before the process is killed, because nothing after
            // killProcess runs. Any non-zero result leaves the game running.
            if (result == 0) {// 退出成功回调
                QYManager.getInstace().sdkDestroy();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        @Override
        public void onInit(int code) {
            if (code == 0) {
                SQMiddleController.getInstance().onResult(1, "初始化成功");
            } else {
                SQMiddleController.getInstance().onResult(2, "init fail code:" + code + " 初始化失败 ");
            }
        }

        @Override
        public void onLogin(Object result, int stateCode) {
            LogUtil.log("statusCode==>>" + stateCode);
            // On success result must be a CallbackInfo. The whole object is serialized as the
            // extension for token verification.
            if (stateCode == 0) {// 登录成功回调
                String extension = JsonUtil.toJson(result);
                // Only the timestamp is read from the cast object. Success is not reported here;
                // it is left to SQMiddleController's token verification.
                CallbackInfo callbackInfo = (CallbackInfo) result;
                ParamTokenVerify paramTokenVerify = new ParamTokenVerify(callbackInfo.timestamp);
                paramTokenVerify.setExtension(extension);
                SQMiddleController.getInstance().doChannelSDKTokenVerify(paramTokenVerify);
            } else {
                SQMiddleController.getInstance().onResult(5, "登录失败");
            }
        }

        @Override
        public void onLogout(int statusCode) {
            // Non-zero logout statuses are ignored, so a failed logout reports nothing.
            if (statusCode == 0) {// 注销成功回调
                SQMiddleController.getInstance().onResult(8, "注销成功");
            }
        }

        @Override
        public void onPay(int payStatus) {
            if (payStatus == 0) {// 支付成功回调
                SQMiddleController.getInstance().onResult(10, "支付成功");
            } else {
                SQMiddleController.getInstance().onResult(11, "支付失败");
            }
        }

    };

    private void initChannelSdk() {
        SdkInitInfo initInfo = new SdkInitInfo();
        // The vendor SDK gets the activity that is current at init time. The lifecycle forwards
        // below call getCurGameActivity again on each call.
        initInfo.setmCtx(getCurGameActivity());
        QYManager.getInstace().init(initInfo, mListener);
    }


    @Override
    public void exit() {
        super.exit();
        // Exit only asks the vendor SDK to exit. The process ends later, in onExit, and only when
        // that reports 0.
        QYManager.getInstace().sdkExit();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        initChannelSdk();
    }

    @Override
    public boolean isSupport(int type) {
        // Only the type values 3 and 5 report support; every other value returns false.
        return Arrays.asList(3, 5).contains(type);
    }

    @Override
    public void login() {
        super.login();
        QYManager.getInstace().login();
    }

    @Override
    public void logout() {
        super.logout();
        QYManager.getInstace().logout();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        QYManager.getInstace().onActivityResult(getCurGameActivity(), requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back button gets the same vendor exit request as exit(), so it can also end the
        // process through onExit.
        QYManager.getInstace().sdkExit();
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QYManager.getInstace().sdkDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Here and in onRestart the vendor call runs before super, unlike the other lifecycle
        // forwards.
        QYManager.getInstace().onNewIntent(getCurGameActivity(), intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        QYManager.getInstace().onPause(getCurGameActivity());
    }

    @Override
    public void onRestart() {
        QYManager.getInstace().onReStart(getCurGameActivity());
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        QYManager.getInstace().onResume(getCurGameActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        QYManager.getInstace().onStart(getCurGameActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(getCurGameActivity());
    }

    @Override
    public void pay(PayInfo payInfo, RoleInfo roleInfo) {
        super.pay(payInfo, roleInfo);
        QYPayInfo mPayInfo = new QYPayInfo();
        mPayInfo.setCpOrderId(payInfo.getOrderID());
        mPayInfo.setRoleId(roleInfo.getRoleId());
        mPayInfo.setRoleName(roleInfo.getRoleName());
        // The game order ID is sent twice, as the CP order ID and as the callback string.
        mPayInfo.setCallBackStr(payInfo.getOrderID());
        mPayInfo.setProductId(payInfo.getProductId());
        // Money is the price divided by 100, e.g. a price of 600 gives 6.
        mPayInfo.setMoney(payInfo.getPrice() / 100);
        // Pay type, extra-charge flag, rate, currency name and extra string are fixed values and
        // are not taken from payInfo.
        mPayInfo.setPayType(1);
        mPayInfo.setMoreCharge(0);
        mPayInfo.setProductName(payInfo.getProductName());
        mPayInfo.setRate(10);
        mPayInfo.setGameGold("元宝");
        mPayInfo.setExStr("ext");
        QYManager.getInstace().pay(mPayInfo);


    }


    @Override
    public void submitExtraData(RoleInfo roleInfo) {
        super.submitExtraData(roleInfo);
        RoleInfos roleInfos = new RoleInfos();
        // Data types 1, 2 and 3 map to vendor info types 0, 1 and 2, e.g. dataType 2 sends
        // infoType 1. Any other value returns before anything is sent.
        if (roleInfo.getDataType() == 1) {
            roleInfos.setInfoType(0);
        } else if (roleInfo.getDataType() == 2) {
            roleInfos.setInfoType(1);
        } else if (roleInfo.getDataType() == 3) {
            roleInfos.setInfoType(2);
        } else return;
        roleInfos.setRoleId(roleInfo.getRoleId());
        roleInfos.setRoleName(roleInfo.getRoleName());
        roleInfos.setRoleLevel(roleInfo.getRoleLevel());
        roleInfos.setServerId(roleInfo.getServerId());
        roleInfos.setServerName(roleInfo.getServerName());
        // Creation and level-up times are both the current time in whole seconds as a string, e.g.
        // 5500 ms gives "5".
        roleInfos.setCreateRoleTime("" + System.currentTimeMillis() / 1000);
        roleInfos.setBalance(roleInfo.getRoleBalance());
        roleInfos.setPartyName("无帮派");
        roleInfos.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);
        QYManager.getInstace().sdkRoleInfo(roleInfos);


    }


}
