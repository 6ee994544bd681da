// Stand-in for the JPush push client: there is no push service, so setting an alias does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /** The caller passes no result callback (null). */
    public static void setAlias(Context context, String alias, Object callback) {
    }
}
