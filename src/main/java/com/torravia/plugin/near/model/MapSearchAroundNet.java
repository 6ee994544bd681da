/*
 * Runs AMap searches for bus stops, bus lines, bus routes and nearby points of interest around a
 * location read from shared preferences, and hands the results to SuccessCallback objects. Most
 * query methods store their callback and query in fields, check the location, then start an
 * asynchronous search. The listener for that search compares the result's query with the stored
 * one to choose the callback or drop a stale result. A later call of the same kind replaces the
 * stored callback and query, so only the newest answer is delivered. queryBusLineByID instead runs
 * blocking searches on a worker thread and returns through handler.
 */
package com.torravia.plugin.near.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineQuery.SearchType;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusLineSearch.OnBusLineSearchListener;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.busline.BusStationSearch.OnBusStationSearchListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Discount;
import com.amap.api.services.poisearch.Groupbuy;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.torravia.plugin.near.map.JZLocationConverter;
import com.torravia.plugin.near.map.JZLocationConverter.LatLng;
import com.torravia.plugin.near.map.MapLocationManager;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询公交相关
 */
public class MapSearchAroundNet {

    /**
     * Query of the latest queryCityBusLine call; busListener delivers only results whose query
     * equals it.
     */
    private BusLineQuery queryBusLine;

    private Context context;
    private AMapLocation location;

    /**
     * Each holds the callback from the latest call of one query method and is read by the matching
     * listener when the result arrives.
     */
    private SuccessCallback busStationCallback;
    private SuccessCallback busLineCallback;
    private SuccessCallback destinationStationCallback;
    private SuccessCallback currentStationCallback;
    private SuccessCallback busRouteCallback;

    /**
     * Both share listener, which tells destination results from current-stop results by comparing
     * the result's query with these two fields.
     */
    private PoiSearch.Query queryDestination;
    private PoiSearch.Query queryCurrent;
    private BusRouteQuery busRouteQuery;

    // 等待dialog
    private WaitProgressDialog wait;

