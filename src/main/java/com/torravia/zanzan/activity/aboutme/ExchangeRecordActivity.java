package com.torravia.zanzan.activity.aboutme;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.model.ExchangeRecordModel;
import com.torravia.zanzan.model.ValueCallBack;
import com.torravia.zanzan.utils.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.torravia.zanzan.adapter.CommonAdapter;
import com.torravia.zanzan.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的兑换记录。列表的点击由ExchangeRecordActivity$2处理，它按位置读mDatas，
 * 所以列表行和mDatas顺序一致。
 * 本类只能有一个匿名内部类：编译后的ExchangeRecordActivity$2这个名字已被点击处理类占用。
 */
public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener {

	List<ShopRecord> mDatas = new ArrayList<ShopRecord>();
	private ListView lv_exchange_record;
	private RecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exchange_record);
		findViewById(R.id.common_title_back_ib).setOnClickListener(this);
		lv_exchange_record = (ListView) findViewById(R.id.lv_exchange_record);
		adapter = new RecordAdapter();
		lv_exchange_record.setAdapter(adapter);
		lv_exchange_record.setOnItemClickListener(new ExchangeRecordActivity$2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回来时重新读取，兑换状态可能已经变了
		if (AVUser.getCurrentUser() != null) {
			showWait();
			ExchangeRecordModel.getExchangeRecordFromCloud(AVUser.getCurrentUser(), new ValueCallBack() {
				@Override
				public void ValueCallBack(Object value) {
					dismissWait();
					mDatas.clear();
					mDatas.addAll((List<ShopRecord>) value);
					adapter.notifyDataSetChanged();
					if (mDatas.isEmpty()) {
						showToast("还没有兑换记录");
					}
				}
			});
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

	private class RecordAdapter extends CommonAdapter<ShopRecord> {

		RecordAdapter() {
			super(ExchangeRecordActivity.this, ExchangeRecordActivity.this.mDatas, R.layout.item_exchange_record);
		}

		@Override
		public void convert(ViewHolder helper, ShopRecord record) {
			Good good = record.getGood();
			helper.setText(R.id.tv_record_gd_name, good == null ? "" : good.getGd_name())
					.setText(R.id.tv_record_time, "兑换时间:" + DateUtils.date2String2(record.getCreatedAt()))
					.setText(R.id.tv_record_state, record.getGd_exchanged() ? "已兑换" : "未兑换");
		}
	}
}
