/*
 * Demo screen with a login button and a pay button that call into the QYSDKManager singleton and
 * print callback results into a TextView. The button ids 1 and 2 set in onCreate select the branch
 * in onClick. The floating view follows the lifecycle: onResume shows it at (0, 700), onPause
 * removes it, and onDestroy removes it and recycles the manager, which drops the singleton so the
 * next getInstance builds a fresh one.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;

public class MainActivity extends Activity implements View.OnClickListener {

    private static String CLASS_NAME = "MainActivity";

    private QYSDKManager mSDKManager;

    private TextView textView;


    /**
     * On success the result is expected to be a User. A result of another type throws
     * ClassCastException, which is caught and printed, and the text stays unchanged. Non-zero
     * codes are ignored.
     */
    OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void loginResult(int code, Object result) {
            if (code == 0) {
                try {

                    User user = (User) result;
                    LogUtil.log(user.toString());
                    textView.setText(user.toString() + "\n");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Both branches show the same text; a null result throws NullPointerException.
     */
    OnpayListener payListener = new OnpayListener() {
        @Override
        public void payResult(int code, Object result) {

            if (code == 0) {
                textView.setText(result.toString() + "\n");
            } else {

                textView.setText(result.toString() + "\n");
            }

        }
    };

    /**
     * Bound to the looper of the creating main thread. What 1 shows the message object with a
     * trailing newline and what 2 shows it without one; other what values and null objects change
     * nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StringBuffer sb = new StringBuffer();
            switch (msg.what) {

                case 1:
                    if (msg.obj != null) {
                        sb.append(msg.obj.toString());
                        textView.setText(sb + "\n");

                    }

                    break;
                case 2:
                    if (msg.obj != null) {
                        sb.append(msg.obj.toString());
                        textView.setText(sb);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The cases must match the ids given with setId in onCreate; changing one side without the
        // other leaves that button doing nothing.
        switch (view.getId()) {
            case 1:
                mSDKManager.showLoginView(loginListener, 1);
                break;

            case 2:
                // Fixed sample order values. showPaymentView checks the network and the info
                // length before passing them to ChargeDialog.
                String productId = "S1201";
                String cpOrderId = "1100";
                String roleName = "jone";
                String info = "info";
                int amount = 6;
                int channelType = 1;
                int requestCode = 2;
                String notifyUrl = "url";
                mSDKManager.showPaymentView(productId, cpOrderId, roleName, info, amount, channelType, payListener, requestCode, notifyUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(CLASS_NAME, "onCreate-------------");

        // Only the first call creates the manager, which keeps this activity as its context.
        mSDKManager = QYSDKManager.getInstance(this);
        // 定义layout,包含ScrollView及按钮
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundColor(Color.BLACK);
        // 定义ScrollView
        ScrollView sv = new ScrollView(this);
        layout.addView(sv, layoutParams);

        // 定义scroll的子View
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        // The button column sits inside the ScrollView, so long callback text in the TextView
        // below the buttons can scroll.
        sv.addView(buttonLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        Button loginBtn = new Button(this);
        loginBtn.setId(1);
        loginBtn.setOnClickListener(this);
        loginBtn.setText("登录");
        buttonLayout.addView(loginBtn);


        Button payBtn = new Button(this);
        payBtn.setId(2);
        payBtn.setOnClickListener(this);
        payBtn.setText("充值");
        buttonLayout.addView(payBtn);



        textView = new TextView(this);
        buttonLayout.addView(textView);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(CLASS_NAME, "onDestroy-------------");
        mSDKManager.removeFloatView();
        // recycle clears the login state and nulls the singleton, so mSDKManager must not be used
        // after this.
        mSDKManager.recycle();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(CLASS_NAME, "onPause-------------");
        mSDKManager.removeFloatView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(CLASS_NAME, "onResume-------------");
        mSDKManager.showFloatView(this, 0, 700);
    }

}