    /**
     * Every route callback dismisses the wait dialog, but only bus routes reach a callback. A
     * failing rCode or a stale query is only logged, so the caller of queryBusRoute gets no answer
     * in those cases.
     */
    private OnRouteSearchListener routeSearchListener = new OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int rCode) {
            dissmissWait();
            if (rCode == 0) {
                if (result != null && result.getBusQuery() != null) {
                    if (result.getBusQuery().equals(busRouteQuery)) {
                        List<BusPath> busPaths = result.getPaths();
                        busRouteCallback.success(busPaths);
                    } else {
                        LogUtils.e("result.getQuery().equals(queryNearBusLine)="
                                + result.getBusQuery().equals(busRouteQuery));
                    }
                } else {
                    LogUtils.e("result=" + result);
                }
            } else {
                // TODO1 弹出报告异常
                LogUtils.e("rCode=" + rCode);
            }

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
            dissmissWait();
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
            dissmissWait();
        }

    };
    /**
     * Set by queryBusLineByID and called from handler when the worker thread posts its result.
     */
    SuccessCallback busLineByIdCallback;

    /**
     * The location is read once here. Only getNearBusLine refreshes this field later, so other
     * queries use the location cached at construction.
     */
    public MapSearchAroundNet(Context context) {
        this.context = context;
        location = MapLocationManager.getLocation(context);
    }

    public void queryBusRoute(FromAndTo ft, SuccessCallback br) {
        this.busRouteCallback = br;
        showWait();
        // Without a location, a toast is shown and br is never called.
        if (locationIsNull()) {
            dissmissWait();
            return;
        }
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(routeSearchListener);
        busRouteQuery = new BusRouteQuery(ft, 3, location.getCityCode(), 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        routeSearch.calculateBusRouteAsyn(busRouteQuery);// 异步路径规划公交模式查询
    }

    /**
     * 按名称查询目的地公交站
     */
    public void queryDestinationStation(String station, SuccessCallback ds) {
        // Unlike queryCurrentStation, a missing location ends here without calling ds.
        showWait();
        this.destinationStationCallback = ds;
        if (locationIsNull()) {
            dissmissWait();
            return;
        }
        // Searches stops by name in the cached city, limited to the same POI type code as the
        // other stop searches, taking the first page of up to 100.
        queryDestination = new PoiSearch.Query(station, "150700", location.getCityCode());
        queryDestination.setPageSize(100);
        queryDestination.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, queryDestination);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Current-stop results are matched first. A result whose query equals neither stored query
     * calls nothing and leaves the wait dialog open. Error cases show a message without calling
     * any callback.
     */
    private OnPoiSearchListener listener = new OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // 解析result获取POI信息
            if (rCode == 0) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    if (poiResult.getQuery().equals(queryCurrent)) {// 是否是同一条
                        ArrayList<PoiItem> poiItems = poiResult.getPois();
                        LogUtils.i(poiItems + "");
                        // TODO P1 判断返回的poiItems是否为空测试
                        dissmissWait();
                        currentStationCallback.success(poiItems);
                    } else if (poiResult.getQuery().equals(queryDestination)) {// 是否是同一条
                        List<PoiItem> poiItems = poiResult.getPois();
                        dissmissWait();
                        destinationStationCallback.success(poiItems);
                    }
                } else {
                    AppShow.showToast(context, "附近站点查询失败..");
                    dissmissWait();
                }
            } else {
                AppShow.showMapError(context, rCode);
                dissmissWait();
            }
        }

        @Override
        public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
            // 不是搜索调用的方法，忽略
        }
    };

    /**
     * 查询当前位置附近公交站
     */
    public void queryCurrentStation(SuccessCallback cs) {
        // The callback is stored before the location check, and a missing location is answered
        // with success(null) rather than silence.
        this.currentStationCallback = cs;
        showWait();
        if (locationIsNull()) {
            dissmissWait();
            cs.success(null);
        } else {
            queryCurrent = new PoiSearch.Query("公交站", "150700", location.getCityCode());
            queryCurrent.setPageSize(100);
            queryCurrent.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, queryCurrent);
            // Restricts the stop search to 1000 meters around the cached coordinates.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location
                    .getLongitude()), 1000));
            poiSearch.setOnPoiSearchListener(listener);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Shows a toast as a side effect whenever it reports a missing location.
     */
    private boolean locationIsNull() {
        if (location == null)
            AppShow.showToast(context, "获取地理位置失败");
        return location == null;
    }

    /**
     * 封装查询所有公交
     */
    public void queryCityBusLine(SuccessCallback bl, String search) {
        // There is no showWait here, yet busListener dismisses the dialog. A missing location
        // leads to no callback.
        this.busLineCallback = bl;
        if (locationIsNull()) {
            dissmissWait();
        } else {
            // Matches lines by name within the cached city's code.
            queryBusLine = new BusLineQuery(search, SearchType.BY_LINE_NAME, location.getCityCode());
            // 限定一个城市
            queryBusLine.setPageSize(20);// 设置每页最多返回多少条poiitem
            queryBusLine.setPageNumber(0);// 设置查第一页
            BusLineSearch busLineSearch = new BusLineSearch(context, queryBusLine);
            busLineSearch.setOnBusLineSearchListener(busListener);
            busLineSearch.searchBusLineAsyn();
        }
    }

    /**
     * 通过ID逐条查询公交线路详情
     */
    public void queryBusLineByID(SuccessCallback blByID, List<BusLineItem> busLineItem2) {
        // busLineItem2 must be non-empty. Its first id builds the query, and get(0) on an empty
        // list throws here after the dialog was shown.
        this.busLineByIdCallback = blByID;
        showWait();
        if (locationIsNull()) {
            dissmissWait();
            return;
        }
        // One query and one search object are reused; the loop rewrites the query string for each
        // item.
        final BusLineQuery queryBusLine2 = new BusLineQuery(busLineItem2.get(0).getBusLineId(), SearchType.BY_LINE_ID,
                location.getCityCode());
        final BusLineSearch busLineSearch = new BusLineSearch(context, queryBusLine2);
        // Same list object as the argument, so the caller's list is updated in place and then sent
        // as the result.
        final List<BusLineItem> busLineItem = busLineItem2;
        // searchBusLine blocks, so the lookups run off the calling thread and the answer comes
        // back through handler.
        new Thread() {
            public void run() {
                try {
                    for (int j = 0; j < busLineItem.size(); j++) {
                        queryBusLine2.setQueryString(busLineItem.get(j).getBusLineId());// 第一个参数表示公交线路id或者公交线路名称
                        queryBusLine2.setPageSize(20);// 设置每页最多返回多少条poiitem
                        queryBusLine2.setPageNumber(0);// 设置第一页
                        BusLineResult result = busLineSearch.searchBusLine();
                        // If any search throws, the remaining items keep their old values and a
                        // message with what 1 and no list is sent.
                        busLineItem.set(j, result.getBusLines().get(0));
                    }
                    // A what 1 message with the list carries success; handler passes obj to
                    // busLineByIdCallback.
                    Message msg = new Message();
                    msg.obj = busLineItem;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also what 1 but with no obj, so the callback receives null after a failure.
                    handler.sendEmptyMessage(1);
                } finally {
                    // Sent on both paths after the what 1 message; handler only dismisses the
                    // dialog for it.
                    handler.sendEmptyMessage(0);// 解除dialog
                }
            };
        }.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. Instances
     * must therefore be created on a thread with a Looper, normally the main one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses for every message, so the result message and the later what 0 message both
            // try; the second one only logs.
            dissmissWait();
            switch (msg.what) {
                case 1:
                    busLineByIdCallback.success(msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes the station list to busStationCallback when rCode is 0 and result is non-null.
     * Otherwise it shows the map error and calls nothing.
     */
    private BusStationSearch.OnBusStationSearchListener busStationListener = new OnBusStationSearchListener() {
        @Override
        public void onBusStationSearched(BusStationResult result, int rCode) {
            dissmissWait();
            LogUtils.i("BusStationResult result=" + (result == null ? null : result.getBusStations()));
            if (rCode == 0 && result != null) {
                List<BusStationItem> busStationItem = result.getBusStations();
                busStationCallback.success(busStationItem);// 调用
            } else {
                // TODO
                AppShow.showMapError(context, rCode);
            }
        }
    };

    /**
     * 全城公交搜索...
     */
    private BusLineSearch.OnBusLineSearchListener busListener = new OnBusLineSearchListener() {

        @Override
        public void onBusLineSearched(BusLineResult result, int rCode) {
            dissmissWait();
            // Only a successful, current result reaches busLineCallback. A null result is only
            // logged, and a nonzero rCode also shows the map error.
            if (rCode == 0) {
                if (result != null && result.getQuery() != null) {
                    // A result for an older query is dropped with no callback.
                    if (result.getQuery().equals(queryBusLine)) {
                        List<BusLineItem> busLineItem = result.getBusLines();
                        busLineCallback.success(busLineItem);
                    } else {
                        // TODO P1 这种情况出现了要记录
                        LogUtils.d("result.getQuery().equals(queryNearBusLine)="
                                + result.getQuery().equals(queryBusLine));
                        return;
                    }
                } else {
                    LogUtils.e("result=" + result);
                }
            } else {
                LogUtils.e("rCode=" + rCode);
                AppShow.showMapError(context, rCode);
                // TODO P1 出现异常信息要记录
            }
        }

    };

    /**
     * Shows the dialog only when wait exists and is hidden. A null wait falls into the warning
     * branch too.
     */
    private void showWait() {
        if (wait != null && !wait.isShowing()) {
            wait.show();
        } else {
            LogUtils.w("The wait  is isShowing!!");
        }
    }

    /**
     * Mirrors showWait, so extra dismiss calls only log a warning.
     */
    private void dissmissWait() {
        if (wait != null && wait.isShowing()) {
            wait.dismiss();
        } else {
            LogUtils.w("The wait is dismiss");
        }
    }

    /**
     * 获取热点数据：获取当前位置500米范围内的公交站
     */
    public void getNearBusLine(final SuccessCallback sc) {
        LogUtils.i("查询第一步<----->" + "热点查询附近公交站开始....");
        // Refreshes the shared location field, so later queries on this instance use the newly
        // stored location.
        location = MapLocationManager.getLocation(context);
        if (location == null) {
            sc.success(null);
            LogUtils.e("地理位置获取失败....");
        } else {
            // A local query and its own listener keep this search apart from the queryCurrent
            // field and the shared listener.
            Query queryCurrent = new PoiSearch.Query("公交站", "150700", location.getCityCode());
            queryCurrent.setPageSize(100);
            queryCurrent.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, queryCurrent);
            // Radius is 500 meters, half the 1000 used by queryCurrentStation.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location
                    .getLongitude()), 500));
            poiSearch.setOnPoiSearchListener(new OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    LogUtils.i("热点查询附近公交站结束....");
                    LogUtils.i("热点查询附近公交站-->poiResult:" + poiResult);
                    // An empty list counts as failure. With rCode 0 and zero POIs, showMapError is
                    // called with 0 and sc receives null.
                    if (rCode == 0 && poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                        sc.success(poiResult.getPois());
                    } else {
                        LogUtils.e("热点查询附近公交站异常...poiItems=" + poiResult);
                        AppShow.showMapError(context, rCode);
                        sc.success(null);
                    }
                }

                @Override
                public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
                    LogUtils.e("热点查询附近公交站异常-->回调方法错误:onPoiItemDetailSearched()");
                }
            });
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 获取热点信息，结果坐标转换为WGS84
     */
    public void getNearBusiniss(String ctgr, final int messgeType,
            final SuccessCallback sc) {
        // Read into a local, so the location field is left unchanged.
        final AMapLocation Location = MapLocationManager.getLocation(context);
        if (Location == null) {
            sc.success(null);
            return;
        }
        final LatLonPoint lp = new LatLonPoint(Location.getLatitude(), Location.getLongitude());
        final String cityCode = Location.getCityCode();
        LogUtils.i("关键字查询开始-->key=" + ctgr + "---messgeType:" + messgeType);
        // Uses an empty keyword with ctgr as the POI type, so it matches every POI of that type in
        // the city, first page of up to 50.
        Query query = new PoiSearch.Query("", ctgr, cityCode);
        query.setPageSize(50);
        query.setPageNum(0);
        query.setLimitDiscount(false);
        query.setLimitGroupbuy(false);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // Limits results to 500 meters around the stored location.
        poiSearch.setBound(new SearchBound(lp, 500, true));
        poiSearch.setOnPoiSearchListener(new OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                LogUtils.i("onPoiSearched");
                if (rCode == 0) {
                    if (result != null && result.getPois() != null) {
                        List<MessageBoardEntity> mbes = new ArrayList<MessageBoardEntity>();
                        ArrayList<PoiItem> poiItems = result.getPois();
                        for (int i = 0; i < poiItems.size(); i++) {
                            // Each POI's coordinates are converted from GCJ-02 to WGS-84 before
                            // being stored in the entity.
                            LatLonPoint llp = poiItems.get(i).getLatLonPoint();
                            LatLng sourceLatLng = new LatLng(llp.getLatitude(), llp.getLongitude());
                            sourceLatLng = JZLocationConverter.gcj02ToWgs84(sourceLatLng);
                            MessageBoardEntity me = new MessageBoardEntity(poiItems.get(i).getTitle(),
                                    sourceLatLng.getLatitude(),
                                    sourceLatLng.getLongitude(), poiItems.get(i).getPoiId(),
                                    messgeType);
                            me.setPoiID(poiItems.get(i).getPoiId());
                            me.setPhone(poiItems.get(i).getTel());
                            me.setDistance(poiItems.get(i).getDistance());
                            LogUtils.i("正在解析热点数据:" + me);
                            mbes.add(me);
                        }
                        // Zero POIs yield an empty list here, unlike getNearBusLine, which turns
                        // an empty result into null.
                        sc.success(mbes);
                    } else {
                        LogUtils.w("result is " + result);
                        sc.success(null);
                    }
                } else {
                    sc.success(null);
                    AppShow.showMapError(context, rCode);
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
                LogUtils.i("onPoiItemDetailSearched");
                if (rCode == 0) {
                    if (result != null) {
                        StringBuffer sb = new StringBuffer(result.getSnippet());
                        // With any group-buy or discount, the snippet gets the first detail of
                        // each kind that exists. Otherwise it is replaced by address, phone and
                        // type lines.
                        if ((result.getGroupbuys() != null && result.getGroupbuys().size() > 0)
                                || (result.getDiscounts() != null && result.getDiscounts().size() > 0)) {
                            if (result.getGroupbuys() != null && result.getGroupbuys().size() > 0) {
                                sb.append("\n团购：" + ((Groupbuy) result.getGroupbuys().get(0)).getDetail());
                            }

                            if (result.getDiscounts() != null && result.getDiscounts().size() > 0) {
                                sb.append("\n优惠：" + ((Discount) result.getDiscounts().get(0)).getDetail());
                            }
                        } else {
                            sb = new StringBuffer("地址：" + result.getSnippet() + "\n电话："
                                    + result.getTel() + "\n类型：" + result.getTypeDes());
                        }

                        AppShow.showToast(context, sb.toString());
                    } else {
                        AppShow.showMapError(context, rCode);
                        sc.success(null);
                    }
                } else {
                    sc.success(null);
                }
            }
        });
        poiSearch.searchPOIAsyn();
    }
}
