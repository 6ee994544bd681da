/*
 * Checks the land-contest route of the location screen when no land is near. The test reuses
 * FlyMessageTest's fixture and its post helper, then starts the AR activity and waits for the web
 * dialog. It calls the page's `ANDROID` bridge directly and follows the started intent to the
 * message form. It then posts and checks that one `UserLand` row now belongs to the current user
 * and that the message points back at it.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.TutorialLocationBasedAR;
import com.torravia.zanzan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where no land is near, the land contest page's ANDROID.runMeth opens a land message, whose post claims the land. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandClaimTest {

    @Test
    public void contestPageClaimsTheLandWithAMessage() throws Exception {
        // Borrows FlyMessageTest's setup, so this test shares that fixture and its `LAT` value.
        new FlyMessageTest().setUp();
        // Written before the activity is built, so the activity reads `false` for this key as it
        // starts.
        SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "FIRST_START", false);
        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        // The contest page comes up on its own as a `PublicWebViewDailog`; the dialog is
        // asynchronous, so the test polls instead of asserting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublicWebViewDailog);
        // Takes the object registered on the page's WebView under the name `ANDROID` and calls
        // `runMeth` as the page's script would.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        ((PublicWebViewDailog) shadowOf(page).getJavascriptInterface("ANDROID")).runMeth("");
        // Lets the main looper run so the activity start that `runMeth` queues is recorded on the
        // shadow.
        idleFrames();
        Intent land = shadowOf(ar).getNextStartedActivity();
        assertEquals(SendFlyMessageActivity.class.getName(), land.getComponent().getClassName());
        // The extra defaults to `false` here, so only an explicit `true` flag from the bridge
        // passes.
        assertTrue(land.getBooleanExtra(SendFlyMessageActivity.IS_LAND_LEAVE, false));

        // The message text and yellow colour go through FlyMessageTest's posting helper.
        FlyMessageTest.post(land, "这块地是我的", Color.YELLOW);
        List<AVObject> lands = new AVQuery<AVObject>("UserLand").find();
        // Exactly one land row, so posting this one message created the claim once.
        assertEquals(1, lands.size());
        AVObject claimed = lands.get(0);
        assertEquals(AVUser.getCurrentUser().getObjectId(), claimed.getAVObject("user_id").getObjectId());
        // Latitude must match the fixture's `LAT` within 1e-6 degrees.
        assertEquals(FlyMessageTest.LAT, claimed.getAVGeoPoint("land_location").getLatitude(), 1e-6);
        AVObject message = new AVQuery<AVObject>("ARMessage").getFirst();
        // The first `ARMessage` must point at the claimed land through `at_land_id`.
        assertEquals(claimed.getObjectId(), message.getAVObject("at_land_id").getObjectId());
    }
}
