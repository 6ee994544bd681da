/*
 * Covers an Alipay withdrawal and its records in the money book. The first test withdraws 10 from
 * a balance of 20, checks the stored balance and record, then opens that record twice. The first
 * time it shows the accepted page. After `process_state` is set to 2 with a remark, it shows the
 * failure page. The second test starts two 15 deductions at once against a balance of 20. Only the
 * first may succeed, leaving 5 and one record.
 */
package com.torravia.zanzan.activity.publicview;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.torravia.zanzan.model.WithdrawCashRecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An Alipay withdrawal, then its record in the money book opens the accepted, then the failed, result page. */
@RunWith(RobolectricTestRunner.class)
public class RaiseCashActivityTest {

    /**
     * Phone number of the withdrawing user; both tests register it and look the user up by it.
     */
    static final String PHONE = "13800000111";

    /**
     * Opens the money book with `item` set to 1, taps the first row and returns the intent that
     * tap started. The first idle lets the list load before the click. The second records the
     * started activity. Each call builds a new book, so it reads the record's current state.
     */
    static Intent openRecord() {
        MyMoneyBankbook book = Robolectric.buildActivity(MyMoneyBankbook.class, new Intent().putExtra("item", 1)).setup().get();
        idleFrames();
        ListView list = (ListView) book.findViewById(R.id.lv_records);
        list.performItemClick(null, 0, 0);
        idleFrames();
        return shadowOf(book).getNextStartedActivity();
    }

    @Test
    public void withdrawsToAlipayAndShowsTheResultPages() throws Exception {
        AVUser user = verifiedUser(PHONE, "pass1234");
        user.put("money_balance", 20);
        user.save();
        // Only one withdrawal amount exists, so the amount dialog's confirm picks 10.
        AVObject money = new AVObject("WithdrawCashMoney");
        money.put("Money", 10);
        money.save();

        pauseAnimations();
        RaiseCashActivity raise = Robolectric.buildActivity(RaiseCashActivity.class).setup().get();
        idleFrames();
        ((EditText) raise.findViewById(R.id.alipay_account_et)).setText("me@example.com");
        raise.findViewById(R.id.amount_et).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        raise.findViewById(R.id.qury_btn).performClick();
        idleFrames();
        // The request is accepted at once: success toast, and the screen closes.
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(raise.isFinishing());
        // 20 minus the 10 withdrawn leaves 10 in the stored user row.
        assertEquals(10, AVQuery.getQuery("_User").whereEqualTo("username", PHONE).find().get(0).getInt("money_balance"));
        AVObject record = AVQuery.getQuery("WithdrawCashRecord").find().get(0);
        assertEquals("me@example.com", record.getString("user_account"));

        Intent accepted = openRecord();
        assertEquals(AcceptDetailActivity.class.getName(), accepted.getComponent().getClassName());
        AcceptDetailActivity page = Robolectric.buildActivity(AcceptDetailActivity.class, accepted).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_applay_for)).getText().toString().contains("已受理"));

        // State 2 with a remark makes the next record tap lead to the failure page, which shows
        // the remark after its label.
        record.put("process_state", 2);
        record.put("remarks", "账号不存在");
        record.save();
        Intent failed = openRecord();
        WithdrawCashFailActivity fail = Robolectric.buildActivity(WithdrawCashFailActivity.class, failed).setup().get();
        idleFrames();
        assertEquals("提现失败: 账号不存在", ((TextView) fail.findViewById(R.id.tv_withdraw_cash_fail)).getText().toString());
    }

    @Test
    public void twoWithdrawalsAtOnceCannotOverdraw() throws Exception {
        AVUser user = verifiedUser(PHONE, "pass1234");
        user.put("money_balance", 20);
        user.save();
        List<Object> answers = new ArrayList<>();
        WithdrawCashRecordModel model = new WithdrawCashRecordModel();
        // Each deduction asks for 15 from 20, which is affordable on its own but not twice.
        model.deductUserMoney("me@example.com", 15, answers::add); // both see the balance of 20
        model.deductUserMoney("me@example.com", 15, answers::add);
        idleFrames();
        // Callbacks in call order: 1 for the deduction that went through, 0 for the one refused.
        assertEquals(Arrays.asList(1, 0), answers);
        // 20 minus one deduction of 15 leaves 5; the second deduction would have taken the balance
        // to -10.
        assertEquals(5, AVQuery.getQuery("_User").whereEqualTo("username", PHONE).find().get(0).getInt("money_balance"));
        assertEquals(1, AVQuery.getQuery("WithdrawCashRecord").find().size());
    }
}
