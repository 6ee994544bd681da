/*
 * Walks the app screen by screen from the command line. It stores the requested preferences,
 * optionally registers a user, and builds the first activity with extras parsed from a system
 * property. Each round sets the activity up, advances the main looper's clock, prints the visible
 * texts gathered by collect and saves a PNG of the window. It then follows the activity the
 * application recorded as started next, stopping when none was started or after start.screens
 * screens (5 by default).
 */
package com.torravia.zanzan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravia.zanzan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (Android's stand-in here): builds the launcher, or the activity named by
 * -Dstart.activity with -Dstart.extras="KEY=text;i:KEY=1;b:KEY=true" (after -Dstart.prefs="b:KEY=true;KEY=text" and
 * -Dstart.user=PHONE:PASSWORD, registered through the app), lets time pass, follows each activity the
 * app starts, prints each screen's class and visible texts and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        hoapi.WordCheckServer.start(RuntimeEnvironment.getApplication());
        // Each ;-separated pair splits at its first '=', so values may contain '='; pairs without
        // '=' are skipped. A "b:" key stores a boolean, anything else a string, e.g.
        // "b:FIRST_START=false;city=x" stores false under FIRST_START and "x" under city.
        for (String pair : System.getProperty("start.prefs", "").split(";")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (key.startsWith("b:")) SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), key.substring(2), Boolean.parseBoolean(value));
            else SPUtils.putStringValue(RuntimeEnvironment.getApplication(), key, value);
        }
        String user = System.getProperty("start.user", "");
        // Splits at the first colon, so the password may contain colons but the phone may not.
        if (user.contains(":")) { // registers as the app's registration screen does, reading the SMS code the backend sent
            TestSupport.register(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        ShadowChoreographer.setPaused(true); // the wait dialog animates without end
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("start.activity", "com.torravia.zanzan.activity.SplashActivity"));
        // Parsed like the prefs, plus "i:" for ints: "i:index=2;b:x=true;name=a" puts 2, true and
        // "a". Integer.parseInt throws on non-numeric text and ends the run.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (key.startsWith("i:")) intent.putExtra(key.substring(2), Integer.parseInt(value));
            else if (key.startsWith("b:")) intent.putExtra(key.substring(2), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers the screens from 1 and prefixes each PNG name, e.g. 2_MainActivity.png; the
        // limit is read again each round.
        for (int n = 1; intent != null && n <= Integer.getInteger("start.screens", 5); n++) {
            // The component must name a class on the test classpath; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Moves the main looper's clock forward by start.seconds (5 by default), so messages
            // posted with delays up to that long run before the screen is read.
            ShadowLooper.idleMainLooper(Integer.getInteger("start.seconds", 5), java.util.concurrent.TimeUnit.SECONDS);
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            System.out.println("SCREEN " + n + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            System.out.println("  texts: " + texts);
            // A window never laid out has zero size, which Bitmap.createBitmap rejects, so such a
            // screen gets its texts printed but no picture.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, n + "_" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  picture: " + png);
            }
            // Taken from the application's shadow, so starts made from any context are followed;
            // null ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk that prunes subtrees not shown on screen and records non-empty TextView
     * texts in child order. Buttons and EditTexts are TextViews, so their texts are included.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
