// Stand-in for Umeng's UMSocialService (old API): sign-in and profile calls answer the device-derived
// account of the platform (see DeviceAccount) on the main looper; a share is recorded (log and
// ShareAction.SHARES, as the new API's) and reported as done.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.DeviceAccount;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private static final int STATUS_OK = 200;

    private final SocializeConfig config = new SocializeConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String shareContent;
    private UMImage shareMedia;

    UMSocialService() {
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMImage shareMedia) {
        this.shareMedia = shareMedia;
    }

    /** Records the share of the content and image set before, then reports it done (status 200). */
    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        // Nothing is sent to the platform here, whereas Umeng's service posts the content there
        // before the listener hears back.
        String record = platform + "|null|" + shareContent + "|null|" + shareMedia;
        ShareAction.SHARES.add(record);
        Log.i("UMSocialService", "share " + record);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(platform, STATUS_OK);
            }
        });
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        Map<String, String> account = DeviceAccount.of(context, platform);
        final Bundle value = new Bundle();
        value.putString("uid", account.get("uid"));
        value.putString("access_token", account.get("access_token"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = new HashMap<String, Object>(DeviceAccount.of(context, platform));
        info.remove("access_token");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(STATUS_OK, info);
            }
        });
    }
}
