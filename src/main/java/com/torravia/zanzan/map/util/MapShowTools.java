/*
 * Turns an AMap result code into a readable message, logs it as an error and shows it as a long
 * toast on the context given to the constructor.
 */
package com.torravia.zanzan.map.util;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

/**
 * 地图处理工具的类
 */
public class MapShowTools {
	
	private Context context;
	
	public MapShowTools(Context context){
		this.context=context;
	}
	
	//提示高德地图异常
	public void showMapError(int rCode){
		String show="";
		// Codes 0 and 21 through 36 each have their own text; any other value, such as 20 or 37,
		// falls to the default unknown message. Code 0 is still logged as an error and toasted.
		switch (rCode) {
		case 0:
			show="操作正常";
			break;
		case 21:
			show="IO 操作异常";
			break;
		case 22:
			show="连接异常";
			break;
		case 23:
			show="连接超时";
			break;
		case 24:
			show="无效的参数";
			break;
		case 25:
			show="空指针异常";
			break;
		case 26:
			show="url 异常";
			break;
		case 27:
			show="未知主机";
			break;
		case 28:
			show="服务器连接失败";
			break;
		case 29:
			show="协议解析错误";
			break;
		case 30:
			show="http 连接失败";
			break;
		case 31:
			show="未知的错误";
			break;
		case 32:
			show="key 鉴权失败";
			break;
		case 33:
			show="服务返回信息失败";
			break;
		case 34:
			show="服务维护中...";
			break;
		case 35:
			show="该IP请求次数超过配额";
			break;
		case 36:
			show="请求错误";
			break;
		default:
			show="未知异常";
			break;
		}
		LogUtils.e("高德地图异常-->"+show);
		Toast.makeText(context, show, Toast.LENGTH_LONG).show();
	}
}
