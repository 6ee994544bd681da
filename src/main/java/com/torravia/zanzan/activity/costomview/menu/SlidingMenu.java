/*
 * Builds a sliding menu from two stacked FrameLayouts: behind holds the menu and above holds the
 * screen content, which slides right by translationX to reveal it. menuShowing records the target
 * state; toggle, showMenu and showContent animate the content, and updateBehind sets the menu's
 * alpha from fadeDegree. onInterceptTouchEvent decides whether a gesture belongs to the menu, and
 * onTouchEvent then follows the finger and settles open or closed on release. A shadow is drawn
 * just left of the content's edge.
 */
package com.torravia.zanzan.activity.costomview.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左侧滑动菜单：菜单放在界面内容下面，内容向右滑开时露出菜单。
 * attachToActivity把界面原来的内容搬进菜单上层，setMenu把菜单布局放进下层。
 */
public class SlidingMenu extends FrameLayout {

	/** 菜单在左边 */
	public static final int LEFT = 0;
	/** 只有从内容左边缘开始的滑动才能拉出菜单 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 挂在Activity的内容区(android.R.id.content)下，标题栏不动 */
	public static final int SLIDING_CONTENT = 1;

	/**
	 * Milliseconds.
	 */
	private static final int ANIM_DURATION = 250;
	/**
	 * Width of the edge zone, in dp, where a drag may start; converted to pixels in the
	 * constructor.
	 */
	private static final int MARGIN_DP = 48;

	private final FrameLayout behind;// 下层：菜单
	private final FrameLayout above;// 上层：界面内容
	private int mode = LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	/**
	 * Pixels.
	 */
	private int behindOffset;// 菜单打开时内容露出的宽度
	private int shadowWidth;
	private Drawable shadowDrawable;
	/**
	 * 0 means no dimming; larger values make the closed menu fainter.
	 */
	private float fadeDegree;
	private boolean menuShowing = false;

	private final int touchSlop;
	private final int marginWidth;
	private float downX;
	private float startTranslation;
	private boolean dragging = false;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// Clickable so that touches on content which no child consumes do not fall through to the
		// menu underneath.
		above.setClickable(true);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Example: density 3 gives 144 px.
		marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
		// Applies the starting alpha; with fadeDegree still 0 the menu is fully opaque.
		updateBehind();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
		updateBehind();
	}

	/**
	 * 把Activity内容区里已有的视图搬到菜单上层，再把菜单自己放进内容区，
	 * 所以要在setContentView之后调用。
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Always takes index 0 because each removal shifts the remaining children down; their
		// order is kept in above.
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 菜单布局
	 */
	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	/**
	 * 打开的菜单关上，关着的打开
	 */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private void showMenu() {
		menuShowing = true;
		// The state flips before the animation ends, so isMenuShowing reports the target state.
		above.animate().translationX(menuWidth()).setDuration(ANIM_DURATION).start();
		updateBehind();
	}

	private void showContent() {
		menuShowing = false;
		above.animate().translationX(0).setDuration(ANIM_DURATION).start();
		updateBehind();
	}

	private int menuWidth() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// Falls back to the screen width before layout. Example: width 1080 and behindOffset 180
		// give 900.
		return Math.max(0, width - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 菜单宽度 = 总宽度 - 露出的内容宽度
		int width = Math.max(0, getMeasuredWidth() - behindOffset);
		behind.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	/**
	 * 菜单没打开时越暗，fadeDegree为0时不变暗
	 */
	private void updateBehind() {
		// Only two values result here, e.g. fadeDegree 0.35 gives 0.65 closed and 1 open; drags
		// set intermediate values in onTouchEvent.
		float open = menuShowing ? 1f : 0f;
		behind.setAlpha(1f - fadeDegree * (1f - open));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 阴影画在内容的左边缘
		if (shadowDrawable != null && shadowWidth > 0) {
			// The shadow spans shadowWidth pixels ending at the content's current left edge, and
			// is skipped when the content is at rest at 0.
			int x = (int) above.getTranslationX();
			if (x > 0) {
				shadowDrawable.setBounds(x - shadowWidth, 0, x, getHeight());
				shadowDrawable.draw(canvas);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startTranslation = above.getTranslationX();
			dragging = false;
			// 菜单打开时点内容区域：拦下来关闭菜单
			return menuShowing && downX >= startTranslation;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// In margin mode the touch must start within marginWidth of the content's left edge;
			// any other mode accepts any start point.
			boolean fromMargin = touchMode != TOUCHMODE_MARGIN || downX - startTranslation <= marginWidth;
			// When closed, only a rightward drag from the margin is taken; when open, a drag
			// either way past the slop is taken.
			if (Math.abs(dx) > touchSlop && (menuShowing || (fromMargin && dx > 0))) {
				dragging = true;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// When closed, returning false means later events of this gesture do not come here.
			return menuShowing;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Clamped to 0..menuWidth, e.g. a start of 900 with dx +200 stays at 900.
				float x = Math.max(0, Math.min(menuWidth(), startTranslation + dx));
				above.setTranslationX(x);
				// Interpolated during the drag, e.g. fadeDegree 0.35 at x 450 of 900 gives 1 -
				// 0.35 * 0.5 = 0.825.
				behind.setAlpha(1f - fadeDegree * (1f - x / Math.max(1, menuWidth())));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// 过了一半就打开，否则关上
				if (above.getTranslationX() > menuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing) {
				showContent();
			}
			dragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
