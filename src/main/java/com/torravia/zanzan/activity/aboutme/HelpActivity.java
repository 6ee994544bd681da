/*
 * Shows the help screen: four clickable rows plus a back button in the shared title bar, all
 * routed to this activity's onClick. Back and three of the rows simply close the screen, and only
 * the safety-tips row leaves for a web page.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 帮助界面
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout rl_questions;
	RelativeLayout rl_howtouse;
	RelativeLayout rl_terms;
	RelativeLayout rl_safetips;
	TextView tv_questions;
	TextView tv_howtouse;
	TextView tv_terms;
	TextView tv_safetips;
	ImageButton common_title_back_ib;
	TextView common_title_content_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		initView();
	}

	/**
	 * The back button and all four rows share this activity as their listener, so onClick is the
	 * one place that decides what each tap does.
	 */
	private void initView() {
		rl_questions = (RelativeLayout) findViewById(R.id.rl_questions);
		rl_questions.setOnClickListener(this);

		rl_howtouse = (RelativeLayout) findViewById(R.id.rl_howtouse);
		rl_howtouse.setOnClickListener(this);

		rl_terms = (RelativeLayout) findViewById(R.id.rl_terms);
		rl_terms.setOnClickListener(this);

		rl_safetips = (RelativeLayout) findViewById(R.id.rl_safetips);
		rl_safetips.setOnClickListener(this);

		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);

		// The title text comes from a string resource, so the shared title layout shows the help
		// title on this screen.
		common_title_content_tv.setText(R.string.help);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The view id picks the branch; any id not listed falls to default and does nothing.
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			this.finish();
			break;
		// The questions, how-to-use and terms rows behave exactly like the back button: they close
		// this screen.
		case R.id.rl_questions:
			this.finish();
			break;
		case R.id.rl_howtouse:
			this.finish();
			break;
		case R.id.rl_terms:
			this.finish();
			break;
		case R.id.rl_safetips:
			// Only the safety-tips row opens another screen: WebViewActivity reads "url" and
			// "title", so both are passed (the help page of the About screen).
			Intent intent = new Intent(HelpActivity.this, WebViewActivity.class);
			intent.putExtra("url", "http://www.app-host.example:9092/zan/About/help.html");
			intent.putExtra("title", "交友安全提示");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
