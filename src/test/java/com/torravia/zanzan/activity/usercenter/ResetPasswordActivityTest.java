/*
 * Drives the SMS password-reset screen under Robolectric and checks each step by waiting for the
 * toast it produces. The open helper fills the phone field and asks for a code, and enter fills
 * the code and both password fields, then taps verify. The first test resets a real account's
 * password and then logs in with the new one. The second test walks the validation messages in
 * order on one screen.
 */
package com.torravia.zanzan.activity.usercenter;

import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    static final String PHONE = "13800000061";

    @Before
    public void setUp() {
        TestSupport.pauseAnimations();
    }

    /**
     * Each call builds a fresh activity, so the second open in the rule test replaces the first
     * screen, and only the returned instance is used afterwards.
     */
    private static ResetPasswordActivity open(String phone) {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_phone)).setText(phone);
        reset.findViewById(R.id.btn_getVerifyCode).performClick();
        return reset;
    }

    private static void enter(ResetPasswordActivity reset, String code, String password, String again) throws Exception {
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_reset_password)).setText(password);
        ((EditText) reset.findViewById(R.id.et_reset_passwords)).setText(again);
        // Screens.tap resets ButterKnife's one-click-per-frame flag first, so repeated enter calls
        // on one screen each reach the verify handler.
        Screens.tap(reset.findViewById(R.id.bt_verify));
    }

    @Test
    public void resetsThePasswordWithTheCodeSent() throws Exception {
        TestSupport.verifiedUser(PHONE, "secret7");
        // The reset runs with no current user, after the account itself was created signed in.
        AVUser.logOut();
        ResetPasswordActivity reset = open(PHONE);
        Screens.toast("发送成功");
        enter(reset, TestSupport.smsCode(PHONE), "newpass", "newpass");
        Screens.toast("修改完成");
        assertTrue(reset.isFinishing());
        // Logging in with the new password proves the change reached the server, not only the
        // toast.
        assertEquals(PHONE, AVUser.logIn(PHONE, "newpass").getUsername());
    }

    @Test
    public void rulesAndAnUnknownNumberGetTheirMessages() throws Exception {
        open("13900000000");
        Screens.toast("手机号码对应的用户不存在");
        ResetPasswordActivity reset = open("1390000");
        Screens.toast("手机号码有误");
        // The password-length and mismatch checks fire before the code is sent for checking, since
        // 123456 fails as an invalid code only once both passwords agree.
        enter(reset, "123456", "new", "new");
        Screens.toast("密码有误");
        enter(reset, "123456", "newpass", "newpast");
        Screens.toast("两次密码输入不一致");
        enter(reset, "123456", "newpass", "newpass");
        Screens.toast("无效的短信验证码");
        assertTrue(!reset.isFinishing());
    }
}
