/*
 * Shows a web page in a WebView with JavaScript on, and lets the page, the title's right area or a
 * typed address drive navigation. onCreate binds views, creates the main-thread Handler and
 * configures the WebView. It then restores the last typed address and loads the address from the
 * intent, finishing if there is none. GoEATER fetches one stored tag off the main thread and opens
 * ThematicLeaveMessageActivity with it. JSInterface calls from the page are posted to the Handler
 * so they run on the main thread.
 */
package com.torravia.zanzan.activity.appsystem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.message.ThematicLeaveMessageActivity;
import com.torravia.zanzan.activity.vote.VotesActivity;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

public class ActivityWebActivity extends BaseActivity{
    @Bind(R.id.web_view) WebView webView;
    @Bind(R.id.et_url) EditText etUrl;
    /**
     * Created in onCreate on the main thread; JSInterface posts through it because JavaScript
     * bridge methods are invoked on a WebView thread, not the main thread.
     */
    private Handler handler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web_activity);

        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ButterKnife.bind(this);
        // Must exist before setView exposes JSInterface, whose methods post through it.
        handler = new Handler();
        setView();
        // The field only shows the last address saved by loading; the page loaded at start comes
        // from the intent.
        etUrl.setText(SPUtils.getStringValue(this, "URL",""));
        getURL();
    }

    private void setView(){
        setTitle("详情");
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Exposed to page scripts as the global object ANDROID, so a page can call GoVoteBtf or
        // GoEATER.
        webView.addJavascriptInterface(new JSInterface(), "ANDROID");
    }

    private void getURL(){
        String URL = getIntent().getStringExtra("URL");
        LogUtils.i("URL:" + URL);
        // A missing or empty URL extra ends the screen with a toast instead of leaving a blank
        // page.
        if(TextUtils.isEmpty(URL)){
            AppShow.showToast("非法URL");
            finish();
        } else {
            webView.loadUrl(URL);
        }
    }

    @OnClick(R.id.loading) public void loading(){
        // The trimmed text is saved before loading, so it returns to the field the next time the
        // screen opens, even if the load fails.
        String URL = etUrl.getText().toString().trim();
        LogUtils.i("URL:" + URL);
        AppShow.showToast("载入开始...");
        SPUtils.putStringValue(this, "URL", URL);
        webView.loadUrl(URL);
    }

    @OnClick(R.id.rl_title_right) public void go(){
        GoEATER();
    }

    @JavascriptInterface
    public void GoEATER(){
        // onPreExecute and onPostExecute run on the main thread around the blocking refresh, so
        // the wait dialog is shown and dismissed there.
        new AsyncTask<Void, Void, AVException>(){
            AVOTag avoTag;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showWait();
            }

            @Override
            protected AVException doInBackground(Void... params) {
                try {
                    // fetch the fixed tag that the thematic board is opened with
                    avoTag = AVOTag.createWithoutData(AVOTag.class, "570f7168ebcb7d00558a033b");
                    // refresh fetches the object's fields from the server synchronously, which is
                    // why it sits in doInBackground.
                    avoTag.refresh();
                } catch (AVException e) {
                    e.printStackTrace();
                    // The exception is returned rather than thrown, so onPostExecute can choose
                    // between opening the board and showing the error.
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                dismissWait();
                if(e == null) {
                    Intent GoCreatBoardIntent = new Intent(ActivityWebActivity.this, ThematicLeaveMessageActivity.class);
                    // Passed as an intent extra, so AVOTag must be Parcelable or Serializable for
                    // this call to compile.
                    GoCreatBoardIntent.putExtra("AVOTAG", avoTag);
                    startActivity(GoCreatBoardIntent);
                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        }.execute();
    }

    class JSInterface{
        @JavascriptInterface
        public void GoVoteBtf(String str){
            // Starts the votes list with MESSAGE_TYPE 1 and then finishes this screen; the str
            // argument from the page is ignored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ActivityWebActivity.this, VotesActivity.class);
                    intent.putExtra("MESSAGE_TYPE", 1);
                    startActivity(intent);
                    ActivityWebActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void GoEATER(String str){
            // Posted to the main thread because GoEATER starts an AsyncTask and shows a dialog;
            // the string argument is unused.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ActivityWebActivity.this.GoEATER();
                }
            });
        }
    }
}
