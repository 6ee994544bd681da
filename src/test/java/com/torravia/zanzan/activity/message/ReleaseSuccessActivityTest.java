/*
 * Covers the screens that follow a post. `setUp` stores one `ARMessage` from a verified user and
 * keeps its id in `messageId`, which both tests pass as an extra. The first test shares to WeChat,
 * which records one `ARMessageShares` row, then opens the red-packet form for that message. The
 * second drives the red-packet form directly. It checks the minimum-average rule, then carries a
 * valid order into the payment screen and lets payment fail. No `Bonus` row may result.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.Screens;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.appsystem.BuyBoundsPayActivity;
import com.torravia.zanzan.activity.usercenter.MessageAddBoundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** After posting: share, add a red packet; the red packet's payment. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSuccessActivityTest {

    /**
     * Object id of the message saved in `setUp`; it is read under `avoArMessageID` by the success
     * screen and under `MESSAGE_ID` by the red-packet form.
     */
    private String messageId;

    @Before
    public void setUp() throws Exception {
        TestSupport.pauseAnimations();
        AVUser user = TestSupport.verifiedUser("13800000042", "secret7");
        AVObject message = new AVObject("ARMessage");
        message.put("subject", "欢迎来喝咖啡");
        message.put("sender", user);
        message.save();
        messageId = message.getObjectId();
    }

    @Test
    public void sharingIsRecordedAndTheRedPacketFormOpens() throws Exception {
        ReleaseSuccessActivity done = Robolectric.buildActivity(ReleaseSuccessActivity.class,
                new Intent().putExtra("avoArMessageID", messageId)).setup().get();
        done.findViewById(R.id.iv_weixin).performClick();
        // Sharing finishes asynchronously, so the test waits for the exact toast before checking
        // the count.
        waitFor(() -> "分享完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
        // Exactly one share row, so a single share tap records one share.
        assertEquals(1, new AVQuery<AVObject>("ARMessageShares").count());

        done.findViewById(R.id.tv_add_share_bound).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(MessageAddBoundActivity.class.getName(), next.getComponent().getClassName());
        // The form gets the message id unchanged, under `MESSAGE_ID`.
        assertEquals(messageId, next.getStringExtra("MESSAGE_ID"));
    }

    @Test
    public void redPacketUnderTenFenAverageIsRefusedAndAnUnpaidOrderLeavesTheFormOpen() throws Exception {
        // The form is built straight from an intent holding only `MESSAGE_ID`, so the success
        // screen isn't needed to reach it.
        MessageAddBoundActivity form = Robolectric.buildActivity(MessageAddBoundActivity.class,
                new Intent().putExtra("MESSAGE_ID", messageId)).setup().get();
        ((EditText) form.findViewById(R.id.et_bound_count)).setText("10");
        ((EditText) form.findViewById(R.id.et_bound_amount)).setText("0.9");
        ((EditText) form.findViewById(R.id.et_bound_ps)).setText("大家转起来");
        Screens.tap(form.findViewById(R.id.bt_bound)); // an earlier test may have left ButterKnife's click gate shut
        // 10 packets for 0.9 gives an average of 0.09, below the 0.10 floor, so the form refuses
        // the order.
        assertEquals("红包平均值不能小于0.10元", ShadowToast.getTextOfLatestToast());

        idleFrames(); // ButterKnife takes the next click once the main looper has run
        ((EditText) form.findViewById(R.id.et_bound_amount)).setText("5");
        // 5 across 10 packets averages 0.5, so this order passes and the payment screen starts.
        form.findViewById(R.id.bt_bound).performClick();
        Intent payIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(BuyBoundsPayActivity.class.getName(), payIntent.getComponent().getClassName());
        BuyBoundsPayActivity pay = Robolectric.buildActivity(BuyBoundsPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.bt_pay).performClick();
        // Payment can't complete here; the test waits for the failure toast that payment raises.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        idleFrames();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves both the payment screen and the form open so the user can retry.
        assertFalse(pay.isFinishing());
        assertFalse(form.isFinishing());
        // No `Bonus` row, so an unpaid order creates no red packet.
        assertEquals(0, new AVQuery<AVObject>("Bonus").count());
    }
}
