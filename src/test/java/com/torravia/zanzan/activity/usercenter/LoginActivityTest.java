/*
 * Tests sign-in. One test signs in with phone and password, first with an empty name, then with a
 * wrong password, then correctly. Another checks that a WeChat sign-in of a new account goes to
 * the phone-binding screen. The last signs in through QQ auth data and binds a phone with the SMS
 * code.
 */
package com.torravia.zanzan.activity.usercenter;

import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.TutorialLocationBasedAR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign in, third-party sign-in, bind a phone after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Phone number used both as the account's username and as the number bound after third-party
     * sign-in.
     */
    static final String PHONE = "13800000031";

    @Before
    public void setUp() {
        TestSupport.pauseAnimations();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signsInWithPhoneAndPasswordAfterAnEmptyNameAndAWrongPassword() throws Exception {
        TestSupport.verifiedUser(PHONE, "secret7");
        // `verifiedUser` leaves this user signed in, so signing out makes the screen do the real
        // sign-in.
        AVUser.logOut();
        LoginActivity login = open();
        EditText name = login.findViewById(R.id.act_user_name);
        EditText password = login.findViewById(R.id.et_password);

        password.setText("secret7");
        login.findViewById(R.id.bt_login).performClick();
        // An empty name is caught on the field itself, shown as the field's error rather than as a
        // toast.
        assertEquals("用户名有误", name.getError().toString());

        name.setText(PHONE);
        password.setText("wrong7");
        login.findViewById(R.id.bt_login).performClick();
        Screens.toast("用户名和密码不匹配");
        // A wrong password leaves no current user.
        assertNull(AVUser.getCurrentUser());

        password.setText("secret7");
        login.findViewById(R.id.bt_login).performClick();
        Screens.started(TutorialLocationBasedAR.class);
        // Success moves to the main AR screen, and the current user is the phone account.
        assertEquals(PHONE, AVUser.getCurrentUser().getUsername());
    }

    @Test
    public void weixinSignInOfANewAccountAsksForAPhone() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.bt_login_weixin).performClick();
        Screens.started(OtherRegisterAdditionalActivity.class);
        AVUser user = AVUser.getCurrentUser();
        // The new account holds WeChat auth data, and its nickname comes from the platform with
        // the `微信用户` prefix.
        assertTrue(((Map<?, ?>) user.get("authData")).containsKey("weixin"));
        assertTrue("the platform's nickname", user.getString("nick_name").startsWith("微信用户"));
    }

    @Test
    public void bindsAndVerifiesAPhoneAfterThirdPartySignIn() throws Exception {
        // Signs in with QQ auth data; the callback is empty because the result is read through
        // `getCurrentUser` after idling.
        AVUser.loginWithAuthData(new AVUser.AVThirdPartyUserAuth("token", "2020-07-22T07:16:15.314Z", "qq", "qq-account"),
                new LogInCallback<AVUser>() {
                    @Override
                    public void done(AVUser user, AVException e) {
                    }
                });
        // Lets the asynchronous sign-in finish before the binding screen is built.
        TestSupport.idle();
        OtherRegisterAdditionalActivity bind = Robolectric.buildActivity(OtherRegisterAdditionalActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(PHONE);
        bind.findViewById(R.id.btn_getVerifyCode).performClick();
        Screens.toast("发送成功");

        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(TestSupport.smsCode(PHONE));
        Screens.tap(bind.findViewById(R.id.bt_verify));
        Screens.started(TutorialLocationBasedAR.class);
        // Reloads the user from the server so the verified flag and number reflect the binding.
        AVUser.getCurrentUser().refresh();
        assertTrue(AVUser.getCurrentUser().isMobilePhoneVerified());
        assertEquals(PHONE, AVUser.getCurrentUser().getMobilePhoneNumber());
    }
}
