/*
 * Taps the login screen's agreement link and builds PublicWebActivity from the intent that tap
 * started. It checks that the WebView loaded exactly the URL under URL_KEY, ending in
 * /user_agreement.html. It then starts the screen with no URL extra and expects the 非法URL toast
 * and the screen to be finishing.
 */
package com.torravia.zanzan.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.usercenter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, opened as the login screen's agreement link opens it, and without a URL. */
@RunWith(RobolectricTestRunner.class)
public class PublicWebActivityTest {

    @Test
    public void showsTheAgreementPageAndRefusesAnEmptyUrl() throws Exception {
        TestSupport.pauseAnimations();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.tv_agreement));
        // The application's shadow records starts from any context, so the link's intent is found
        // however it was started.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublicWebActivity web = Robolectric.buildActivity(PublicWebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(page.getStringExtra(PublicWebActivity.URL_KEY), shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/user_agreement.html"));

        // An explicit intent carrying no extras at all.
        PublicWebActivity empty = Robolectric.buildActivity(PublicWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicWebActivity.class)).setup().get();
        assertEquals("非法URL", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
