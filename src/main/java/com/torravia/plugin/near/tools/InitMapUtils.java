/*
 * Gets the device's last known position and keeps only the LeanCloud objects within a radius of a
 * point. initLocationManager must run first, because the other two init methods read the proxy or
 * context it stores. The radius is static, so init_AutoNavi_Search changes it for every later
 * filter call.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.avos.avoscloud.AVObject;
import com.torravia.plugin.near.map.MapLocationManager;
import com.torravia.zanzan.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德定位和附近消息的筛选
 */
public class InitMapUtils {

	// 附近消息的搜索半径(米)
	private static double searchDistance = 2000;

	private Context context;
	private LocationManagerProxy mLocationManagerProxy;
	private AMapLocation alocation;

	/**
	 * 初始化高德定位
	 */
	public void initLocationManager(Context context) {
		this.context = context;
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
	}

	/**
	 * 取高德网络定位最近一次的位置，没有时用本地保存的位置。
	 */
	public void initLBSAutoNavi(Context context) {
		alocation = mLocationManagerProxy.getLastKnownLocation("lbs");
		if (alocation == null) {
			alocation = MapLocationManager.getLocation(context);
		}
	}

	/**
	 * 搜索半径取系统参数TASK_MESSAGE_RADUS(公里)。
	 */
	public void init_AutoNavi_Search() {
		// The stored value is in kilometres with a default of 2, so 2 becomes 2000 m.
		searchDistance = SPUtils.getFloatValue(context, "TASK_MESSAGE_RADUS", 2) * 1000;
	}

	public AMapLocation getAlocation() {
		return alocation;
	}

	/**
	 * 筛选出距离point在搜索半径以内的消息。
	 */
	public static List<AVObject> searchObjectInDistance(List<AVObject> objects, LatLonPoint point) {
		List<AVObject> result = new ArrayList<AVObject>();
		if (objects == null) {
			return result;
		}
		for (AVObject object : objects) {
			int distance = DistanceTools.getDistance(point.getLatitude(), point.getLongitude(),
					object.getDouble("latitude"), object.getDouble("longitude"));
			// The bound is inclusive and the distance is already truncated, so 2000.9 m counts as
			// 2000 and is kept.
			if (distance <= searchDistance) {
				result.add(object);
			}
		}
		return result;
	}
}
