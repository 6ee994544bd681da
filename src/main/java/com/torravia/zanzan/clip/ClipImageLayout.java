/*
 * Draws one bitmap through a single Matrix, under a dark mask with a square opening. Dragging and
 * pinching change that matrix, and after each change keepFrameCovered shifts the image back so the
 * opening stays inside it. clip() renders with the same matrix into a bitmap the size of the
 * opening, so the result matches the screen. fitFrame needs both a bitmap and a non-zero view
 * size, so it runs from setImageBitmap and from onSizeChanged, and whichever comes last does the
 * work.
 */
package com.torravia.zanzan.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * 头像裁剪区域：图片可拖动、双指缩放，中间的方框就是裁剪范围，clip()返回方框内的图片
 */
public class ClipImageLayout extends RelativeLayout {

	private static final int MASK_COLOR = 0xAA000000;
	private static final int BORDER_COLOR = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final Rect frame = new Rect();
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	/**
	 * The smallest scale at which the image still covers the frame. fitFrame sets it, and onScale
	 * clamps to it.
	 */
	private float minScale = 1f;
	private float lastX, lastY;
	/**
	 * Compared with each event's pointer count. A change resets lastX/lastY, so adding or lifting
	 * a finger does not make the image jump.
	 */
	private int lastPointerCount;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// RelativeLayout is a ViewGroup, which skips onDraw by default. Without this call the
		// image and mask would never be drawn.
		setWillNotDraw(false);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float factor = detector.getScaleFactor();
						// Example: scale 0.5, minScale 0.4 and factor 0.7 give 0.35, which is too
						// small, so factor becomes 0.8 and the result is exactly 0.4.
						if (scale * factor < minScale) {
							factor = minScale / scale;
						}
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						keepFrameCovered();
						invalidate();
						return true;
					}
				});
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fitFrame();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitFrame();
	}

	/**
	 * 方框取宽高中较小者的80%，图片缩放到刚好盖住方框并居中
	 */
	private void fitFrame() {
		int width = getWidth();
		int height = getHeight();
		if (bitmap == null || width == 0 || height == 0) {
			return;
		}
		// Example: a 1080x1920 view gives size 864 and frame (108, 528, 972, 1392).
		int size = Math.min(width, height) * 4 / 5;
		frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
		// The larger ratio makes the shorter side just fill the frame. Example: a 2000x1000 bitmap
		// with size 864 gives max(0.432, 0.864)=0.864.
		minScale = Math.max((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
		matrix.reset();
		matrix.postScale(minScale, minScale);
		matrix.postTranslate((width - bitmap.getWidth() * minScale) / 2,
				(height - bitmap.getHeight() * minScale) / 2);
	}

	/**
	 * Only X scale is read. Every postScale here passes the same factor for X and Y.
	 */
	private float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 移动图片，使方框始终在图片范围内
	 */
	private void keepFrameCovered() {
		// The image's on-screen bounds are computed under the current matrix. Because scale never
		// falls below minScale, only one side per axis can leave a gap. Example: rect.left 150
		// with frame.left 108 gives dx -42.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		// The scale detector sees every event first. The drag code below still runs, so during a
		// pinch the image also pans with the centre of the fingers.
		scaleDetector.onTouchEvent(event);
		// 以各触点的中心来拖动
		float x = 0, y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		if (count != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(x - lastX, y - lastY);
			keepFrameCovered();
			invalidate();
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Setting the count to 0 makes the first event of the next touch reset the reference
			// point.
			lastPointerCount = 0;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, paint);
		int width = getWidth();
		int height = getHeight();
		// The paint is shared with the bitmap draw and the border, so style and colour are set
		// again before each use.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// Four rectangles (above, left, right, below) cover everything outside the frame without
		// overlapping, so the mask has an even darkness.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(BORDER_COLOR);
		canvas.drawRect(frame, paint);
	}

	/**
	 * 裁剪方框内的图片
	 */
	public Bitmap clip() {
		// The output is frame-sized, e.g. 864x864. Translating by the frame's top-left maps that
		// corner to (0,0), matching what the user sees.
		Bitmap clipped = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(clipped);
		canvas.translate(-frame.left, -frame.top);
		canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return clipped;
	}
}
