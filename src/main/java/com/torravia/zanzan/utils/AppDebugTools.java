/*
 * Holds the debug flag and a helper that turns on StrictMode.
 */
package com.torravia.zanzan.utils;

import android.os.StrictMode;

/**
 * 调试工具。
 */
public class AppDebugTools {

	/**
	 * 调试开关：打开时打印LeanCloud的网络日志并开启严格模式，关闭时上报崩溃。
	 */
	public static boolean debug = false;

	/**
	 * 开启严格模式，主线程上的磁盘、网络操作和泄漏的对象都写入日志。
	 */
	public static void openStrictMode() {
		// The thread policy covers only the calling thread; the VM policy applies to the whole
		// process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectAll().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll()
				.penaltyLog().build());
	}
}
