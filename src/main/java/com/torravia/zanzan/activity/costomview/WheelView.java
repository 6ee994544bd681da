/*
 * Vertical picker that shows five rows with the selected item in the middle. rebuildItems drops
 * all rows and recreates them from the adapter around currentItem, padding past either end with
 * empty items. Dragging by one row height steps the selection, and a tap without a drag maps the
 * touch y to a row and notifies the click listeners. Adapter data changes trigger a rebuild
 * through the registered observer.
 */
package com.torravia.zanzan.activity.costomview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.torravia.zanzan.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：当前项居中，上下拖动切换，点击通知OnWheelClickedListener
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	/**
	 * Set only through setCurrentItem, which clamps it to 0..count-1; it stays 0 while there is no
	 * adapter or the adapter is empty.
	 */
	private int currentItem = 0;
	/** 可见的行数（奇数，当前项在中间） */
	private final int visibleItems = 5;

	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	/**
	 * Drag state: downY is where the touch began, lastY the previous event, and scrolled the
	 * distance not yet turned into steps.
	 */
	private final int touchSlop;
	private float downY;
	private float lastY;
	private float scrolled;
	private boolean scrolling;

	/**
	 * Registered only on the current adapter, so data changes rebuild the rows.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			// The old adapter is detached so its later data changes stop rebuilding this wheel.
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items the call is ignored and currentItem is left unchanged.
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Clamped, e.g. with 10 items, 12 becomes 9 and -3 becomes 0; an unchanged index skips the
		// rebuild.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			currentItem = index;
			rebuildItems();
		}
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void rebuildItems() {
		// Every row is discarded and recreated on each rebuild; the adapter is passed null, so no
		// old view is reused.
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		int half = visibleItems / 2;
		// Example: currentItem 0 with half 2 gives i from -2 to 2, so two empty rows come before
		// items 0, 1 and 2.
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this);
			if (item == null) {
				// A placeholder keeps five children, so the tap row arithmetic and the first-row
				// height stay valid.
				item = new View(getContext());
			}
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int itemHeight() {
		// The first row's height stands in for every row. It is 0 before layout, which turns off
		// both drag stepping and tap mapping.
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			scrolled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement past the touch slop from the down point starts a drag; smaller movement
			// stays a possible tap.
			if (!scrolling && Math.abs(y - downY) > touchSlop) {
				scrolling = true;
			}
			if (scrolling) {
				scrolled += y - lastY;
				int height = itemHeight();
				// 向下拖动一行高度选上一项，向上选下一项
				while (height > 0 && scrolled >= height) {
					scrolled -= height;
					setCurrentItem(currentItem - 1);
				}
				while (height > 0 && scrolled <= -height) {
					scrolled += height;
					setCurrentItem(currentItem + 1);
				}
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP && itemHeight() > 0) {
				// Example: currentItem 7, y 150 and row height 60 give row 2, so index 7 - 2 + 2 =
				// 7, the middle item. Padding rows fall outside 0..count-1 and are ignored.
				int index = currentItem - visibleItems / 2 + (int) (y / itemHeight());
				if (index >= 0 && index < viewAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		default:
			break;
		}
		// All events are consumed while enabled with an adapter, so the MOVE and UP events keep
		// arriving.
		return true;
	}
}
