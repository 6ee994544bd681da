/*
 * Tests the address round trip between my info and the address form. My info starts the form for a
 * result with request code 3. The filled form saves an Address object and finishes with result
 * code 3. The test then hands that result back to my info itself, since Robolectric does not pass
 * results between separately built activities. My info must then show the consignee and address
 * text.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.torravia.zanzan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My info's address row opens the address form; confirming saves the address and my info shows it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAddressActivityTest {

    @Test
    public void addressIsSavedAndShownInMyInfo() throws Exception {
        // The user is created verified and left logged in, so my info and the form both run as
        // this user.
        verifiedUser("13800000201", "secret7");
        pauseAnimations();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        idleFrames();
        info.findViewById(R.id.my_info_item_address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(3, asked.requestCode);

        // The form is built from the exact intent my info started, so any extras my info put on it
        // reach the form.
        ConfirmAddressActivity form = Robolectric.buildActivity(ConfirmAddressActivity.class, asked.intent).setup().get();
        ((EditText) form.findViewById(R.id.consignee)).setText("张三");
        ((EditText) form.findViewById(R.id.phoneNumber)).setText("13800000201");
        ((EditText) form.findViewById(R.id.area_info)).setText("上海市人民路1号");
        ((EditText) form.findViewById(R.id.postid)).setText("200001");
        form.findViewById(R.id.bt_confirm).performClick();
        idleFrames();
        // isFinishing shows the form closed itself once the confirm click had saved.
        assertTrue(form.isFinishing());
        // The first Address found is taken as the one just saved; only the address and zipcode
        // fields are checked against it.
        AVObject address = AVQuery.getQuery("Address").find().get(0);
        assertEquals("上海市人民路1号", address.getString("add_address"));
        assertEquals("200001", address.getString("add_zipcode"));

        ShadowActivity shadowForm = shadowOf(form);
        assertEquals(3, shadowForm.getResultCode());
        // Passes the original request intent back with the form's result code and result intent,
        // as onActivityResult would receive them.
        shadowOf(info).receiveResult(asked.intent, shadowForm.getResultCode(), shadowForm.getResultIntent());
        // The add_city view is expected to show the consignee name, not a city; the test pins that
        // mapping as the code has it.
        assertEquals("张三", ((TextView) info.findViewById(R.id.add_city)).getText().toString());
        assertEquals("上海市人民路1号", ((TextView) info.findViewById(R.id.add_street)).getText().toString());
    }
}
