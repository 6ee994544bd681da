/*
 * Sets up the LeanCloud SDK for the app and turns LeanCloud error codes into user-facing toasts.
 * initLeanCloud registers the entity subclasses, initializes the SDK with the app credentials,
 * then applies settings that depend on AppDebugTools.debug: network logging, crash reporting and
 * strict mode. It is meant to run before any LeanCloud object is created or queried. callbackCode
 * does not depend on that setup and only shows a message for a given error code.
 */
package com.torravia.zanzan.utils;

import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.torravia.zanzan.entity.AVOADScanRecord;
import com.torravia.zanzan.entity.AVOCashVoucher;
import com.torravia.zanzan.entity.AVOChargeFeeRecord;
import com.torravia.zanzan.entity.AVOCoupon;
import com.torravia.zanzan.entity.AVOMessageBoard;
import com.torravia.zanzan.entity.AVOMoneyRecord;
import com.torravia.zanzan.entity.AVOSocialShareMessage;
import com.torravia.zanzan.entity.AVOWithdrawCashMoney;
import com.torravia.zanzan.entity.AVOWithdrawCashRecord;
import com.torravia.zanzan.entity.AdGift;
import com.torravia.zanzan.entity.Address;
import com.torravia.zanzan.entity.Advertising;
import com.torravia.zanzan.entity.AdvertisingAVObject;
import com.torravia.zanzan.entity.Bonus;
import com.torravia.zanzan.entity.BonusRecord;
import com.torravia.zanzan.entity.ChargeMoneyAmount;
import com.torravia.zanzan.entity.ExchangeLocation;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.entity.GoodsPic;
import com.torravia.zanzan.entity.MoneyRecord;
import com.torravia.zanzan.entity.MyExchangeRecordBean;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.entity.Time;
import com.torravia.zanzan.entity.TimeMoneyTransRecord;
import com.torravia.zanzan.entity.TimeRecord;
import com.torravia.zanzan.entity._User;

/**
 * LeanCloud 各种工具
 * 
 */
public class LeancloudTools {

	/**
	 * 初始化LeanCloud
	 * 
	 */
	public static void initLeanCloud(Context context) {
		// Subclasses are registered before AVOSCloud.initialize so that objects read from the
		// server are built as these typed entity classes instead of plain AVObject instances.
		AVObject.registerSubclass(ChargeMoneyAmount.class);
		AVObject.registerSubclass(AVOChargeFeeRecord.class);
		AVObject.registerSubclass(GoodsPic.class);
		AVObject.registerSubclass(Address.class);
		AVObject.registerSubclass(MoneyRecord.class);
		AVObject.registerSubclass(MyExchangeRecordBean.class);
		AVObject.registerSubclass(ShopRecord.class);
		AVObject.registerSubclass(Good.class);
		AVObject.registerSubclass(TimeRecord.class);
		AVObject.registerSubclass(TimeMoneyTransRecord.class);

		AVObject.registerSubclass(Time.class);
		AVObject.registerSubclass(_User.class);
		AVObject.registerSubclass(AVOMoneyRecord.class);
		AVObject.registerSubclass(AVOWithdrawCashRecord.class);
		AVObject.registerSubclass(AVOSocialShareMessage.class);
		AVObject.registerSubclass(AVOCashVoucher.class);
		AVObject.registerSubclass(AVOCoupon.class);
		AVObject.registerSubclass(Bonus.class);
		AVObject.registerSubclass(BonusRecord.class);
		AVObject.registerSubclass(ExchangeLocation.class);
		// Two registrations share this line: Advertising and AVOMessageBoard are both registered
		// here.
		AVObject.registerSubclass(	Advertising.class);		AVObject.registerSubclass(	AVOMessageBoard.class);

		AVObject.registerSubclass(	AdGift.class);
        AVObject.registerSubclass(	AdvertisingAVObject.class);
        AVObject.registerSubclass(	AVOADScanRecord.class);
        AVObject.registerSubclass(	AVOWithdrawCashMoney.class);

		// Initialization follows all subclass registrations; the calls after it only adjust SDK
		// behaviour.
		AVOSCloud.initialize(context, "YOUR_APP_ID", "YOUR_APP_KEY");// 存储
        // Cloud function calls go to the non-production environment whatever the debug flag says.
        AVCloud.setProductionMode(false);
		/*********************************** 对LeanCloud开启调试 *********************************************************************/
		// 设置sdk的debug开关，决定是否将网络请求、响应数据打印出来
		AVOSCloud.setDebugLogEnabled(AppDebugTools.debug);
		// Crash reporting is the inverse of debug logging. With debug on, requests and responses
		// are logged and crashes are not reported; with debug off, it is the other way round.
		AVAnalytics.enableCrashReport(context, !AppDebugTools.debug);

		/*********************************** 调试时开启严格模式（开发使用） *********************************************************************/
		if (AppDebugTools.debug) {
			// Strict mode is turned on only when the debug flag is set, so release runs are
			// unaffected.
			AppDebugTools.openStrictMode();
		}
	}

