/*
 * These Robolectric tests drive TimerService only through broadcasts and check what it stores in
 * the backend. collectFor registers a user, sets a location, creates and starts the service, and
 * sends ANALOG_TIMING_START. It then lets real wall-clock time pass while calling idle(). A stop
 * broadcast must leave exactly one "Time" record and a time_money balance equal to the seconds
 * recorded. The started service is kept in a field so that @After can destroy it whichever way a
 * test ends.
 */
package com.torravia.zanzan.service;

import android.app.Application;
import android.content.Intent;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static com.torravia.zanzan.TestSupport.idle;
import static com.torravia.zanzan.TestSupport.setLocation;
import static com.torravia.zanzan.activity.SplashActivityTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time-collection service counts each second while started and pays the time to the user when it stops. */
@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    /**
     * Broadcasts are sent through this application, and shadowOf(app) lists every intent sent, in
     * order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<TimerService> service;

    /**
     * The loop sleeps in 100 ms steps and calls idle() after each one, so 2500 ms gives about 25
     * rounds.
     */
    private void collectFor(String phone, long millis) throws Exception {
        register(phone);
        setLocation(31.2304, 121.4737);
        // The service is created and started before the START broadcast goes out.
        service = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Constants.ANALOG_TIMING_START));
        idle();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
    }

    private List<AVObject> records() throws Exception {
        // The query is filtered only by the t_desc label, so each test counts every matching
        // record.
        return AVQuery.getQuery("Time").whereEqualTo("t_desc", "攒时间获得").find();
    }

    private long timeMoney() throws Exception {
        // Reads the user row again from the _User class; a missing time_money counts as 0.
        Number n = AVQuery.getQuery("_User").get(AVUser.getCurrentUser().getObjectId()).getNumber("time_money");
        return n == null ? 0 : n.longValue();
    }

    @After
    public void stop() {
        // service stays null if register or setLocation throws before buildService.
        if (service != null) service.destroy();
    }

    @Test
    public void countsWhileStartedAndStops() throws Exception {
        // 2.5 s of collection is expected to give 2 whole seconds in the record and in the pay
        // below.
        collectFor("13800000031", 2500);
        assertTrue(TimerService.isRun());
        // The last broadcast sent must be a refresh whose TIME extra is above 0.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Constants.ANALOG_TIMING_REFRESH, refresh.getAction());
        assertTrue(refresh.getLongExtra("TIME", 0) > 0);

        app.sendBroadcast(new Intent(Constants.ANALOG_TIMING_FINISH));
        idle();
        assertFalse(TimerService.isRun());
        assertEquals(1, records().size());
        assertEquals(2L, records().get(0).getLong("t_time"));
        assertEquals(2L, timeMoney());
    }

    /** Faults: ten seconds were saved but not paid (first upload at second 11); a second stop paid again. */
    @Test
    public void paysWhatItRecordsOnce() throws Exception {
        // 10.4 s ends the collection after second 10 and before second 11.
        collectFor("13800000032", 10400);
        app.sendBroadcast(new Intent(Constants.ANALOG_TIMING_FINISH));
        idle();
        // A geofence broadcast with status 0 arrives after the stop; the 300 ms sleep and a
        // further idle give any late work time to run.
        app.sendBroadcast(new Intent(Constants.GEOFENCE_BROADCAST_ACTION).putExtra("status", 0));
        idle();
        Thread.sleep(300);
        idle();
        assertEquals(1, records().size());
        long recorded = records().get(0).getLong("t_time");
        // The record may hold more than 10 seconds, but the pay must equal whatever was recorded.
        assertTrue(recorded >= 10);
        assertEquals(recorded, timeMoney());
    }
}
