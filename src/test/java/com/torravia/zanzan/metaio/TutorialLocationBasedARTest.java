/*
 * Tests the AR screen by reading its private fields through reflection. The first test opens the
 * floating menu, picks NearMenu entries by index and reads the resulting place list and the SDK's
 * loaded geometries. It then moves the device and counts the label files written to the app's SD
 * card folder. The second test saves a message near the device and taps the AR surface's centre to
 * select it. It checks that a chat room opens only once a group exists and that the room keeps a
 * sent message across screen instances.
 */
package com.torravia.zanzan.metaio;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.metaio.sdk.MetaioSurfaceView;
import com.torravia.plugin.near.chart.ChatRoomActivity;
import com.torravia.plugin.near.tools.Constant;
import com.torravia.plugin.near.tools.GroupTools;
import com.torravia.zanzan.R;

import com.metaio.sdk.ARViewActivity;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.torravia.leave.actionmenulibrary.FloatingActionButton;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.costomview.NearMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old AR screen, its NearMenu categories (POI search near the device) and a message's chat room. */
@RunWith(RobolectricTestRunner.class)
public class TutorialLocationBasedARTest {

    @Before
    public void setUp() {
        TestSupport.pauseAnimations();
        // Both tests place their nearby places and messages relative to this fixed device
        // location.
        TestSupport.setLocation(39.9087, 116.3975);
    }

    /**
     * Reads a private field declared on c, which may be a superclass of o's class, as with
     * metaioSDK on ARViewActivity. The cast to T is unchecked and fails only where the value is
     * used.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Depth-first search for the first view that is an instance of type, the view itself included,
     * or null if none matches.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void foodCategoryShowsThePlacesNearTheDevice() throws Exception {
        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        TestSupport.idleFrames();
        // The floating button opens the menu; it is clicked again before each later category
        // choice.
        find(ar.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        NearMenu menu = field(ar, TutorialLocationBasedAR.class, "nearMenu");
        // getClickViews maps a menu index to the view id that is then clicked.
        ar.findViewById(menu.getClickViews(2)).performClick(); // 餐饮
        TestSupport.idleFrames();

        List<String> titles = new ArrayList<>();
        for (MessageBoardEntity place : TutorialLocationBasedARTest.<List<MessageBoardEntity>>field(ar, TutorialLocationBasedAR.class, "mbes")) {
            titles.add(place.getTitle() + "/" + place.getMessageType());
        }
        // The three places come back in this order, each with message type 3.
        assertEquals(Arrays.asList("包子铺(南池子店)/3", "老北京烤鸭店(前门店)/3", "涮肉馆(王府井店)/3"), titles);
        IMetaioSDKAndroid sdk = field(ar, ARViewActivity.class, "metaioSDK");
        // Six geometries, as three places each contribute one model and one label.
        assertEquals("each place and its label are in the AR view", 6, sdk.getLoadedGeometries().size());

        find(ar.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        ar.findViewById(menu.getClickViews(3)).performClick(); // 助手: nothing of that kind near here
        TestSupport.idleFrames();
        assertEquals("糟了，小攒没有该位置的相关信息.", ShadowToast.getTextOfLatestToast());
        // An empty category leaves the earlier geometries in place instead of clearing them.
        assertEquals("the food places stay", 6, sdk.getLoadedGeometries().size());

        // Counts the files before the move, so the later check measures only what the repeat
        // search writes.
        int drawn = new File(Constant.APP_SDCARD_PATH).list().length;
        TestSupport.setLocation(39.9100, 116.3975); // the device moves north: each place's distance changes
        find(ar.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        ar.findViewById(menu.getClickViews(2)).performClick(); // 餐饮
        TestSupport.idleFrames();
        // Three places give three new files.
        assertEquals("each place's label is drawn with its new distance", drawn + 3, new File(Constant.APP_SDCARD_PATH).list().length);
    }

    @Test
    public void touchingANearMessageOpensItsChatRoomWhichKeepsWhatIsSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the model needs an SD card
        AVUser me = TestSupport.verifiedUser("13800000081", "secret7");
        AVObject message = new AVObject("ARMessage");
        message.put("user", me);
        message.put("message", "楼下有人吗");
        message.put("latitude", 39.9096); // 100 m north of the device
        message.put("longitude", 116.3975);
        message.save();
        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        // The test polls the activity's own list, so it relies on the background query filling
        // this same instance.
        List<MessageBoardEntity> near = field(ar, TutorialLocationBasedAR.class, "nearMbes");
        TestSupport.waitFor(() -> !near.isEmpty());
        TestSupport.idleFrames();

        View surface = find(ar.getWindow().getDecorView(), MetaioSurfaceView.class);
        long now = SystemClock.uptimeMillis();
        // An UP event alone at the surface's centre is enough to select, and the same event is
        // reused for the second touch.
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, surface.getWidth() / 2f, surface.getHeight() / 2f, 0);
        surface.dispatchTouchEvent(touch); // straight ahead: the message, 100 m north
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without a chat group for the message, the screen shows a toast instead of opening a
        // room.
        assertEquals("no chat group yet", "该消息，不可评论.", ShadowToast.getTextOfLatestToast());

        // A group is keyed by the message's object id and named with its text, and that group lets
        // the same touch open the room; the callback is ignored.
        new GroupTools(ar).createGroup(message.getObjectId(), "楼下有人吗", result -> { });
        // Lets the group creation finish before the surface is touched again.
        TestSupport.idle();
        surface.dispatchTouchEvent(touch);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so next[0] keeps it
        // for the two rooms built below.
        TestSupport.waitFor(() -> (next[0] = shadowOf(ar).getNextStartedActivity()) != null);
        assertEquals(ChatRoomActivity.class.getName(), next[0].getComponent().getClassName());

        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup().get();
        TestSupport.idleFrames();
        assertEquals("楼下有人吗", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) room.findViewById(R.id.et_message)).setText("我在");
        room.findViewById(R.id.bt_send).performClick();
        TestSupport.idleFrames();
        // Finishing this room and building another from the same intent shows that the message was
        // stored, not only displayed.
        room.finish();

        ChatRoomActivity again = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup().get();
        TestSupport.idleFrames();
        ListView list = again.findViewById(R.id.lv_messages);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the message strings themselves.
        assertEquals("我在", list.getAdapter().getItem(0));
    }
}
