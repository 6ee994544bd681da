/*
 * Rebuilds the last stored device location from a JSON string kept in shared preferences under
 * LOCATION, keeping only latitude, longitude and city code.
 */
package com.torravia.plugin.near.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.torravia.zanzan.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理位置封装管理
 */
public class MapLocationManager {

    /**
     * 获取地理位置信息，如果没获取到位置返回null
     */
    public static AMapLocation getLocation(Context context) {
        AMapLocation location = null;
        String locations = SPUtils.getStringValue(context, "LOCATION", "");
        JSONObject jo = null;
        try {
            jo = NBSJSONObjectInstrumentation.init(locations);
            // Created only after parsing succeeds, so a JSONException leaves location null and the
            // method returns null. Absent keys give NaN coordinates rather than an exception.
            location = new AMapLocation("");
            location.setLatitude(jo.optDouble("LATITUDE"));
            location.setLongitude(jo.optDouble("LONGITUDE"));
            location.setCityCode(jo.optString("CITYCODE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return location;
    }
}
