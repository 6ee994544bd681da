/*
 * Registers a new phone number. The form's next step opens the SMS verification screen, which asks
 * for a code as it opens. After verification the profile part takes a nickname, sex and an avatar
 * picked through an activity result. The stored user is checked after a refresh. The second test
 * shows the local checks firing before the server is asked: agreement, phone format, then password
 * match. Only then is a number that is already taken refused.
 */
package com.torravia.zanzan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.TutorialLocationBasedAR;
import com.torravia.zanzan.entity.AVOUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a new phone number, verify it by SMS, finish with nickname, sex and avatar. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    static final String PHONE = "13800000041";

    @Before
    public void setUp() {
        TestSupport.pauseAnimations();
    }

    /**
     * Builds a fresh register screen and fills phone, password and confirmation, leaving the
     * agreement box as the layout sets it.
     */
    private static RegisterActivity form(String phone, String password, String again) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_regist_username)).setText(phone);
        ((EditText) register.findViewById(R.id.et_regist_pwd)).setText(password);
        ((EditText) register.findViewById(R.id.et_re_regist_pwd)).setText(again);
        return register;
    }

    @Test
    public void registersANewPhoneNumberAndFinishesWithANickname() throws Exception {
        RegisterActivity register = form(PHONE, "secret7", "secret7");
        // Called directly with a null view, so the handler must not rely on its argument.
        register.nextOnClick(null);
        Intent next = Screens.started(RegisterAdditionalActivity.class);
        assertTrue(register.isFinishing());

        RegisterAdditionalActivity additional = Robolectric.buildActivity(RegisterAdditionalActivity.class, next).setup().get();
        Screens.toast("发送成功"); // the screen asks for the code as it opens
        ((EditText) additional.findViewById(R.id.et_verify_sms)).setText(TestSupport.smsCode(PHONE));
        Screens.tap(additional.findViewById(R.id.bt_verify));
        // The profile part stays hidden until verification succeeds; the test waits for it to
        // become visible.
        Screens.until("the profile part shows", () -> additional.findViewById(R.id.ll_additional).getVisibility() == View.VISIBLE);

        ((EditText) additional.findViewById(R.id.et_nickname)).setText("小攒");
        ((RadioButton) additional.findViewById(R.id.rb_man)).setChecked(true);
        Screens.tap(additional.findViewById(R.id.iv_avater));
        // The avatar picker starts from the application, so its intent is read from the
        // application's shadow.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(avatarFile().getPath());
        // Answers the picker with `RESULT_OK` and a list of paths under `data`, holding the one
        // generated PNG.
        shadowOf(additional).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        Screens.tap(additional.findViewById(R.id.btn_regist_finish));
        Screens.started(TutorialLocationBasedAR.class);
        assertTrue(additional.isFinishing());

        AVOUser user = AVUser.getCurrentUser(AVOUser.class);
        user.refresh();
        assertEquals(PHONE, user.getUsername());
        assertTrue(user.isMobilePhoneVerified());
        assertEquals("小攒", user.getNickName());
        // Checking the male button stores sex as 1.
        assertEquals(1, user.getSex());
        assertNotNull(user.getAvater());
    }

    @Test
    public void formRulesComeBeforeTheServerAndATakenNumberIsRefused() throws Exception {
        RegisterActivity register = form(PHONE, "secret7", "secret7");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(false);
        register.nextOnClick(null);
        Screens.toast("请同意用户协议");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        ((EditText) register.findViewById(R.id.et_regist_username)).setText("138000");
        register.nextOnClick(null);
        Screens.toast("手机号有误");
        ((EditText) register.findViewById(R.id.et_regist_username)).setText(PHONE);
        ((EditText) register.findViewById(R.id.et_re_regist_pwd)).setText("secret8");
        register.nextOnClick(null);
        Screens.toast("两次密码输入不一致");

        // Registers the number on the server with another password, so the next attempt passes
        // every local check and only the server can refuse it.
        TestSupport.verifiedUser(PHONE, "other77");
        ((EditText) register.findViewById(R.id.et_re_regist_pwd)).setText("secret7");
        register.nextOnClick(null);
        Screens.toast("用户名已经被占用");
        // A refused number keeps the register screen open.
        assertTrue(!register.isFinishing());
    }

    /**
     * Writes a 120×120 ARGB bitmap as a PNG into the app's cache directory. The try block closes
     * the stream before the path is used.
     */
    private static File avatarFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
