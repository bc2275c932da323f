/*
 * Checks the app's start-up path under Robolectric: the application class and SDK context set at
 * start, a launcher splash that shows the privacy dialog until agreement is stored, the process
 * ending on disagreement, a privacy activity that forwards one second after agreeing, and a quick
 * splash that forwards after two seconds. Agreement is kept as the "isagree" key in the
 * preferences file named after the package. Forwards that use implicit intents are turned by
 * resolve into the activity the package manager picks, and the tests expect that to be the SDK's
 * MainActivity.
 */
package com.game.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dratalix.union.channel.GameApplication;
import com.dratalix.union.channel.SplashActivity;
import com.dratalix.union.config.ChannelConfig;
import com.game.qygames.R;
import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.sdk.XXwanAppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

public class LaunchTest extends SdkTestBase {
    /**
     * Class name of the game screen that every forward is expected to reach.
     */
    private static final String GAME_SCREEN = "com.obmebex.sdkall.sdk.entry.MainActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The activity the package manager picks for an implicit intent. */
    private String resolve(Intent intent) {
        // Matches against the test app's manifest intent filters; if no activity matches, the null
        // result throws here.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void appStartRunsTheUnionHostAndTheChannelSetUp() {
        // RuntimeEnvironment builds the manifest's application class, so this proves it is
        // GameApplication and that its start-up filled the config store and handed the SDK its
        // context.
        assertTrue(app instanceof GameApplication);
        assertNotNull(ChannelConfig.configStore);
        assertSame(app, XXwanAppService.mContext);
    }

    @Test
    public void launcherShowsPrivacyUntilAgreedThenStartsTheGame() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be the host's splash, not the SDK's one.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.pri_title)).getText().toString());

        // both documents are links to their URL
        TextView message = (TextView) dialog.findViewById(R.id.pri_message);
        Spanned text = (Spanned) message.getText();
        // The message holds exactly two clickable spans; each click starts an activity whose data
        // is read back from the application shadow.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        assertEquals("http://www.game-portal.example/pages/2741", shadowOf(app).getNextStartedActivity().getDataString());
        links[1].onClick(message);
        assertEquals("http://www.game-portal.example/pages/2740", shadowOf(app).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.pri_agree).performClick();
        assertFalse(dialog.isShowing());
        // Only the presence of the key is checked, not its value.
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).contains("isagree"));
        assertEquals(GAME_SCREEN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // second launch: straight to the game screen
        Dialog first = ShadowDialog.getLatestDialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(GAME_SCREEN, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeEndsTheProcess() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager original = System.getSecurityManager();
        // System.exit would end the test JVM; this security manager turns it into a
        // SecurityException carrying the status, and the empty checkPermission lets installing it
        // and every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.pri_disagree).performClick();
            // Reached only if the disagree button returns without calling System.exit.
            fail("System.exit not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so that no later test runs under this security manager.
            System.setSecurityManager(original);
        }
        // The kill has to happen before System.exit, because the thrown exception stops the click
        // handler at the exit call.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(splash.isFinishing());
        // No agreement is stored, so the next launch asks again.
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).contains("isagree"));
    }

    @Test
    public void privacyActivityLeadsToTheGameOneSecondAfterAgreeing() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.pri_agree).performClick();
        // Nothing starts straight after agreeing, because the forward is delayed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper's clock by one second releases the delayed start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The forward is an implicit intent by action, resolved through the manifest to the game
        // screen.
        assertEquals("com.game.qygames", next.getAction());
        assertEquals(GAME_SCREEN, resolve(next));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyActivitySkipsTheDialogOnceAgreed() {
        // Storing the agreement beforehand as the string "true" makes the activity skip the
        // dialog.
        Utils.putSPstring(app, app.getPackageName(), "isagree", "true");
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // No dialog is shown once agreed, yet the forward still waits a second.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(GAME_SCREEN, resolve(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void quickSplashIsWhiteThenOpensTheGame() {
        ActivityController<com.obmebex.sdkall.sdk.activity.SplashActivity> controller =
                Robolectric.buildActivity(com.obmebex.sdkall.sdk.activity.SplashActivity.class).setup();
        Activity splash = controller.get();
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view must have an opaque white plain-colour background.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two seconds of looper time release the start; nothing starts before then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Its action differs from the privacy screen's one but resolves to the same game screen.
        assertEquals("com.quickgame.jwqk", next.getAction());
        assertEquals(GAME_SCREEN, resolve(next));
        assertTrue(splash.isFinishing());
    }
}
