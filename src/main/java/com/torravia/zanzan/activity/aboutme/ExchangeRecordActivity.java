/*
 * Lists the current user's exchange records and sends a tap on a record to the page for its goods'
 * exchange type. Each onResume reloads the records from the cloud into mDatas. RecordAdapter holds
 * that same list, so a refresh means clearing it, refilling it and notifying the adapter. Taps
 * also write the static fields goods and shopRecordId on StoreGoodDetailActivity before starting a
 * page. StoreExchangeSuccessActivity, for example, reads goods for its title, so those writes must
 * come before the launch.
 */
package com.torravia.zanzan.activity.aboutme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.consumetime.StoreExchangeSuccessActivity;
import com.torravia.zanzan.activity.consumetime.StoreGoodDetailActivity;
import com.torravia.zanzan.activity.publicview.PayPhoneBillActivity;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.model.ExchangeRecordModel;
import com.torravia.zanzan.model.ValueCallBack;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.torravia.zanzan.adapter.CommonAdapter;
import com.torravia.zanzan.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的兑换记录。列表的点击按位置读mDatas，所以列表行和mDatas顺序一致。
 */
public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * RecordAdapter holds this same list instance, so it must be changed in place with clear and
	 * addAll; assigning a new list would leave the adapter drawing the old one.
	 */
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
		// Click handler for the exchange record list. position indexes mDatas, so that list must be in
		// the same order as the adapter's rows.
		lv_exchange_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before the exchanged check, so it holds this record's goods even when the dialog
				// path returns early.
				StoreGoodDetailActivity.goods = mDatas.get(position).getGood();
				// Records already exchanged stop here with an info dialog. Only records not yet
				// exchanged go on to a follow-up page.
				if (mDatas.get(position).getGd_exchanged()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(ExchangeRecordActivity.this);
					builder.setMessage("该商品已经兑换!");
					// Both buttons are empty; either one just closes the dialog.
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
					return;
				}
				// Exchange type picks the follow-up page: 1 delivery status, 2 exchange success with the
				// record id, 3 phone bill top-up, 4 the goods' online URL. Other values do nothing.
				switch (StoreGoodDetailActivity.goods.getGd_exchange_type()) {
					case 1:
						// DeliverGoodsActivity reads these two extras. An sr_state of 0 makes it
						// show that the item has not shipped.
						final Intent intent = new Intent();
						intent.putExtra("sr_state",
								mDatas.get(position)
										.getSr_state());
						intent.putExtra("gd_name",
								mDatas.get(position)
										.getGood().getGd_name());
						intent.setClass(ExchangeRecordActivity.this, DeliverGoodsActivity.class);
						startActivity(intent);
						break;
					case 3:
						// PayPhoneBillActivity gets no extras here, so the record id travels only through
						// this static field. It must be set before the launch.
						StoreGoodDetailActivity.shopRecordId =
								mDatas.get(position)
										.getObjectId();
						Utils.goActivity(ExchangeRecordActivity.this, PayPhoneBillActivity.class);
						break;
					case 2:
						// StoreExchangeSuccessActivity reads this shoprecordId extra to draw its
						// QR code and to fetch the exchange code.
						Utils.goActivity(ExchangeRecordActivity.this, StoreExchangeSuccessActivity.class, "shoprecordId",
								mDatas.get(position)
										.getObjectId());// 进景点兑换成功/景点兑换券二维码页面
						StoreGoodDetailActivity.shopRecordId =
								mDatas.get(position)
										.getObjectId();
						break;
					case 4:
						// The goods' URL goes to the next page under the gd_url key.
						Utils.goActivity(ExchangeRecordActivity.this, OnlineRetailersActivity.class, "gd_url",
								mDatas.get(position)
										.getGood().getGd_url());
						break;
					default:
						break;
				}
			}
		});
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
					// The value is cast unchecked to a ShopRecord list. Clearing first makes each
					// reload replace the rows instead of adding to them.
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

	/**
	 * Draws one row per ShopRecord in mDatas. A record whose goods are null shows an empty name
	 * instead of failing.
	 */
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
