/*
 * Shows a web page in a WebView, taking the page address from the Intent extra "url" and the
 * screen title from the extra "title". onCreate must call initView before initData, because
 * initData configures the WebView that initView looks up. JavaScript is enabled, and a default
 * WebChromeClient is installed before the page loads. The back button closes the screen.
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class WebViewActivity extends BaseActivity implements OnClickListener {
	private ImageButton common_title_back_ib;
	private WebView webview;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_next);
        initView();
		initData();
    }

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title");
		// The title comes from the Bundle, while the URL is read directly from the Intent.
		setTitle(title);
		String urlstring = intent.getStringExtra("url");
		webview.loadUrl(urlstring);
	}

	private void initView() {
		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		webview = (WebView)findViewById(R.id.webview);
    }

	@Override
	public void onClick(View v) {
		// The click is reported to the event tracer before it is handled.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			this.finish();
			break;
		}
	}

}
