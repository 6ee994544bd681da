/*
 * Drives the first-run AR screen under Robolectric. setUp pauses animations, reports external
 * storage as mounted and fixes the device location before each test. One test walks the guide
 * dialog to the landing web dialog and checks that the FIRST_START preference is cleared. The
 * other sets that preference to false first, so the screen opens past the guide, and checks the
 * search box's result request. FIRST_START is the state the two tests share.
 */
package com.torravia.zanzan.activity;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.message.ARStartDialog;
import com.torravia.zanzan.activity.message.FindBusinessActivity;
import com.torravia.zanzan.activity.message.PublicWebViewDailog;
import com.torravia.zanzan.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-run guide and land prompt, the search box's place search. */
@RunWith(RobolectricTestRunner.class)
public class TutorialLocationBasedARTest {

    @Before
    public void setUp() {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both tests run at this fixed latitude and longitude; the first test relies on no land
        // being near it, so the web dialog follows the guide.
        TestSupport.setLocation(39.9087, 116.3975);
    }

    @Test
    public void firstStartShowsTheGuideThenTheLandContestWhereNoLandIsNear() throws Exception {
        Robolectric.buildActivity(TutorialLocationBasedAR.class).setup();
        idleFrames();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof ARStartDialog);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Jumps straight to page index 2 without smooth scrolling, so no scroll animation has to
        // run before the pages are clicked.
        pager.setCurrentItem(2, false);
        idleFrames();
        // ViewPager children are kept in attach order, not page order, so every attached page is
        // clicked rather than picking one child by index.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick(); // the last page takes it
        guide.findViewById(R.id.iv_guide).performClick();
        // Waits until the newest dialog is the web dialog before reading the flag, so the checks
        // below see the state after the guide has closed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublicWebViewDailog);
        // The default of true makes an unset flag read as a first start; reading false shows the
        // guide wrote the flag.
        assertFalse(SPUtils.getBooleanValue(RuntimeEnvironment.getApplication(), "FIRST_START", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PublicWebViewDailog);
    }

    @Test
    public void searchBoxAsksForAPlaceWithRequest1020() {
        // Marking the guide as seen before the activity is built lets the click below reach the
        // screen's own search box.
        SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "FIRST_START", false);
        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        idleFrames();
        ar.findViewById(R.id.tv_ar_search).performClick();
        // getNextStartedActivityForResult takes the recorded start together with its request code,
        // which is what the activity gets back with the chosen place.
        ShadowActivity.IntentForResult search = shadowOf(ar).getNextStartedActivityForResult();
        assertEquals(FindBusinessActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1020, search.requestCode);
    }
}
