/*
 * Guesses whether the soft keyboard was shown or hidden from changes in this layout's height and
 * reports the guess to one registered listener. The check only runs when onSizeChanged fires, and
 * only the height is compared.
 */
package com.torravia.zanzan.activity.costomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据自身高度的变化判断软键盘是否弹出，通知给监听者
 */
public class ScreenLinearLayout extends LinearLayout {

	public interface OnSizeChangedListenner {
		/**
		 * @param showing true 软键盘弹出 false 软键盘收起
		 */
		void onSizeChange(boolean showing, int w, int h);
	}

	private OnSizeChangedListenner onSizeChangedListenner;

	public ScreenLinearLayout(Context context) {
		super(context);
	}

	public ScreenLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListenner onSizeChangedListenner) {
		this.onSizeChangedListenner = onSizeChangedListenner;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 第一次布局(oldh为0)和宽度变化(横竖屏切换)不算软键盘
		if (onSizeChangedListenner == null || oldh == 0 || w != oldw) {
			return;
		}
		// 高度减少超过四分之一认为软键盘弹出，恢复则收起
		if (oldh - h > oldh / 4) {
			onSizeChangedListenner.onSizeChange(true, w, h);
		} else if (h - oldh > h / 4) {
			onSizeChangedListenner.onSizeChange(false, w, h);
		}
	}
}
