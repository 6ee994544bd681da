/*
 * Calls the campaign web screen's JavaScript bridge directly instead of running a page script. The
 * object registered under the name ANDROID is fetched from the WebView shadow, and its GoVoteBtf
 * method is called through reflection. That call must start VotesActivity on the featured message
 * type and finish the web screen.
 */
package com.torravia.zanzan.activity.appsystem;

import android.content.Intent;
import android.webkit.WebView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.vote.VotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campaign page's script calls ANDROID.GoVoteBtf, which opens the featured vote cards. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebActivityTest {

    @Test
    public void thePagesBridgeOpensTheFeaturedVotes() throws Exception {
        TestSupport.pauseAnimations();
        ActivityWebActivity page = Robolectric.buildActivity(ActivityWebActivity.class,
                new Intent().putExtra("URL", "http://campaign.example/vote.html")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        Object bridge = shadowOf(web).getJavascriptInterface("ANDROID");
        // The bridge is held as Object, so the method is looked up by its name and its single
        // String parameter.
        java.lang.reflect.Method goVote = bridge.getClass().getMethod("GoVoteBtf", String.class);
        // setAccessible lets the reflective call go through even if the bridge's class is not
        // public.
        goVote.setAccessible(true);
        goVote.invoke(bridge, "");
        TestSupport.idleFrames();
        Intent votes = shadowOf(page).getNextStartedActivity();
        assertEquals(VotesActivity.class.getName(), votes.getComponent().getClassName());
        // The vote screen must receive MESSAGE_TYPE_BEAUTIFUL under VotesActivity's MESSAGE_TYPE
        // key.
        assertEquals(VotesActivity.MESSAGE_TYPE_BEAUTIFUL, votes.getIntExtra(VotesActivity.MESSAGE_TYPE, 0));
        // The web screen closes itself after handing off to the vote screen.
        assertTrue(page.isFinishing());
    }
}
