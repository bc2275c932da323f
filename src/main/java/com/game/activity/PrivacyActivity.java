/*
 * Shows a blank white screen and, unless the preference file named after the package already holds
 * an "isagree" key, a PrivacyDialog with the agreement and privacy links. Agreeing, or an existing
 * key, leads to goMain, which after one second starts the activity whose intent action equals the
 * package name and then finishes this one. Choosing exit kills the process. getResources is
 * overridden so that resource lookups use a default Configuration.
 */
package com.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

public class PrivacyActivity extends Activity {

    static String privacy = "https:www.qq.com";
    static String agreement = "https:www.baidu.com";
    private void goMain() {

        // The Handler is created on the main thread, so run executes there after the 1000 ms
        // delay. startActivity needs some activity with an intent filter for the package name as
        // its action, otherwise Android throws ActivityNotFoundException.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // 以包名作为 action 启动游戏主界面
                intent.setAction(getPackageName());
                startActivity(intent);
                finish();
            }
        }, 1000);
    }


    private void showDialog() {


        // Only the key's presence decides, not its value, so a stored false still counts as
        // agreed.
        boolean isAgree = Utils.contains(this, getPackageName(), "isagree");
        Log.e("pgame","isagree = " + isAgree);

        if(!isAgree) {

            PrivacyDialog dialog = new PrivacyDialog(PrivacyActivity.this,agreement,privacy,new PrivacyDialog.PrivacyCallback() {
                @Override
                public void Agree() {
                    Log.e("pgame","Agree");



                    goMain();

                }

                @Override
                public void ExitGame() {
                    Log.e("pgame","ExitGame");
                    //退出游戏
                    android.os.Process.killProcess(android.os.Process.myPid());
                    finish();
                    System.exit(0);
                }
            });
            dialog.show();

        }else{
            goMain();
        }

    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);

        setContentView(layout);

        showDialog();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



}
