/*
 * Boots the app as Android would, inside Robolectric on a 360x640dp xhdpi screen, with native
 * graphics so that drawing yields real pixels. The SdkServer starts first and is stopped in
 * finally, even when start-up or drawing throws. The launcher activity is resolved from the
 * manifest's launch intent rather than named. Its decor view is then drawn to a bitmap, and any
 * showing dialog is composited on top, centred over a dimmed backdrop, before the image is written
 * as a PNG.
 */
package com.game.qygames;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.SdkServer;

/**
 * Starts the app in its host, Robolectric: the stand-in server, GameApplication from the
 * manifest, then the manifest's launcher activity as Android starts it. Prints the texts on the
 * screen and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SdkServer server = SdkServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class name comes from the intent's component and is loaded by reflection;
            // asSubclass throws ClassCastException if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // The launch intent is passed along, so the activity receives the same intent Android
            // would give it.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("launcher: " + launcher.getName());

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, about 720x1280 pixels at xhdpi's 2x
            // density for 360x640dp.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog lives in its own window, outside the activity's decor view, so it has to be
            // drawn separately.
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                // This centres the dialog; for example, a 600-pixel-wide window on a 720-pixel
                // bitmap is shifted right by 60.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
                printTexts(window);
            }
            File png = new File("target/screen.png");
            // This throws FileNotFoundException when the target directory does not exist.
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first and always descends into groups, but prints only text views that
     * are shown, meaning the view and all its ancestors are visible.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
