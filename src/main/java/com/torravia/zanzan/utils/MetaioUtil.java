/*
 * Extracts the AR SDK's bundled assets on a background thread, then opens the AR main screen.
 * getAssets runs the extraction inside an AsyncTask and passes a Boolean to the callback on the
 * main thread. startAR chains the two steps and launches TutorialLocationBasedAR from that
 * callback as the root of a fresh task.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.metaio.tools.io.AssetsManager;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.activity.TutorialLocationBasedAR;

import java.io.IOException;

/**
 * metaio的AR资源：先把assets解压到本地，再打开AR主界面
 */
public class MetaioUtil {
    /**
     * Only the application Context derived from this is handed to the extraction, so the
     * background work never uses the Activity itself.
     */
    private Context context;

    public MetaioUtil(Context context) {
        this.context = context;
    }

    /**
     * 在后台解压AR资源，完成后在主线程回调，结果为是否解压成功(Boolean)
     */
    public void getAssets(final SuccessCallback successCallback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    AssetsManager.extractAllAssets(context.getApplicationContext(), true);
                    return true;
                } catch (IOException e) {
                    // An IOException is logged and turned into false rather than thrown, so the
                    // callback still runs after a failed extraction.
                    LogUtils.e("解压AR资源失败:" + e.getMessage());
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // onPostExecute runs on the main thread, so the callback may touch views or start
                // activities directly.
                successCallback.success(result);
            }
        }.execute();
    }

    /**
     * 登录/注册完成后打开AR主界面，它成为新的任务栈底
     */
    public static void startAR(final Activity activity) {
        new MetaioUtil(activity).getAssets(new SuccessCallback() {
            @Override
            public void success(Object result) {
                Intent intent = new Intent(activity, TutorialLocationBasedAR.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the existing task,
                // so the AR screen becomes the only entry and Back leaves the app instead of
                // returning to the caller.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
    }
}
