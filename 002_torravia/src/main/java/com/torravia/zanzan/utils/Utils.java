package com.torravia.zanzan.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转
 */
public class Utils {

	public static void goActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * 带标题跳转，标题放在"title"里。
	 */
	public static void goActivity(Context context, Class<?> cls, String title) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	public static void goActivity(Context context, Class<?> cls, String key,
			String value) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
}
