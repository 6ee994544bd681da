/*
 * Shows one of two tabs, time or money, each with a balance, action buttons and a record list, and
 * switches between them in place. showItem stores the active tab in item, clears the screen and
 * starts that tab's loads. Every async callback checks item again before drawing, so a late result
 * for a tab the user has left is dropped. showRecords fills records and lines together, so a list
 * position points to the same record in both. onItemClick relies on that to open a withdrawal
 * status page.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.costomview.ScanQRCodeActivity;
import com.torravia.zanzan.activity.publicview.AcceptDetailActivity;
import com.torravia.zanzan.activity.publicview.RaiseCashActivity;
import com.torravia.zanzan.activity.publicview.WithdrawCashFailActivity;
import com.torravia.zanzan.activity.publicview.WithdrawCashSuccessActivity;
import com.torravia.zanzan.entity.AVOMoneyRecord;
import com.torravia.zanzan.entity.AVOWithdrawCashRecord;
import com.torravia.zanzan.model.MoneyRecordModel;
import com.torravia.zanzan.model.UserModel;
import com.torravia.zanzan.model.WithdrawCashRecordModel;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.FormatMoneyUtils;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的攒钱罐：时间（余额、转给好友、扫码转账、时间流水）和余额（金额、提现、收支记录）两页，
 * "item"选择打开哪一页（0时间，1余额）
 */
