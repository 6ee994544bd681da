/*
 * Walks a billboard message from the send screen to its order screen. The test seeds a schedule, a
 * priced bubble type linked to it and a board near the set location, then picks a photo, types a
 * title and submits. The send screen finds the board and finishes, starting the order screen,
 * whose title and bubble name come from the seeded data. Paying then ends in the failure toast.
 * The word check server is started and external storage is marked mounted before any screen is
 * built.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.usercenter.Screens;
import com.torravia.zanzan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import hoapi.WordCheckServer;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A message posted onto the nearest billboard goes to its order, which the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillBoardOrderTest {

    @Test
    public void aBillboardMessageIsPostedAndItsOrderStaysUnpaid() throws Exception {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WordCheckServer.start(RuntimeEnvironment.getApplication());
        TestSupport.verifiedUser("13800000071", "secret7");
        TestSupport.setLocation(39.9087, 116.3975);
        AVObject schedule = new AVObject("BillBoardSchedule");
        schedule.put("status", 0);
        schedule.put("show_start_time", new Date());
        schedule.put("show_end_time", new Date());
        schedule.save();
        AVObject block = new AVObject("MessageBlockPrice");
        block.put("mb_name", "红色泡泡");
        block.save();
        // BBSMBP joins the schedule to the block type with a block count and price; the bubble
        // name on the order screen is the linked block's mb_name.
        AVObject bubble = new AVObject("BBSMBP");
        bubble.put("bbsID", schedule);
        bubble.put("mbpID", block);
        bubble.put("block_qty", 3);
        bubble.put("price", 5);
        bubble.save();
        AVObject board = new AVObject("BillBoard");
        board.put("station_name", "王府井站");
        board.put("in_collection", true);
        // The only board, 0.0003° north and 0.0005° east of the set location, about 55 m away, so
        // it is the one the send screen shows.
        board.put("latLng", new AVGeoPoint(39.9090, 116.3980));
        board.getRelation("schedule").add(schedule);
        board.save();
        // IS_FIRST_CREATE is stored as false before the screen is built, so it opens as on a later
        // visit.
        SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), SendBillBoardLeaveActivity.IS_FIRST_CREATE, false);

        SendBillBoardLeaveActivity send = Robolectric.buildActivity(SendBillBoardLeaveActivity.class).setup().get();
        TextView boardName = (TextView) send.findViewById(R.id.tv_bill_board_name);
        // The board name arrives after a lookup, so the test polls instead of asserting at once.
        waitFor(() -> "王府井站".equals(boardName.getText().toString()));
        ((RecyclerView) send.findViewById(R.id.gv_message)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(FlyMessageTest.png(Color.YELLOW));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker result is a list of file paths under the data key, holding one path here.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        idleFrames();
        ((EditText) send.findViewById(R.id.et_message_title)).setText("周末上新");
        // Submits by tapping the title bar area.
        Screens.tap(send.findViewById(R.id.rl_title_text));
        // Submitting finishes the send screen, and the order screen is the activity it started.
        waitFor(send::isFinishing);
        Intent order = shadowOf(send).getNextStartedActivity();
        assertEquals(BuyBillBoardOrderActivity.class.getName(), order.getComponent().getClassName());

        BuyBillBoardOrderActivity buy = Robolectric.buildActivity(BuyBillBoardOrderActivity.class, order).setup().get();
        TextView title = (TextView) buy.findViewById(R.id.tv_message_title);
        waitFor(() -> "周末上新".equals(title.getText().toString()));
        assertEquals("周末上新", title.getText().toString());
        assertEquals("红色泡泡", ((TextView) buy.findViewById(R.id.tv_pp_name)).getText().toString());
        buy.findViewById(R.id.bt_pay).performClick();
        // The payment result comes back later, so the test waits for the failure toast's text.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
