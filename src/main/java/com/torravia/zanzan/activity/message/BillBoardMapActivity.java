/*
 * A map screen runs in one of two modes, chosen by an intent extra. In build mode it loads nearby
 * billboards and places one marker per billboard. In message mode it shows the user's location and
 * reverse-geocodes the map centre each time the camera stops, then marks nearby user land. Tapping
 * a billboard marker or a geocoded camera stop sets nearLocationEntity, which is shown in
 * tvStationName, and confirm returns it as the activity result. The MapView must receive the
 * activity's lifecycle calls, and the location client lives only from activate until deactivate or
 * onDestroy.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.NearLocationEntity;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.zanzan.models.BillBoardModel;
import com.torravia.zanzan.models.MapSearchAroundNet;
import com.torravia.zanzan.models.UserLandModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BillBoardMapActivity extends BaseActivity implements AMap.OnMarkerClickListener, LocationSource,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMapLocationListener {

    /**
     * Intent extra key for the mode; onCreate reads it with RUN_MESSAGE as the default.
     */
    public static final String RUN_STAIC = "RUN_STAIC";

    public static final int RUN_BUILD = 1;//放置
    public static final int RUN_MESSAGE = 2;//定位
    public static final String BILLBOARD = "BILLBOARD";
    public static final String BILLBOARDSCHEDULE = "BILLBOARDSCHEDULE";
    public static final String BBSMBP = "BBSMBP";

    /**
     * A value other than RUN_BUILD or RUN_MESSAGE gets the message title, but it neither loads
     * billboards nor enables the location layer.
     */
    private int RUN_STATIC_TYPE = 0;

    private BillBoardModel model;
    private AMap aMap;
    private List<AVOBillBoard> billBoards;
    private LatLngBounds.Builder bounds;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.tv_station_name)
    TextView tvStationName;
    /**
     * The place the user picked; while it is null, confirm returns RESULT_CANCELED.
     */
    private NearLocationEntity nearLocationEntity = null;
    @Bind(R.id.iv_pin)
    ImageView ivPin;
    /**
     * Billboard of the last tapped marker; confirm reads its schedule whenever nearLocationEntity
     * is flagged as a billboard.
     */
    private AVOBillBoard avoBillBoard = null;
    /**
     * When true, a message-mode camera stop reverse-geocodes the centre; onMarkerClick clears it,
     * and the next such stop sets it back instead of geocoding.
     */
    private boolean geocoderSearch = true;
    private AVOBillBoardSchedule avoBillBoardSchedule;

    /**
     * 定位需要的声明
     */
    private AMapLocationClient mlocationClient;//定位发起端
    private AMapLocationClientOption mLocationOption;//定位参数
    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged ignores fixes while
     * it is null.
     */
    private OnLocationChangedListener mListener;//定位监听


    UserLandModel userLandModel = new UserLandModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_board_map);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        // The MapView gets onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        RUN_STATIC_TYPE = getIntent().getIntExtra(RUN_STAIC, RUN_MESSAGE);
        model = new BillBoardModel();
        // Build mode hides the centre pin because the place comes from tapping a billboard marker,
        // not from the map centre.
        if (RUN_STATIC_TYPE == RUN_BUILD) {
            getNearBillBoard();
            ivPin.setVisibility(View.GONE);
            setTitle("大牌地图");
        } else {
            setTitle("留言地图");
        }
        initMap();
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
        // Only message mode gets the location layer; build mode instead frames the camera on the
        // billboard markers once they load.
        if (RUN_STATIC_TYPE == RUN_MESSAGE) {
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomPosition(0);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationStyle(new MyLocationStyle());
        // Zoom 15 is applied before the first location fix arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
    }


    /**
     * 获取附近的大牌
     */
    private void getNearBillBoard() {
        showWait();
        model.getNearBillBoard(new CallBack() {
            @Override
            public void callBack(int code, Object data) {
                super.callBack(code, data);
                // The wait dialog closes on every result code, but markers are drawn only for code
                // 1.
                dismissWait();
                if (code == 1) {
                    billBoards = (List<AVOBillBoard>) data;
                    addMarkersToMap();
                }
            }
        });
    }


    /**
     * 添加marker标志
     */
    private void addMarkersToMap() {
        // A null or empty list leaves the map and camera unchanged.
        if (billBoards != null && !billBoards.isEmpty()) {
            bounds = new LatLngBounds.Builder();
            // Clearing first keeps repeated loads from stacking duplicate markers.
            aMap.clear();
            for (int i = 0; i < billBoards.size(); i++) {
                AVGeoPoint avGeoPoint = billBoards.get(i).getPlace();
                // Billboards without a place get no marker and do not widen the bounds.
                if (avGeoPoint != null) {
                    LatLng latLng = new LatLng(avGeoPoint.getLatitude(), avGeoPoint.getLongitude());
                    Marker marker = aMap.addMarker(new MarkerOptions().title(billBoards.get(i).getBillBoardName()).position(latLng).icon(BitmapDescriptorFactory.defaultMarker(210.0f)).draggable(true));
                    bounds.include(latLng);
                    // The default-hue icon set on creation is replaced by the location_marker
                    // bitmap, and setObject attaches the billboard that the click and info-window
                    // handlers read back.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_marker)));
                    marker.setObject(billBoards.get(i));
                }
            }
            // Moves the camera so every placed marker fits inside the view, with 150 pixels of
            // padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a billboard object, such as the land markers, are consumed: returning
        // true stops the default info window and camera move.
        if (!(marker.getObject() instanceof AVOBillBoard)) {
            return true;
        }
        avoBillBoard = (AVOBillBoard) marker.getObject();
        // getPlace is non-null here because addMarkersToMap creates markers only for billboards
        // that have a place.
        nearLocationEntity = new NearLocationEntity(avoBillBoard.getBillBoardName(), avoBillBoard.getPlace().getLatitude(), avoBillBoard.getPlace().getLongitude());
        nearLocationEntity.setIsBillBoard(true);
        setStationName(nearLocationEntity);
        geocoderSearch = false;
        // Returning false lets the map run its default handling, which opens the info window for
        // this marker.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        //信息窗口点击跳转到大牌详细页面,大牌ID
        AVOBillBoard avoBillBoard = (AVOBillBoard) marker.getObject();
        Intent intentBillBoard = new Intent(this, PublicWebActivity.class);
        // The detail page address is formed by appending the billboard's objectId and is passed
        // under the URL extra.
        intentBillBoard.putExtra("URL", "http://www.billboard-host.example/hype/app_billboardDetile/" + avoBillBoard.getObjectId());
        startActivity(intentBillBoard);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // In build mode, camera stops are ignored.
        if (RUN_STATIC_TYPE == RUN_MESSAGE) {
            if (geocoderSearch) {
                // The camera target is the map centre, where the pin sits.
                final LatLng latLng = cameraPosition.target;
                if (latLng != null) {
                    MapSearchAroundNet.geocoderSearch(this, new LatLonPoint(latLng.latitude, latLng.longitude), new CallBack() {
                        @Override
                        public void callBack(int code, Object data) {
                            super.callBack(code, data);
                            if (code == 1) {
                                RegeocodeAddress regeocodeAddress = (RegeocodeAddress) data;
                                // The address is replaced by MapLocationManager's result before
                                // its formatted address becomes the location name.
                                regeocodeAddress = MapLocationManager.getInstance().getConcisionLocationName(regeocodeAddress);
                                // The coordinates come from the centre captured before the
                                // asynchronous call, not from the geocoder result.
                                nearLocationEntity = new NearLocationEntity(regeocodeAddress.getFormatAddress(), latLng.latitude, latLng.longitude);
                                setStationName(nearLocationEntity);
                                //查询周边用户土地在地图上标记
                                markAroundLand(latLng);
                            }
                        }
                    });
                }
            } else {
                geocoderSearch = true;
            }
        }
    }

    /**
     * 查询附近用户土地
     */
    private void markAroundLand(LatLng latLng) {
        userLandModel.aroundLand(latLng, new CallBack() {
            @Override
            public void callBack(int code, Object data) {
                super.callBack(code, data);
                if (code == 1) {
                    // Old markers are cleared so each camera stop shows only the land around the
                    // new centre.
                    aMap.clear();
                    List<AVOUserLand> list = (List<AVOUserLand>) data;
                    // The list is assumed to be non-null whenever the code is 1.
                    for (int i = 0; i < list.size(); i++) {
                        AVGeoPoint avGeoPoint = list.get(i).getLocation();
                        if (avGeoPoint != null) {
                            LatLng latLng = new LatLng(avGeoPoint.getLatitude(), avGeoPoint.getLongitude());
                            // Land markers carry no object, so onMarkerClick returns early for
                            // them.
                            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(210.0f)).draggable(true));
                        }
                    }
                }
            }
        });

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, and the map then asks getInfoContents for
        // the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A fresh view is inflated each time an info window opens.
        View infoContent = getLayoutInflater().inflate(R.layout.item_custom_info_window, null);
        render(marker, infoContent);
        return infoContent;
    }


    public void render(Marker marker, View view) {
        AVOBillBoard avoBillBoard = (AVOBillBoard) marker.getObject();
        ImageView nivPlace = (ImageView) view.findViewById(R.id.niv_place);
        ImageLoader.getInstance().displayImage(avoBillBoard.getBillBoardPicThumbnail(), nivPlace);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(avoBillBoard.getBillBoardName());
        AVOBillBoardSchedule schedule = avoBillBoard.getAvoBillBoardSchedule();
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        // Without a schedule, the count line shows a notice and the date line is hidden.
        if (schedule != null) {
            tvCount.setText("共：" + schedule.getHoldCount() + "个," + "已使用:" + schedule.getUseredCount() + "个");
            tvDate.setText("本期截止:" + DateUtils.date2String2(schedule.getPKEndTime()));
        } else {
            tvCount.setText("该站牌没有可用的档期");
            tvDate.setVisibility(View.GONE);
        }
    }


    private void setStationName(NearLocationEntity nearLocationEntity) {
        tvStationName.setText("发布到:" + nearLocationEntity.getLocationName());
    }

    @OnClick(R.id.bt_confirm)
    public void confirm(View view) {
        Intent intent = new Intent();
        // With nothing chosen, an empty intent goes back as RESULT_CANCELED.
        if (nearLocationEntity == null) {
            setResult(RESULT_CANCELED, intent);
        } else {
            intent.putExtra("LOCATION", nearLocationEntity);
            if (nearLocationEntity.isBillBoard()) {
                // A billboard without a schedule shows a toast and returns without setting a
                // result or finishing, so the user can pick another.
                if (avoBillBoard.getAvoBillBoardSchedule() == null) {
                    showToast("不可以发布到该站点了，换一个站点吧....");
                    return;
                }
                // The billboard, its schedule and that schedule's avobbsmbp go under the three key
                // constants; a plain location carries only LOCATION.
                intent.putExtra(BILLBOARD, avoBillBoard);
                intent.putExtra(BILLBOARDSCHEDULE, avoBillBoard.getAvoBillBoardSchedule());
                intent.putExtra(BBSMBP, avoBillBoard.getAvoBillBoardSchedule().getAvobbsmbp());
            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive onResume and onPause to start and stop its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also destroys a location client that activate created and deactivate never released.
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while no map listener is attached are dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // An error code of 0 means the fix succeeded; deactivate then stops the client, so
                // only one successful fix is shown.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                deactivate();
            } else {
                // On failure the client keeps running, so a later fix can still succeed.
                showToast("获取您的位置失败");
            }
        }

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built only when none exists, so
        // repeated activation reuses a running client.
        mListener = listener;
        if (mlocationClient == null) {
            LogUtils.i("激活定位..........");
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client makes the next activate build a fresh one.
        mlocationClient = null;
    }
}
