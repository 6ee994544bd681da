/*
 * Opens a topic wall for a stored tag and checks that its title is the tag name. It posts one
 * message through the wall's send button and one through a plain form with no tag. A freshly built
 * wall must list the tagged message and not the untagged one.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.armessage.AVOTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic wall posts into its tag and lists that tag's messages only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThematicLeaveMessageActivityTest {

    @Test
    public void postIntoATopicAndSeeItOnItsWall() throws Exception {
        new FlyMessageTest().setUp();
        AVOTag tag = new AVOTag();
        tag.put("tag_name", "美食");
        tag.save();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ThematicLeaveMessageActivity.class)
                .putExtra(ThematicLeaveMessageActivity.AVOTAG, tag);
        ThematicLeaveMessageActivity wall = Robolectric.buildActivity(ThematicLeaveMessageActivity.class, open).setup().get();
        assertEquals("美食", wall.getTitle().toString());
        // Runs the main looper so the wall's startup work is done before the button is tapped.
        idleFrames();
        wall.findViewById(R.id.send_them_lave).performClick();
        Intent send = shadowOf(wall).getNextStartedActivity();
        // The send button forwards the same tag to the form under `SendFlyMessageActivity.AVOTAG`.
        assertEquals(tag.getObjectId(), ((AVOTag) send.getParcelableExtra(SendFlyMessageActivity.AVOTAG)).getObjectId());
        FlyMessageTest.post(send, "烤鸭真好吃", Color.RED);
        // This intent carries no tag, so this message serves as the control that must stay off the
        // wall.
        FlyMessageTest.post(new Intent(wall, SendFlyMessageActivity.class), "不属于美食", Color.BLUE);

        // A new wall instance loads its list from the stored data, so both posts are already saved
        // when it queries.
        ThematicLeaveMessageActivity again = Robolectric.buildActivity(ThematicLeaveMessageActivity.class, open).setup().get();
        View list = again.findViewById(R.id.rv_messages);
        // Messages load asynchronously; the test waits until the tagged text appears, then takes
        // one snapshot for both assertions.
        waitFor(() -> FlyMessageTest.texts(list, new ArrayList<>()).contains("烤鸭真好吃"));
        List<String> shown = FlyMessageTest.texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("烤鸭真好吃"));
        assertFalse(shown.toString(), shown.contains("不属于美食"));
    }
}
