/*
 * Covers two billboard screens. The map screen, opened with RUN_STAIC 1, places a marker for the
 * one board near the set location. A tap on that marker names the board, and confirming returns
 * the board, its schedule and its bubble pricing as parcelable extras with RESULT_OK. The details
 * screen, opened with a board id, shows station name, place name and schedule dates and lists the
 * schedule's messages. Tapping a message opens it by its object id.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.usercenter.Screens;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A billboard picked on the map goes back to the billboard message screen; a billboard's detail lists its messages. */
@RunWith(RobolectricTestRunner.class)
public class BillBoardScreensTest {

    @Test
    public void aBoardTappedOnTheMapIsReturnedWithItsScheduleAndBubble() throws Exception {
        TestSupport.pauseAnimations();
        TestSupport.setLocation(39.9087, 116.3975);
        AVObject schedule = new AVObject("BillBoardSchedule");
        schedule.put("status", 0);
        // The bubble pricing links only to the schedule; no block type is set here.
        schedule.save();
        AVObject bubble = new AVObject("BBSMBP");
        bubble.put("bbsID", schedule);
        bubble.put("block_qty", 3);
        bubble.put("price", 5);
        bubble.save();
        AVObject board = new AVObject("BillBoard");
        board.put("station_name", "王府井站");
        board.put("in_collection", true);
        board.put("latLng", new AVGeoPoint(39.9090, 116.3980));
        board.getRelation("schedule").add(schedule);
        board.save();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BillBoardMapActivity.class).putExtra("RUN_STAIC", 1);
        BillBoardMapActivity map = Robolectric.buildActivity(BillBoardMapActivity.class, open).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // Markers appear once the boards load, so the test polls for exactly one.
        waitFor(() -> mapView.getMap().getMapScreenMarkers().size() == 1);
        Marker marker = mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals("王府井站", marker.getTitle());
        // Converts the marker's position to screen pixels so the tap can be aimed at it.
        Point at = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // The down and up events form one tap 50 ms long, aimed 10 pixels above the projected
        // point.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // a single tap is known once no second one comes
        assertEquals("发布到:王府井站", ((TextView) map.findViewById(R.id.tv_station_name)).getText().toString());
        Screens.tap(map.findViewById(R.id.bt_confirm));

        ShadowActivity result = shadowOf(map);
        // Confirming sets RESULT_OK and the result intent on the map screen.
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Intent back = result.getResultIntent();
        // Each returned extra is compared by object id with the object saved above.
        assertEquals(board.getObjectId(), ((AVOBillBoard) back.getParcelableExtra("BILLBOARD")).getObjectId());
        assertEquals(schedule.getObjectId(), ((AVOBillBoardSchedule) back.getParcelableExtra("BILLBOARDSCHEDULE")).getObjectId());
        assertEquals(bubble.getObjectId(), ((AVOBBSMBP) back.getParcelableExtra("BBSMBP")).getObjectId());
    }

    @Test
    public void aBoardShowsItsScheduleAndAMessageOpens() throws Exception {
        TestSupport.pauseAnimations();
        AVObject message = new AVObject("ARMessage");
        message.put("title", "周末上新");
        message.put("like_count", 4);
        message.save();
        AVObject schedule = new AVObject("BillBoardSchedule");
        schedule.put("status", 0);
        schedule.put("show_start_time", new Date(1785585600000L));
        schedule.put("show_end_time", new Date(1786190400000L));
        // The message is linked only through the schedule's messages relation, so the details
        // screen lists it by going from the board's schedule relation to that relation.
        schedule.getRelation("messages").add(message);
        schedule.save();
        AVObject place = new AVObject("Place");
        place.put("place_name", "王府井大街");
        place.save();
        AVObject board = new AVObject("BillBoard");
        board.put("station_name", "王府井站");
        board.put("place", place);
        board.getRelation("schedule").add(schedule);
        board.save();

        Intent open = new Intent().putExtra(BillBoardDatailsActivity.BILL_BOARD_ID, board.getObjectId());
        BillBoardDatailsActivity details = Robolectric.buildActivity(BillBoardDatailsActivity.class, open).setup().get();
        RecyclerView messages = (RecyclerView) details.findViewById(R.id.rv_build_messages);
        // The list fills later; one child means the single message has been bound.
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("王府井站", ((TextView) details.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("王府井大街", ((TextView) details.findViewById(R.id.tv_station_location)).getText().toString());
        assertEquals("档期:2026-08-01至2026-08-08", ((TextView) details.findViewById(R.id.tv_station_date)).getText().toString());
        assertEquals("周末上新", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_leave_title)).getText().toString());
        // The like counter shows the label followed by like_count, 4 here.
        assertEquals("点赞4", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_like_count)).getText().toString());

        messages.getChildAt(0).performClick();
        Intent show = shadowOf(details).getNextStartedActivity();
        assertEquals(ShowMessageByAVOActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(message.getObjectId(), show.getStringExtra("AVO_ARMESSAGE_ID"));
        // Runs pending frames after the click has queued the next activity.
        idleFrames();
    }
}
