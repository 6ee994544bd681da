/*
 * Shows a web page in a WebView. On creation it loads the URL from the starting intent, or
 * finishes if none was given. The URL field is prefilled from the last URL saved in preferences,
 * and the loading button loads and saves whatever the field holds.
 */
package com.torravia.zanzan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.torravia.zanzan.R;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

public class PublicWebActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.et_url)
    EditText etUrl;
    public static final String URL_KEY = "URL";

    /**
     * Any message delivered to this handler finishes the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        // Binding has to come before setView and the field prefill, which use webView and etUrl.
        ButterKnife.bind(this);
        setView();
        etUrl.setText(SPUtils.getStringValue(this, URL_KEY, ""));
        getURL();
    }

    private void setView() {
        setTitle("详情");
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load each link rather than handing it to
                // another app.
                return false;
            }
        });
        // Exposes the statistics service's JavaScript interface to pages in this WebView.
        StatService.bindJSInterface(this, webView);
    }

    private void getURL() {
        String URL = getIntent().getStringExtra(URL_KEY);
        LogUtils.i("URL:" + URL);
        // A missing or empty extra shows a toast and closes the screen without loading anything.
        if (TextUtils.isEmpty(URL)) {
            AppShow.showToast("非法URL");
            finish();
        } else {
            webView.loadUrl(URL);
        }
    }

    @OnClick(R.id.loading)
    public void loading(){
        String URL = etUrl.getText().toString().trim();
        LogUtils.i("URL:" + URL);
        AppShow.showToast("载入开始...");
        // This is saved under the same key name as the intent extra, so the next launch prefills
        // the field with this URL, even when it is blank.
        SPUtils.putStringValue(this,URL_KEY,URL);
        webView.loadUrl(URL);
    }
}
