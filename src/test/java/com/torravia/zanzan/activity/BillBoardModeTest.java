/*
 * Checks the AR screen's board mode. The test saves a sender, an ARMessage with counts, a
 * BillBoardSchedule relating that message, and a BillBoard relating the schedule placed beside the
 * device location. It opens TutorialLocationBasedAR and taps the board button, then checks the
 * single card the list shows. Finally it checks that the card's details link opens the board's web
 * page and its image opens the message screen.
 */
package com.torravia.zanzan.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.message.ShowMessageByAVOActivity;
import com.torravia.zanzan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Date;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The AR screen's 看板 button lists the billboards nearby; a card opens its page and its message. */
@RunWith(RobolectricTestRunner.class)
public class BillBoardModeTest {

    @Test
    public void boardModeListsNearBillboardCards() throws Exception {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sender's nickname set here is what the card must show in tv_user_nick.
        AVUser sender = TestSupport.verifiedUser("13800000051", "secret7");
        sender.put("nick_name", "王府井商户");
        sender.save();
        AVObject message = new AVObject("ARMessage");
        message.put("sender", sender);
        message.put("message_type", 1);
        message.put("like_count", 7);
        message.put("comment_count", 2);
        message.put("share_count", 5);
        message.save();
        AVObject schedule = new AVObject("BillBoardSchedule");
        schedule.put("show_start_time", new Date());
        schedule.getRelation("messages").add(message);
        schedule.save();
        AVObject board = new AVObject("BillBoard");
        board.put("station_name", "王府井站");
        // The board is at 39.9090, 116.3980 and the device at 39.9087, 116.3975. They are 0.0003°
        // of latitude (about 33 m) and 0.0005° of longitude (about 43 m at this latitude) apart,
        // so roughly 55 m.
        board.put("latLng", new AVGeoPoint(39.9090, 116.3980));
        board.getRelation("schedule").add(schedule);
        board.save();
        TestSupport.setLocation(39.9087, 116.3975);
        SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "FIRST_START", false);

        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        // Lets a few frames pass so the new screen lays out and runs its startup callbacks before
        // the button is tapped.
        idleFrames();
        ar.findViewById(R.id.ll_board).performClick();
        RecyclerView cards = (RecyclerView) ar.findViewById(R.id.rv_near_billboard);
        // The list fills asynchronously, so this polls up to about 100 rounds of 50 ms plus
        // frames; if no card arrives, the asserts below fail.
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(1, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertEquals("王府井商户", ((TextView) card.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals("7", ((TextView) card.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_reply_num)).getText().toString());

        card.findViewById(R.id.tv_bill_details).performClick();
        Intent page = shadowOf(ar).getNextStartedActivity();
        assertEquals(PublicWebActivity.class.getName(), page.getComponent().getClassName());
        // The details URL is a fixed prefix followed by the board's object id, not the message's.
        assertEquals("http://www.app-host.example/hype/app_billboardDetile/" + board.getObjectId(), page.getStringExtra("URL"));
        idleFrames();
        card.findViewById(R.id.iv_business).performClick();
        // getNextStartedActivity already removed the details intent, so this sees only what the
        // image tap started.
        Intent open = shadowOf(ar).getNextStartedActivity();
        assertEquals(ShowMessageByAVOActivity.class.getName(), open.getComponent().getClassName());
        // The message screen receives the id of the ARMessage reached through board, schedule and
        // messages relations.
        assertEquals(message.getObjectId(), open.getStringExtra("AVO_ARMESSAGE_ID"));
    }
}
