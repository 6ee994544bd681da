package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account screens' tests share: waiting for AsyncTask work (real threads) and its answers on the main looper. */
public final class Screens {

    private Screens() {
    }

    /**
     * Lets the main looper run until the condition holds. AsyncTask's doInBackground runs on its own thread; a shown
     * dialog's layout pass holds back posted callbacks until a frame runs, so the clock moves on a frame each round.
     */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        boolean done = false;
        for (int i = 0; i < 1000 && !done; i++) {
            settle();
            Thread.sleep(i == 0 ? 0 : 10);
            done = condition.getAsBoolean();
        }
        assertTrue(what, done);
    }

    /** Runs what is due on the main looper, a few frames on. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * A user's tap on a view ButterKnife's @OnClick handles. Its listener takes one click per frame through a static
     * flag that a posted runnable sets back; a tap comes after that frame (a test's end can leave the flag unset).
     */
    public static void tap(View view) throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) throws InterruptedException {
        try {
            until("toast", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for the app to start an activity, and checks it is that class. */
    static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        until("an activity is started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
