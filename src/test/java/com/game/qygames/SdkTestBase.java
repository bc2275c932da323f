/*
 * Base for the Robolectric tests. Before each test it nulls the SDK's static singletons and
 * session state by reflection, routes uncaught thread exceptions into a list and starts the test
 * server; after each test it stops the server and fails the test if any background thread crashed.
 * waitFor, find and findByText let tests wait on background work and reach views inside dialogs
 * that have no ids.
 */
package com.game.qygames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SdkServer;

/**
 * Starts the stand-in server for each test and clears the SDK's singletons, which outlive a
 * Robolectric application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    /** what crashed a background thread: on Android it would end the app */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Reset first so that no singleton built in an earlier test, with its old context and
        // state, is reused by this one.
        resetStatics();
        // Set before the server starts so a crash on any thread the test spawns is caught.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server = SdkServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The handler is removed before the assert, so a failing check does not leave it
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertTrue("crashed: " + crashes, crashes.isEmpty());
    }

    private static void resetStatics() throws Exception {
        // Every class and field name here must match the real code; a rename makes every test fail
        // with a reflection error.
        setStatic("com.obmebex.sdkall.QYManager", "instance", null);
        setStatic("com.obmebex.sdkall.sdk.request.PGRequest", "instance", null);
        setStatic("com.obmebex.sdkall.sdk.QYSDKManager", "instance", null);
        setStatic("com.obmebex.sdkall.sdk.UserDeclare", "user", null);
        setStatic("com.obmebex.sdkall.sdk.XXwanAppService", "mSession", null);
        setStatic("com.obmebex.sdkall.sdk.XXwanAppService", "sessions", null);
        // isLogin is a primitive boolean, so it is reset to false; null would be rejected when
        // unboxing.
        setStatic("com.obmebex.sdkall.sdk.XXwanAppService", "isLogin", false);
        setStatic("com.obmebex.sdkall.sdk.util.MyApplication", "instance", null);
        setStatic("com.dratalix.union.open.channel.SQMiddleController", "instance", null);
    }

    protected static void setStatic(String className, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, and setAccessible
        // opens private ones.
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 20 ms sleep, about 10 seconds, before the final assert
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives background threads time to post their results before the next idle.
            Thread.sleep(20);
        }
        // Checked once more so a condition met during the last sleep still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Every view of the type under the view, in order. */
    protected static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Depth-first with the parent before its children, so the list follows the order of the
        // view tree.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The shown view whose text is exactly the given one. */
    protected static View findByText(View view, String text) {
        // Hidden views are skipped, and the first match in depth-first order wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
