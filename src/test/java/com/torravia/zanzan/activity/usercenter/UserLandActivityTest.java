/*
 * Saves one land for a fresh user, opens the land map and checks that it shows a single marker
 * titled with the land's name. It then opens that marker's info window and finds the window's text
 * in the map's view tree. Raw touch events tap the centre of that text. The resulting intent must
 * open the message wall and carry that land as a parcelable extra.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.message.CityLeaveFlyActivity;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My lands show as markers on the map; a marker's info window opens that land's message wall. */
@RunWith(RobolectricTestRunner.class)
public class UserLandActivityTest {

    @Test
    public void myLandIsAMarkerWhoseWindowOpensItsWall() throws Exception {
        TestSupport.pauseAnimations();
        AVOUserLand land = new AVOUserLand();
        land.setLandName("天安门广场");
        land.setLocation(new AVGeoPoint(39.9087, 116.3975));
        land.setUser(TestSupport.verifiedUser("13800000061", "secret7"));
        land.save();

        UserLandActivity screen = Robolectric.buildActivity(UserLandActivity.class).setup().get();
        // Lets the land query and the marker setup run before the markers are counted.
        idleFrames();
        MapView map = (MapView) screen.findViewById(R.id.map);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        Marker marker = markers.get(0);
        assertEquals("天安门广场", marker.getTitle());
        marker.showInfoWindow();
        idleFrames();
        // The info window is located by its text, because the marker exposes no view for it.
        View window = find(map, "天安门广场");
        int[] at = new int[2], origin = new int[2];
        window.getLocationInWindow(at);
        map.getLocationInWindow(origin);
        // Touch coordinates are relative to the map, so the window's centre in window coordinates
        // is shifted by the map's origin. For example, a 100x40 window at (120, 300) in a map at
        // (0, 80) gives (170, 240).
        float x = at[0] - origin[0] + window.getWidth() / 2f, y = at[1] - origin[1] + window.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point 50 ms apart make a tap rather than a drag or a long
        // press.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // a single tap is known once no second one comes
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityLeaveFlyActivity.class.getName(), wall.getComponent().getClassName());
        // The land is compared by object id rather than by instance.
        assertEquals(land.getObjectId(), ((AVOUserLand) wall.getParcelableExtra("LAND_LEAVE")).getObjectId());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, checking the
     * view itself first. It returns null when none matches, and the caller then fails on
     * getLocationInWindow.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
