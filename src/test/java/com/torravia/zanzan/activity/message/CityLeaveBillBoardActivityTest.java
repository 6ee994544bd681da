/*
 * Reuses FlyMessageTest's setup and post helper to publish one message at the set location, then
 * checks that the city board screen shows its text. The setup must run first, since it signs in
 * the user, sets the location and starts the word check server.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torravia.zanzan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

/** The city message board lists the messages posted near here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityLeaveBillBoardActivityTest {

    @Test
    public void listsTheMessagesPostedNearHere() throws Exception {
        // setUp is called by hand because this class has no @Before of its own.
        new FlyMessageTest().setUp();
        Robolectric.buildActivity(CityLeaveFlyActivity.class).setup(); // the wall that posts start from
        FlyMessageTest.post(new Intent(RuntimeEnvironment.getApplication(), SendFlyMessageActivity.class), "后海的早晨", Color.RED);

        CityLeaveBillBoardActivity board = Robolectric.buildActivity(CityLeaveBillBoardActivity.class).setup().get();
        View list = board.findViewById(R.id.rv_messages);
        // Rows load later; texts walks every TextView under the list, so any row showing the text
        // counts.
        waitFor(() -> FlyMessageTest.texts(list, new ArrayList<>()).contains("后海的早晨"));
        List<String> shown = FlyMessageTest.texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("后海的早晨"));
    }
}
