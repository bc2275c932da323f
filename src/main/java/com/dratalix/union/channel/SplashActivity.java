/*
 * Launch screen that gates entry on privacy consent and then starts the game's own activity, whose
 * class name comes from the manifest meta-data GAME_MAIN_ACTIVITY. If Utils.contains returns true
 * it jumps straight away. Otherwise a PrivacyDialog is shown: its Agree callback jumps to the game
 * and its ExitGame callback ends the process.
 */
package com.dratalix.union.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.game.activity.PrivacyDialog;
import com.game.activity.Utils;

public class SplashActivity extends Activity {
    private String getMainActivity() {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                if (appInfo.metaData.containsKey("GAME_MAIN_ACTIVITY")) {
                    // String.valueOf accepts any meta-data value type. A missing bundle, a missing
                    // key or a lookup exception falls through to null.
                    return String.valueOf(appInfo.metaData.get("GAME_MAIN_ACTIVITY"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void jumpGame() {
        try {
            // A null or unknown class name throws here and is caught, so the splash stays open
            // without starting the game.
            Class<?> cls = Class.forName(getMainActivity());
            //跳转到游戏的Activity
            Intent intent = new Intent(this, cls);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back in the game does
            // not return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agree = Utils.contains(this, getPackageName(), "isagree");
        if (!agree) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, "http://www.game-portal.example/pages/2741", "http://www.game-portal.example/pages/2740", new PrivacyDialog.PrivacyCallback() {
                @Override
                public void Agree() {
                    Log.e("pgame", "Agree");
                    jumpGame();
                }

                @Override
                public void ExitGame() {
                    Log.e("pgame", "ExitGame");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    finish();
                    System.exit(0);
                }
            });
            privacyDialog.show();
        } else {
            jumpGame();
        }
    }

}
