/*
 * Shows one physical item's name and shipping state from the launching intent, with a back button
 * that only closes the page. Both values are read once in onCreate, so the page does not change if
 * the state changes while it is open.
 */
package com.torravia.zanzan.activity.aboutme;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 实物商品的发货状态：sr_state为0还没发货，其他为已发货
 */
public class DeliverGoodsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_deliver_gd_name;// 商品名称
	private TextView tv_deliver_state;// 发货状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs requestWindowFeature before setContentView and throws if it comes after.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_deliver_goods);
		findViewById(R.id.common_title_back_ib).setOnClickListener(this);
		tv_deliver_gd_name = (TextView) findViewById(R.id.tv_deliver_gd_name);
		tv_deliver_state = (TextView) findViewById(R.id.tv_deliver_state);
		tv_deliver_gd_name.setText(getIntent().getStringExtra("gd_name"));
		// A missing sr_state extra defaults to 0, so the page then says the item has not shipped
		// yet.
		int sr_state = getIntent().getIntExtra("sr_state", 0);
		tv_deliver_state.setText(sr_state == 0 ? "商家还未发货，请耐心等待" : "商家已发货");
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