	/**
	 * 异常回调
	 *
	 * @param code
	 *            error code
	 */
	public static void callbackCode(int code) {

		// Each listed LeanCloud error code maps to one fixed message, and every case breaks right
		// after its toast. For example, 124 shows the request-timeout text and 214 shows the
		// phone-number-already-registered text.
		switch (code) {
		case 1:
			ToastUtils.Toast("服务器内部错误");
			break;// 服务器内部错误
		case 100:
			ToastUtils.Toast("网络故障");
			break;// 网络故障
		case 116:
			ToastUtils.Toast("文件过大");
			break;// 文件过大
		case 122:
			ToastUtils.Toast("无效的文件名");
			break;// 无效的文件名
		case 124:
			ToastUtils.Toast("请求超时");
			break;// 请求超时
		case 125:
			ToastUtils.Toast("电子邮箱地址无效");
			break;// 电子邮箱地址无效
		case 126:
			ToastUtils.Toast("用户不存在");
			break;// 用户不存在
		case 127:
			ToastUtils.Toast("手机号码无效");
			break;// 手机号码无效
		case 139:
			ToastUtils.Toast("只能以英文字母、数字或下划线组成");
			break;// 只能以英文字母、数字或下划线组成
		case 202:
			ToastUtils.Toast("用户名已经被占用");
			break;// 用户名已经被占用
		case 203:
			ToastUtils.Toast("电子邮箱地址已经被占用");
			break;// 电子邮箱地址已经被占用
		case 205:
			ToastUtils.Toast("找不到电子邮箱地址对应的用户");
			break;// 找不到电子邮箱地址对应的用户
		case 206:
			ToastUtils.Toast("请先登录");
			break;// 请先登录
		case 208:
			ToastUtils.Toast("第三方帐号已经绑定，不能绑定到其他用户");
			break;// 第三方帐号已经绑定，不能绑定到其他用户
		case 210:
			ToastUtils.Toast("用户名和密码不匹配");
			break;// 用户名和密码不匹配
		case 211:
			ToastUtils.Toast("找不到用户");
			break;// 找不到用户
		case 213:
			ToastUtils.Toast("手机号码对应的用户不存在");
			break;// 手机号码对应的用户不存在
		case 214:
			ToastUtils.Toast("手机号码已经被注册");
			break;// 手机号码已经被注册
		case 215:
			ToastUtils.Toast("未验证的手机号码");
			break;// 未验证的手机号码
		case 216:
			ToastUtils.Toast("未验证的邮箱地址");
			break;// 未验证的邮箱地址

		case 502:
			ToastUtils.Toast("服务器维护中");
			break;// 服务器维护中
		case 601:
			ToastUtils.Toast("发送短信过于频繁");
			break;// 发送短信过于频繁
		case 603:
			ToastUtils.Toast("无效的短信验证码");
			break;// 无效的短信验证码
		// Any code not listed, such as 0 or 999, gets the generic "possibly a network problem"
		// message, so every call shows exactly one toast.
		default:
			ToastUtils.Toast("可能网络异常");
			break;
		}

	}

}
