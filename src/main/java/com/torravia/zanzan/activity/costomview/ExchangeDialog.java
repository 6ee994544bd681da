/*
 * Wraps a Dialog holding a text field with confirm and cancel buttons, and forwards button presses
 * and key events to callbacks the caller supplies through the setters. Confirm hands the field's
 * current text to the confirm callback. Neither button dismisses the dialog, so the callbacks
 * decide when to call dismiss. The callbacks are read when an event arrives, so they must be set
 * before the dialog is shown.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torravia.zanzan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 兑换对话框
 */
public class ExchangeDialog {
	Dialog dialog;
	Context context;
	EditText et_exchange;
	Button btn_shop_cancle;
	Button btn_shop_confirm;
	DialogConfirmCallback dialogConfirmCallback;
	DialogCancelCallback dialogCancelCallback;
	public  ExchangeDialog(Context context){
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.shop_exchanged_dialog);
		btn_shop_cancle = (Button) dialog.findViewById(R.id.btn_shop_cancle);
		btn_shop_confirm = (Button) dialog.findViewById(R.id.btn_shop_confirm);
		// Tapping outside is ignored, so the dialog stays open until it is dismissed or a key
		// cancels it.
		dialog.setCanceledOnTouchOutside(false);
		et_exchange = (EditText) dialog.findViewById(R.id.et_exchange);
		btn_shop_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialogCancelCallback.dialogCancle();
			}
		});
		btn_shop_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Passes the text exactly as typed, untrimmed and possibly empty.
				dialogConfirmCallback.dialogConfirm(et_exchange.getText().toString());
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false after notifying the owner lets the Dialog still run its own key
				// handling, such as Back cancelling.
				dialogOnKeyDown.setOnKeyDown(dialog, keyCode, event);
				return false;
			}
		});
	}
	
	public void setDialogCallback(DialogConfirmCallback callback){
		this.dialogConfirmCallback = callback;
	}
	/**
	 * Both setters share one name; the argument's interface type decides which callback is stored.
	 */
	public void setDialogCallback(DialogCancelCallback cancelCallback){
		this.dialogCancelCallback = cancelCallback;
	}
	
	
	public void setDialogOnKeyDown(DialogOnKeyDown dialogOnKeyDown){
		this.dialogOnKeyDown = dialogOnKeyDown;
	}
	
	/**
	 * Reads the field at call time, so it reflects any edits made since the last confirm.
	 */
	public String getText(){
		return et_exchange.getText().toString();
	}
	public void show(){
		dialog.show();
	}
	public void dismiss(){
		dialog.dismiss();
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
	
	//回调接口
	public interface DialogConfirmCallback{
		public void dialogConfirm(String information);
	}
	public interface DialogCancelCallback{
		public void dialogCancle();
	}
	
	public interface DialogOnKeyDown{
		public void setOnKeyDown(DialogInterface mDialog, int keyCode,
				KeyEvent event);
	}
	/**
	 * Declared after the interfaces, but set by setDialogOnKeyDown and read by the key listener in
	 * the constructor.
	 */
	DialogOnKeyDown dialogOnKeyDown;
}
