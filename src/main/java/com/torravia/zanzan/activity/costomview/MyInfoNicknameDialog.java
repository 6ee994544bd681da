/*
 * Wraps a Dialog for editing a nickname. The constructor inflates the layout and wires the confirm
 * and cancel buttons to callbacks set later through setConfirmCallback and setCancelCallback.
 * Confirm passes the field text with surrounding whitespace removed. Neither button closes the
 * dialog, so the caller dismisses it. The text helpers let the caller prefill the field and place
 * the cursor before showing.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torravia.zanzan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 昵称设置对话框
 */
public class MyInfoNicknameDialog {
	private Dialog dialog;
	private Context mcontext;
	private EditText et_nickname;
	private Button btn_nickname_confirm;
	private Button btn_nickname_cancle;
	
	private NicknameConfirmCallback nicknameConfirmCallback;
	private NicknameCancelCallback nicknameCancelCallback;
	public MyInfoNicknameDialog(Context context){
		mcontext = context;
		dialog = new Dialog(mcontext, R.style.dialog);
		dialog.setContentView(R.layout.dialog_myinfo_nickname);
		btn_nickname_confirm = (Button) dialog.findViewById(R.id.btn_nickname_confirm);
		btn_nickname_cancle = (Button) dialog.findViewById(R.id.btn_nickname_cancle);
		// An outside tap cancels the dialog without calling either callback.
		dialog.setCanceledOnTouchOutside(true);
		et_nickname = (EditText) dialog.findViewById(R.id.et_nickname);
		btn_nickname_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// trim() strips surrounding whitespace, e.g. "  abc " becomes "abc", and an
				// all-space entry becomes an empty string that the callback receives as is.
				nicknameConfirmCallback.confirm(et_nickname.getText().toString().trim());
			}
		});
		btn_nickname_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Only notifies the caller; closing is left to the callback.
				nicknameCancelCallback.cancel();
			}
		});
	}
	
	public void setConfirmCallback(NicknameConfirmCallback nicknameConfirmCallback){
		this.nicknameConfirmCallback = nicknameConfirmCallback;
	}
	
	public void setCancelCallback(NicknameCancelCallback nicknameCancelCallback){
		this.nicknameCancelCallback = nicknameCancelCallback;
	}
	
	//回调接口
	public interface NicknameConfirmCallback{
		public void confirm(String information);
	}
	public interface NicknameCancelCallback{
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
	
	public void setNullText(){
		et_nickname.setText("");
	}
	
	/**
	 * Replaces the whole field content, e.g. to prefill the current nickname before show().
	 */
	public void setText(String nickname){
		et_nickname.setText(nickname);
	}
	
	/**
	 * The index must lie within the current text length, so call it after setText, e.g.
	 * setSelection(nickname.length()) to place the cursor at the end.
	 */
	public void setSelection(int index){
		et_nickname.setSelection(index);
	}
}
