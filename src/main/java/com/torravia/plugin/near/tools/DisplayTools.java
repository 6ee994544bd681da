/*
 * Holds the screen width and height in pixels, measured once from a WindowManager's default
 * display. init must run before getInstance is used, since getInstance returns null until then.
 * Later init calls are ignored, so the stored size stays that of the first measurement.
 */
package com.torravia.plugin.near.tools;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕大小的工具类
 */
public class DisplayTools {
	private static DisplayTools displayTools;
	// 定义WindowManager对象
	private WindowManager windowManager;
	private int displayWidth;
	private int displayHeight;

	private DisplayTools(WindowManager windowManager) {
		this.windowManager = windowManager;
		DisplayMetrics metric = new DisplayMetrics();
		// Size is captured only here; setWindowManager later swaps the manager but leaves width
		// and height unchanged.
		windowManager.getDefaultDisplay().getMetrics(metric);
		displayWidth = metric.widthPixels; // 屏幕宽度（像素）
		displayHeight = metric.heightPixels; // 屏幕高度（像素）
	}

	/**
	 * 注册
	 */
	public static void init(WindowManager window) {
		if (displayTools == null) {
			displayTools = new DisplayTools(window);
		}
	}

	/**
	 * 对外单利实例化事件
	 */
	public static DisplayTools getInstance() {
		return displayTools;
	}

	/**
	 * 获得WindowManager对象
	 * 
	 * @return the windowManager
	 */
	public WindowManager getWindowManager() {
		return windowManager;
	}

	/**
	 * 设置WindowManager对象
	 * 
	 * @param windowManager
	 *            the windowManager to set
	 */
	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	/**
	 * 获得屏幕的宽。
	 * 
	 * @return the displayWidth
	 */
	public int getDisplayWidth() {
		return displayWidth;
	}

	/**
	 * 获得屏幕的高。
	 * 
	 * @return the displayHeight
	 */
	public int getDisplayHeight() {
		return displayHeight;
	}

}
