/*
 * Shows a full-width popup inflated from pop_select_photo with albums, camera, delete and cancel
 * entries. The constructor sets window behaviour and content, and setButtonOnclickLisener must be
 * called afterwards to wire the entries: the albums, camera, delete and rl_pop_select_photo views
 * share the caller's listener, while cancel only dismisses the popup.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.plugin.near.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ImagePopupWindow extends PopupWindow {

	private View contentView;
	/**
	 * Public view ids that a shared listener can compare with v.getId() to tell which entry was
	 * tapped.
	 */
	public static final int PHOTO = R.id.albums,CAMERA = R.id.photograph,RL = R.id.rl_pop_select_photo,CANCE = R.id.cancel,DELETE = R.id.delete;

	@SuppressWarnings("deprecation")
	public ImagePopupWindow(Context context) {
		super();
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(android.R.style.Animation_InputMethod);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A non-null background is set together with outside-touchable so that taps outside the
		// window and Back dismiss it on older Android versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_photo,
				null);
		setContentView(contentView);
	}

	/**
	 * 初始化按钮监听器
	 * 
	 * */
	public void setButtonOnclickLisener(View.OnClickListener listener) {
		// With a null listener no entry, not even cancel, gets a click handler.
		if (listener != null) {
			((TextView) contentView.findViewById(CAMERA))
					.setOnClickListener(listener);
			((TextView) contentView.findViewById(PHOTO))
					.setOnClickListener(listener);
			((TextView) contentView.findViewById(DELETE))
					.setOnClickListener(listener);
			((RelativeLayout) contentView.findViewById(RL))
					.setOnClickListener(listener);
			((LinearLayout) contentView.findViewById(CANCE))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reports the click to the NetworkBench tracing agent before
							// dismissing.
							NBSEventTrace.onClickEvent(v);
							dismiss();
						}
					});
		}
	}


}
