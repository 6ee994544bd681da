package com.torravia.zanzan.activity;

import com.torravia.zanzan.TestSupport;

import com.avos.avoscloud.AVUser;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static com.torravia.zanzan.TestSupport.await;
import static com.torravia.zanzan.TestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The splash sends a first user to the guide, a legal user to the main screen, anyone else to the login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** A user made through the app's own registration (see TestSupport.register), logged in. */
    public static AVUser register(String phone) throws Exception {
        return TestSupport.register(phone, "secret7");
    }

    private static String splashGoesTo() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByFirstUseAndUser() throws Exception {
        // no pauseAnimations(): with the choreographer paused the splash's layout pass keeps its sync barrier and
        // the main looper runs no callback after it
        assertEquals(LinkPageActivity.class.getName(), splashGoesTo());
        LinkPageActivity guide = Robolectric.buildActivity(LinkPageActivity.class).setup().get();
        guide.findViewById(R.id.btn_link_start).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        assertEquals("guide seen, no user", LoginActivity.class.getName(), splashGoesTo());
        register("13800000011");
        assertEquals(MainActivity.class.getName(), splashGoesTo());
    }
}
