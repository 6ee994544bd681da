/*
 * Reads and writes typed values in a single private SharedPreferences file. Each call looks the
 * file up again through the given Context. Each put commits synchronously, so the value is on disk
 * when the method returns, and the calling thread waits meanwhile. Each getter returns defValue
 * when the key is absent.
 */
package com.torravia.zanzan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的读写。整个APP只使用这一个偏好文件。
 */
public class SPUtils {

	public static final String FILE_NAME = "zanzan";

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A key stored under another type makes these getters throw ClassCastException, so always read
	 * and write a key with the same type.
	 */
	public static String getStringValue(Context context, String key, String defValue) {
		return getSP(context).getString(key, defValue);
	}

	public static void putStringValue(Context context, String key, String value) {
		getSP(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return getSP(context).getBoolean(key, defValue);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		getSP(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getSP(context).getInt(key, defValue);
	}

	public static void putIntValue(Context context, String key, int value) {
		getSP(context).edit().putInt(key, value).commit();
	}

	public static float getFloatValue(Context context, String key, float defValue) {
		return getSP(context).getFloat(key, defValue);
	}

	public static void putFloatValue(Context context, String key, float value) {
		getSP(context).edit().putFloat(key, value).commit();
	}
}
