/*
 * Application start-up for the whole process. It stores itself in the static context fields,
 * registers every AVObject subclass the app uses, and initialises LeanCloud through
 * LeancloudTools. It then starts the system-parameter fetch, location and the image loader. The
 * static maps and the current-land field hold AR-scene state shared across the app.
 */
package com.torravia.zanzan.application;

import android.app.Application;
import android.content.Context;

import com.avos.avoscloud.AVObject;
import com.metaio.sdk.jni.IGeometry;
import com.torravia.plugin.near.tools.ImageLoaderTools;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.AVOBusLocation;
import com.torravia.zanzan.entity.AVOLandInOutRecord;
import com.torravia.zanzan.entity.AVOPlace;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.NearMessage;
import com.torravia.zanzan.entity.PointLocation;
import com.torravia.zanzan.entity.armessage.AVOARMessageDisLikes;
import com.torravia.zanzan.entity.armessage.AVOARMessageLikes;
import com.torravia.zanzan.entity.armessage.AVOARMessageOnBillBoard;
import com.torravia.zanzan.entity.armessage.AVOARMessageOrder;
import com.torravia.zanzan.entity.armessage.AVOARMessagePic;
import com.torravia.zanzan.entity.armessage.AVOARMessageProsecute;
import com.torravia.zanzan.entity.armessage.AVOARMessageShares;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.entity.armessage.AVOArMessageTag;
import com.torravia.zanzan.entity.armessage.AVOAvatar;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.entity.armessage.AVOHotSearchKeyWord;
import com.torravia.zanzan.entity.armessage.AVOMessageBlockPrice;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.entity.game.AVOGameBundle;
import com.torravia.zanzan.entity.systemparam.AVOSystemParams;
import com.torravia.zanzan.entity.systemparam.AVOTopBanner;
import com.torravia.zanzan.entity.usercenter.AVOCreditLog;
import com.torravia.zanzan.entity.usercenter.AVOMoneyRecord;
import com.torravia.zanzan.entity.usercenter.AVOSilverRecord;
import com.torravia.zanzan.entity.usercenter.AVOUserAtLand;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.zanzan.entity.vote.AVOARMessageVote;
import com.torravia.zanzan.entity.vote.AVOARMessageVoteRecord;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.zanzan.models.AppSystemModel;
import com.torravia.zanzan.utils.LeancloudTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局的Application
 */
public class App extends Application {

	/** 全局的Context */
	public static Context context;
	/** 旧版本代码中的名字，与context是同一个对象 */
	public static Context mcontext;
	/** AR场景中的消息，key为IGeometry的名字 */
	public static Map<String, NearMessage> NM = new HashMap<String, NearMessage>();
	/** AR场景中的IGeometry，key为它的名字 */
	public static Map<String, IGeometry> NM_IGOMETRY = new HashMap<String, IGeometry>();
	/** 当前所在的地标 */
	public static AVOUserLand land;

	/**
	 * Runs once per process before any activity starts, so the static context is set before other
	 * code reads it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Both names point at the same Application object, which lives as long as the process.
		context = mcontext = this;
		// LeancloudTools没有注册的AVObject子类，要在AVOSCloud.initialize之前注册
		AVObject.registerSubclass(AVOArMessage.class);
		// Registration makes query results come back as these subclasses rather than plain
		// AVObject instances.
		AVObject.registerSubclass(AVOArMessageComment.class);
		AVObject.registerSubclass(AVOArMessageTag.class);
		AVObject.registerSubclass(AVOARMessageDisLikes.class);
		AVObject.registerSubclass(AVOARMessageLikes.class);
		AVObject.registerSubclass(AVOARMessageOnBillBoard.class);
		AVObject.registerSubclass(AVOARMessageOrder.class);
		// SearchImageActivity depends on this registration: it casts the included "pics" objects
		// to AVOARMessagePic.
		AVObject.registerSubclass(AVOARMessagePic.class);
		AVObject.registerSubclass(AVOARMessageProsecute.class);
		AVObject.registerSubclass(AVOARMessageShares.class);
		AVObject.registerSubclass(AVOARMessageVote.class);
		AVObject.registerSubclass(AVOARMessageVoteRecord.class);
		AVObject.registerSubclass(AVOAvatar.class);
		AVObject.registerSubclass(AVOBBSMBP.class);
		AVObject.registerSubclass(AVOBusLocation.class);
		AVObject.registerSubclass(AVOCreditLog.class);
		AVObject.registerSubclass(AVOGameBundle.class);
		AVObject.registerSubclass(AVOHotSearchKeyWord.class);
		AVObject.registerSubclass(AVOMessageBlockPrice.class);
		AVObject.registerSubclass(AVOMoneyRecord.class);
		AVObject.registerSubclass(AVOSilverRecord.class);
		AVObject.registerSubclass(AVOSystemParams.class);
		AVObject.registerSubclass(AVOTag.class);
		AVObject.registerSubclass(AVOTopBanner.class);
		AVObject.registerSubclass(AVOUserAtLand.class);
		AVObject.registerSubclass(AVOUserLand.class);
		AVObject.registerSubclass(PointLocation.class);
		AVObject.registerSubclass(AVOBillBoard.class);
		AVObject.registerSubclass(AVOBillBoardSchedule.class);
		AVObject.registerSubclass(AVOPlace.class);
		AVObject.registerSubclass(AVOLandInOutRecord.class);
		// The user class is registered in the same way, so user queries can return AVOUser
		// objects.
		AVObject.registerSubclass(AVOUser.class);
		LeancloudTools.initLeanCloud(this);
		// 系统参数(AR留言范围、规则页面等)缓存到SPUtils
		new AppSystemModel().getSystemParam();
		// 定位
		MapLocationManager.init(this);
		// 图片加载
		ImageLoaderTools.initImageLoader(this);
	}
}
