/*
 * Uses native graphics, so bitmaps really encode and draw, to check the bus-stop game in AR. It
 * saves a place due north of the device and a game bundle related to that place, with a PNG topic
 * image. It starts TutorialLocationBasedAR and runs GameBundleModel.nearBusStationGame until its
 * callback reports. It loads the game geometry through NearMessageGame, using the activity's
 * private surface, SDK and radar fields, then touches the surface centre and expects the game's
 * web page to open.
 */
package com.torravia.zanzan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.metaio.sdk.ARViewActivity;
import com.metaio.sdk.MetaioSurfaceView;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.metaio.sdk.jni.IRadar;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.entity.AVOPlace;
import com.torravia.zanzan.entity.game.AVOGameBundle;
import com.torravia.zanzan.entity.game.NearMessageGame;
import com.torravia.zanzan.models.GameBundleModel;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bus-stop game built from the nearest stop's GameBundle, drawn in AR, opens its game page when touched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusStopGameTest {

    /**
     * The device location; the stop is placed relative to it.
     */
    static final double LAT = 39.9087, LNG = 116.3975;

    @Test
    public void touchingTheBusStopGameOpensItsGamePage() throws Exception {
        TestSupport.pauseAnimations();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.setLocation(LAT, LNG);
        SPUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "FIRST_START", false);
        AVOPlace stop = new AVOPlace();
        // 0.002° of latitude at the same longitude is about 220 m straight north.
        stop.put("latLng", new AVGeoPoint(LAT + 0.002, LNG)); // due north
        stop.save();
        AVOGameBundle bundle = new AVOGameBundle();
        bundle.put("taskName", "公交站寻宝");
        // A real 200×200 PNG, so decoding the topic image yields a valid bitmap.
        bundle.put("taskTopicImage", new AVFile("game.png", png(Color.MAGENTA)));
        bundle.getRelation("place").add(stop);
        bundle.save();

        TutorialLocationBasedAR ar = Robolectric.buildActivity(TutorialLocationBasedAR.class).setup().get();
        idleFrames();
        List<Integer> codes = new ArrayList<>();
        // Each returnCode is collected; the assert then demands exactly one call, with code 1.
        GameBundleModel.nearBusStationGame(new CallBack() {
            @Override
            public void callBack(int returnCode) {
                codes.add(returnCode);
            }
        });
        waitFor(() -> !codes.isEmpty());
        assertEquals("[1]", codes.toString());
        // These are private fields of the activity and its ARViewActivity base, read by reflection
        // because updataGameGeometry takes them as arguments.
        MetaioSurfaceView surface = field(ar, ARViewActivity.class, "mSurfaceView");
        IMetaioSDKAndroid sdk = field(ar, ARViewActivity.class, "metaioSDK");
        IRadar radar = field(ar, TutorialLocationBasedAR.class, "mRadar");
        NearMessageGame.updataGameGeometry(surface, sdk, radar);
        waitFor(() -> sdk.getLoadedGeometries().size() == 1);
        // The geometry's name is the bundle's object id, which is also the id the opened URL must
        // end with.
        assertEquals(bundle.getObjectId(), sdk.getLoadedGeometries().get(0).getName());

        // A lone ACTION_UP at the surface's centre, with no ACTION_DOWN before it, is the touch
        // this test relies on to select the model.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
        idleFrames();
        Intent open = shadowOf(ar).getNextStartedActivity();
        assertEquals(PublicWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(true, open.getStringExtra("URL").endsWith("app_game/" + bundle.getObjectId()));
    }

    /**
     * Reads a declared field of class in, which may be a superclass of owner's class. The cast is
     * unchecked, so a wrong T fails only where the value is used.
     */
    static <T> T field(Object owner, Class<?> in, String name) throws Exception {
        java.lang.reflect.Field field = in.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Encodes a 200×200 bitmap filled with one colour as PNG and returns the bytes; PNG is
     * lossless, so the quality of 100 has no effect.
     */
    static byte[] png(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
