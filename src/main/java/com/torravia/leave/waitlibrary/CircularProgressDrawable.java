/*
 * Draws a circular indicator in three layers: an outline circle, an arc in the ring colour over
 * it, and a filled centre circle sized by circleScale. One Paint is shared, and its colour alpha
 * is scaled by the drawable's own alpha. Each setter stores its value and calls invalidateSelf so
 * the host redraws.
 */
package com.torravia.leave.waitlibrary;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆形的加载进度：外圈轮廓、进度圆弧和中间的实心圆。
 * progress、circleScale和ringColor可以用ObjectAnimator做动画。
 */
public class CircularProgressDrawable extends Drawable {

	// 不确定进度时圆弧的长度(度)
	private static final float INDETERMINATE_SWEEP = 90;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final int ringWidth;
	private final int outlineColor;
	private final int centerColor;
	private int ringColor;
	// 0到1为进度；不确定进度时为圆弧的起始角度
	private float progress;
	// 中间圆的半径占内圈半径的比例，0到1
	private float circleScale;
	private boolean indeterminate;
	private int alpha = 255;

	private CircularProgressDrawable(int ringWidth, int outlineColor, int ringColor, int centerColor) {
		this.ringWidth = ringWidth;
		this.outlineColor = outlineColor;
		this.ringColor = ringColor;
		this.centerColor = centerColor;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Subtracting the ring width keeps the whole stroke inside the bounds, since a stroke is
		// centred on its path. Example: 100×80 bounds with ringWidth 10 give radius 35, and the
		// stroke reaches 40 from the centre.
		float radius = (Math.min(bounds.width(), bounds.height()) - ringWidth) / 2f;
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		setPaintColor(outlineColor);
		canvas.drawCircle(cx, cy, radius, paint);

		setPaintColor(ringColor);
		if (indeterminate) {
			// In indeterminate mode, progress is a start angle in degrees reduced modulo 360, and
			// a fixed 90-degree arc is drawn; raising progress spins it.
			canvas.drawArc(arcBounds, progress % 360, INDETERMINATE_SWEEP, false, paint);
		} else {
			// Determinate arcs start at the top (-90 degrees) and sweep clockwise: progress 0.25
			// draws twelve to three o'clock, and 1 draws the full ring.
			canvas.drawArc(arcBounds, -90, progress * 360, false, paint);
		}

		paint.setStyle(Paint.Style.FILL);
		setPaintColor(centerColor);
		// Scales the ring's inner edge, radius minus half the stroke; circleScale starts at 0, so
		// the circle stays invisible until set.
		canvas.drawCircle(cx, cy, (radius - ringWidth / 2f) * circleScale, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	private void setPaintColor(int color) {
		paint.setColor(color);
		// Example: a colour with alpha 128 and a drawable alpha of 128 paint at 64.
		paint.setAlpha(Color.alpha(color) * alpha / 255);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	public float getCircleScale() {
		return circleScale;
	}

	public void setCircleScale(float circleScale) {
		this.circleScale = circleScale;
		invalidateSelf();
	}

	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
		invalidateSelf();
	}

	public void setIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
		invalidateSelf();
	}

	public static class Builder {
		private int ringWidth;
		private int outlineColor;
		private int ringColor;
		private int centerColor;

		public Builder setRingWidth(int ringWidth) {
			this.ringWidth = ringWidth;
			return this;
		}

		public Builder setOutlineColor(int outlineColor) {
			this.outlineColor = outlineColor;
			return this;
		}

		public Builder setRingColor(int ringColor) {
			this.ringColor = ringColor;
			return this;
		}

		public Builder setCenterColor(int centerColor) {
			this.centerColor = centerColor;
			return this;
		}

		public CircularProgressDrawable create() {
			return new CircularProgressDrawable(ringWidth, outlineColor, ringColor, centerColor);
		}
	}
}
