/*
 * Screen shown after a message is posted, offering to share that message to one of three social
 * channels or to open an add-bound screen for it. onCreate reads the message id from the launching
 * intent and closes the screen when it is empty. share loads the message object in a background
 * task, fetches its share URL, then starts a share action whose success callback stores a share
 * record. A broadcast receiver, registered in onCreate and unregistered in onDestroy, closes the
 * screen on a pay-success broadcast.
 */
package com.torravia.zanzan.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.usercenter.MessageAddBoundActivity;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.utils.UM;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 发布留言成功
 */
public class ReleaseSuccessActivity extends BaseActivity {
    private static final String TAG = "ReleaseSuccessActivity";
    public final static String AR_MESSAGE_ID = "avoArMessageID";
    /**
     * Cached message object, null until the first share loads it; later shares reuse it and skip
     * the network refresh.
     */
    private AVOArMessage avoArMessage = null;
    private String avoArMessageID;
    /**
     * Only the pay-success action closes the screen; a pay error leaves the user on this page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("WEIXIN_PAY_ERROR".equals(intent.getAction())) {
                // 支付失败时留在当前页面
            } else if ("WEIXIN_PAY_SUCCESS".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_success);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        setTitle("发布成功");
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEIXIN_PAY_ERROR");
        filter.addAction("WEIXIN_PAY_SUCCESS");
        // Must stay paired with unregisterReceiver in onDestroy; the early finish below still
        // passes through onDestroy, so the receiver is unregistered in that case too.
        registerReceiver(receiver, filter);
        avoArMessageID = getIntent().getStringExtra(AR_MESSAGE_ID);
        // A null or empty id (for example, no extra passed) makes sharing impossible, so the
        // screen warns and closes. finish does not return from onCreate; it only schedules
        // closing.
        if (TextUtils.isEmpty(avoArMessageID)) {
            LogUtils.w("avoArMessage" + avoArMessageID);
            showToast("数据错误");
            finish();
        }
    }

    /**
     * 分享
     *
     * @param platform 分享渠道
     */
    private void share(final SHARE_MEDIA platform) {
        // Network calls run in doInBackground off the main thread, while the wait dialog and share
        // UI are handled in onPreExecute and onPostExecute on the main thread.
        new AsyncTask<Void, Void, AVException>() {
            String shareUrl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showWait();
            }

            @Override
            protected AVException doInBackground(Void... params) {
                AVException e = null;
                try {
                    // The object is built from the id alone and filled by refresh. The field is
                    // assigned only after refresh succeeds, so a failed load leaves it null and
                    // the next tap retries.
                    if (avoArMessage == null) {
                        AVOArMessage message = AVOArMessage.createWithoutData(AVOArMessage.class, avoArMessageID);
                        message.refresh();
                        avoArMessage = message;
                    }
                    // If an exception is thrown, shareUrl stays null, but onPostExecute then takes
                    // the error branch and never uses it.
                    shareUrl = MessageBoardModel.getMessageShareUrl(avoArMessage.getObjectId());
                } catch (AVException e1) {
                    e = e1;
                    e.printStackTrace();
                }
                // A null result signals success to onPostExecute; any non-null value is the
                // failure to report.
                return e;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                dismissWait();
                if (e == null) {
                    final ShareAction shareAction = new UM().shareMessage(ReleaseSuccessActivity.this, avoArMessage, shareUrl);
                    Log.i(TAG, "onPostExecute: shareAction->" + shareAction);
                    shareAction.setPlatform(platform)//传入平台
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // Only a completed share is recorded; errors show a toast and
                                    // cancels do nothing.
                                    saveShareRecord(share_media);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    AppShow.showToast("分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    // A cancelled share is not recorded. Only onResult saves the
                                    // record.
                                }
                            }).share();

                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        }.execute();
    }

    /**
     * 保存客户端分享后的数据
     *
     * @param platform 分享渠道
     */
    private void saveShareRecord(SHARE_MEDIA platform) {
        // avoArMessage is non-null here because this runs only from onResult, which follows a
        // successful load.
        MessageBoardModel.saveShareRecord(avoArMessage.getObjectId(),
                platform, new CallBack() {
                    @Override
                    public void callBack(int done, Object e) {
                        super.callBack(done);
                        // Only done == 1 is treated as success; other values finish silently
                        // without a toast.
                        if (done == 1) {
                            showToast("分享完成");
                        }
                    }
                });
    }

    /**
     * Dispatches by view id: the add-bound button plus three share icons, where weixin maps to
     * WEIXIN_CIRCLE and qq to QZONE. Other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_share_bound:
                Intent intent = new Intent(this, MessageAddBoundActivity.class);
                // Passes the raw id from the intent, so this works even before any share has
                // loaded the message object.
                intent.putExtra("MESSAGE_ID", avoArMessageID);
                startActivity(intent);
                break;
            case R.id.iv_weixin:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.iv_qq:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.iv_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which needs them for share flows that return through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
