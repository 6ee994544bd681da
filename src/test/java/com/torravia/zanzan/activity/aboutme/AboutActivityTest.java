/*
 * Checks the about screen end to end in one test. A share message record is saved first, then the
 * contact row's page is opened in a real WebViewActivity. After that the share popup's first
 * target is tapped, and Help's safety-tips row is checked for its title extra. The share text
 * travels from the saved AVOSocialShareMessage through the popup into ShareAction.SHARES, where
 * the test reads it back.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.AVOSocialShareMessage;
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

/** About opens the about/help/contact pages, shares the app's message; Help's safety tips opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void pagesAndSharing() throws Exception {
        // The text saved here is what the last recorded share must contain further down.
        AVOSocialShareMessage message = new AVOSocialShareMessage();
        message.setShareType(1);
        message.setShareMessage("一起来攒时间");
        message.save();
        pauseAnimations();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idleFrames();

        about.findViewById(R.id.rl_contact).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("/zan/About/contact.html"));
        // The started intent is fed to a real WebViewActivity, which must take both its title and
        // the URL it loads from that intent.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("联系我们", web.getTitle().toString());
        // The WebView shadow records the last URL loaded, which shows the url extra reaches the
        // WebView unchanged.
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        about.findViewById(R.id.rl_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        GridView targets = (GridView) share.getContentView().findViewById(R.id.share_gridview);
        // Position 0 selects the first share target; a null view and id 0 are enough for
        // performItemClick to reach the grid's item listener.
        targets.performItemClick(null, 0, 0);
        idleFrames();
        // ShareAction.SHARES holds shares in the order they were made, so the last entry is the
        // one this click produced.
        assertTrue(ShareAction.SHARES.get(ShareAction.SHARES.size() - 1).contains("一起来攒时间"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Help is built on its own rather than reached from the about screen; only the title extra
        // of the intent it starts is checked.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.rl_safetips).performClick();
        assertEquals("交友安全提示", shadowOf(help).getNextStartedActivity().getStringExtra("title"));
    }
}
