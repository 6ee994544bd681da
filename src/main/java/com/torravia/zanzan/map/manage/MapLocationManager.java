/*
 * Keeps one app-wide AMap location listener. init creates it once, and its constructor requests
 * network location with GPS enabled. Each successful AMapLocation callback replaces the static
 * cached location, broadcasts a refresh intent and saves latitude, longitude and city code as
 * JSON. getLocation returns that cache and requests again when it is empty, while every callback
 * closes the shared wait dialog.
 */
package com.torravia.zanzan.map.manage;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.lidroid.xutils.util.LogUtils;

/**
 * 对定位信息的维护类
 */
public class MapLocationManager implements AMapLocationListener {

	// 实例
	private static MapLocationManager MLM;

	private static AMapLocation location;

	private static WaitProgressDialog wait = null;

	Intent LocationChangedIT = new Intent();

	private Context context;

	private LocationManagerProxy mLocationManagerProxy;

	/**
	 * Must run before getInstance; later calls keep the first instance and ignore their context.
	 */
	public static void init(Context context) {
		if (MLM == null) {
			MLM = new MapLocationManager(context);
		}
	}

	public static MapLocationManager getInstance() {

		if (MLM != null)
			return MLM;
		else
			throw new NullPointerException("你确定在Application里面调用MapLocationManager.init(this)了吗？");
	}

	/**
	 * Replaces the static dialog for all later callers, so getLocation shows, and the callbacks
	 * close, whichever dialog was passed last.
	 */
	public static MapLocationManager getInstance(WaitProgressDialog wait) {
		MapLocationManager.wait = wait;
		return MapLocationManager.getInstance();
	}

	private MapLocationManager(Context context) {
		this.context = context;
		// This dialog is the default until getInstance(wait) replaces it.
		wait = new WaitProgressDialog(context);
		wait.setMessage("正在获取地理位置....");
		LocationChangedIT.setAction("com.houke.zanzan.Location_REFRESH");
		init();
	}

	@Override
	public void onLocationChanged(Location location) {
		dismissWait();
		LogUtils.i("onLocationChanged(Location location)-->AMapLocation="
				+ location.toString());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		dismissWait();
		LogUtils.i("onStatusChanged(String provider, int status, Bundle extras)");
	}

	@Override
	public void onProviderEnabled(String provider) {
		dismissWait();
		LogUtils.i("onProviderEnabled(String provider)");
	}

	@Override
	public void onProviderDisabled(String provider) {
		dismissWait();
		LogUtils.i("onProviderEnabled(String provider)");
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		dismissWait();
		LogUtils.i("onLocationChanged(AMapLocation arg0)-->AMapLocation="
				+ location);
		// Only a non-null result with error code 0 refreshes the cache; a failed fix just closes
		// the dialog and keeps the previous location.
		if (location != null && location.getErrorCode() == 0) {
			// 每次都刷新一下
			MapLocationManager.location = null;
			MapLocationManager.location = location;
			// The static field is set before the broadcast goes out, so a receiver that calls
			// getLocation sees the new fix.
			context.sendBroadcast(LocationChangedIT);
			LogUtils.i("定位刷新...-->" + location);
			// 将该位置存储在本地
			JSONObject jonew = new JSONObject();
			jonew.put("LATITUDE", location.getLatitude());
			jonew.put("LONGITUDE", location.getLongitude());
			jonew.put("CITYCODE", location.getCityCode());
			SPUtils.putStringValue(context, "LOCATION", jonew.toJSONString());
		}

	}

	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		// 请求网络定位并回调
		mLocationManagerProxy.requestLocationData("lbs", -1, 10,
				this);
		// 启用GPS定位
		mLocationManagerProxy.setGpsEnable(true);
	}

	// 获取最新的location
	public AMapLocation getLocation() {

		// With no cached fix, the old request is removed before init registers this listener
		// again; the caller still gets null here and has to wait for the refresh broadcast.
		if (location == null) {
			mLocationManagerProxy.removeUpdates(MLM);
			init();
			if (wait != null && !wait.isShowing())
				wait.show();// 显示弹框等待获取定位
		}
		return location;
	}

	/**
	 * 精简地址：去掉格式化地址开头的省、市、区，只留下区以下的部分。
	 */
	public RegeocodeAddress getConcisionLocationName(RegeocodeAddress regeocodeAddress) {
		String address = regeocodeAddress.getFormatAddress();
		String[] prefixes = { regeocodeAddress.getProvince(),
				regeocodeAddress.getCity(), regeocodeAddress.getDistrict() };
		// Prefixes are stripped in the order province, city, district, each from what remains;
		// e.g. "A省B市C区D路" loses A省, then B市, then C区, leaving "D路". A prefix equal to all the
		// remaining text is kept, so the address never becomes empty.
		for (String prefix : prefixes) {
			if (address != null && prefix != null && prefix.length() > 0
					&& address.startsWith(prefix) && address.length() > prefix.length()) {
				address = address.substring(prefix.length());
			}
		}
		// The argument itself is changed and returned, not a copy.
		regeocodeAddress.setFormatAddress(address);
		return regeocodeAddress;
	}

	/**
	 * 暂停等待动画
	 */
	private void dismissWait() {

		if (wait != null && wait.isShowing() && wait != null
				&& wait.isShowing()) {
			wait.dismiss();
		}
	}
}
