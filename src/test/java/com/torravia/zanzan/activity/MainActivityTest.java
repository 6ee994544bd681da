/*
 * Checks MainActivity with a freshly registered user: switching tabs and using the sliding menu,
 * keeping one fragment per tab after recreation, collecting time with the round button, and
 * logging out. start registers a phone and builds the activity, and shown finds the fragment that
 * is not hidden. close tears the activity down and resets the tab index after each test. Each test
 * registers a different phone number.
 */
package com.torravia.zanzan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.aboutme.ExchangeRecordActivity;
import com.torravia.zanzan.activity.collecttime.CollectTimeFragment;
import com.torravia.zanzan.activity.consumetime.CunsumeHomeFragment;
import com.torravia.zanzan.activity.costomview.ZZSlidingMenu;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.service.TimerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.torravia.zanzan.TestSupport.idle;
import static com.torravia.zanzan.TestSupport.setLocation;
import static com.torravia.zanzan.activity.SplashActivityTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, collecting time from it, logging out from its menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so this is null until start runs and then holds
     * the controller close() tears down.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(String phone) throws Exception {
        // no pauseAnimations(): a paused choreographer keeps the layout pass's sync barrier and blocks the looper
        register(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The menu and the tab index are static: each test leaves them as a new start finds them. */
    @After
    public void close() {
        // The isDestroyed check avoids driving an already destroyed activity through pause, stop
        // and destroy again.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        MainActivity.index = 0;
    }

    private static Fragment shown(MainActivity main) {
        // Tabs are switched by hiding and showing fragments, so the first one not hidden is the
        // current tab; null if all are hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void tabsAndSlidingMenu() throws Exception {
        MainActivity main = start("13800000021");
        assertTrue(shown(main) instanceof CollectTimeFragment);
        main.findViewById(R.id.rb_consume_time).performClick();
        idle();
        Fragment store = shown(main);
        assertTrue(store instanceof CunsumeHomeFragment);

        // On the store tab, the title's back button opens the sliding menu.
        store.getView().findViewById(R.id.common_title_back_ib).performClick();
        ZZSlidingMenu menu = ZZSlidingMenu.getInstance();
        assertTrue(menu.isShowingMenu());
        // The menu must show the registered user's zanzan_number after a fixed prefix.
        assertEquals("攒攒号:" + AVUser.getCurrentUser().getString("zanzan_number"),
                ((TextView) menu.findViewById(R.id.tv_zanzanhao)).getText().toString());
        menu.findViewById(R.id.rl_myexchange_record).performClick();
        assertEquals(ExchangeRecordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentPerTab() throws Exception {
        start("13800000024");
        // recreate() destroys and rebuilds the activity; the restored manager must hold exactly
        // two fragments, not restored ones plus new ones.
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof CollectTimeFragment);
        main.findViewById(R.id.rb_consume_time).performClick();
        idle();
        assertTrue(shown(main) instanceof CunsumeHomeFragment);
        // Switching tabs must hide the first fragment in the manager rather than remove it.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void roundButtonCollectsTimeAndOpensNear() throws Exception {
        // The location is set before start so the screen has a fix from the outset.
        setLocation(31.2304, 121.4737);
        MainActivity main = start("13800000022");
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(TimerService.class.getName(), service.getComponent().getClassName());
        // Robolectric records startService without running it, so the service is built from the
        // recorded intent and given one start command here.
        Robolectric.buildService(TimerService.class, service).create().startCommand(0, 1);

        View round = main.findViewById(R.id.cc_iv);
        TextView time = (TextView) main.findViewById(R.id.time_tv);
        String zero = time.getText().toString();
        // Draws the round view once before touching it, into a bitmap of at least 1×1 because
        // createBitmap rejects zero sizes.
        round.draw(new Canvas(Bitmap.createBitmap(Math.max(1, round.getWidth()), Math.max(1, round.getHeight()),
                Bitmap.Config.ARGB_8888)));
        // DOWN then UP at the view's centre makes one full tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            round.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    round.getWidth() / 2f, round.getHeight() / 2f, 0));
        idle();
        // Real time has to pass for the shown elapsed time to change: 2.2 s of wall clock between
        // two idle rounds.
        Thread.sleep(2200);
        idle();
        assertTrue(TimerService.isRun());
        assertNotEquals("the elapsed time shows", zero, time.getText().toString());
        // The plugin's intent is read from the application's shadow rather than the activity's, so
        // it is found whichever context started it.
        Intent near = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("com.torravia.plugin.near.activity.MainActivity", near.getComponent().getClassName());
        main.sendBroadcast(new Intent("com.houke.zanzan.ANALOG_TIMING_FINISH"));
        idle();
    }

    @Test
    public void exitLogsOutToLogin() throws Exception {
        MainActivity main = start("13800000023");
        // Exit first shows a confirmation dialog; its confirm button does the logout.
        ZZSlidingMenu.getInstance().findViewById(R.id.rl_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertNull(AVUser.getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out must also leave the timer service not running.
        assertFalse(TimerService.isRun());
    }
}
