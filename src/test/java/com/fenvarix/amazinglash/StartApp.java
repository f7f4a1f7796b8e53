/*
 * Starts the app's launcher activity under Robolectric against the server that ServerRule runs,
 * and waits until the salon name has loaded. It then lays the window out at 1080×1920 pixels,
 * prints every non-empty text of the visible view tree in tree order, and writes a PNG screenshot
 * to target/home.png. Layout has to come before both the printing and the drawing, because an
 * unmeasured tree has no sizes to draw.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (see README): the salon server stand-in, then the launcher activity; prints its texts, saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Rule public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        // The launch intent resolves whichever activity the manifest marks as launcher, so the
        // test follows that choice rather than naming a class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView name = activity.findViewById(R.id.salon_name);
        // The name is filled in from the server's answer, so without this wait the printout and
        // the screenshot would show the screen before its data arrived.
        ServerRule.idleUntil(() -> name.length() > 0);
        View root = activity.getWindow().getDecorView();
        // 1080×1920 equals 360dp×640dp at xxhdpi's factor of 3, which matches the @Config
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen " + launcher.getSimpleName() + " at " + System.getProperty("server.url") + ":");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree, because the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each line of a multi-line text is indented, not just the first.
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
