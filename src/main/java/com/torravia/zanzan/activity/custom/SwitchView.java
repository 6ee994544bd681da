/*
 * Pill-shaped switch drawn from the opened flag. A click with no listener flips it directly; with
 * a listener, the click only reports the requested direction, and the look changes only when
 * toggleSwitch is called.
 */
package com.torravia.zanzan.activity.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torravia.zanzan.R;

/**
 * 开关按钮。点击时只通知监听者，由监听者调用toggleSwitch决定最终状态；没有监听者时直接切换。
 */
public class SwitchView extends View implements View.OnClickListener {

    /**
     * Changed only through toggleSwitch.
     */
    private boolean opened = false;
    private OnStateChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置开关状态
     */
    public void toggleSwitch(boolean open) {
        // Does not notify the listener, so a listener may call it from inside its callback without
        // looping.
        opened = open;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            toggleSwitch(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the height. Example: 100x40 gives r 20 and a knob of radius 18 centred at
        // x 80 when on and x 20 when off.
        float w = getWidth(), h = getHeight(), r = h / 2;
        //底色：开为主题色，关为灰色
        paint.setColor(getResources().getColor(opened ? R.color.colorPrimary : R.color.gray));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        //圆形按钮
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
