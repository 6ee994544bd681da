// Stand-in for the LeanCloud SDK's AVOSCloud, written from the app's calls: keeps the application context whose files directory holds the local store.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

	static Context applicationContext;

	/** The app id and key name a server; the local store needs none. */
	public static void initialize(Context context, String applicationId, String clientKey) {
		Context app = context.getApplicationContext();
		applicationContext = app != null ? app : context;
	}

	/** The SDK's request log; there are no requests to log. */
	public static void setDebugLogEnabled(boolean enable) {
	}
}
