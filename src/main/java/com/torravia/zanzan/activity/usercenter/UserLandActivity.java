/*
 * Shows the lands returned by UserLandModel.userLand as pins on an AMap map. onCreate inflates the
 * layout, binds mapView, starts the map and registers this activity as its marker, info-window and
 * camera listener, then requests the lands. The callback stores them in lands, and addMarkersToMap
 * draws one pin per land that has a location. Each land object is attached to its marker, so the
 * info window can show the land's name and a tap on that window can open CityLeaveFlyActivity with
 * it. The activity's pause, resume and destroy calls are forwarded to the MapView.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.message.CityLeaveFlyActivity;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.zanzan.models.UserLandModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.List;

public class UserLandActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener {

    @Bind(R.id.map)
    MapView mapView;

    private AMap aMap;
    private List<AVOUserLand> lands;

    /**
     * Collects the positions of the pins drawn in the latest addMarkersToMap run, so the camera
     * can be fitted around all of them.
     */
    LatLngBounds.Builder bounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_land);

        StatusBarCompat.compat(this,getResources().getColor(R.color.colorPrimaryDark));
        // Binding must follow setContentView because the views it looks up come from that layout;
        // mapView stays null until this call.
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        // MapView needs its own onCreate, given the saved state, before getMap is called in
        // initMap.
        mapView.onCreate(savedInstanceState);
        setTitle("我的地盘");

        initMap();
        getUserLand();
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
    }

    public void getUserLand() {
        showWait();
        new UserLandModel().userLand(new CallBack() {
            @Override
            public void callBack(int type, Object obj) {
                super.callBack(type, obj);
                dismissWait();
                // Only type 1 is handled as success, and there obj is cast to the land list; for
                // any other type the wait dialog is dismissed and the map is left as it was.
                if (type == 1) {
                    lands = (List<AVOUserLand>) obj;
                    addMarkersToMap();
                }
            }
        });
    }

    private void addMarkersToMap() {
        // A null or empty list draws nothing and only shows a toast. Otherwise the map is cleared
        // first, so a repeated call replaces the pins instead of adding to them. Lands without a
        // location are skipped and left out of the bounds.
        if (lands != null && !lands.isEmpty()) {
            bounds = new LatLngBounds.Builder();
            aMap.clear();
            for (int i = 0; i < lands.size(); i++) {
                AVGeoPoint avGeoPoint = lands.get(i).getLocation();
                if (avGeoPoint != null) {
                    LatLng latLng = new LatLng(avGeoPoint.getLatitude(), avGeoPoint.getLongitude());
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .title(lands.get(i).getLandName())
                            .position(latLng)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(210.0F))
                            .draggable(true));
                    bounds.include(latLng);
                    // The default marker icon set above is replaced here by the app's pin
                    // drawable.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ico_land_pin)));
                    // The land is kept on the marker so getInfoContents and onInfoWindowClick can
                    // read it back without searching lands.
                    marker.setObject(lands.get(i));
                }
            }
            LogUtils.i("移动:"+bounds);
            // Fits the camera so every included pin is visible, with 150 pixels of padding around
            // the box.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150));
        } else {
            showToast("亲,你还没有领地,快去抢吧.");
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        AVOUserLand land = (AVOUserLand) marker.getObject();
        Intent leftLordIntent = new Intent(this, CityLeaveFlyActivity.class);
        leftLordIntent.putExtra("LAND_LEAVE", land);
        startActivity(leftLordIntent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling, which shows the marker's
        // info window.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null frame makes the map draw its default window and ask getInfoContents for the inner
        // view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.item_land_info_window, null);
        // The cast relies on addMarkersToMap having stored an AVOUserLand on every marker it adds.
        AVOUserLand lands = (AVOUserLand) marker.getObject();
        TextView tv_name = (TextView) infoContent.findViewById(R.id.tv_name);
        tv_name.setText(lands.getLandName());
        return infoContent;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


}
