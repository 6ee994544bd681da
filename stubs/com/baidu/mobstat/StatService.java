// Stand-in for Baidu Mobile Stat (analytics): page and WebView tracking do nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

public class StatService {

    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void bindJSInterface(Context context, WebView webView) {
    }
}
