/*
 * Walks registration end to end. RegistActivity sends an SMS code, then takes that code read back
 * from the backend plus a password and moves on to RegistFinish. RegistFinish picks an album image
 * through a popup, receives it from the Gallery provider, passes it to ClipActivity and takes the
 * clipped result back. With a nickname added, it saves the profile and opens MainActivity. A final
 * login checks the saved nickname, gender and avatar file.
 */
package com.torravia.zanzan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.aboutme.RegistFinish;
import com.torravia.zanzan.clip.ClipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Register a phone number with the SMS code, then finish with a clipped avatar and a nickname. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    static final String PHONE = "13800000021";

    @Test
    public void registersAndFinishesWithAvatarAndNickname() throws Exception {
        pauseAnimations();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_regist_username)).setText(PHONE);
        regist.findViewById(R.id.btn_getVerifyCode).performClick();
        idleFrames();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The account exists as soon as the code is sent; at that point a login with password "0"
        // must be rejected.
        try {
            AVUser.logIn(PHONE, "0");
            fail("the unfinished account opened with a password built into the app");
        } catch (AVException expected) {
        }
        ((EditText) regist.findViewById(R.id.et_verify_sms)).setText(smsCode(PHONE));
        ((EditText) regist.findViewById(R.id.et_regist_pwd)).setText("secret7");
        regist.findViewById(R.id.btn_regist_next).performClick();
        idleFrames();
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(RegistFinish.class.getName(), next.getComponent().getClassName());
        // Logging in with the chosen password and finding the phone verified shows that the next
        // tap both checked the code and set the password.
        assertTrue(AVUser.logIn(PHONE, "secret7").isMobilePhoneVerified());

        // A photo picked from the album goes to the clip screen, then nickname and finish
        RegistFinish finish = Robolectric.buildActivity(RegistFinish.class, next).setup().get();
        finish.findViewById(R.id.rl_avater).performClick();
        // The avatar tap opens a PopupWindow, found on the application's shadow; its albums entry
        // starts the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
        ShadowActivity.IntentForResult album = shadowOf(finish).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // pickedImage registers the Gallery provider under authority media, whose cursor returns
        // the file's path in the DATA column, and returns a Uri under that authority. That Uri is
        // delivered to RegistFinish as the album's answer.
        Uri picked = TestSupport.pickedImage(photo);
        shadowOf(finish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult toClip = shadowOf(finish).getNextStartedActivityForResult();
        assertEquals(ClipActivity.class.getName(), toClip.intent.getComponent().getClassName());
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, toClip.intent).setup().get();
        idleFrames(); // lays the clip frame out
        clip.findViewById(R.id.btn_clip_confirm).performClick();
        // Waits only in real time, with no looper idling, up to 100 × 50 ms = 5 s, for the clip
        // screen to finish; the result assert fails if it never does.
        for (int i = 0; i < 100 && !clip.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The clip screen's result intent goes back to RegistFinish as the answer to its clip
        // request.
        shadowOf(finish).receiveResult(toClip.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());

        ((EditText) finish.findViewById(R.id.et_nickname)).setText("小攒");
        finish.findViewById(R.id.btn_regist_finish).performClick();
        idleFrames();
        assertEquals(MainActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        AVUser saved = AVUser.logIn(PHONE, "secret7");
        assertEquals("小攒", saved.getString("nick_name"));
        // No gender was chosen on the screen, and RegistFinish.MAN is the value that must be
        // saved.
        assertEquals(RegistFinish.MAN, saved.getInt("gender"));
        assertNotNull(saved.getAVFile("avater"));
    }
}
