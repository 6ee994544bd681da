/*
 * Runs AMap POI and reverse-geocode searches around the device position held by
 * MapLocationManager's singleton, and reports each outcome through a CallBack whose first argument
 * is 1 for success and 0 for failure. Each POI search builds a PoiSearch.Query, limits it to a
 * circle around that position, registers a listener and then starts the search asynchronously, so
 * results reach the caller only from inside the listener. The type and keyword searches append
 * entries to the static list NearMessageBussniss.nearMessageBussniss, and nothing here clears that
 * list. getNearLocation instead clears and refills NearLocationEntity's store and the caller's
 * list of titles. Every stored POI coordinate is converted from GCJ-02 to WGS-84 before it becomes
 * an AVGeoPoint.
 */
package com.torravia.zanzan.models;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.entity.NearLocationEntity;
import com.torravia.zanzan.entity.nearbussiness.NearMessageBank;
import com.torravia.zanzan.entity.nearbussiness.NearMessageBussniss;
import com.torravia.zanzan.entity.nearbussiness.NearMessageDefault;
import com.torravia.zanzan.entity.nearbussiness.NearMessageFallow;
import com.torravia.zanzan.entity.nearbussiness.NearMessageFood;
import com.torravia.zanzan.entity.nearbussiness.NearMessageGoods;
import com.torravia.zanzan.entity.nearbussiness.NearMessageHome;
import com.torravia.zanzan.entity.nearbussiness.NearMessageHospital;
import com.torravia.zanzan.entity.nearbussiness.NearMessageScenery;
import com.torravia.zanzan.entity.nearbussiness.NearMessageStores;
import com.torravia.zanzan.entity.nearbussiness.NearMessageTraffic;
import com.torravia.zanzan.entity.nearbussiness.NearMessageWC;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.plugin.near.map.JZLocationConverter;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAroundNet {
    /**
     * Used only to build PoiSearch in the instance methods; the static methods take their own
     * Context.
     */
    private Context context;

    public MapSearchAroundNet(Context context) {
        this.context = context;
    }

    /**
     * 搜索当前位置500M范围内的公交站牌
     */
    public void getNearBusLine(final CallBack sc) {
        LogUtils.i("查询第一步<----->热点查询附近公交站开始....");

        // Null when no fix has been obtained yet; the caller then gets status 0 with no data, and
        // no search is started.
        AMapLocation al = MapLocationManager.getInstance().getLocation();

        if (al == null) {
            sc.callBack(0);
            LogUtils.e("地理位置获取失败....");
        } else {
            PoiSearch.Query queryCurrent = new PoiSearch.Query("公交站", "150700", al.getCityCode());
            // 每页多少条结果
            queryCurrent.setPageSize(100);
            queryCurrent.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, queryCurrent);
            // The radius is in metres, so this covers 500 m around the raw device latitude and
            // longitude.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(al.getLatitude(), al.getLongitude()), 500));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    LogUtils.i("热点查询附近公交站结束....");
                    LogUtils.i("热点查询附近公交站-->poiResult:" + poiResult);
                    // An empty list counts as failure here, so callers of this method never
                    // receive an empty list with status 1.
                    if (rCode == 0 && poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                        // The AMap PoiItem list is passed as it is, so its coordinates are still
                        // GCJ-02, unlike the converted entries the other searches produce.
                        sc.callBack(1, poiResult.getPois());
                    } else {
                        LogUtils.e("热点查询附近公交站异常...poiItems=" + poiResult);
                        // Runs in every failure branch, including the one where rCode is 0 but no
                        // POIs came back.
                        AppShow.showMapError(rCode);
                        sc.callBack(0);
                    }
                }
            });
            // Returns at once; the callback fires later from the listener.
            poiSearch.searchPOIAsyn();
        }

    }


    /**
     * 按类型查询附近生活信息
     *
     * @param type 查询的POI类型
     */
    public void getNearBusinissByType(final String type, final CallBack sc) {
        // Without a location the caller gets callBack(0, null), the two-argument form, whereas
        // getNearBusLine uses callBack(0).
        AMapLocation Location = MapLocationManager.getInstance().getLocation();
        if (Location == null) {
            AppShow.showToast("获取地理位置信息失败...");
            sc.callBack(0, null);
        } else {
            LatLonPoint lp = new LatLonPoint(Location.getLatitude(), Location.getLongitude());
            String cityCode = Location.getCityCode();
            LogUtils.i("关键字查询开始-->key=" + type);
            // The keyword is empty and the type string goes in the category slot, so only the
            // category and the bound select results.
            PoiSearch.Query query = new PoiSearch.Query("", type, cityCode);
            query.setPageSize(50);//设置每页最多返回多少条poiitem
            query.setPageNum(1);//设置查询页码
            query.setLimitDiscount(false);
            query.setLimitGroupbuy(false);
            PoiSearch poiSearch = new PoiSearch(context, query);
            // 500 m around the device; the third argument asks AMap to sort the results by
            // distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 500, true));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    if (rCode == 0) {
                        // Unlike getNearBusLine, an empty but non-null list still ends in status 1
                        // after the loop runs zero times.
                        if (result != null && result.getPois() != null) {
                            ArrayList<PoiItem> poiItems = result.getPois();//取得poiitem数据
                            LogUtils.i("周边信息查询结束:size=" + poiItems.size());
                            for (int i = 0; i < poiItems.size(); i++) {
                                // The subclass depends only on the requested type, so every item
                                // from one call gets the same subclass.
                                NearMessageBussniss me = creatNearMessageBussniss();
                                // 获取经纬度
                                LatLonPoint llp = poiItems.get(i).getLatLonPoint();
                                //JZLocationConverter是自定义经纬度converter类，高德返回的坐标都是火星坐标（gcj02ll），需转换成地球坐标
                                JZLocationConverter.LatLng location = new JZLocationConverter.LatLng(llp.getLatitude(), llp.getLongitude());
                                // AMap returns GCJ-02 points; storing WGS-84 keeps these
                                // AVGeoPoints in the same frame as other ground coordinates.
                                location = JZLocationConverter.gcj02ToWgs84(location);
                                me.setLocationPoint(new AVGeoPoint(location.getLatitude(), location.getLongitude()));
                                me.setTitle(poiItems.get(i).getTitle());      // 地名
                                me.setPoiID(poiItems.get(i).getPoiId());      // POIID
                                // ENTITY_ID reuses the POI id, so both fields hold the same value.
                                me.setENTITY_ID(poiItems.get(i).getPoiId());
                                me.setPhone(poiItems.get(i).getTel());        // 电话
                                me.setDistance(poiItems.get(i).getDistance());//距离
                                // The list is static and shared, so repeated calls keep adding to
                                // the entries already there.
                                NearMessageBussniss.nearMessageBussniss.add(me);
                            }
                            // No data travels with the success status; callers read the shared
                            // static list instead.
                            sc.callBack(1);
                        } else {
                            LogUtils.w("result is " + result);
                            sc.callBack(0, null);
                        }
                    } else {
                        sc.callBack(0, null);
                        AppShow.showMapError(rCode);
                    }
                }

                private NearMessageBussniss creatNearMessageBussniss() {
                    // Matches type exactly against ten labels, for example "餐饮" gives
                    // NearMessageFood; a null or unlisted type, such as "公园", falls through to
                    // NearMessageDefault.
                    return "交通".equals(type) ? new NearMessageTraffic() : "便利店".equals(type) ? new NearMessageStores() : "厕所".equals(type) ? new NearMessageWC() : "餐饮".equals(type) ? new NearMessageFood() : "景点".equals(type) ? new NearMessageScenery() : "医院".equals(type) ? new NearMessageHospital() : "休闲".equals(type) ? new NearMessageFallow() : "购物".equals(type) ? new NearMessageGoods() : "银行".equals(type) ? new NearMessageBank() : "住宿".equals(type) ? new NearMessageHome() : new NearMessageDefault();
                }
            });
            poiSearch.searchPOIAsyn();
        }
    }


    /**
     * Searches by free keyword within 3 km, at most 30 items a page, and fills the same shared
     * list as the type search.
     */
    public void getNearBusinissByKeyWord(final String key, final CallBack sc) {

        AMapLocation Location = MapLocationManager.getInstance().getLocation();
        if (Location == null) {
            AppShow.showToast("获取地理位置信息失败...");
            sc.callBack(0, null);
        } else {
            LatLonPoint lp = new LatLonPoint(Location.getLatitude(), Location.getLongitude());
            String cityCode = Location.getCityCode();
            LogUtils.i("关键字查询开始-->key=" + key);
            // The keyword drives the search and the category is left empty, the reverse of
            // getNearBusinissByType.
            PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);
            query.setPageSize(30);//设置每页最多返回多少条poiitem
            query.setPageNum(1);//设置查询页码
            query.setLimitDiscount(false);
            query.setLimitGroupbuy(false);
            PoiSearch poiSearch = new PoiSearch(context, query);
            // A wider 3000 m circle than the other searches, with results sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000, true));
            LogUtils.i("关键字查询开始-->key=" + key);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    LogUtils.i("result=" + result + "<>rCode:" + rCode);
                    if (rCode == 0) {
                        if (result != null && result.getPois() != null) {
                            ArrayList<PoiItem> poiItems = result.getPois();//取得poiitem数据
                            for (int i = 0; i < poiItems.size(); i++) {
                                // Here each item's subclass comes from its own POI title, not from
                                // the search keyword.
                                NearMessageBussniss me = creatNearMessageBussniss(poiItems.get(i).getTitle());
                                LatLonPoint llp = poiItems.get(i).getLatLonPoint();       // 获取经纬度
                                JZLocationConverter.LatLng location = new JZLocationConverter.LatLng(llp.getLatitude(), llp.getLongitude());
                                location = JZLocationConverter.gcj02ToWgs84(location);
                                me.setLocationPoint(new AVGeoPoint(location.getLatitude(), location.getLongitude()));
                                me.setTitle(poiItems.get(i).getTitle());      // 地名
                                me.setPoiID(poiItems.get(i).getPoiId());      // POIID
                                me.setENTITY_ID(poiItems.get(i).getPoiId());
                                me.setPhone(poiItems.get(i).getTel());        // 电话
                                me.setDistance(poiItems.get(i).getDistance());//距离
                                NearMessageBussniss.nearMessageBussniss.add(me);                            }
                            LogUtils.i("result=" + result + "<>poiItems.size():" + poiItems.size());
                            sc.callBack(1);
                        } else {
                            LogUtils.w("result is " + result);
                            // Failure here uses the one-argument callBack(0), whereas the type
                            // search passes callBack(0, null).
                            sc.callBack(0);
                        }
                    } else {
                        sc.callBack(0);
                        AppShow.showMapError(rCode);
                    }
                }

                private NearMessageBussniss creatNearMessageBussniss(String title) {

                    // Substrings are checked in this order, so a title containing both "购物" and
                    // "餐饮" becomes NearMessageGoods, and "某某餐饮店" becomes NearMessageFood; an empty
                    // title or one with no match also gives NearMessageGoods.
                    return TextUtils.isEmpty(title) ? new NearMessageGoods() : (title.indexOf("购物") >= 0) ? new NearMessageGoods() : (title.indexOf("风景") >= 0) ? new NearMessageScenery() : (title.indexOf("餐饮") >= 0) ? new NearMessageFood() : (title.indexOf("助手") >= 0) ? new NearMessageStores() : (title.indexOf("交通") >= 0) ? new NearMessageTraffic() : new NearMessageGoods();
                }
            });
            poiSearch.searchPOIAsyn();//异步poi查询
        }

    }


    /**
     * Fills the caller's nearLocations with POI titles and NearLocationEntity with converted
     * points, using the given Context rather than an instance field.
     */
    public static void getNearLocation(Context context, final List<String> nearLocations, final CallBack callBack) {
            AMapLocation Location = MapLocationManager.getInstance().getLocation();
            if (Location == null) {
                AppShow.showToast("获取地理位置信息失败...");
                callBack.callBack(0);
            } else {
                LatLonPoint lp = new LatLonPoint(Location.getLatitude(), Location.getLongitude());
                String cityCode = Location.getCityCode();
                // Both keyword and category are empty, so the 500 m bound alone decides which POIs
                // come back.
                PoiSearch.Query query = new PoiSearch.Query("", "", cityCode);
                query.setPageSize(50);//设置每页最多返回多少条poiitem
                query.setPageNum(1);//设置查询页码
                query.setLimitDiscount(false);
                query.setLimitGroupbuy(false);

                PoiSearch poiSearch = new PoiSearch(context, query);
                poiSearch.setBound(new PoiSearch.SearchBound(lp, 500, true));
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int rCode) {

                        LogUtils.i("查询结束.............result:" + result);
                        if (rCode == 0) {
                            if (result != null && result.getPois() != null) {
                                ArrayList<PoiItem> poiItems = result.getPois();//取得poiitem数据
                                // Both stores are cleared only after a successful response, so a
                                // failed search leaves the earlier contents in place.
                                NearLocationEntity.clearNearLocation();
                                nearLocations.clear();
                                for (int i = 0; i < poiItems.size(); i++) {
                                    // 获取经纬度
                                    LatLonPoint llp = poiItems.get(i).getLatLonPoint();
                                    //JZLocationConverter是自定义经纬度converter类，高德返回的坐标都是火星坐标（gcj02ll），需转换成地球坐标
                                    JZLocationConverter.LatLng location = new JZLocationConverter.LatLng(llp.getLatitude(), llp.getLongitude());
                                    location = JZLocationConverter.gcj02ToWgs84(location);

                                    NearLocationEntity.addNearLocation(new NearLocationEntity(poiItems.get(i).getTitle(),
                                            location.getLatitude(), location.getLongitude()));
                                    // Titles are added in the same loop order as the entities
                                    // above, after both were cleared.
                                    nearLocations.add(poiItems.get(i).getTitle());
                                }
                                LogUtils.i("poiItems.size->" + poiItems.size());
                                callBack.callBack(1);
                            } else {
                                // Null-checks result inside the message so the log line itself
                                // cannot throw.
                                LogUtils.w("result->" + result + "<->result.getPois->" + (result == null ? null : result.getPois()));
                                callBack.callBack(0);
                            }
                        } else {
                            callBack.callBack(0);
                            AppShow.showMapError(rCode);
                        }

                    }
                });
                poiSearch.searchPOIAsyn();
            }


    }


    /**
     * Reverse-geocodes one point and hands the RegeocodeAddress to the callback with status 1, or
     * null with status 0.
     */
    public static void geocoderSearch(Context context, LatLonPoint latLonPoint, final CallBack callBack) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultID) {
                if (resultID == 0) {

                    callBack.callBack(1, regeocodeResult.getRegeocodeAddress());
                } else {
                    callBack.callBack(0, null);
                    AppShow.showMapError(resultID);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int resultID) {

            }
        });
        // 200 is the search radius in metres, and "autonavi" declares the input point to be in
        // AMap's own GCJ-02 coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }
}