public class MyMoneyBankbook extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * These are the values of the item extra and field. Only ITEM_TIME picks the time layout in
	 * showItem; every other value gets the money layout.
	 */
	public static final int ITEM_TIME = 0;
	public static final int ITEM_MONEY = 1;

	/**
	 * Holds the tab now on screen. Callbacks compare against it so a result for a tab the user has
	 * left is not drawn.
	 */
	private int item;
	private TextView tv_tab_time, tv_tab_money, tv_balance;
	private View ll_time_actions, ll_money_actions;
	private ListView lv_records;
	/**
	 * records and lines stay in step: lines.get(i) is the text for records.get(i). lines backs the
	 * ArrayAdapter, so it is changed in place, never replaced.
	 */
	private final List<AVObject> records = new ArrayList<AVObject>();
	private final List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private MoneyRecordModel moneyRecordModel = new MoneyRecordModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money_bankbook);
		initView();
		// A missing item extra opens the time tab.
		showItem(getIntent().getIntExtra("item", ITEM_TIME));
	}

	private void initView() {
		setTitle("我的攒钱罐");
		getImageButton().setOnClickListener(this);
		tv_tab_time = (TextView) findViewById(R.id.tv_tab_time);
		tv_tab_time.setOnClickListener(this);
		tv_tab_money = (TextView) findViewById(R.id.tv_tab_money);
		tv_tab_money.setOnClickListener(this);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		ll_time_actions = findViewById(R.id.ll_time_actions);
		ll_money_actions = findViewById(R.id.ll_money_actions);
		findViewById(R.id.btn_transfer_out).setOnClickListener(this);
		findViewById(R.id.btn_scan_transfer).setOnClickListener(this);
		findViewById(R.id.btn_raise_cash).setOnClickListener(this);
		lv_records = (ListView) findViewById(R.id.lv_records);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		lv_records.setAdapter(adapter);
		lv_records.setOnItemClickListener(this);
	}

	/**
	 * 切换到时间页或余额页，并刷新其余额和记录
	 */
	private void showItem(int item) {
		this.item = item;
		boolean time = item == ITEM_TIME;
		tv_tab_time.setSelected(time);
		tv_tab_money.setSelected(!time);
		tv_tab_time.setTextColor(getResources().getColor(time ? R.color.app_unified_button_a : R.color.gray));
		tv_tab_money.setTextColor(getResources().getColor(time ? R.color.gray : R.color.app_unified_button_a));
		ll_time_actions.setVisibility(time ? View.VISIBLE : View.GONE);
		ll_money_actions.setVisibility(time ? View.GONE : View.VISIBLE);
		// Both tabs share the balance view and the list, so they are blanked first. Otherwise the
		// old tab's figures would stay on screen while the new loads are running.
		tv_balance.setText("");
		showRecords(new ArrayList<AVObject>());
		if (time) {
			loadTime();
		} else {
			loadMoney();
		}
	}

	private void loadTime() {
		UserModel.getInstance().getInitMyRecord(new SuccessCallback() {
			@Override
			public void success(Object o) {
				if (item == ITEM_TIME) {
					// The time balance arrives as a string of seconds. Parsing it as a double and
					// then casting accepts decimals, so "90.7" becomes 90. A string that is not a
					// number throws NumberFormatException.
					long second = (long) Double.parseDouble((String) o);
					tv_balance.setText(DateUtils.getSpannableStr(second, 30));
				}
			}
		});
		// Time rows are tied to the current user through t_user and come newest first from the
		// query, so they need no sorting here.
		AVQuery<AVObject> query = new AVQuery<AVObject>("Time");
		query.whereEqualTo("t_user", AVUser.getCurrentUser());
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> results, AVException e) {
				if (e == null) {
					if (item == ITEM_TIME) {
						showRecords(results);
					}
				} else {
					// On error the list stays empty after the clear done in showItem.
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
				}
			}
		});
	}

	private void loadMoney() {
		UserModel.getInstance().getInitMyMoney(new SuccessCallback() {
			@Override
			public void success(Object o) {
				if (item == ITEM_MONEY) {
					tv_balance.setText("¥" + FormatMoneyUtils.getDoubleMoney((Double) o) + "元");
				}
			}
		});
		// 收入和支出合在一起，按时间倒序
		moneyRecordModel.getIncomeMoney(new SuccessCallback() {
			@Override
			public void success(Object income) {
				final List<AVObject> all = new ArrayList<AVObject>();
				if (income != null) {
					all.addAll((List<AVOMoneyRecord>) income);
				}
				// The expense query starts only after income has arrived, so both results are
				// added to the same all list one after the other. A null result from either query
				// adds nothing.
				moneyRecordModel.getExpenseMoney(new SuccessCallback() {
					@Override
					public void success(Object expense) {
						if (expense != null) {
							all.addAll((List<AVOMoneyRecord>) expense);
						}
						Collections.sort(all, new Comparator<AVObject>() {
							@Override
							public int compare(AVObject a, AVObject b) {
								return b.getCreatedAt().compareTo(a.getCreatedAt());
							}
						});
						// The item check comes after both queries and the sort, so switching tabs
						// during either query still drops the merged result.
						if (item == ITEM_MONEY) {
							showRecords(all);
						}
					}
				});
			}
		});
	}

	private void showRecords(List<AVObject> results) {
		records.clear();
		lines.clear();
		for (AVObject record : results) {
			records.add(record);
			// A record with no createdAt shows an empty date line.
			String date = record.getCreatedAt() == null ? "" : DateUtils.date2String2(record.getCreatedAt());
			// Money records use their typed getters: mr_state true shows "+" and false shows "-"
			// before the formatted amount. Any other record is drawn as a Time row from its
			// t_desc, t_state and t_time fields, and a missing t_time counts as 0 seconds.
			if (record instanceof AVOMoneyRecord) {
				AVOMoneyRecord moneyRecord = (AVOMoneyRecord) record;
				lines.add(moneyRecord.getMr_desc() + "  " + (moneyRecord.getMr_state() ? "+" : "-")
						+ FormatMoneyUtils.getDoubleMoney(moneyRecord.getMr_money().doubleValue()) + "元\n" + date);
			} else {
				long second = record.getNumber("t_time") == null ? 0 : record.getNumber("t_time").longValue();
				lines.add(record.getString("t_desc") + "  " + (record.getBoolean("t_state") ? "+" : "-")
						+ DateUtils.getSpannableStr(second, 14) + "\n" + date);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 点击提现记录，按处理状态打开提现状态页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is also the index into records, because showRecords built lines and
		// records in the same order.
		AVObject record = records.get(position);
		// Only money records whose mr_mark is 2 go on. Time rows, a null mark and any other mark
		// do nothing.
		if (!(record instanceof AVOMoneyRecord) || ((AVOMoneyRecord) record).getMr_mark() == null
				|| ((AVOMoneyRecord) record).getMr_mark().intValue() != 2) {
			return;
		}
		// relation_objectId is the key used to look up the matching withdrawal record.
		final String relationId = ((AVOMoneyRecord) record).getRelation_objectId();
		new WithdrawCashRecordModel().getWithdrawCashRecord(relationId, new SuccessCallback() {
			@Override
			public void success(Object o) {
				AVOWithdrawCashRecord cashRecord = (AVOWithdrawCashRecord) o;
				// A null process_state counts as 0. State 1 opens the success page, 2 opens the
				// fail page with the relation id, and any other value opens the accepted page with
				// the amount in its text.
				int state = cashRecord.getProcess_state() == null ? 0 : cashRecord.getProcess_state().intValue();
				Intent intent;
				if (state == 1) {
					intent = new Intent(MyMoneyBankbook.this, WithdrawCashSuccessActivity.class);
				} else if (state == 2) {
					intent = new Intent(MyMoneyBankbook.this, WithdrawCashFailActivity.class);
					intent.putExtra("text", relationId);
				} else {
					intent = new Intent(MyMoneyBankbook.this, AcceptDetailActivity.class);
					intent.putExtra("text", "您的提现金额:" + cashRecord.getAmount_of_money() + "元,已受理");
				}
				startActivity(intent);
				// This page closes after every withdrawal status page is started, so going back
				// from that page does not return here.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			finish();
			break;
		case R.id.tv_tab_time:
			showItem(ITEM_TIME);
			break;
		case R.id.tv_tab_money:
			showItem(ITEM_MONEY);
			break;
		case R.id.btn_transfer_out:
			// Each action button leaves this page. The scan button passes
			// ScanQRCodeActivity.TRANSFER under the code extra before it finishes.
			goActivityAndFinish(TransferOutTimeMoney.class);
			break;
		case R.id.btn_scan_transfer:
			Intent intent = new Intent(this, ScanQRCodeActivity.class);
			intent.putExtra("code", ScanQRCodeActivity.TRANSFER);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_raise_cash:
			goActivityAndFinish(RaiseCashActivity.class);
			break;
		default:
			break;
		}
	}
}
