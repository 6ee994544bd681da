/*
 * Draws a circular button image centred in the view and reports a tap on it. The first onDraw
 * measures the canvas, loads and scales two bitmaps and builds a Circle hit area, and onTouchEvent
 * then uses that Circle to decide whether a press started inside it. The press flag chooses which
 * bitmap onDraw paints, and a release after an inside press calls the registered listener. Touches
 * before the first draw do nothing because the Circle is still null.
 */
package com.torravia.zanzan.activity.costomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.publicview.CirleOnClickListener;
import com.torravia.zanzan.entity.Circle;
import com.torravia.zanzan.utils.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class CirleClickImageView extends View {

	/**
	 * Set after the first draw has run initBitmap and initPaint, so the canvas is measured and the
	 * bitmaps scaled once and later draws reuse them.
	 */
	private boolean isInitBitamp = false;
	private Bitmap centerDOWN;
	private Bitmap centerUP;

	/**
	 * True from an ACTION_DOWN inside the circle until the matching ACTION_UP or ACTION_CANCEL;
	 * onDraw uses it to pick the pressed bitmap.
	 */
	private boolean isDown = false;

	private Paint paint;
	private Circle circle;

	/**
	 * Canvas width and height captured in initBitmap; both stay 0 until the first draw.
	 */
	private float w = 0;
	private float h = 0;

	private CirleOnClickListener cirleOnClickListener;

	public CirleClickImageView(Context context) {
		super(context);
		paint = new Paint();
	}

	public CirleClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	public CirleClickImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!isInitBitamp) {
			initBitmap(canvas);
			initPaint();
			isInitBitamp = true;
		}
		// Turns on anti-aliasing and bitmap filtering on every draw so the scaled images are
		// smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		if (isDown) {
			// Both bitmaps are zoomed to the same size, so centerDOWN's width and height also
			// centre centerUP on the circle.
			canvas.drawBitmap(centerUP,
					circle.getPiontX() - centerDOWN.getWidth() / 2,
					circle.getPiontY() - centerDOWN.getHeight() / 2, paint);
		} else {
			canvas.drawBitmap(centerDOWN,
					circle.getPiontX() - centerDOWN.getWidth() / 2,
					circle.getPiontY() - centerDOWN.getHeight() / 2, paint);
		}
	}

	private void initPaint() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (circle != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a press landing inside the circle arms the click; a press outside leaves
				// isDown false, so the later UP does nothing.
				if (circle.isBlong(event.getX(), event.getY())) {
					isDown = true;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isDown) {
					invalidate();
					// The listener fires on release, not on press, and only when the press began
					// inside the circle; where the finger is lifted is not checked.
					if(cirleOnClickListener!=null){
						cirleOnClickListener.OnClickListener();
					}
				}
				isDown = false;
				break;
			// A cancelled gesture redraws the normal image without notifying the listener.
			case MotionEvent.ACTION_CANCEL:
				if (isDown) {
					invalidate();
				}
				isDown = false;
				break;
			}
		}
		// Returning true even when circle is null or the action is not handled keeps this view
		// receiving the rest of each gesture.
		return true;
	}

	/**
	 * 初始化Bitmap
	 * 
	 * @param canvas
	 */
	private void initBitmap(Canvas canvas) {
		w = canvas.getWidth();
		h = canvas.getHeight();

		if (centerDOWN == null) {
			centerDOWN = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
					R.drawable.savetime_btn_scan_unselect); // 底部Bitmap
			centerUP = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
					R.drawable.savetime_btn_scan_select); // 顶部Bitmap
		}

		float canvasMinW = w - w / 6;
		if (w > h) {
			canvasMinW = h - h / 6;
		}

		// 设置图片俩张等大
		centerDOWN = ImageUtils.zoom(centerDOWN, canvasMinW);
		centerUP = ImageUtils.zoom(centerUP, canvasMinW);

		circle = new Circle(w / 2, h / 2, canvasMinW / 2);
	}

	public void setCirleOnClickListener(
			CirleOnClickListener cirleOnClickListener) {
		this.cirleOnClickListener = cirleOnClickListener;
	}
}
