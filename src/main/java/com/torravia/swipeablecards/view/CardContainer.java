package com.torravia.swipeablecards.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A stack of cards from a ListAdapter. The adapter's first item is the top card; dragging it
 * sideways past a third of the width swipes it away and the next item comes up. At most
 * MAX_VISIBLE cards are built at a time.
 */
public class CardContainer extends AdapterView<ListAdapter> {
	private static final int MAX_VISIBLE = 4;

	private ListAdapter mAdapter;
	/** Adapter position of the next card to add under the stack. */
	private int mNextPosition;
	private View mTopCard;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetStack();
		}

		@Override
		public void onInvalidated() {
			resetStack();
		}
	};

	public CardContainer(Context context) {
		this(context, null);
	}

	public CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Rebuilds the stack from the adapter's first item, also when it is the adapter already set.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		resetStack();
	}

	/**
	 * The top card, or null when no card is left.
	 */
	public View currentView() {
		return mTopCard;
	}

	@Override
	public View getSelectedView() {
		return mTopCard;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("CardContainer has no selection");
	}

	private void resetStack() {
		removeAllViewsInLayout();
		mNextPosition = 0;
		while (mAdapter != null && getChildCount() < MAX_VISIBLE && mNextPosition < mAdapter.getCount()) {
			addCardAtBottom();
		}
		mTopCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
		requestLayout();
		invalidate();
	}

	private void addCardAtBottom() {
		View card = mAdapter.getView(mNextPosition++, null, this);
		LayoutParams params = card.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		addViewInLayout(card, 0, params, true);
	}

	private void removeTopCard(View card) {
		if (card.getParent() != this) {
			return;
		}
		removeViewInLayout(card);
		if (mNextPosition < mAdapter.getCount()) {
			addCardAtBottom();
		}
		mTopCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			child.measure(childSpec(params.width, width), childSpec(params.height, height));
		}
	}

	private static int childSpec(int size, int available) {
		if (size == LayoutParams.MATCH_PARENT) {
			return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
		} else if (size == LayoutParams.WRAP_CONTENT) {
			return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
		}
		return MeasureSpec.makeMeasureSpec(Math.min(size, available), MeasureSpec.EXACTLY);
	}

	/**
	 * Each card is centred horizontally at the top.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childLeft = getPaddingLeft() + (width - child.getMeasuredWidth()) / 2;
			child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
	}

	/**
	 * Taps go on to the card's own views; a sideways move past the touch slop becomes a drag.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mTopCard == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
					mDragging = true;
				}
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTopCard == null) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				mTopCard.setTranslationX(dx);
				mTopCard.setTranslationY(ev.getY() - mDownY);
				mTopCard.setRotation(15f * dx / getWidth());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
					swipeTopCard(dx > 0);
				} else {
					mTopCard.animate().translationX(0).translationY(0).rotation(0).setListener(null).setDuration(200);
				}
				return true;
		}
		return false;
	}

	/**
	 * Moves the top card out to one side; the next card is the top card at once.
	 */
	private void swipeTopCard(boolean toRight) {
		final View card = mTopCard;
		mTopCard = getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
		card.animate().translationX(toRight ? getWidth() * 1.5f : -getWidth() * 1.5f).setDuration(200)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						removeTopCard(card);
					}
				});
	}
}
