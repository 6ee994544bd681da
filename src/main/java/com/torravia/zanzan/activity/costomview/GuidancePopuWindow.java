/*
 * Shows a full-screen guidance popup over a translucent dark backdrop; its single button dismisses
 * it.
 */
package com.torravia.zanzan.activity.costomview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torravia.zanzan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 引导消息 popupwindow
 */
public class GuidancePopuWindow extends PopupWindow {

	@SuppressLint("NewApi")
	public GuidancePopuWindow(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popuwindow_guidance, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup receives input, including key events, while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB colour with alpha 0xb0 (176 of 255) over black, so the screen behind stays partly
		// visible.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		Button button_iknow = (Button) view.findViewById(R.id.button_iknow);
		button_iknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Calls the popup's own dismiss, closing it from inside its content.
				dismiss();
			}
		});
	}

}
