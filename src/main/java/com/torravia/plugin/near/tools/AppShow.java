/*
 * Shows long toasts, either on a given Context or on App.context, and turns AutoNavi map result
 * codes into readable Chinese messages. Both showMapError overloads end in the Context version,
 * which logs the text as an error before showing it.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.torravia.zanzan.application.App;

/**
 * 整个APP全局有效的弹出消息工具类。
 */
public class AppShow {

	/**
	 * 使用该Toast需要有文本提示的信息。
	 * 
	 * @param context
	 *            显示当前Toast的场景。
	 * @param message
	 *            即将Toast的消息。
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 使用Application的Context弹出Toast。
	 * 
	 * @param message
	 *            即将Toast的消息。
	 */
	public static void showToast(String message) {
		// App.context must already be set when this runs.
		showToast(App.context, message);
	}

	/**
	 * 使用Application的Context提示高德地图的错误码。
	 * 
	 * @param rCode
	 *            高德地图返回的错误码。
	 */
	public static void showMapError(int rCode) {
		showMapError(App.context, rCode);
	}

	/**
	 * 高德地图异常消息提示框，根据错误码显示对应的提示。
	 * 
	 * @param context
	 *            显示当前Toast的场景。
	 * @param rCode
	 *            高德地图返回的错误码。
	 */
	public static void showMapError(Context context, int rCode) {
		String error;
		// Code 0 means success and still produces a toast. Codes 21 to 36 each have their own
		// text, and any other value takes the default. For example, rCode 32 yields the key
		// authentication failure text.
		switch (rCode) {
		case 0:
			error = "操作正常";
			break;
		case 23:
			error = "连接超时";
			break;
		case 22:
			error = "连接异常";
			break;
		case 21:
			error = "IO 操作异常";
			break;
		case 24:
			error = "无效的参数";
			break;
		case 25:
			error = "空指针异常";
			break;
		case 26:
			error = "url 异常";
			break;
		case 27:
			error = "未知主机";
			break;
		case 28:
			error = "服务器连接失败";
			break;
		case 29:
			error = "协议解析错误";
			break;
		case 30:
			error = "http 连接失败";
			break;
		case 31:
			error = "未知的错误";
			break;
		case 32:
			error = "key 鉴权失败";
			break;
		case 33:
			error = "服务返回信息失败";
			break;
		case 34:
			error = "服务维护中...";
			break;
		case 35:
			error = "该IP请求次数超过配额";
			break;
		case 36:
			error = "请求错误";
			break;
		default:
			error = "未知异常";
			break;
		}
		LogUtils.e("高德地图异常-->" + error);
		showToast(context, error);

	}
}
