/*
 * An AlertDialog telling the user a balance is too low, with two actions: a close icon dismisses
 * it, and a request button opens TransferInTimeMoney with the current user's id and then
 * dismisses. onCreate inflates the layout, sizes the panel from the screen width and installs it
 * as the window content, so the reason TextView exists only after the dialog has been created.
 * Back and outside taps do not cancel it.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.aboutme.TransferInTimeMoney;
import com.torravia.zanzan.utils.PhotoUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 余额不足
 * 
 */
public class LessMoney extends AlertDialog implements android.view.View.OnClickListener {
	

	
	private LinearLayout ll ;
	private TextView tv;
	private Context context;

	public LessMoney(Context context) {
		// Delegates to the themed constructor, which already stores context; this assignment sets
		// the same value again.
		this(context, R.style.scrshot_dlg_style);
		this.context = context;
	}

	public LessMoney(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * This constructor stores context, which onCreate and the button handler need.
	 */
	public LessMoney(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(
				R.layout.store_exchange_fail, null);
		// 找控件
		view.findViewById(R.id.iv_refuse).setOnClickListener(this);
		view.findViewById(R.id.button_request).setOnClickListener(this);
		tv = (TextView) view.findViewById(R.id.tv_reson);
		// 设置高宽
		ll = (LinearLayout) view.findViewById(R.id.ll);
		int width = PhotoUtils.getScreenWidth(context);
		// The cast requires the ll panel's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
		// The panel is screen width / 1.5 wide and width / 2.4 high: a 1080-pixel screen gives 720
		// by 450.
		params.width = (int) (width/1.5);
		params.height = (int) (width/2.4);
		ll.setLayoutParams(params);
		
		// Placeholder text until setReson or showString supplies the reason.
		tv.setText(" ");
		setCancelable(false);
		// Replaces the window's content with the inflated view instead of using AlertDialog's own
		// layout.
		getWindow().setContentView(view);

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.iv_refuse:// 拒绝
			dismiss();
			break;
		case R.id.button_request:// 去赚钱
			Intent intent = new Intent(context,TransferInTimeMoney.class);
			// Puts the logged-in AVUser's object id into the "id" extra for the opened screen.
			intent.putExtra("id", AVUser.getCurrentUser().getObjectId());
			context.startActivity(intent);
			dismiss();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Does nothing before onCreate has run, because tv is still null then.
	 */
	public void setReson(String string){
		if(tv != null){
			tv.setText(string);
		}
	}

	public void showString(String string) {
		// On first display show() runs onCreate, which creates tv, so the text is set after
		// showing and overwrites the placeholder.
		show();
		tv.setText(string);
	}
}
