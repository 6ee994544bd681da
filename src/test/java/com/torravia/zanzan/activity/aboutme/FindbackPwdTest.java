/*
 * Walks the forgotten-password screen. A user is created and logged out, then a code is requested
 * for the phone and read back through smsCode. A new password is entered and confirmed. Logging in
 * with the new password afterwards shows the reset reached the stored user and not just the
 * screen.
 */
package com.torravia.zanzan.activity.aboutme;

import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.smsCode;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A lost password is reset with the code the stand-in texts to the phone. */
@RunWith(RobolectricTestRunner.class)
public class FindbackPwdTest {

    /**
     * One number shared by setup, the form and the final login, so all three refer to the same
     * account.
     */
    static final String PHONE = "13800000041";

    @Test
    public void resetsThePasswordBySmsCode() throws Exception {
        verifiedUser(PHONE, "oldpass1");
        // Logged out so the reset runs with no current user.
        AVUser.logOut();
        pauseAnimations();
        FindbackPwd screen = Robolectric.buildActivity(FindbackPwd.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_findback_pwd)).setText(PHONE);
        // The code has to be requested here before smsCode can read it back for this phone.
        screen.findViewById(R.id.btn_getVerifyCode2).performClick();
        idleFrames();
        assertEquals("已发送短信", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(smsCode(PHONE));
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("newpass1");
        screen.findViewById(R.id.btn_findback_pwd_config).performClick();
        idleFrames();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // This login succeeds only if the new password was stored for the account.
        assertEquals(PHONE, AVUser.logIn(PHONE, "newpass1").getUsername());
    }
}
