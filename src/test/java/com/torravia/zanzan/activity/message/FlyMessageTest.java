/*
 * Covers fly messages end to end: posting from the AR screen, the refusals for empty and
 * checked-out text, display in the AR view once messages are marked shown, opening a message by
 * touching it, commenting, the nearby wall and the per-user message list. setUp signs in a user
 * with an avatar image, fixes the location and stores one avatar figure. The static helpers for
 * posting, making images, collecting texts and reading fields are shared with the other message
 * tests. Backend results come back later, so checks poll with waitFor before asserting.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.metaio.sdk.ARViewActivity;
import com.metaio.sdk.MetaioSurfaceView;
import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.metaio.sdk.jni.LLACoordinate;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.activity.usercenter.Screens;
import com.torravia.zanzan.activity.TutorialLocationBasedAR;
import com.torravia.zanzan.utils.SPUtils;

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
import java.util.List;

import hoapi.WordCheckServer;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post a fly message, see it in AR, open it by touching it, comment on it, the nearby wall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlyMessageTest {

    /**
     * The fixed location, restored before the wall opens so its nearby list includes the posts.
     */
    static final double LAT = 39.9087, LNG = 116.3975;

    @Before
    public void setUp() throws Exception {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WordCheckServer.start(RuntimeEnvironment.getApplication());
        AVUser user = TestSupport.verifiedUser("13800000041", "secret7");
        user.put("avater", new AVFile("me.png", png(Color.GREEN))); // set at sign-up
        user.save();
        TestSupport.setLocation(LAT, LNG);
        AVObject avatar = new AVObject("Avatar"); // a stand-in figure for posting unnamed
        avatar.put("avatar_name", "路人甲");
        avatar.put("avatar_image", new AVFile("mask.png", png(Color.GRAY)));
        avatar.save();
    }

    static SendFlyMessageActivity post(Intent intent, String text, int colour) throws Exception {
        // Posts under the user's own name.
        return post(intent, text, colour, false);
    }

    /** Types the text, picks one photo through the picker, posts as a stand-in figure if asked and presses 发布. */
    static SendFlyMessageActivity post(Intent intent, String text, int colour, boolean asAvatar) throws Exception {
        SendFlyMessageActivity send = Robolectric.buildActivity(SendFlyMessageActivity.class, intent).setup().get();
        idleFrames();
        if (asAvatar) send.findViewById(R.id.sb_substitute_is).performClick();
        ((RecyclerView) send.findViewById(R.id.gv_message)).getChildAt(0).performClick();
        // The first grid cell opens the picker for a result; the reply below carries the photo
        // path in the data list.
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        // The file is named after the colour value, so posts in different colours write different
        // files.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), colour + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(colour));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        idleFrames();
        ((EditText) send.findViewById(R.id.et_message)).setText(text);
        // Pressing the title bar submits; the screen finishes once the post goes through, which
        // waitFor polls for.
        send.findViewById(R.id.rl_title_text).performClick();
        waitFor(send::isFinishing);
        return send;
    }

    static byte[] png(int colour) {
        // A 200 × 200 image filled with one colour, compressed to PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static List<String> texts(View view, List<String> into) {
        // Collects text depth-first: a view's own text, then each child in order, all into the
        // same list, which is returned.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    static <T> T field(Object owner, String name) throws Exception {
        // The field is looked up on ARViewActivity, not on the owner's class, so it reaches fields
        // declared there whatever subclass the owner is; the value is cast unchecked to the
        // caller's type.
        java.lang.reflect.Field field = ARViewActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void postedMessagesShowInArAndOnTheWallAndTakeAComment() throws Exception {
        SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "FIRST_START", false);
        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        idleFrames();
        // The send button starts the post screen; its intent is reused for every post below.
        ar.findViewById(R.id.ar_button_send_message).performClick();
        Intent plus = shadowOf(ar).getNextStartedActivity();
        SendFlyMessageActivity empty = Robolectric.buildActivity(SendFlyMessageActivity.class, plus).setup().get();
        // With no text, submitting only shows the empty-content toast.
        empty.findViewById(R.id.rl_title_text).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) empty.findViewById(R.id.et_message)).setText("城南赌博的人"); // the word check refuses it
        Screens.tap(empty.findViewById(R.id.rl_title_text));
        // The refusal comes back later as a server error toast, and no ARMessage is saved.
        waitFor(() -> "服务器内部错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());
        assertTrue(new AVQuery<AVObject>("ARMessage").find().isEmpty());

        SendFlyMessageActivity first = post(plus, "后海的早晨", Color.RED);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Intent released = shadowOf(first).getNextStartedActivity();
        assertEquals(ReleaseSuccessActivity.class.getName(), released.getComponent().getClassName());
        post(plus, "胡同里的咖啡馆", Color.BLUE, true); // shown in AR though it names no sender
        // Only the second post set is_avatar_mode.
        assertEquals(1, new AVQuery<AVObject>("ARMessage").whereEqualTo("is_avatar_mode", true).find().size());
        for (AVObject message : new AVQuery<AVObject>("ARMessage").find()) { // the server's review lets them be shown
            // Each post carried exactly one picture.
            assertEquals(1, message.getInt("pic_count"));
            message.put("IsDisplayed", true);
            message.save();
        }

        ar.findViewById(R.id.ll_message).performClick(); // message mode reloads
        // metaioSDK is read through ARViewActivity's field; the wait needs both messages as loaded
        // geometries.
        IMetaioSDKAndroid sdk = field(ar, "metaioSDK");
        waitFor(() -> sdk.getLoadedGeometries().size() == 2);
        assertEquals(2, sdk.getLoadedGeometries().size());

        IGeometry geometry = sdk.getLoadedGeometries().get(0);
        LLACoordinate at = geometry.getTranslationLLA();
        TestSupport.setLocation(at.getLatitude() - 0.002, at.getLongitude()); // the message stands due north
        MetaioSurfaceView surface = field(ar, "mSurfaceView");
        // A single ACTION_UP at the centre of the surface; the touched geometry's name, which is
        // its message id, goes out as the AVO_ARMESSAGE_ID extra.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
        idleFrames();
        Intent open = shadowOf(ar).getNextStartedActivity();
        assertEquals(ShowMessageByAVOActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(geometry.getName(), open.getStringExtra("AVO_ARMESSAGE_ID"));

        ShowMessageByAVOActivity show = Robolectric.buildActivity(ShowMessageByAVOActivity.class, open).setup().get();
        idleFrames();
        ((EditText) show.findViewById(R.id.et_comment)).setText("我也去过");
        // The first comment is checked in the comment list, the second only by the reply count.
        show.findViewById(R.id.bt_update_comment).performClick();
        waitFor(() -> texts(show.findViewById(R.id.lv_comment), new ArrayList<>()).contains("我也去过"));
        assertTrue(texts(show.findViewById(R.id.lv_comment), new ArrayList<>()).contains("我也去过"));
        ((EditText) show.findViewById(R.id.et_comment)).setText("早上人少");
        Screens.tap(show.findViewById(R.id.bt_update_comment));
        TextView replies = show.findViewById(R.id.tv_reply_num); // the count the server keeps
        // Two comments make the reply count 2.
        waitFor(() -> "2".equals(replies.getText().toString()));
        assertEquals("2", replies.getText().toString());

        // The location was moved for the touch; restoring it puts the wall back at the posts.
        TestSupport.setLocation(LAT, LNG);
        CityLeaveFlyActivity wall = Robolectric.buildActivity(CityLeaveFlyActivity.class).setup().get();
        View list = wall.findViewById(R.id.rv_messages);
        waitFor(() -> texts(list, new ArrayList<>()).contains("胡同里的咖啡馆"));
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("后海的早晨") && shown.contains("胡同里的咖啡馆"));
        assertTrue(shown.toString(), shown.contains("2")); // the commented message's count on the reopened wall
    }

    @Test
    public void myMessageListHoldsOnlyMyPosts() throws Exception {
        Robolectric.buildActivity(CityLeaveFlyActivity.class).setup(); // the wall that posts start from
        post(new Intent(RuntimeEnvironment.getApplication(), SendFlyMessageActivity.class), "后海的早晨", Color.RED);
        // Only one message exists at this point, so get(0) is the first user's post.
        AVObject certified = AVQuery.getQuery("ARMessage").find().get(0);
        certified.put("pubUserCertificate", 3); // a certified user's post
        certified.save();
        // Signs in a second user; the next post belongs to that user.
        AVUser me = TestSupport.verifiedUser("13800000042", "secret7");
        post(new Intent(RuntimeEnvironment.getApplication(), SendFlyMessageActivity.class), "胡同里的咖啡馆", Color.BLUE);

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MyMessagesActivity.class)
                .putExtra(MyMessagesActivity.RUN_MODEL, true).putExtra(FriendDatailsActivity.USER_KEY, me);
        View rows = Robolectric.buildActivity(MyMessagesActivity.class, mine).setup().get().findViewById(R.id.recycler_view);
        waitFor(() -> texts(rows, new ArrayList<>()).contains("胡同里的咖啡馆"));
        List<String> shown = texts(rows, new ArrayList<>());
        // The first user's post, though certified, must be absent.
        assertTrue(shown.toString(), shown.contains("胡同里的咖啡馆") && !shown.contains("后海的早晨"));
    }
}
