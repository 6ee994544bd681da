/*
 * Covers three my-info actions in order for one user. The zanzan number saved on the user appears
 * with its label. Choosing the woman option in the gender dialog saves gender 2. The
 * change-password row opens ModifyPwd, which replaces the old password. Each backend effect is
 * checked by logging in again and reading the returned user.
 */
package com.torravia.zanzan.activity.aboutme;

import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My info shows the zanzan number, saves a gender, and leads to changing the password. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    static final String PHONE = "13800000141";

    @Test
    public void showsInfoSavesGenderAndChangesPassword() throws Exception {
        AVUser user = verifiedUser(PHONE, "oldpass1");
        // Set and saved before the screen is built, so the screen finds the number when it loads.
        user.put("zanzan_number", "100007");
        user.save();
        pauseAnimations();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        idleFrames();
        assertEquals("攒攒号:100007", ((TextView) info.findViewById(R.id.tv_zanzanhao)).getText().toString());
        info.findViewById(R.id.my_info_item_gender).performClick();
        // The gender choice comes up as the latest dialog, and clicking the woman option alone is
        // expected to save it.
        ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
        idleFrames();
        // A fresh login returns the user as stored, so the gender value read here comes from the
        // backend.
        assertEquals(2, AVUser.logIn(PHONE, "oldpass1").getInt("gender"));

        info.findViewById(R.id.rl_changepwd).performClick();
        // ModifyPwd is built from the intent my info started, so it runs as reached from the
        // change-password row.
        ModifyPwd modify = Robolectric.buildActivity(ModifyPwd.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.et_old_pwd)).setText("oldpass1");
        ((EditText) modify.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.et_new_repwd)).setText("newpass1");
        // The old password and the same new password twice are filled in before the confirm
        // button, whose id is btn_regist_next.
        modify.findViewById(R.id.btn_regist_next).performClick();
        idleFrames();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        assertEquals(PHONE, AVUser.logIn(PHONE, "newpass1").getUsername());
    }
}
