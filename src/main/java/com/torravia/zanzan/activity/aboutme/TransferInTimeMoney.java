/*
 * Draws a QR code, size 350, from the id extra for another user to scan. The current user's
 * zanzan_number is shown as text below it. Everything is set once in onCreate, and the back button
 * only closes the page.
 */
package com.torravia.zanzan.activity.aboutme;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.google.zxing.WriterException;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.utils.ImageUtils;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 转入时间：显示当前用户objectId的二维码，好友在扫码界面扫到后给这个用户转时间
 */
public class TransferInTimeMoney extends BaseActivity implements View.OnClickListener {

	private ImageView iv_transfer_in_qrcode;
	private TextView tv_transfer_in_zanzanhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transfer_in_timemoney);
		findViewById(R.id.common_title_back_ib).setOnClickListener(this);
		iv_transfer_in_qrcode = (ImageView) findViewById(R.id.iv_transfer_in_qrcode);
		tv_transfer_in_zanzanhao = (TextView) findViewById(R.id.tv_transfer_in_zanzanhao);
		String id = getIntent().getStringExtra("id");
		try {
			// If encoding fails, the error is only logged. The image stays empty and the page
			// still opens.
			iv_transfer_in_qrcode.setImageBitmap(ImageUtils.createQRCode(id, 350));
		} catch (WriterException e) {
			LogUtils.e("生成二维码失败:" + e.getMessage());
		}
		AVUser user = AVUser.getCurrentUser();
		// With no logged-in user the number text keeps its layout value.
		if (user != null) {
			tv_transfer_in_zanzanhao.setText("攒攒号:" + user.getString("zanzan_number"));
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			finish();
			break;
		default:
			break;
		}
	}
}
