/*
 * Confirms a finished time transfer using the friend's nickname and the seconds from the list
 * extra. Every exit goes to MyMoneyBankbook instead of the previous page: the title back button,
 * the finish button and the hardware back key.
 */
package com.torravia.zanzan.activity.aboutme;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.utils.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 转出成功页面："list"为[好友昵称, 转出的秒数]，返回到我的攒钱罐
 */
public class SuccessTransferOut extends BaseActivity implements View.OnClickListener {

	private ImageButton common_title_back_ib;
	private TextView tv_transfer_nickname;
	private TextView tv_transfer_time;
	private Button btn_transfer_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_transfer_out);
		initView();
		initData();
	}

	private void initView() {
		setTitle("转出成功");
		common_title_back_ib = getImageButton();
		common_title_back_ib.setOnClickListener(this);
		tv_transfer_nickname = (TextView) findViewById(R.id.tv_transfer_nickname);
		tv_transfer_time = (TextView) findViewById(R.id.tv_transfer_time);
		btn_transfer_finish = (Button) findViewById(R.id.btn_transfer_finish);
		btn_transfer_finish.setOnClickListener(this);
	}

	private void initData() {
		ArrayList<String> lists = getIntent().getStringArrayListExtra("list");
		// With no extra or fewer than two entries, both texts keep their layout values. The second
		// entry must be a whole-number string, because Long.parseLong throws otherwise: "3600"
		// works but "3600.0" does not.
		if (lists != null && lists.size() >= 2) {
			tv_transfer_nickname.setText("已转给好友: " + lists.get(0));
			tv_transfer_time.setText(DateUtils.getSpannableStr(Long.parseLong(lists.get(1)), 24));
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
		// The finish button falls through to the back button case, so both lead to the same exit.
		case R.id.btn_transfer_finish:
			goActivityAndFinish(MyMoneyBankbook.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default return to the previous page never
		// happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goActivityAndFinish(MyMoneyBankbook.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
