/*
 * A dialog with a download button, a cancel button, a progress bar with a percent label and a hint
 * line, built in onCreate from view_progress_dailog. Callers register actions through
 * setStartOnclick and setCanceOnclick. The first call made while no listener is stored saves it,
 * and any later call, including the one each button makes, runs the stored listener instead.
 * setProgress, setHintText and setDownlaodView need onCreate to have run, since the view fields
 * stay null until then.
 */
package com.torravia.zanzan.activity.publicview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class DailogProgress extends AlertDialog {
	private LinearLayout download_fl,progress_ll;
	private Button download_bt,cance;//下载按钮, 取消下载按钮
	private ProgressBar progress;//进度条
	private TextView tv_hint,progress_tv;//提示文本

	private Context context;

	/**
	 * Stored callbacks; each stays null until its setter is first called with a listener.
	 */
	private OnClickListener canceOnclick = null;
	private OnClickListener startOnclick = null;

	public interface OnClickListener {
		public void click();
	}

	public DailogProgress(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public DailogProgress(Context context) {
		this(context, R.style.scrshot_dlg_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent and set on the window with match-parent params, which replaces
		// the AlertDialog's own content.
		View root = LayoutInflater.from(context).inflate(
				R.layout.view_progress_dailog, null);
		download_bt = (Button)root.findViewById(R.id.download_bt);
		
		 tv_hint = (TextView)root.findViewById(R.id.tv_hint);
		 progress_tv = (TextView)root.findViewById(R.id.progress_tv);
		 cance = (Button)root.findViewById(R.id.cance);
		 progress = (ProgressBar)root.findViewById(R.id.progress);
		 download_fl = (LinearLayout)root.findViewById(R.id.download_fl);
		 progress_ll = (LinearLayout)root.findViewById(R.id.progress_ll);
		 
		 
		 
		valueInit();// 初始化控件
		setStartOnclick(download_bt);//设置开始下载按钮点击事件
		// Dismisses first, then runs the stored cancel listener if one was set and resets progress
		// to 0%; with none set it only dismisses.
		cance.setOnClickListener(new View.OnClickListener() {//设置取消下载按钮点击事件

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						dismiss();
						setCanceOnclick(canceOnclick);
					}
				});
		// The back key cannot dismiss the dialog.
		setCancelable(false);

		ViewGroup.LayoutParams lap = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.getWindow().setContentView(root, lap);
	}

	private void setStartOnclick(View v) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Passes the stored listener back to the public setter, which runs it if one is
				// set; with none stored, nothing happens.
				setStartOnclick(startOnclick);
			}
		});
	}

	/**
	 * 设置进度条
	 * 
	 * @param pg
	 *            当前进度
	 */
	public void setProgress(int pg) {
		// pg is shown as it is with a % sign, so 42 gives "42%", and the bar uses the same value
		// against its max.
		progress_tv.setText(pg + "%");
		progress.setProgress(pg);
	}

	/**
	 * 设置取消下载点击事件，如果不设置就只是简单的退出下载
	 * 
	 * @param onClickListener
	 *            要监听的点击事件
	 */
	public void setCanceOnclick(OnClickListener onClickListener) {
		LogUtils.i("setCanceOnclick");
		// After the cancel action runs, the bar and label go back to 0%.
		if (DailogProgress.this.canceOnclick != null) {
			DailogProgress.this.canceOnclick.click();
			valueInit();
		} else {
			DailogProgress.this.canceOnclick = onClickListener;
		}
	}

	/**
	 * 设置初始值
	 * 
	 */
	private void valueInit() {
		progress_tv.setText("0%");
		progress.setProgress(0);
	}

	/**
	 * 设置开始下载按钮点击事件
	 * 
	 * @param onClickListener
	 *            要监听的点击事件
	 */
	public void setStartOnclick(OnClickListener onClickListener) {
		// Once a listener is stored, later calls ignore their argument and fire the stored one, so
		// it cannot be replaced through this method.
		if (DailogProgress.this.startOnclick != null) {
			DailogProgress.this.startOnclick.click();
		} else {
			DailogProgress.this.startOnclick = onClickListener;
		}

	}

	/**
	 * 是否显示进度条
	 * 
	 * @param isView
	 *            true 显示 false 不显示
	 */
	public void setDownlaodView(boolean isView) {
		// Shows or hides the download row and the progress row together; GONE also frees their
		// layout space.
		if (isView) {
			download_fl.setVisibility(View.VISIBLE);
			progress_ll.setVisibility(View.VISIBLE);
		} else {
			download_fl.setVisibility(View.GONE);
			progress_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置提示文本
	 * 
	 * @param str
	 *            要设置的文本
	 */
	public void setHintText(String str) {
		tv_hint.setText(str);
	}
}
