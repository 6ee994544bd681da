/*
 * Draws the view's image clipped to a circle. On each draw it makes an off-screen bitmap the size
 * of the view and paints a filled circle into it. The image is then composited into that bitmap
 * with SRC_IN, so only pixels inside the circle survive, and the result is copied onto the view's
 * canvas. Loading the image is inherited from the Volley network image view; only drawing is
 * changed.
 */
package com.torravia.zanzan.activity.costomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形头像：网络图片（Volley）画在圆形遮罩里（Xfermode）
 */
public class RoundImageViewByXfermode extends NetworkImageView {

	/**
	 * Reused by every onDraw call. Its transfer mode is switched between steps, so each step sets
	 * it before drawing.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageViewByXfermode(Context context) {
		super(context);
	}

	public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageViewByXfermode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth(), height = getHeight();
		// Nothing to mask before an image is set or before layout; a zero width or height would
		// also be rejected by Bitmap.createBitmap.
		if (drawable == null || width == 0 || height == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas mask = new Canvas(bitmap);
		paint.setXfermode(null);
		// The radius is half the shorter side. For example, a 200x120 view gets a circle of radius
		// 60 centred at (100, 60).
		mask.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The layer is saved with the SRC_IN paint. When restore() merges it back, only the parts
		// of the drawable that overlap the circle already in the bitmap are kept.
		mask.saveLayer(0, 0, width, height, paint);
		// The drawable is stretched over the whole view, not fitted into the circle's square, so a
		// non-square view shows the image cropped by the circle.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(mask);
		mask.restore();
		// Cleared so the finished bitmap is copied onto the view's canvas with normal blending.
		paint.setXfermode(null);
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}
}
