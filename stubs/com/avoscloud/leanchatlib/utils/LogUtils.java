// Stand-in for the leanchat library's LogUtils (com.avoscloud.leanchatlib, LeanCloud's chat UI library): log lines over android.util.Log.
package com.avoscloud.leanchatlib.utils;

import android.util.Log;

public class LogUtils {

	static final String TAG = "leanchatlib";

	/** Set by ChatManager.setDebugEnabled; i() writes only while it is on. */
	public static boolean debugEnabled;

	public static void i(String text) {
		if (debugEnabled) {
			Log.i(TAG, text);
		}
	}

	public static void w(String text) {
		Log.w(TAG, text);
	}

	public static void e(String text) {
		Log.e(TAG, text);
	}
}
