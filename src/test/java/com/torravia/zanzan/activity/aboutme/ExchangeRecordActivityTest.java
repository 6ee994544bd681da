/*
 * Tests the exchange record list against one real purchase. The ShopGood cloud function records an
 * exchange for a user who has time money. The list then shows that record as not yet exchanged and
 * opens the success screen with its id. Once the record is marked used, the same row shows an
 * alert instead. The record id returned by the cloud call links the purchase, the started intent
 * and the later update.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.consumetime.StoreExchangeSuccessActivity;
import com.torravia.zanzan.model.ExchangeRecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static com.torravia.zanzan.activity.consumetime.CunsumeHomeFragmentTest.good;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My exchange records list what I exchanged; a record opens the screen for its exchange type, unless used. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordActivityTest {

    @Test
    public void recordOpensItsScreenUntilExchanged() throws Exception {
        AVUser user = verifiedUser("13800000161", "secret7");
        // The balance is set and saved before the purchase, so ShopGood has time money to take.
        user.put("time_money", 100);
        user.save();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getObjectId());
        params.put("gid", good("景点门票", 1, 60, 2).getObjectId());
        // ShopGood returns the new record's id as a string, which is later compared with the
        // shoprecordId extra.
        String recordId = (String) AVCloud.callFunction("ShopGood", params);

        pauseAnimations();
        ActivityController<ExchangeRecordActivity> c = Robolectric.buildActivity(ExchangeRecordActivity.class).setup();
        idleFrames();
        ListView list = (ListView) c.get().findViewById(R.id.lv_exchange_record);
        assertEquals(1, list.getAdapter().getCount());
        // getView is called directly to read row 0's state text without laying out or scrolling
        // the list.
        assertEquals("未兑换", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_record_state)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(StoreExchangeSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(recordId, next.getStringExtra("shoprecordId"));

        // upDsr with true marks the record as exchanged in the backend; the open list doesn't see
        // the change until it reloads.
        ExchangeRecordModel.upDsr(recordId, true);
        idleFrames();
        // Pausing and resuming the activity makes it reload its records, which the second click
        // depends on.
        c.pause().resume();
        idleFrames();
        list.performItemClick(null, 0, 0);
        assertEquals("该商品已经兑换!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A used record must start nothing, so no started activity is left to take.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
