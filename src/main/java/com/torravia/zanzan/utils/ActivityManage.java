/*
 * Holds one static list of activities shared across the app; nothing here fills it.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的界面，需要时可以从这里找到它们。
 */
public class ActivityManage {

	public static List<Activity> activities = new ArrayList<Activity>();
}
