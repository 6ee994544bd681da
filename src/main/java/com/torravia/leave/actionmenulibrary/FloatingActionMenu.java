/*
 * Lays out sub views on an arc around a main view and toggles them when that view is clicked. The
 * constructor installs the click listener, open() computes each position and adds the view to the
 * Activity's content frame, and close() animates the views back and removes them. The open flag is
 * the shared state: it is set before any animation starts, and removeSubView reads it when an
 * animation ends. The state listener is told at once, before the animations finish.
 */
package com.torravia.leave.actionmenulibrary;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点主按钮展开/收起的圆弧菜单：子按钮从startAngle到endAngle(度，0向右，90向下)排在半径radius的圆弧上
 */
public class FloatingActionMenu {
    private static final int ANIMATION_DURATION = 300;

    private View mainActionView;
    private List<View> subActionViews;
    private int startAngle;
    private int endAngle;
    private int radius;
    private boolean open = false;
    private MenuStateChangeListener stateChangeListener;

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    /**
     * The list is the Builder's own list, not a copy, so views added to the Builder after build()
     * also take part. attachTo() must have been called, or setOnClickListener throws
     * NullPointerException; the call also replaces any click listener the view already had.
     */
    private FloatingActionMenu(View mainActionView, List<View> subActionViews, int startAngle, int endAngle, int radius) {
        this.mainActionView = mainActionView;
        this.subActionViews = subActionViews;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        mainActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    close(true);
                } else {
                    open(true);
                }
            }
        });
    }

    private void open(boolean animated) {
        open = true;
        FrameLayout root = FloatingActionButton.getContentRoot(mainActionView.getContext());
        int[] mainLocation = new int[2];
        int[] rootLocation = new int[2];
        mainActionView.getLocationOnScreen(mainLocation);
        root.getLocationOnScreen(rootLocation);
        // Centre of the main view in the root frame's coordinates: its screen position minus the
        // root's, plus half its size. Example: main at screen (900, 1700), root at (0, 75), size
        // 168 gives (984, 1709).
        int centerX = mainLocation[0] - rootLocation[0] + mainActionView.getWidth() / 2;
        int centerY = mainLocation[1] - rootLocation[1] + mainActionView.getHeight() / 2;

        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            // Angles are spread evenly from startAngle to endAngle inclusive, and a single view
            // sits at startAngle. With the defaults 180 and 270 and three views the angles are
            // 180, 225 and 270, i.e. left, up-left and up, since y grows downward.
            double angle = Math.toRadians(count == 1 ? startAngle : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
            int x = centerX + (int) (radius * Math.cos(angle));
            int y = centerY + (int) (radius * Math.sin(angle));
            View sub = subActionViews.get(i);
            // Each sub view must already carry FrameLayout.LayoutParams with a fixed width and
            // height and top-left gravity, as SubActionButton sets up, so that these margins put
            // its centre at (x, y).
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sub.getLayoutParams();
            params.leftMargin = x - params.width / 2;
            params.topMargin = y - params.height / 2;
            if (sub.getParent() == null) {
                root.addView(sub, params);
            } else {
                sub.setLayoutParams(params);
            }
            if (animated) {
                //从主按钮中心飞出
                sub.setTranslationX(centerX - x);
                sub.setTranslationY(centerY - y);
                // Scale starts at 0, so the view grows while its translation shrinks to zero.
                sub.setScaleX(0);
                sub.setScaleY(0);
                sub.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIMATION_DURATION).start();
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        // A second close() neither animates again nor calls the listener again.
        if (!open) {
            return;
        }
        open = false;
        int[] mainLocation = new int[2];
        mainActionView.getLocationOnScreen(mainLocation);
        for (final View sub : subActionViews) {
            if (animated && sub.getParent() != null) {
                int[] subLocation = new int[2];
                sub.getLocationOnScreen(subLocation);
                // dx and dy are the screen offset from the sub view's centre to the main view's
                // centre, so the animation moves it onto the main button while it shrinks.
                float dx = mainLocation[0] + mainActionView.getWidth() / 2 - (subLocation[0] + sub.getWidth() / 2);
                float dy = mainLocation[1] + mainActionView.getHeight() / 2 - (subLocation[1] + sub.getHeight() / 2);
                sub.animate().translationX(dx).translationY(dy).scaleX(0).scaleY(0).setDuration(ANIMATION_DURATION)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                removeSubView(sub);
                            }
                        }).start();
            } else {
                removeSubView(sub);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    private void removeSubView(View sub) {
        //收起的途中又被展开的不移除
        if (!open && sub.getParent() != null) {
            ((FrameLayout) sub.getParent()).removeView(sub);
        }
    }

    public void setStateChangeListener(MenuStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Defaults are angles from 180 to 270 degrees and a radius of 100 dp converted to pixels;
     * setRadius takes pixels.
     */
    public static class Builder {
        private List<View> subActionViews = new ArrayList<View>();
        private View mainActionView;
        private int startAngle = 180;
        private int endAngle = 270;
        private int radius;

        public Builder(Context context) {
            radius = (int) (100 * context.getResources().getDisplayMetrics().density);
        }

        public Builder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public Builder attachTo(View mainActionView) {
            this.mainActionView = mainActionView;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(mainActionView, subActionViews, startAngle, endAngle, radius);
        }
    }
}
