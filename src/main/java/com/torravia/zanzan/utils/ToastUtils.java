/*
 * Shows short toasts through the application Context, so callers need no Activity reference; call
 * it on the main thread.
 */
package com.torravia.zanzan.utils;

import android.widget.Toast;

import com.torravia.zanzan.application.App;

/**
 * 使用Application的Context弹出Toast。
 */
public class ToastUtils {

	public static void Toast(String message) {
		Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show();
	}
}
