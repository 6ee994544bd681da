/*
 * Wraps a content view in a white oval, 40 dp by default, that FloatingActionMenu positions around
 * the main button; the Builder supplies the size through layout params and an optional content
 * view.
 */
package com.torravia.leave.actionmenulibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FloatingActionMenu展开后围着主按钮的子按钮，点击由contentView自己处理
 */
public class SubActionButton extends FrameLayout {

    /**
     * Only the width and height of the given params are used. Margins and gravity are dropped, and
     * gravity is forced to top-left so FloatingActionMenu can place the button with leftMargin and
     * topMargin.
     */
    private SubActionButton(Context context, FrameLayout.LayoutParams layoutParams, View contentView) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(context.getResources().getColor(R.color.white));
        setBackground(background);
        //每个子按钮用自己的LayoutParams，展开时要改它的位置
        setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height, Gravity.TOP | Gravity.LEFT));
        if (contentView != null) {
            // A view may have only one parent, so the content is detached from any previous parent
            // first; otherwise addView would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static class Builder {
        private Context context;
        private FrameLayout.LayoutParams layoutParams;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
            // The default size is 40 dp in pixels, which setLayoutParams replaces.
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            layoutParams = new FrameLayout.LayoutParams(size, size);
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(context, layoutParams, contentView);
        }
    }
}
