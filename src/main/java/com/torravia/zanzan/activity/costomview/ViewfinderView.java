/*
 * Scan overlay. Each onDraw recomputes a centred square frame, 5/8 of the shorter side, dims
 * everything outside it, draws corner brackets and a laser bar, then moves the bar down. The
 * animation drives itself: every onDraw posts a delayed invalidation of the frame area, so drawing
 * repeats for as long as the view keeps drawing.
 */
package com.torravia.zanzan.activity.costomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：框外半透明遮罩，框内一条上下移动的扫描线
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFF8F00;
	private static final int LASER_COLOR = 0xFF4CAF50;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	/**
	 * Laser bar's top y. It persists between draws and is pulled back into the frame when it goes
	 * out of range.
	 */
	private int laserTop;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Example: 1080x1920 gives size 675, left 202 and top 622.
		int size = Math.min(width, height) * 5 / 8;
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		frame.set(left, top, left + size, top + size);

		// 取景框外的遮罩
		paint.setColor(MASK_COLOR);
		// Four strips (above, left, right and below the frame) that do not overlap, so the dimming
		// is even everywhere outside the frame.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 取景框的四个角
		paint.setColor(FRAME_COLOR);
		// Each corner arm is size/8 long and 6 px thick, drawn as one horizontal and one vertical
		// rect per corner.
		int corner = size / 8;
		int line = 6;
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + line, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + line, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + line, paint);
		canvas.drawRect(frame.right - line, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - line, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + line, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - line, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - line, frame.bottom - corner, frame.right, frame.bottom, paint);

		// 扫描线
		if (laserTop < frame.top || laserTop > frame.bottom - 4) {
			laserTop = frame.top;
		}
		paint.setColor(LASER_COLOR);
		canvas.drawRect(frame.left + line, laserTop, frame.right - line, laserTop + 4, paint);
		// Steps 5 px per frame, with frames requested every 20 ms.
		laserTop += 5;
		// Only the frame rectangle is invalidated, so the repeated draws are clipped to that area.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * 重新绘制取景框
	 */
	public void drawViewfinder() {
		// Invalidates the whole view, unlike the partial delayed invalidation in onDraw, so the
		// mask and corners are redrawn too.
		invalidate();
	}
}
