/*
 * Shows the current product's web page in a WebView under a fixed title. The URL is read from the
 * static StoreGoodDetailActivity.goods, so that object must be set before this screen opens.
 * initView must run before initData, since initData uses the webview it finds.
 */
package com.torravia.zanzan.activity.aboutme;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.consumetime.StoreGoodDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 显示当前商品链接的网页
 * */
public class OnlineRetailersActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton common_title_back_ib;
	private TextView common_title_content_tv;
	/**
	 * Fixed title text; nothing here changes it per product.
	 */
	String title = "神秘商店";
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_online_retailers);
		initView();
		initData();
	}

	private void initData() {
		webview.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links that are tapped load inside this WebView instead of
		// being handed to an external browser.
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient());
		String url = StoreGoodDetailActivity.goods.getGd_url();
		webview.loadUrl(url);
	}

	private void initView() {
		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
		common_title_content_tv.setText(title);
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			this.finish();
			break;
		default:
			break;
		}
	}
}
