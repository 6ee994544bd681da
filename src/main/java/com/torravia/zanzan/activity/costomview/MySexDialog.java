/*
 * Wraps a Dialog offering three sex choices and a cancel button. The option TextViews share one
 * listener, which hands the tapped TextView itself to the confirm callback, so the caller can tell
 * the choice by its id or text. Cancel calls the cancel callback. Neither path dismisses the
 * dialog, and an outside tap closes it without any callback. Callbacks are read on each tap, so
 * set them before showing.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 性别设置
 */
public class MySexDialog {
	private Dialog dialog;
	private Context mcontext;
	private TextView tv_man;
	private TextView tv_woman;
	private TextView tv_serect;
	private Button btn_sex_cancle;
	
	private SexConfirmCallback sexConfirmCallback;
	private SexCancelCallback sexCancelCallback;
	/**
	 * The cancel button and the three sex options get listeners in this constructor.
	 */
	public MySexDialog(Context context){
		mcontext = context;
		dialog = new Dialog(mcontext, R.style.dialog);
		dialog.setContentView(R.layout.dialog_sex_dailog);
		btn_sex_cancle = (Button) dialog.findViewById(R.id.btn_sex_cancle);
		tv_man = (TextView) dialog.findViewById(R.id.man);
		tv_woman = (TextView) dialog.findViewById(R.id.woman);
		tv_serect = (TextView) dialog.findViewById(R.id.serect);
		// The cast to TextView holds because this listener is attached only to the three TextViews
		// below.
		View.OnClickListener sexListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				sexConfirmCallback.confirm((TextView) v);
			}
		};
		tv_man.setOnClickListener(sexListener);
		tv_woman.setOnClickListener(sexListener);
		tv_serect.setOnClickListener(sexListener);
		dialog.setCanceledOnTouchOutside(true);
		btn_sex_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Only notifies the caller; the dialog stays open until dismiss is called.
				sexCancelCallback.cancel();
			}
		});
	}
	
	public void setConfirmCallback(SexConfirmCallback sexConfirmCallback){
		this.sexConfirmCallback = sexConfirmCallback;
	}
	
	public void setCancelCallback(SexCancelCallback sexCancelCallback){
		this.sexCancelCallback = sexCancelCallback;
	}
	
	//回调接口
	public interface SexConfirmCallback{
		public void confirm(TextView textView);
	}
	public interface SexCancelCallback{
		public void cancel();
	}
	
	public void show(){
		dialog.show();
	}
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void isShowing(){
		dialog.isShowing();
	}

}
