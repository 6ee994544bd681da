/*
 * Gathers app-wide constants: broadcast action strings that senders and receivers must share,
 * LeanCloud field names, a page size, numeric ranking and bonus identifiers, share text and image
 * addresses, and storage paths. PAGE_SIZE here is 10, apart from the page size of 20 that
 * VotingModel defines for itself. The storage paths are computed once, when the class is first
 * used, from SDCardHelper. The app folder ends with a slash so file names can be appended
 * directly.
 */
package com.torravia.zanzan.utils;

import com.torravia.plugin.near.tools.SDCardHelper;

/**
 * Only static final fields; nothing here changes at run time.
 */
public class Constants {
	
	/**
	 * 攒时间开始广播
	 */
	public static final String ANALOG_TIMING_START = "com.houke.zanzan.ANALOG_TIMING_START";
	/**
	 * 攒时间结束广播
	 */
	public static final String ANALOG_TIMING_FINISH = "com.houke.zanzan.ANALOG_TIMING_FINISH";
	/**
	 * 攒时间刷新广播  
	 */
	public static final String ANALOG_TIMING_REFRESH = "com.houke.zanzan.ANALOG_TIMING_REFRESH";
	/**
	 * 组队刷新广播
	 */
	public static final String SPEED_MATCH_REFRESH = "com.houke.zanzan.SPEED_MATCH_REFRESH";
    /**
     * 组队开始广播
     */
	public static final String SPEED_MATCH_START = "com.houke.zanzan.SPEED_MATCH_START";
    /**
     * 结束广播
     */
	public static final String SPEED_MATCH_FINISH = "com.houke.zanzan.SPEED_MATCH_FINISH";
    /**
     * 初始化失败   
     */
	public static final String SPEED_MATCH_OUTED = "com.houke.zanzan.SPEED_MATCH_OUTED";
	
	/**
     * 高德地图更新    
     */
	public static final String Location_REFRESH = "com.houke.zanzan.Location_REFRESH";
	
	/**
     * 高德自定义地图更新    
     */
	public static final String Location_REFRESH_DATA = "com.houke.zanzan.Location_REFRESH_DATA";

	/**
	 * Names of the fields every LeanCloud object carries, for use in queries and ordering.
	 */
	public static final String OBJECT_ID = "objectId";
	public static final String CREATED_AT = "createdAt";
	public static final String UPDATED_AT = "updatedAt";

	/**
	 * Each help text below joins this prefix, a documentation address and the closing phrase when
	 * the class loads.
	 */
	private static final String TIPS = "请移步官方网站 ";
	private static final String END_TIPS = ", 查看相关说明.";
	public static final String PERMISSION_URL = TIPS
			+ "http://wiki.connect.qq.com/openapi权限申请"
			+ END_TIPS;
	public static final String TENCENT_OPEN_URL = TIPS
			+ "http://wiki.connect.qq.com/android_sdk使用说明"
			+ END_TIPS;

	/**
	 * 每页大小
	 */
	public static final int PAGE_SIZE = 10;

	/**
	 * 大奖的标示
	 */
	public static final int BIG_BONUS_OBJECT = 619004;

	/**
	 * 幸运榜  
	 */
	public static final int LUCKY_RANK = 619001;

	/**
	 * 享有红包个数榜
	 */
	public static final int SMALL_RED_PIE = 619002;

	/**
	 * 今天崩指令获取奖
	 */
	public static final int RED_PIE_RANK = 619003;
	
	/**
	 * 隐藏的
	 * 今天崩指令  列表
	 */
	public static final int RED_PIE_RANK_LIST = 619005;


	/**
	 * 高德围栏的广播
	 */
	public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

	/**
	 * 因为友盟的自定义分享平台要使用额外的构造函数来生成UMSocialService对象， 所以需要将UMSocialService的
	 * 描述符定义在外部并且其他地方要用到的话，统一使用此常量。
	 */
	public static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * 需要分享到第三方平台的文字内容
	 */
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
	/**
	 * 需要分享到第三方平台的链接
	 */
	public static final String SOCIAL_LINK = "http://www.umeng.com/social";
	/**
	 * 需要分享到第三方平台的图片连接
	 */
	public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
	/**
	 * 需要分享到第三方平台的标题
	 */
	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";

	/**
	 * 内置图片保存地址
	 */
	public static final String SDCARD_PATH = SDCardHelper.getSDCardPath();
	/**
	 * 自定义图片保存地址
	 */
	public static final String APP_SDCARD_PATH = SDCARD_PATH + "/zanzan/";

}
