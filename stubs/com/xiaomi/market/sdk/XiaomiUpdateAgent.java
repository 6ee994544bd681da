// Stand-in for the Xiaomi app-store updater: there is no store to ask, so every check answers
// "no update" (status 1) to the listener on the main looper.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {

    private static final int NO_UPDATE = 1;

    private static XiaomiUpdateListener listener;

    private XiaomiUpdateAgent() {
    }

    /** Nothing is ever offered, so there is no dialog to pop up either way. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        final XiaomiUpdateListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(NO_UPDATE, null);
            }
        });
    }
}
