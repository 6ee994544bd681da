// Stand-in for the LeanCloud SDK's AVAnalytics, written from the app's calls: analytics are not collected.
package com.avos.avoscloud;

import android.content.Context;

public class AVAnalytics {

	public static void enableCrashReport(Context context, boolean enable) {
	}
}
