/*
 * Exercises transfers of time money between two users who are found by zanzan number. user creates
 * and saves each account, and transfer drives the screen as whoever is logged in. timeMoney reads
 * a balance straight from the _User table, and firstRecord opens the bankbook and returns its
 * first line. Each test creates the sender last, because the most recently made user stays logged
 * in and transfer sends as that user.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfer saved time to a friend by zanzan number; refusals use the code's own messages. */
@RunWith(RobolectricTestRunner.class)
public class TransferOutTimeMoneyTest {

    /**
     * Makes a verified user with the given number, nickname and balance in seconds; the user stays
     * the current user afterwards.
     */
    static AVUser user(String phone, String number, String nickname, long seconds) throws Exception {
        AVUser user = verifiedUser(phone, "pass1234");
        user.put("zanzan_number", number);
        user.put("nick_name", nickname);
        user.put("time_money", seconds);
        user.save();
        return user;
    }

    /** Opens the transfer screen as the current user and sends minutes of time to a zanzan number. */
    static TransferOutTimeMoney transfer(String number, String minutes) {
        pauseAnimations();
        TransferOutTimeMoney screen = Robolectric.buildActivity(TransferOutTimeMoney.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_friend_zanzanhao)).setText(number);
        // Only the minutes field of the picker is filled, so 10 typed minutes is checked as 600
        // seconds below.
        screen.findViewById(R.id.et_time_money).requestFocus(); // opens the h/m/s picker
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_min)).setText(minutes);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The picker is confirmed before this click, so the amount field already holds its value
        // when the transfer is sent.
        screen.findViewById(R.id.btn_withdrawals).performClick();
        idleFrames();
        return screen;
    }

    static long timeMoney(String phone) throws Exception {
        // Queries by username, so the balance is read from the backend rather than from a user
        // object held in memory.
        return AVQuery.getQuery("_User").whereEqualTo("username", phone).find().get(0).getLong("time_money");
    }

    static String firstRecord() {
        MyMoneyBankbook book = Robolectric.buildActivity(MyMoneyBankbook.class).setup().get();
        idleFrames();
        // A non-empty balance shows the bankbook has loaded before its first record is read.
        assertTrue(((TextView) book.findViewById(R.id.tv_balance)).getText().length() > 0);
        // Item 0 is read as text; the tests expect it to describe the transfer just made, from the
        // current user's side.
        return ((ListView) book.findViewById(R.id.lv_records)).getAdapter().getItem(0).toString();
    }

    @Test
    public void transfersTenMinutesToAFriend() throws Exception {
        user("13800000122", "100002", "阿友", 0);
        user("13800000121", "100001", "小攒", 1200);
        TransferOutTimeMoney screen = transfer("100002", "10");
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessTransferOut.class.getName(), done.getComponent().getClassName());
        // The success screen gets the friend's nickname and the amount in seconds: 10 minutes
        // times 60 is 600.
        assertEquals(Arrays.asList("阿友", "600"), done.getStringArrayListExtra("list"));
        // The sender's balance goes from 1200 to 600 and the receiver's from 0 to 600, so the
        // amount is moved, not created.
        assertEquals(600, timeMoney("13800000121"));
        assertEquals(600, timeMoney("13800000122"));
        assertTrue(firstRecord().startsWith("转给好友: 阿友  -"));
        // Logging in as the receiver switches the current user, so the bankbook now shows the
        // incoming side of the same transfer.
        AVUser.logIn("13800000122", "pass1234");
        assertTrue(firstRecord().startsWith("从好友转入: 小攒  +"));
    }

    @Test
    public void refusesATransferToOneselfAndOneAboveTheBalance() throws Exception {
        user("13800000122", "100002", "阿友", 0);
        user("13800000121", "100001", "小攒", 1200);
        // 100001 is the sender's own number, so no success screen starts.
        assertTrue(shadowOf(transfer("100001", "10")).getNextStartedActivity() == null);
        assertEquals("不能给自己转账", ShadowToast.getTextOfLatestToast());
        // 21 minutes is 1260 seconds, above the 1200 balance, so this transfer is refused too.
        assertTrue(shadowOf(transfer("100002", "21")).getNextStartedActivity() == null);
        assertEquals("时间不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1200, timeMoney("13800000121"));
        // Neither refusal may write a Time record, and the balance stays at 1200.
        assertEquals(0, AVQuery.getQuery("Time").find().size());
    }
}
