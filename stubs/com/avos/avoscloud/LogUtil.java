// Stand-in for the LeanCloud SDK's LogUtil, written from the app's calls: LogUtil.log.i writes to android.util.Log.
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {

	public static class log {
		public static void i(String text) {
			Log.i(LocalStore.TAG, text);
		}
	}
}
