/*
 * Saves a SystemParams record and runs getSystemParam. It checks that the values land in shared
 * preferences under the keys the screens read, converted to the types they are read as. It then
 * opens the AR screen with the first-start flag cleared and checks that the dialog it shows loads
 * the saved land-rule address.
 */
package com.torravia.zanzan.models;

import android.content.Context;
import android.os.Environment;
import android.webkit.WebView;

import com.avos.avoscloud.AVObject;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.TutorialLocationBasedAR;
import com.torravia.zanzan.activity.message.PublicWebViewDailog;
import com.torravia.zanzan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The system parameters are kept under the keys the screens read; the AR screen's land contest opens the served rule page. */
@RunWith(RobolectricTestRunner.class)
public class AppSystemModelTest {

    @Test
    public void systemParamsReachTheScreens() throws Exception {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AVObject params = new AVObject("SystemParams");
        params.put("message_radius", 3);
        params.put("message_get_qty", 12);
        params.put("message_expire_day", 5);
        params.put("landlord_contest_url", "http://www.app-host.example/hype/land_rule_2");
        params.put("billboard_message_rule_url", "http://www.app-host.example/hype/billboard_rule_2");
        params.save();
        Context context = RuntimeEnvironment.getApplication();

        new AppSystemModel().getSystemParam();
        // Storing happens in the background, so the land-rule key is polled as the sign that the
        // parameters have been stored.
        waitFor(() -> !SPUtils.getStringValue(context, "URL_LAND_RULE", "").isEmpty());
        // Each read passes a default that differs from the saved value (30, 10, 2), so a missing
        // key fails instead of passing by chance.
        assertEquals(12, SPUtils.getIntValue(context, "TASK_MESSAGE_GET_QTY", 30));
        assertEquals(5, SPUtils.getIntValue(context, "TASK_MESSAGE_EXPIRE_DAY", 10));
        // message_radius was saved as the int 3 and is read back as the float 3.0 with zero
        // tolerance.
        assertEquals(3f, SPUtils.getFloatValue(context, "TASK_MESSAGE_RADUS", 2), 0);
        assertEquals("http://www.app-host.example/hype/billboard_rule_2", SPUtils.getStringValue(context, "URL_BILLBOARD_MESSAGE_RULE", null));

        TestSupport.setLocation(39.9087, 116.3975);
        // Marks the app as started before, and the AR screen then opens the land-rule dialog.
        SPUtils.putBooleanValue(context, "FIRST_START", false);
        Robolectric.buildActivity(TutorialLocationBasedAR.class).setup();
        // The dialog appears after background work, so the latest dialog is polled until it is the
        // web-view dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublicWebViewDailog);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // getLastLoadedUrl shows the address the web view was asked to load, with no page fetched.
        assertEquals("http://www.app-host.example/hype/land_rule_2", shadowOf(page).getLastLoadedUrl());
    }
}
