/*
 * Shows the about screen: the app's version name, three rows that each open a web page screen with
 * a URL and title, a back button and back key that close the screen, and a share row. onCreate
 * builds the share popup before initView and initData, because the share listener set later uses
 * it. initData asks SocailShareMessageModel for the share text. When that text arrives, the
 * callback replaces the share row's click listener with one that fills and shows the popup. Until
 * then, clicks on the share row reach onClick, which has no case for that row, so nothing happens.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.costomview.SharePopupWindow;
import com.torravia.zanzan.model.SocailShareMessageModel;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 *
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_about;
    private RelativeLayout rl_help;
    private RelativeLayout rl_contact;
    private TextView common_title_content_tv;
    private ImageButton common_title_back_ib;
    private TextView tv_version_name;
    private RelativeLayout rl_share;
    /**
     * The social share service is obtained when the activity is constructed and handed to the
     * share popup in onCreate.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SharePopupWindow share;
    private SocailShareMessageModel socailShareMessageModel;
    /**
     * Set by the share-text callback and read each time the share row is clicked afterwards.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        setContentView(R.layout.activity_about);
        share = new SharePopupWindow(this, mController, true);
        initView();
        initData();
    }

    private void initData() {
        String versionName = getAppVersionName();
        tv_version_name.setText(versionName);
        socailShareMessageModel = new SocailShareMessageModel();
        // Requests the share text with argument 1. On success, this replaces the listener that
        // initView put on rl_share, so the popup only works once the text has been delivered.
        socailShareMessageModel.getMessage(1, new SuccessCallback() {
            @Override
            public void success(Object o) {
                message = (String) o;
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // The launcher icon is decoded again on every click, and the popup gets
                        // the message value held at click time, plus the about-page link.
                        share.setMessge(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), message, "http://www.app-host.example:9092/zan/About/about.html");
                        share.showAtLocation(rl_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });
            }
        });
    }

    /**
     * Reads versionName from the package manager for this app's own package. Any exception is
     * printed and null is returned, and initData passes that result straight to tv_version_name.
     */
    private String getAppVersionName() {
        String versionName = null;
        try {
            // ---get the package info---
            String pkName = getPackageName();
            versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initView() {
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
        common_title_content_tv.setText("关于攒攒");
        common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
        common_title_back_ib.setOnClickListener(this);

        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        rl_help.setOnClickListener(this);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        rl_contact.setOnClickListener(this);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        // A first listener routed to onClick, where the share row matches no case; initData swaps
        // it out once the share text arrives.
        rl_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The three rows open WebViewActivity with their own page and title, the back button
        // finishes, and any other id falls through to default.
        switch (v.getId()) {
            case R.id.rl_about:
                goActivityAndFinish(WebViewActivity.class, "http://www.app-host.example:9092/zan/About/about.html", "关于");
                break;
            case R.id.rl_help:
                goActivityAndFinish(WebViewActivity.class, "http://www.app-host.example:9092/zan/About/help.html", "帮助");

                break;
            case R.id.rl_contact:
                goActivityAndFinish(WebViewActivity.class, "http://www.app-host.example:9092/zan/About/contact.html", "联系我们");
                break;
            case R.id.common_title_back_ib:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the page under the "url" extra and the heading under "title", then starts cls. This
     * activity is not finished, so leaving the web page returns here.
     */
    public void goActivityAndFinish(Class cls, String url, String title) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed by finishing and returning true, so super never sees it; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
