/*
 * Runs a phone-bill top-up of 50 from a balance of 100 and lets the gateway call fail. The failure
 * toast must show and the screen must stay open. A `ChargeFeeRecord` for the number is kept with
 * `charge_state` false. The user's balance stays 100, `charge_for_phone` stays unset, and no
 * `MoneyRecord` is written.
 */
package com.torravia.zanzan.activity.publicview;

import android.widget.EditText;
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

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A phone-bill top-up; the bill gateway can't be reached here (setting HUAFEIDUO_GATEWAY: localhost), so the code's failure path shows. */
@RunWith(RobolectricTestRunner.class)
public class PayPhoneBillActivityTest {

    /**
     * The signed-in user's phone number; the user is looked up by it afterwards, distinct from the
     * number being topped up.
     */
    static final String PHONE = "13800000101";

    @Test
    public void topUpThatTheGatewayRefusesChargesNothing() throws Exception {
        AVUser user = verifiedUser(PHONE, "pass1234");
        // Balance of 100 against a 50 top-up, so the charge is affordable and only the gateway
        // failure can stop it.
        user.put("money_balance", 100);
        user.save();
        // The only amount row, so the amount dialog offers 50 and its confirm button picks it.
        AVObject amount = new AVObject("ChargeMoneyAmount");
        amount.put("MoneyAmount", 50);
        amount.save();

        pauseAnimations();
        PayPhoneBillActivity pay = Robolectric.buildActivity(PayPhoneBillActivity.class).setup().get();
        // Lets the screen's startup loading finish before the fields are filled.
        idleFrames();
        ((EditText) pay.findViewById(R.id.et_phone_no1)).setText("13900000001");
        ((EditText) pay.findViewById(R.id.et_phone_no2)).setText("13900000001");
        pay.findViewById(R.id.et_money).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The chosen amount is shown with the yuan suffix, `50` becoming `50元`.
        assertEquals("50元", ((TextView) pay.findViewById(R.id.et_money)).getText().toString());
        pay.findViewById(R.id.btn_pay_phone_bill).performClick();
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        AVObject record = AVQuery.getQuery("ChargeFeeRecord").find().get(0);
        assertEquals("13900000001", record.getString("phone_number"));
        // The attempt is still recorded, with `charge_state` false marking it as not charged.
        assertFalse(record.getBoolean("charge_state"));
        AVObject saved = AVQuery.getQuery("_User").whereEqualTo("username", PHONE).find().get(0);
        // Read afresh from `_User` by username, so this checks the stored balance, not the local
        // object.
        assertEquals(100, saved.getInt("money_balance"));
        assertNull(saved.getString("charge_for_phone"));
        assertEquals(0, AVQuery.getQuery("MoneyRecord").find().size());
    }
}
