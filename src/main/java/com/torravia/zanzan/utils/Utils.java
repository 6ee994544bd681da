/*
 * Starts an activity from a Context, optionally with one String extra.
 */
package com.torravia.zanzan.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转
 */
public class Utils {

	public static void goActivity(Context context, Class<?> cls) {
		// A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK to start an activity. These helpers
		// do not add that flag, so pass an Activity.
		context.startActivity(new Intent(context, cls));
	}

	public static void goActivity(Context context, Class<?> cls, String key,
			String value) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
}
