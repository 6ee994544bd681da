/*
 * Turns a numeric error code from the cloud backend into a Chinese toast shown through
 * AppShow.showToast. Each listed code has its own text. Any other code, including 0, falls to a
 * default text that points to a possible network problem. callbackCode shows one message per call
 * and keeps no state.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;

/**
 * 处理云端错误信息回调的数字
 * */
public class LeancloudTools {


	
	/**
	 * The context is only passed on to AppShow. The code picks the message and is never checked
	 * against anything else.
	 */
	public static void callbackCode(Context context,int code){
		// Every case ends in break, so case order does not matter. Supporting a new code means
		// adding a case here.
		switch (code) {
		//系统错误码
		case 100:	//联网错误
			AppShow.showToast(context, "网络故障");
			break;
		case 1:		//服务器内部错误
			AppShow.showToast(context, "服务器内部错误");
			break;
		case 124:	//请求超时
			AppShow.showToast(context, "请求超时");
			break;
		case 122:	//无效的文件名
			AppShow.showToast(context, "无效的文件名");
			break;
		case 116:	//文件过大
			AppShow.showToast(context, "文件过大");
			break;
			
		case 502:	//服务器维护中
			AppShow.showToast(context, "服务器维护中");
			break;	
			///-----------------用户验证和注册-----------------///
		case 202:   //用户名已经被占用
			AppShow.showToast(context, "用户名已经被占用");
			break;   
		case 208:    //第三方帐号已经绑定，不能绑定到其他用户
			AppShow.showToast(context, "第三方帐号已经绑定，不能绑定到其他用户");
			break;    
			
		case 210:    //用户名和密码不匹配
			AppShow.showToast(context, "用户名和密码不匹配");
			break;    
		case 211:    //找不到用户
			AppShow.showToast(context, "找不到用户");
			break;    
		case 215:    //未验证的手机号码
			AppShow.showToast(context, "未验证的手机号码");
			break;    
		case 216:    //未验证的邮箱地址
			AppShow.showToast(context, "未验证的邮箱地址");
			break;    
		case 125:    //电子邮箱地址无效
			AppShow.showToast(context, "电子邮箱地址无效");
			break;    
		case 203:    //电子邮箱地址已经被占用
			AppShow.showToast(context, "电子邮箱地址已经被占用");
			break;    
		case 205:    //找不到电子邮箱地址对应的用户
			AppShow.showToast(context, "找不到电子邮箱地址对应的用户");
			break;   
		case 206:    //当前用户未登录
			// Code 206 shows a prompt to log in first instead of the wording in its comment.
			AppShow.showToast(context, "请先登录");
			break; 
		case 126:    //用户不存在
			AppShow.showToast(context, "用户不存在");
			break;   
		case 139:    //只能以英文字母、数字或下划线组成
			AppShow.showToast(context, "只能以英文字母、数字或下划线组成");
			break;
		
        ///-----------------短信-----------------///			
		case 603:    //无效的短信验证码
			AppShow.showToast(context, "无效的短信验证码");
			break;   
			
		case 127:    //手机号码无效
			AppShow.showToast(context, "手机号码无效");
			break;   
			
		case 213:    //手机号码对应的用户不存在
			AppShow.showToast(context, "手机号码对应的用户不存在");
			break;
			
			
		case 214:    //手机号码已经被注册
			AppShow.showToast(context, "手机号码已经被注册");
			break;    
			
		case 601:    //发送短信过于频繁
			AppShow.showToast(context, "发送短信过于频繁");
			break;    
			
		default:
			// Unlisted codes, for example 999, land here.
			AppShow.showToast(context, "可能网络异常");
			break;
		}
	}
}
