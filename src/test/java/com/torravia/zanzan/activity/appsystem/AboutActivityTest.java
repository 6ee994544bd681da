/*
 * Runs the app-system about screen through each of its actions in one test. The version label must
 * equal the package's versionName, and the share sheet's first target must record the share text.
 * Three rows must open PublicWebActivity on their pages, feedback must open the feedback thread
 * screen, and the update check must report the latest version. Each step reads the newest recorded
 * intent, toast or share, so the steps rely on this order.
 */
package com.torravia.zanzan.activity.appsystem;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.feedback.ThreadActivity;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.Screens;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About shows the version, shares the app, opens its pages and feedback, and checks for an update. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutSharesOpensPagesAndChecksForUpdates() throws Exception {
        pauseAnimations();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idleFrames();
        // The expected version comes from the package manager at run time, so the check does not
        // depend on a fixed string.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        Screens.tap(about.findViewById(R.id.tv_share)); // an earlier test may have left ButterKnife's click gate shut
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) share.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
        idleFrames();
        // The last recorded share must hold the app's title and its share page link joined by a
        // bar.
        assertTrue(ShareAction.SHARES.get(ShareAction.SHARES.size() - 1).contains("留言飞语|http://www.app-site.example:9093/LiuYanFeiYu/share_with_friends.html"));
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());

        // ids and pages are parallel arrays, so the row at index i must open the page named at
        // index i.
        int[] ids = {R.id.tv_abort, R.id.tv_user_agreement, R.id.tv_common};
        String[] pages = {"about_us.html", "user_agreement.html", "faq.html"};
        for (int i = 0; i < ids.length; i++) {
            // ButterKnife's debounced click listener reopens clicks only in a task posted to the
            // main thread, so idling before each click lets the next click through.
            idleFrames();
            about.findViewById(ids[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(PublicWebActivity.class.getName(), page.getComponent().getClassName());
            // This screen passes the address under the upper-case key URL, unlike the url key used
            // by the aboutme screens.
            assertTrue(page.getStringExtra("URL").endsWith("/LiuYanFeiYu/" + pages[i]));
        }
        idleFrames();
        about.findViewById(R.id.tv_feedback).performClick();
        assertEquals(ThreadActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.tv_check_update).performClick();
        idleFrames();
        // The update check finishes after the idle, and its toast must report the current version
        // as the latest.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
