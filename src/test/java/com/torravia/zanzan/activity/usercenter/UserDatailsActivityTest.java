/*
 * Checks the profile screen against a user that setUp saves with a nickname and an invite code.
 * The fields show the saved values, and renaming through the nickname dialog updates both the
 * label and the server record. UserModel.exit's confirm dialog signs the user out and opens the
 * login screen.
 */
package com.torravia.zanzan.activity.usercenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.models.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My profile, and log out (UserModel.exit, from a signed-in screen). */
@RunWith(RobolectricTestRunner.class)
public class UserDatailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pauseAnimations();
        // The user stays signed in, and the profile screen shows this current user's saved fields.
        AVUser me = TestSupport.verifiedUser("13800000291", "secret7");
        me.put("nick_name", "旧名");
        me.put("invite_code", "AB12CD");
        me.save();
    }

    @Test
    public void showsMyProfileAndRenamesMe() throws Exception {
        UserDatailsActivity profile = Robolectric.buildActivity(UserDatailsActivity.class).setup().get();
        assertEquals("旧名", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("AB12CD", ((TextView) profile.findViewById(R.id.tv_invite_code)).getText().toString());
        // No sex field was saved, so the screen shows its fallback label.
        assertEquals("未知", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());

        // The nickname row opens an AlertDialog, which is then read back as the latest dialog.
        Screens.tap(profile.findViewById(R.id.rl_nickname));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ace_nickName)).setText("新名");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.toast("修改成功");
        assertEquals("新名", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        AVOUser me = AVUser.getCurrentUser(AVOUser.class);
        // refresh fetches the stored record, so the assertion sees what the server holds rather
        // than the cached current user.
        me.refresh();
        assertEquals("新名", me.getNickName());
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        UserDatailsActivity profile = Robolectric.buildActivity(UserDatailsActivity.class).setup().get();
        // exit is called directly with the profile as its context, and it shows a confirm dialog,
        // which is the latest dialog.
        new UserModel().exit(profile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        Screens.started(LoginActivity.class);
        assertTrue(profile.isFinishing());
        // Logging out clears both the SDK's current user and UserModel's own login check, and it
        // also finishes the profile.
        assertNull(AVUser.getCurrentUser());
        assertTrue(!UserModel.isLogin());
    }
}
