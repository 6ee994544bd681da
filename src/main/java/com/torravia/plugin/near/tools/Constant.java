/*
 * Shared constants: storage paths under external storage, drawable tables for business types, a
 * list page size, broadcast action strings, and numeric identifiers for red-packet and ranking
 * features.
 */
package com.torravia.plugin.near.tools;

import android.os.Environment;

import com.torravia.zanzan.R;

/**
 * 常量类
 */
public class Constant {

	/**
	 * Key names for the record timestamp and id fields.
	 */
	public static final String CREATED_AT = "createdAt";
	public static final String UPDATED_AT = "updatedAt";
	public static final String OBJECT_ID = "objectId";
	/**
	 * Evaluated once when the class loads, so the path reflects external storage at that moment.
	 */
	public static final String SDCARD_PATH=getSDCardPath();
	/**
	 * Built from SDCARD_PATH and ending in a separator, so file names can be appended directly, as
	 * IGeometryTools does.
	 */
	public static final String APP_SDCARD_PATH=SDCARD_PATH+"/zanzan/";
	/**
	 * AR纹理图片的目录，同样以分隔符结尾。
	 */
	public static final String APP_SDCARD_PATH_AR=APP_SDCARD_PATH+"ar/";

	/**
	 * 附近商家的类型图标，顺序：交通、便利店、厕所、餐饮、景点、医院、休闲、购物、银行、住宿、其他。
	 */
	public static final int[] BUSSNISS_MESSAGE_TYPES = { R.drawable.message_icon_bus,
			R.drawable.message_icon_stores, R.drawable.message_icon_wc,
			R.drawable.message_icon_food, R.drawable.message_icon_f,
			R.drawable.message_icon_hospital, R.drawable.message_icon_leisure,
			R.drawable.message_icon_goods, R.drawable.message_icon_bank,
			R.drawable.message_icon_z, R.drawable.message_icon_more };

	// 消息列表每次最多获取10个
	public static final int PAGE_SIZE = 10;

	/** 每次匹配成功结束时的action */
	public final static String SPEED_MATCH_FINISH = "com.houke.zanzan.SPEED_MATCH_FINISH";
	/** 用户点击了退出匹配 */
	public final static String SPEED_MATCH_OUTED = "com.houke.zanzan.SPEED_MATCH_OUTED";
	/** 速配开始的action */
	public final static String SPEED_MATCH_START = "com.houke.zanzan.SPEED_MATCH_START";
	/** 每次速配时，页面需要刷新其他用户头像信息的action */
	public final static String SPEED_MATCH_REFRESH = "com.houke.zanzan.SPEED_MATCH_REFRESH";

	/** 开始定时专用广播 */
	public final static String ANALOG_TIMING_START = "com.houke.zanzan.ANALOG_TIMING_START";
	/** 结束模拟定时专用广播 */
	public final static String ANALOG_TIMING_FINISH = "com.houke.zanzan.ANALOG_TIMING_FINISH";
	/** 刷新模拟定时专用广播 */
	public final static String ANALOG_TIMING_REFRESH = "com.houke.zanzan.ANALOG_TIMING_REFRESH";

	/** 定时发送当前用户地理位置信息 */
	public final static String Location_REFRESH = "com.houke.zanzan.Location_REFRESH";
	/** 刷新地理位置信息广播定义 */
	public final static String Location_REFRESH_DATA = "com.houke.zanzan.Location_REFRESH_DATA";

	/**
	 * 幸运者排行榜标识
	 */
	public final static int LUCKY_RANK = 619001;

	/**
	 * 小手气红包标识
	 */
	public final static int SMALL_RED_PIE = 619002;

	/**
	 * 手气王红包标识
	 */
	public final static int RED_PIE_RANK = 619003;

	/**
	 * 土豪红包标识
	 */
	public final static int BIG_BONUS_OBJECT = 619004;
	
	/**
	 * 抢到红包排行
	 */
	public static final int RED_PIE_RANK_LIST = 619005;
	
	
	/**
	 * Returns the external storage root without checking that it is mounted;
	 * SDCardHelper.hasSDCard is the separate check used in MessageBoardModel.
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * 高德地图的常量值
	 */
	
	public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
	
}
