/*
 * Shows an ad page with a running time counter and share options. The gift entity arrives in the
 * intent under "GIFT"; its ad URL is loaded into a WebView, and its share picture, title and URL
 * fill the share popup. The same refresh broadcast as the collect screen updates the elapsed-time
 * text while the activity is resumed. Activity results are passed to the social SSO handler so
 * share logins can complete.
 */
package com.torravia.zanzan.activity.collecttime;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.MainActivity;
import com.torravia.zanzan.activity.costomview.SharePopupWindow;
import com.torravia.zanzan.entity.GiftMassageEntity;
import com.torravia.zanzan.model.SocailShareMessageModel;
import com.torravia.zanzan.utils.DateUtils;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class GiftDetailsActivity extends BaseActivity implements View.OnClickListener{

	private WebView wv;
	private TextView go_detail_textView;
	private TextView time_tv;
	private RelativeLayout show_red;
	private SocailShareMessageModel socailShareMessageModel;

	private SharePopupWindow share;
	/**
	 * One social service instance is used by both the share popup and the SSO callback in
	 * onActivityResult.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Read from the intent in initWebView and used later by the share click.
	 */
	private GiftMassageEntity entity;

	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_details);
		socailShareMessageModel = new SocailShareMessageModel();
		initView();
		initWebView();
	}

	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.houke.zanzan.ANALOG_TIMING_REFRESH");
		// Paired with unregisterReceiver in onPause; a second registration without a pause in
		// between would add the receiver twice.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.houke.zanzan.ANALOG_TIMING_REFRESH".equals(intent.getAction())) {
				// As in the collect screen, a missing TIME extra makes the elapsed time 0; a start
				// 3,600,000 ms ago shows 3600 seconds.
				startTime = intent.getLongExtra("TIME",
						System.currentTimeMillis());
				SpannableString spannableStr = DateUtils.getSpannableStr(
						(System.currentTimeMillis() - startTime) / 1000, 25);
				time_tv.setText(spannableStr);
				return;
			}
		}
	};

	private void initView() {
		findViewById(R.id.common_title_back_ib).setOnClickListener(this);

		TextView titleTv = (TextView) findViewById(R.id.common_title_content_tv);
		titleTv.setText("扫广告抢红包");

		go_detail_textView = (TextView) findViewById(R.id.go_detail_textView);
		go_detail_textView.setOnClickListener(this);
		time_tv = (TextView) findViewById(R.id.time_tv);
		show_red = (RelativeLayout) findViewById(R.id.show_red);
		show_red.setOnClickListener(this);
		// The popup is built once here; its content is set on each share click.
		share = new SharePopupWindow(this, mController, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		wv = (WebView) findViewById(R.id.ad_details_webView);
		// 开启 DOM storage API 功能
		wv.getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能
		wv.getSettings().setDatabaseEnabled(true);
		// 开启JavaScript支持
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放

		wv.getSettings().setLoadWithOverviewMode(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every link inside this WebView instead of handing it to
				// another app.
				return false;
			}
		});

		// The caller must supply the gift entity under "GIFT"; its ad URL is loaded.
		entity = (GiftMassageEntity) getIntent().getSerializableExtra("GIFT");
		LogUtils.i("开始获取产品:" + entity);
		wv.loadUrl(entity.getAdUrl());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// A null handler means the result did not come from an SSO login, so it is ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			finish();
			break;
		case R.id.show_red:
			// Share data is taken from the entity just before showing, so the popup always matches
			// the current gift.
			share.setMessge(entity.getSharePic(), entity.getShareTitle(), entity.getShareUrl());
			share.showAtLocation(show_red, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.go_detail_textView:
			finish();
			// finish() only schedules the close, so this static assignment still runs after it.
			MainActivity.index = 1;
			break;
		default:
			break;
		}

	}
}
