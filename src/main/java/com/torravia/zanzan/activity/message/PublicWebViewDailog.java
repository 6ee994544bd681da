package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.models.UserModel;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.map.manage.MapLocationManager;

/**
 * 盲发时  创建这个dialog
 * 公共的 webview 布局
 */
public class PublicWebViewDailog extends Dialog{
    Activity context;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.rl_title_right)
    RelativeLayout rlTitleRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.bt_i_know)
    Button btIKnow;
    /**
     * 消息广场点击盲发进入的activity  标示码
     */
    public static final int NOTI_LAND_ACTIVITY =1;
    public static final int BILLBOARD_INSTRUCTION =2;

    private String url;
    /**
     * Created on the constructing thread, so runMeth can hand JavaScript calls back to that
     * thread.
     */
    private Handler handler;
    private int runStatic = 1;


    private PublicWebViewDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     *
     * @param context
     * @param url
     * @param runStatic   run  执行的标志码 组件展示有差别 1： 代表消息广场点击盲发触发的   2：代表广告牌说明触发的
     */
    public PublicWebViewDailog(Activity context,String url,int runStatic) {
        this(context, R.style.Translucent_NoTitle);
        this.context = context;
        this.url = url;
        handler = new Handler();

        this.runStatic = runStatic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_public_dialog_web_view, null);
        ButterKnife.bind(this, view);
        // The content view is sized to the whole display.
        int width = DisplayTools.getInstance().getDisplayWidth();
        int height = DisplayTools.getInstance().getDisplayHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        view.setLayoutParams(layoutParams);
        // Neither the back key nor a touch outside closes the dialog, so closing relies on the
        // dialog's own buttons and on runMeth.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setContentView(view);
        // A runStatic other than 1 or 2 keeps the layout's own visibility for these views.
        if (runStatic == NOTI_LAND_ACTIVITY) {
            rlTitle.setVisibility(View.VISIBLE);
            rlTitleRight.setVisibility(View.GONE);
            btIKnow.setVisibility(View.GONE);
        } else if (runStatic == BILLBOARD_INSTRUCTION) {
            rlTitle.setVisibility(View.GONE);
            btIKnow.setVisibility(View.VISIBLE);
        }
        initWebView();
    }

    /**
     * 初始化webview
     */

    private void initWebView() {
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
                //使页面在当前webView中跳转
                return false;
            }
        });

        // Exposes this dialog's @JavascriptInterface methods to page scripts under the name
        // ANDROID, which needs JavaScript to be enabled as done above.
        webView.addJavascriptInterface(this, "ANDROID");
    }


    @OnClick(R.id.rl_title_back)
    public void cance(View view) {
        this.dismiss();
        if (runStatic == BILLBOARD_INSTRUCTION ){
            this.context.finish();   //广告牌说明时点击返回，连带关闭所在的 activity
        }
    }

    @OnClick(R.id.rl_title_right)
    public void sure(){
        this.dismiss();
    }

    @Override
    public void show() {
        super.show();

        // webView is bound in onCreate, which Dialog runs during the first show(), so loadUrl must
        // follow super.show(). Each later show reloads the page.
        webView.loadUrl(url);
    }

    /**
     * 点击了 我知道了 直接关dialog
     */
    @OnClick(R.id.bt_i_know)
    public void iknow(){
        this.dismiss();
    }



    @JavascriptInterface
    public void runMeth(String value) {

       // JavaScript interface calls arrive on a WebView thread, not the UI thread, so the work is
       // posted to handler before it touches views or starts activities.
       handler.post(new Runnable() {
            @Override
            public void run() {
                if (UserModel.isLogin()) {
                    // The current location is stored in a static field of SendFlyMessageActivity
                    // before that activity starts.
                    SendFlyMessageActivity.locationLock = MapLocationManager.getInstance().getLocation();
                    Intent it = new Intent(context, SendFlyMessageActivity.class);
                    it.putExtra("IS_LAND_LEAVE", true);
                    context.startActivity(it);
                    PublicWebViewDailog.this.dismiss();
                }else {
                    // The dialog stays open in this branch.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }
}
