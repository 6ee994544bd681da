/*
 * Seeds two money records for the signed-in user and one for another user. It then checks that the
 * wallet lists exactly those two records and shows the saved balance with its unit suffix.
 */
package com.torravia.zanzan.activity.usercenter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** My wallet, balance and money records. */
@RunWith(RobolectricTestRunner.class)
public class UserIntegralActivityTest {

    @Test
    public void showsMyBalanceAndOnlyMyMoneyRecords() throws Exception {
        TestSupport.pauseAnimations();
        AVUser other = TestSupport.verifiedUser("13800000302", "secret7");
        // Created after other, so this is the user left signed in when the wallet opens.
        AVUser me = TestSupport.verifiedUser("13800000301", "secret7");
        me.put("money_balance", 12.5);
        me.save();
        for (AVUser owner : new AVUser[]{me, me, other}) {
            AVObject record = new AVObject("MoneyRecord");
            record.put("user_id", owner);
            record.put("amount", 5);
            record.put("record_desc", "红包");
            record.save();
        }

        UserIntegralActivity wallet = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        // The records and the balance load asynchronously, so both are polled; a count of 3 would
        // mean the other user's record was listed.
        Screens.until("two records listed", () -> list.getAdapter().getItemCount() == 2);
        Screens.until("the balance shown", () -> "12.5元".equals(((TextView) wallet.findViewById(R.id.tv_integral)).getText().toString()));
    }
}
