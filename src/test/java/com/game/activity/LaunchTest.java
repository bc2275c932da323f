package com.game.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dratalix.union.channel.SplashActivity;
import com.game.qygames.R;
import com.game.qygames.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends SdkTestBase {

    @Test
    public void firstLaunchShowsPrivacyDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        System.out.println(texts(dialog));
        dialog.findViewById(R.id.pri_agree).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.obmebex.sdkall.sdk.entry.MainActivity", next.getComponent().getClassName());
    }
}
