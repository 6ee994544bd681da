/*
 * Runs the vote flow end to end with native graphics, so bitmaps really encode. One account
 * creates a vote from a title and two pictures, each supplied by answering the album picker's
 * result with a generated PNG. A second account finds the vote as a card, votes for the left
 * picture and sees one vote at 100%. It then opens the detail screen from the card and posts a
 * comment that must appear in the comment list.
 */
package com.torravia.zanzan.activity.vote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torravia.swipeablecards.view.CardContainer;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.usercenter.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import hoapi.WordCheckServer;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a two-picture vote, vote on its card from another account, its detail takes a comment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WordCheckServer.start(RuntimeEnvironment.getApplication());
        TestSupport.setLocation(39.9087, 116.3975);
    }

    /**
     * Fills a 200x200 bitmap with one colour and PNG-encodes it. The quality of 100 is ignored
     * because PNG is lossless.
     */
    static byte[] png(int colour) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Appends the text of every TextView under view, depth first, and returns the same list so
     * that callers can test it with contains.
     */
    static java.util.List<String> texts(View view, java.util.List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Taps one side, picks the album in the popup, and answers the picker with a picture of that colour. */
    static void pick(SendVoteActivity send, int side, int colour) throws Exception {
        // Tapping through Screens.tap resets ButterKnife's debounce flag, so the second side's
        // click is not dropped.
        Screens.tap(send.findViewById(side));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.photograph).performClick();
        // The album choice starts a picker for a result, and its recorded intent is needed to
        // route the answer back to that same request.
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        // The file is named after the colour's int value, so red (-65536) and blue get separate
        // files.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), colour + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(colour));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The answer carries the picture path as a one-element string list under the data extra,
        // as a picker would return it.
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        idleFrames();
    }

    @Test
    public void aVoteIsCreatedVotedOnAndCommented() throws Exception {
        TestSupport.verifiedUser("13800000051", "secret7");
        SendVoteActivity send = Robolectric.buildActivity(SendVoteActivity.class).setup().get();
        idleFrames();
        // The toast is read at once with no waiting, so the empty-title check runs on the tap
        // itself, before any background work.
        Screens.tap(send.findViewById(R.id.bt_sure));
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        EditText title = (EditText) send.findViewById(R.id.tv_vote_title);
        shadowOf(send).setCurrentFocus(title); // the device gives the first text field focus
        title.setText("红还是蓝");
        pick(send, R.id.left_image, Color.RED);
        pick(send, R.id.right_image, Color.BLUE);
        Screens.tap(send.findViewById(R.id.bt_sure));
        // Sending runs in the background, and the screen finishing marks it as done before the
        // toast is read.
        waitFor(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // A second account becomes the current user, so the vote is seen and cast by someone other
        // than its author.
        TestSupport.verifiedUser("13800000052", "secret7");
        VotesActivity votes = Robolectric.buildActivity(VotesActivity.class,
                new Intent().putExtra(VotesActivity.MESSAGE_TYPE, VotesActivity.MESSAGE_TYPE_BEAUTIFUL)).setup().get();
        CardContainer cards = (CardContainer) votes.findViewById(R.id.card_container);
        waitFor(() -> cards.currentView() != null);
        View card = cards.currentView();
        assertEquals("红还是蓝", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        Screens.tap(card.findViewById(R.id.left_image));
        TextView left = (TextView) card.findViewById(R.id.left_progressText);
        waitFor(() -> left.getVisibility() == View.VISIBLE);
        // One vote out of one: the count, a newline, then the share.
        assertEquals("1\n100%", left.getText().toString());

        Screens.tap(card.findViewById(R.id.ll_dislike_count));
        // The detail intent is taken from the vote screen and replayed into a new activity,
        // because Robolectric does not launch started activities.
        Intent detail = shadowOf(votes).getNextStartedActivity();
        VoteCommentActivity comment = Robolectric.buildActivity(VoteCommentActivity.class, detail).setup().get();
        idleFrames();
        assertEquals("红还是蓝", ((TextView) comment.findViewById(R.id.tv_message_title)).getText().toString());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("红色好看");
        Screens.tap(comment.findViewById(R.id.bt_update_comment));
        View list = comment.findViewById(R.id.lv_comment);
        // The comment list changes after the post, so its texts are gathered afresh on each poll.
        waitFor(() -> texts(list, new ArrayList<>()).contains("红色好看"));
        assertTrue(texts(list, new ArrayList<>()).contains("红色好看"));
    }
}
