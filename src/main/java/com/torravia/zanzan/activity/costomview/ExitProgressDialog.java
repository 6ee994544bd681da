/*
 * Builds a two-button confirmation dialog in builder style. The constructor captures the default
 * display, builder() inflates the layout and creates the Dialog, and confirmButton and
 * cancelButton attach handlers that run the caller's listener and then dismiss. builder() must run
 * before the button methods and show(), because they use the views and Dialog it creates.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torravia.zanzan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ExitProgressDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout ll_exit_dialog;
	private Button btn_confirm;
	private Button btn_cancel;
	private Display display;

	public ExitProgressDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept for builder(), which sizes the dialog panel from the display width.
		display = windowManager.getDefaultDisplay();
	}

	public ExitProgressDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_exit_progress, null);

		// 获取自定义Dialog布局中的控件
		ll_exit_dialog = (LinearLayout) view.findViewById(R.id.ll_exit_dialog);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ExitProgressDialog);
		// After the content is set, the panel is resized to 80% of the display width with wrapped
		// height: on a 1080-pixel-wide display that is (int) 864.0 = 864 pixels.
		dialog.setContentView(view);

		// 调整dialog背景大小
		ll_exit_dialog
				.setLayoutParams(new FrameLayout.LayoutParams(
						(int) (display.getWidth() * 0.8),
						FrameLayout.LayoutParams.WRAP_CONTENT));

		// Returns this so builder().confirmButton(...).cancelButton(...).show() can be chained.
		return this;
	}

	public ExitProgressDialog confirmButton(
			final android.view.View.OnClickListener listener) {
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// The caller's listener runs first, while the dialog is still showing, and the
				// dialog is dismissed after it returns.
				listener.onClick(view);
				dialog.dismiss();

			}
		});
		return this;
	}

	public ExitProgressDialog cancelButton(
			final android.view.View.OnClickListener listener) {
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// Same order as confirm: the caller's listener, then dismiss.
				listener.onClick(view);
				dialog.dismiss();

			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
