/*
 * Builds a round, accent-colored 56 dp button with a 16 dp margin and adds it to the hosting
 * Activity's content frame as soon as it is constructed, so build() both creates and shows it. The
 * Builder gathers an optional child view and a position from 1 to 8, and the constructor maps that
 * position to a gravity through the GRAVITYS table. getContentRoot is shared with
 * FloatingActionMenu, which places its sub buttons in the same frame.
 */
package com.torravia.leave.actionmenulibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮的主按钮，build()后加在Activity的内容区(android.R.id.content)里
 */
public class FloatingActionButton extends FrameLayout {
    /**
     * setPosition(1..8)：从上边中间开始顺时针，1上中 2右上 3右中 4右下 5下中 6左下 7左中 8左上
     */
    private static final int[] GRAVITYS = {
            Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.RIGHT,
            Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.BOTTOM | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.LEFT,
            Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.LEFT};

    /**
     * The context must be an Activity, because getContentRoot casts it; any other context throws
     * ClassCastException.
     */
    private FloatingActionButton(Context context, View contentView, int position) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        int margin = (int) (16 * density);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(context.getResources().getColor(R.color.colorAccent));
        setBackground(background);
        // With a child, the 12 dp padding leaves the child a 32 dp square inside the 56 dp circle.
        if (contentView != null) {
            int padding = (int) (12 * density);
            setPadding(padding, padding, padding, padding);
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setClickable(true);

        // Positions outside 1..8 fall back to 4, which selects index 3, bottom-right, the same as
        // the Builder's default; for example setPosition(0) and setPosition(9) both give
        // bottom-right.
        int gravity = GRAVITYS[(position >= 1 && position <= GRAVITYS.length ? position : 4) - 1];
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.setMargins(margin, margin, margin, margin);
        getContentRoot(context).addView(this, params);
    }

    /**
     * Activity的内容区，悬浮按钮和展开的子按钮都放在这里
     */
    static FrameLayout getContentRoot(Context context) {
        return (FrameLayout) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private int position = 4;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public FloatingActionButton build() {
            return new FloatingActionButton(context, contentView, position);
        }
    }
}
