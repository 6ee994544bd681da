/*
 * Tests the store tab of the main screen against the backend used in tests. Goods saved with
 * good() appear as list rows after a carousel row. Exchanging a row opens the detail screen and
 * confirms the dialog, which either records a purchase or shows a shortage reason. Each activity
 * the helpers build is kept in opened so close() can tear it down after each test; close() also
 * resets the static tab index.
 */
package com.torravia.zanzan.activity.consumetime;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.torravia.zanzan.TestSupport.idle;
import static com.torravia.zanzan.activity.SplashActivityTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store lists the backend's goods; exchanging opens the screen for the exchange type, or says the time is short. */
@RunWith(RobolectricTestRunner.class)
public class CunsumeHomeFragmentTest {

    /**
     * Controllers built by store() and exchange(); close() destroys those not yet destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        MainActivity.index = 0;
    }

    /** A good on sale at index, with a merchant, that can be exchanged for price seconds of saved time. */
    public static AVObject good(String name, int index, long price, int exchangeType) throws Exception {
        // Each good gets its own merchant user, named by its index and stored as biz_user.
        AVUser shop = new AVUser();
        shop.setUsername("shop" + index);
        shop.put("biz_name", "攒攒小店");
        shop.save();
        AVObject good = new AVObject("Good");
        good.put("gd_name", name);
        good.put("gd_state", true);
        good.put("gd_index", index);
        good.put("gd_timemoney", price);
        good.put("gd_dang_qian_ku_chun", 5);
        good.put("gd_exchange_type", exchangeType);
        good.put("gd_url", "http://shop.example/" + index);
        // The exchange end is three days (3 × 86400000 ms) after the time of saving, so it lies in
        // the future while the test runs.
        good.put("gd_exchange_end_time", new Date(System.currentTimeMillis() + 3 * 86400000L));
        good.put("biz_user", shop);
        good.save();
        return good;
    }

    /** The store tab of a new main screen, with its list of goods (row 0 is the carousel). */
    private ListView store() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        idle();
        MainActivity.index = 0;
        main.get().findViewById(R.id.rb_consume_time).performClick();
        idle();
        return (ListView) main.get().findViewById(R.id.main_pull_refresh_view);
    }

    /** Opens row's good and confirms its exchange. */
    private StoreGoodDetailActivity exchange(ListView list, int row) {
        // Position and id are both the row number; row 0 is the carousel, so goods start at row 1.
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<StoreGoodDetailActivity> c = Robolectric.buildActivity(StoreGoodDetailActivity.class, detail).setup();
        opened.add(c);
        c.get().findViewById(R.id.button_exchange).performClick();
        // The positive button of the exchange dialog confirms the purchase; idle() lets the
        // backend calls and the next activity start complete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return c.get();
    }

    @Test
    public void listsGoodsAndExchangesForSavedTime() throws Exception {
        // The user holds 100 seconds of saved time: enough for the 60-second ticket, not for the
        // 6000-second gift.
        AVUser user = register("13800000091");
        user.put("time_money", 100);
        user.save();
        AVObject ticket = good("景点门票", 1, 60, 2);
        good("网店礼品", 2, 6000, 4);
        ListView list = store();
        // Two goods plus the carousel row give a count of 3.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("景点门票", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.good_title)).getText().toString());

        StoreGoodDetailActivity detail = exchange(list, 1);
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreExchangeSuccessActivity.class.getName(), success.getComponent().getClassName());
        AVObject record = AVQuery.getQuery("ShopRecord").get(success.getStringExtra("shoprecordId"));
        assertEquals(ticket.getObjectId(), record.getAVObject("sr_good").getObjectId());
        assertEquals(1, AVQuery.getQuery("Time").whereEqualTo("t_desc", "购买景点门票").find().size());
        // 100 − 60 leaves 40 in time_money after the ticket purchase.
        assertEquals(40, AVQuery.getQuery("_User").get(user.getObjectId()).getLong("time_money"));

        // The second good costs 6000 against the 40 left, so the dialog shows the shortage reason
        // and no success screen starts.
        detail = exchange(list, 2);
        assertEquals("时间余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reson)).getText().toString());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Fault: a new main screen (after the old one closed) listed every good a second time. */
    @Test
    public void newMainScreenListsGoodsOnce() throws Exception {
        register("13800000092");
        good("景点门票", 1, 60, 2);
        store();
        // close() destroys the first main screen; clearing opened keeps @After from visiting it
        // again.
        close();
        opened.clear();
        // One good plus the carousel row gives 2 rows, where a second listing of the good would
        // give 3.
        assertEquals(2, store().getAdapter().getCount());
    }
}
