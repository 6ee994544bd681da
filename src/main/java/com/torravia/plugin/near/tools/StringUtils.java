/*
 * String checks: stringIsLegal rejects null, empty and the literal text "null". subBusName uses
 * that check before cutting a bus name at its first ASCII parenthesis.
 */
package com.torravia.plugin.near.tools;

import android.annotation.SuppressLint;

import com.lidroid.xutils.util.LogUtils;

/**
 * 封装一些关于字符串的处理方法
 * */
public class StringUtils {
	
	
    /**
     * 判断字符串是否合法
     * */
	@SuppressLint("NewApi")
	public static boolean stringIsLegal(String s) {
    	   // Whitespace-only strings such as " " still count as legal.
    	   if(s!=null&&!s.isEmpty()&&!"null".equals(s))
    	    return true;
    	  else
    	   return false;
    	}
	
	/**
	 * 去掉公交名称里面的（）内容
	 * @param bus_name
	 * @return
	 */
	public static String subBusName(String bus_name){
		if(stringIsLegal(bus_name)){
			// Only ASCII "(" matches. For example, "12路(环线)" becomes "12路", while a full-width "（"
			// is left in place.
			int index=bus_name.indexOf("(");//取出()之前的字符
			if(index!=-1)
				bus_name=bus_name.substring(0, index);
		}else {
			// Illegal input is logged and returned unchanged, so null comes back as null.
			LogUtils.w("名称截取遇到非法字符-->"+bus_name);
		}
		return bus_name;
	}
    
}
