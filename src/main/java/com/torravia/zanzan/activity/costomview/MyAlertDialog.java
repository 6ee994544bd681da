/*
 * Wraps a Dialog with a title, a wheel of strings and two buttons, set up through chained calls.
 * The constructor only stores the list and the display. builder() inflates the layout, connects
 * the wheel to an adapter over datas and creates the Dialog. A button's listener runs first and
 * then the dialog closes, so the listener can still read the choice through getDataResult.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.adapter.WheelViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 金额选择对话框：滚轮列出可选项，getDataResult()返回选中的一项。
 * builder() must run before setTitle, setNegativeButton, setPositiveButton or show.
 */
public class MyAlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout ll_alert_dialog;
	private TextView tv_alert_title;
	private WheelView wv_alert_data;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	private ArrayList<String> datas;

	public MyAlertDialog(Context context, ArrayList<String> datas) {
		this.context = context;
		// A null list becomes an empty one, so the wheel sees zero items and getDataResult returns
		// an empty string instead of failing.
		this.datas = datas == null ? new ArrayList<String>() : datas;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept only so builder() can size the dialog from the screen width.
		display = windowManager.getDefaultDisplay();
	}

	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_my_alert, null);
		ll_alert_dialog = (LinearLayout) view.findViewById(R.id.ll_alert_dialog);
		tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
		wv_alert_data = (WheelView) view.findViewById(R.id.wv_alert_data);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);

		wv_alert_data.setViewAdapter(new StringWheelAdapter());
		// 点中哪一项就选中哪一项
		wv_alert_data.addClickingListener(new OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex);
			}
		});

		dialog = new Dialog(context, R.style.ExitProgressDialog);
		dialog.setContentView(view);
		// The dialog box is 80 percent of the screen width and its height follows the content. On
		// a screen 1080 pixels wide it is 864 pixels wide.
		ll_alert_dialog.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.8),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		tv_alert_title.setText(title);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		return setButton(btn_neg, text, listener);
	}

	public MyAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		return setButton(btn_pos, text, listener);
	}

	/** 按钮点击后先回调再关闭对话框 */
	private MyAlertDialog setButton(Button button, String text,
			final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// The listener is called without a null check, so callers must always pass one.
				listener.onClick(view);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 选中的一项；没有可选项时为空串
	 */
	public String getDataResult() {
		if (datas.isEmpty()) {
			return "";
		}
		// The wheel's current item indexes datas directly, the same list the adapter draws, so the
		// returned string is the row shown as selected.
		return datas.get(wv_alert_data.getCurrentItem());
	}

	public void show() {
		dialog.show();
	}

	/**
	 * 把字符串列表显示为滚轮的每一行
	 */
	private class StringWheelAdapter implements WheelViewAdapter {

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// Each row starts from getEmptyItem, which resets the text and style, before this
			// row's string is set.
			TextView item = (TextView) getEmptyItem(convertView, parent);
			item.setText(datas.get(index));
			return item;
		}

		@Override
		public int getItemsCount() {
			return datas.size();
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// A recycled TextView is reused. Anything else is replaced with a new TextView, so
			// every row is a TextView.
			TextView item = convertView instanceof TextView ? (TextView) convertView
					: new TextView(context);
			item.setText("");
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 12, 0, 12);
			return item;
		}

		/**
		 * Observers are not kept, so changes to datas after builder() are never reported to the
		 * wheel.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}
}
