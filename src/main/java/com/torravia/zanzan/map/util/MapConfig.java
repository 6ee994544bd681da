/*
 * Holds shared string constants: three whose names mark starting, succeeding and failing location
 * recording, plus an action string for GPS location broadcasts.
 */
package com.torravia.zanzan.map.util;

public class MapConfig {
	/** 记录位置结果失败 */
	public static final String GER_LOCATION_ERROR = "GER_LOCATION_ERROR_ZANZAN";
	/** 开启位置记录 */
	public static final String GER_LOCATION_START = "GER_LOCATION_START_ZANZAN";
	/** 获取位置结果 */
	public static final String GER_LOCATION_SUCCESS = "GER_LOCATION_SUCCESS_ZANZAN";
	/** GPS定位广播的Action */
	public static final String GPSLOCATION_BROADCAST_ACTION = "com.location.apis.gpslocationdemo.broadcast";
}
