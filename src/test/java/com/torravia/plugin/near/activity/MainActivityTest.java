/*
 * Launches the plugin's MainActivity by class name, with the intent built as the collect tab
 * builds it, and checks what the shell does during setup(). NearBundle.context must be set, and a
 * saved ARMessage row must come back from a query as an AVOMessageBoard. The next activity started
 * must be TutorialLocationBasedAR, and the shell must be finishing.
 */
package com.torravia.plugin.near.activity;

import android.content.Intent;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.torravia.plugin.near.app.NearBundle;
import com.torravia.plugin.near.entity.AVOMessageBoard;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.metaio.TutorialLocationBasedAR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Near launch shell, as the collect tab starts it (zanzan.activity.MainActivityTest), starts the plugin and opens the AR screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThePluginAndOpensTheARScreen() throws Exception {
        TestSupport.pauseAnimations();
        // Saves one ARMessage before launch so the query at the end has a row whose returned class
        // can be checked.
        new AVObject("ARMessage").save();
        Intent intent = new Intent(); // as CollectTimeFragment.startNear builds it
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.torravia.plugin.near.activity.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // A non-null NearBundle.context is what this test takes as proof that the plugin's start
        // ran.
        assertNotNull("NearBundle.start ran", NearBundle.context);
        assertTrue("ARMessage comes back as the plugin's class", AVQuery.getQuery("ARMessage").find().get(0) instanceof AVOMessageBoard);
        // Read from the shell's own shadow, so only an activity started by the shell counts here.
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(TutorialLocationBasedAR.class.getName(), next.getComponent().getClassName());
        assertTrue(shell.isFinishing());
    }
}
