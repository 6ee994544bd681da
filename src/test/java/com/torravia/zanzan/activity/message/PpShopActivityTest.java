/*
 * Drives the bubble shop against a stored schedule and one bubble priced at 50 silver. With a
 * balance of exactly 50, tapping the bubble shows a shortfall toast and opens the silver strategy
 * web page. After the balance is raised to 51 and saved, the same tap succeeds. The shop then
 * finishes with `RESULT_OK` and returns the bubble as a parcelable.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.entity.armessage.AVOMessageBlockPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bubble shop: a bubble costs silver, and only a balance above its price buys it. */
@RunWith(RobolectricTestRunner.class)
public class PpShopActivityTest {

    @Test
    public void tooLittleSilverOpensTheStrategyPageEnoughReturnsTheBubble() throws Exception {
        TestSupport.pauseAnimations();
        AVUser user = TestSupport.verifiedUser("13800000061", "secret7");
        // 50 equals the bubble's `silver_qty` below, so this balance sits on the boundary and must
        // be refused.
        user.put("silver_balance", 50);
        user.save();
        AVOBillBoardSchedule schedule = new AVOBillBoardSchedule();
        schedule.save();
        AVOMessageBlockPrice block = new AVOMessageBlockPrice();
        block.put("mb_name", "红色泡泡");
        block.save();
        // Joins the schedule to the block price; the shop finds it through the `schedule` extra
        // passed on launch.
        AVOBBSMBP bubble = new AVOBBSMBP();
        bubble.put("bbsID", schedule);
        bubble.put("mbpID", block);
        bubble.put("block_qty", 3);
        bubble.put("silver_qty", 50);
        bubble.save();

        PpShopActivity shop = Robolectric.buildActivity(PpShopActivity.class, new Intent().putExtra("schedule", schedule)).setup().get();
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.rv_recyclerview);
        // The list fills asynchronously; one child means this single bubble has loaded.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The balance shows as `50.0`, so the shop formats it as a decimal, not as the stored
        // integer.
        assertEquals("余额不足,您当前余额为50.0", ShadowToast.getTextOfLatestToast());
        Intent strategy = shadowOf(shop).getNextStartedActivity();
        assertEquals(PublicWebActivity.class.getName(), strategy.getComponent().getClassName());
        // The refusal also launches the strategy page, with its address in the `URL` extra.
        assertEquals("http://www.app.example:9093/LiuYanFeiYu/silver_strategy.html", strategy.getStringExtra("URL"));

        user.put("silver_balance", 51); // earned elsewhere; the shop reads the balance afresh
        user.save();
        list.getChildAt(0).performClick();
        // At 51, which is above the price of 50, the purchase goes through and the shop closes
        // itself.
        waitFor(shop::isFinishing);
        ShadowActivity result = shadowOf(shop);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The returned `AVOBBSMBP` extra must carry the same object id as the stored bubble.
        assertEquals(bubble.getObjectId(), ((AVOBBSMBP) result.getResultIntent().getParcelableExtra("AVOBBSMBP")).getObjectId());
        // Drains anything still queued on the main looper before the test ends.
        idleFrames();
    }
}
