package com.torravia.zanzan.utils;

import android.util.Log;

/**
 * 日志工具，TAG为调用者的类名、方法和行号。
 */
public class LogUtils {

	private static String getTag() {
		// Index 2 skips getTag and the level method, so getTag works only when called directly
		// from d, i, w or e. An anonymous class shows up as Outer$1.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + "."
				+ caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
	}

	public static void d(String content) {
		// String.valueOf turns a null message into the text null.
		Log.d(getTag(), String.valueOf(content));
	}

	public static void i(String content) {
		Log.i(getTag(), String.valueOf(content));
	}

	public static void w(String content) {
		Log.w(getTag(), String.valueOf(content));
	}

	public static void e(String content) {
		Log.e(getTag(), String.valueOf(content));
	}
}
