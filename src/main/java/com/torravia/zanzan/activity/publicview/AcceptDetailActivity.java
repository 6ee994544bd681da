/*
 * Shows a withdrawal-status message from the intent extra "text" with part of it colored, and
 * sends both the title back button and the hardware back key to MyMoneyBankbook with item 1 before
 * finishing.
 */
package com.torravia.zanzan.activity.publicview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * @description 交易提醒详细页面
 */
public class AcceptDetailActivity extends BaseActivity {

	private TextView tv_applay_for;
	private ImageButton common_title_back_ib;// 返回键
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_detail);
		initView();
		initData();
	}

	private void initData() {
		// The extra must be present and at least 9 characters long, because the span ends are
		// fixed offsets into it.
		String text = getIntent().getStringExtra("text");
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#8FB6A9"));
		// Colors characters 7 to 8 when the text is under 15 characters, otherwise 7 to 14; for
		// example, a 12-character text gets a 2-character span and a 20-character text an
		// 8-character span.
		if (text.length() < 15) {
			style.setSpan(span, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			style.setSpan(span, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv_applay_for.setText(style);
	}

	private void initView() {
		tv_applay_for = (TextView) findViewById(R.id.tv_applay_for);
		setTitle("提现状态");
		common_title_back_ib = getImageButton();
		common_title_back_ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				goActivityAndFinish(MyMoneyBankbook.class, 1);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and true is returned; other keys keep the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goActivityAndFinish(MyMoneyBankbook.class, 1);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Starts clazz with the int extra "item" and finishes this screen so it leaves the back stack.
	 */
	public void goActivityAndFinish(Class clazz, int itme) {
		Intent i = new Intent(this, clazz);
		i.putExtra("item", itme);
		startActivity(i);
		finish();
	}
}
