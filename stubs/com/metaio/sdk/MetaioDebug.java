// Stand-in for metaio's MetaioDebug (com.metaio.sdk, an AR engine): its log calls go to android.util.Log.
package com.metaio.sdk;

import android.util.Log;

public final class MetaioDebug {

    private static final String TAG = "MetaioSDK";

    private MetaioDebug() {
    }

    public static void log(String message) {
        log(Log.DEBUG, message);
    }

    /** @param level an android.util.Log priority */
    public static void log(int level, String message) {
        Log.println(level, TAG, String.valueOf(message));
    }

    public static void printStackTrace(int level, Exception e) {
        Log.println(level, TAG, Log.getStackTraceString(e));
    }
}
