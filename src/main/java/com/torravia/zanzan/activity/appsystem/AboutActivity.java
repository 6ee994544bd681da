/*
 * Shows the about screen: the installed version name, rows that open fixed web pages in
 * PublicWebActivity, a feedback thread screen, a share popup and an update check. onCreate binds
 * views before anything touches them, fills in the version, builds the share popup that share
 * later shows, and hooks the update row to checkUpdate. checkUpdate registers a result listener,
 * shows a wait dialog and starts the check. The listener dismisses the wait and either lets the
 * update agent show its dialog or shows a toast. Share results come back through onActivityResult,
 * which forwards them to the share SDK.
 */
package com.torravia.zanzan.activity.appsystem;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.feedback.ThreadActivity;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.custom.SharePopupWindow;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";
    @Bind(R.id.tv_app_version) TextView tvAppVersion;
    @Bind(R.id.tv_app_phone) TextView tvAppPhone;
    @Bind(R.id.tv_user_agreement) TextView tvUserAgreement;
    @Bind(R.id.tv_check_update) TextView tvCheckUpdate;
    /**
     * Built once in onCreate and reused by every share click; it is null until
     * initSharePopupWindow runs.
     */
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView so the bound TextViews exist, and before setAppVersion and
        // the listener below dereference them.
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        setTitle("关于");
        setAppVersion();
        initSharePopupWindow();

        // The update row is wired here, not through @OnClick, which matches the generated binder
        // treating tv_check_update as a field only.
        tvCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }

    /**
     * Reads versionName of this app's own package, where flags 0 asks for no extra package data.
     * If the lookup fails, the trace is printed and the version text keeps its layout value.
     */
    private void setAppVersion() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            tvAppVersion.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_share) public void share(View view){
        sharePopupWindow.show(tvUserAgreement);
    }

    @OnClick(R.id.tv_abort) public void abort(View view){
        // abort, agreement and common differ only in the page address put under the URL extra that
        // PublicWebActivity is started with.
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("URL", "http://www.app-site.example:9093/LiuYanFeiYu/about_us.html");
        startActivity(intent);
    }

    @OnClick(R.id.tv_user_agreement) public void agreement(View view){
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("URL", "http://www.app-site.example:9093/LiuYanFeiYu/user_agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.tv_common) public void common(View view){
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("URL", "http://www.app-site.example:9093/LiuYanFeiYu/faq.html");
        startActivity(intent);
    }

    @OnClick(R.id.tv_feedback) public void feedback(View view){
        Intent intent = new Intent(this, ThreadActivity.class);
        startActivity(intent);
    }

    public void checkUpdate(){
        // Auto popup stays on after a status 0 result, since only the next checkUpdate call turns
        // it off again.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                // The wait dialog shown before update is dismissed for every status, including
                // values outside 0 to 5 that reach the default branch.
                dismissWait();
                switch (updateStatus) {
                    case 0:
                        // an update is available: let the SDK show its own dialog
                        XiaomiUpdateAgent.setUpdateAutoPopup(true);
                        XiaomiUpdateAgent.update(AboutActivity.this);
                        break;
                    // Every status other than 0 only shows a toast; no retry is made here.
                    case 1:
                        showToast("已经是最新版本");
                        break;
                    case 2:
                        showToast("仅在WiFi下更新");
                        break;
                    case 3:
                        showToast("没有网络");
                        break;
                    case 4:
                        showToast("检查更新失败，请稍后再试");
                        break;
                    case 5:
                        showToast("检查更新获取本地安装应用信息失败");
                        break;
                    default:
                        showToast("未知错误，请稍后再试");
                        break;

                }
            }
        });

        // The listener is set before update is called, so the callback that dismisses this wait
        // dialog is already in place when the check runs.
        showWait();
        XiaomiUpdateAgent.update(this);
    }

    private void initSharePopupWindow() {
        sharePopupWindow = new SharePopupWindow(this);
        sharePopupWindow.setOnItemClick(new SharePopupWindow.OnItemClick() {
            @Override
            public void click() {
                // Each item click builds a fresh ShareAction with fixed text, the launcher icon as
                // image and a fixed target address. It then hands the action to the popup with a
                // listener that toasts the outcome.
                ShareAction shareAction = new ShareAction(AboutActivity.this);
                shareAction.withText("留言飞语")
                        .withMedia(new UMImage(AboutActivity.this, R.mipmap.ic_launcher))
                        .withTargetUrl("http://www.app-site.example:9093/LiuYanFeiYu/share_with_friends.html");
                sharePopupWindow.share(shareAction, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享完成");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast("分享异常");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("分享取消");
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMShareAPI, the share SDK's entry point for
        // results of shares started from this screen.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
}
