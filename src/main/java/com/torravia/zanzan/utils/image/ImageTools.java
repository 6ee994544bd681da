/*
 * Bitmap helpers: render a view off-screen, decode a file or bytes downsampled to fit a box, cache
 * a shrunk JPEG of a local image, crop to a circle, and scale. Both stabilizationBitmap overloads
 * use getSampleSize to choose a power-of-two subsample from a bounds-only pass. They then use
 * fitIn to scale the decoded bitmap down to the box exactly. stabilizationCache keys its JPEG on
 * path, modification time and target size, so a changed file or a new size produces a new entry.
 * CACHE_PATH is also where ImageCache stores downloads.
 */
package com.torravia.zanzan.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.torravia.plugin.near.tools.Constant;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理工具
 */
public class ImageTools {

	/**
	 * 缓存缩略图和网络图片的目录
	 */
	public static final String CACHE_PATH = Constant.APP_SDCARD_PATH + "cache/";

	/**
	 * 把布局绘制成图片，宽为width，高由内容决定。
	 */
	public Bitmap getViewBitmap(View view, int width) {
		// The width is fixed and the height is unspecified, so the view reports its full content
		// height.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Layout must run before draw; an unlaid-out view has no size or child positions and draws
		// nothing useful.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 按宽高采样读取图片(防止OOM)，结果不超过width*height。
	 */
	public Bitmap stabilizationBitmap(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = getSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		// decodeFile returns null for an unreadable file, and fitIn passes null through.
		return fitIn(BitmapFactory.decodeFile(file.getPath(), options), width, height);
	}

	/**
	 * 按宽高采样读取图片(防止OOM)，结果不超过width*height。
	 */
	public static Bitmap stabilizationBitmap(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Same two-pass scheme as the file overload. data must not be null, since data.length is
		// read first.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = getSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return fitIn(BitmapFactory.decodeByteArray(data, 0, data.length, options), width, height);
	}

	/**
	 * 把本地图片缩小后存入缓存目录，返回缓存文件的Uri；图片读取失败返回null。
	 */
	public Uri stabilizationCache(String path, int width, int height) {
		File source = new File(path);
		// The name is the MD5 of path, lastModified, width, "x" and height, for example "/a.jpg" +
		// t + "200x200". Editing the file or asking for another size gives a new name; a missing
		// file has lastModified 0.
		File file = new File(CACHE_PATH, MD5.getMD5(path + source.lastModified() + width + "x" + height) + ".jpg");
		if (!file.exists()) {
			Bitmap bitmap = stabilizationBitmap(source, width, height);
			if (bitmap == null) {
				LogUtils.w("图片读取失败-->" + path);
				return null;
			}
			try {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				// JPEG at quality 90 drops any transparency, which matches the .jpg name.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return Uri.fromFile(file);
	}

	/**
	 * 流转为字节数组
	 */
	public static byte[] inputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int length;
		while ((length = is.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}

	/**
	 * 取图片中间的正方形裁成圆形。
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// Uses the centered square: for 300x200, size is 200, left is 50 and top is 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first as the mask. SRC_IN then keeps bitmap pixels only where the
		// circle left alpha.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * 等比缩放到宽为width。
	 */
	public static Bitmap zoom(Bitmap bitmap, float width) {
		if (bitmap == null) {
			return null;
		}
		// The height is scaled by the same ratio: 400x300 to width 200 gives 150, and never less
		// than 1.
		int height = Math.max(1, Math.round(bitmap.getHeight() * width / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), height, true);
	}

	/**
	 * 缩放为size*size的正方形。
	 */
	public static Bitmap zoom(Bitmap bitmap, int size) {
		// An int argument selects this overload: zoom(b, 200) squashes to 200x200, while zoom(b,
		// 200f) keeps the aspect ratio.
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	private static int getSampleSize(BitmapFactory.Options options, int width, int height) {
		int sampleSize = 1;
		// Doubles while one more halving still leaves both sides at least the target. For
		// 4000x3000 into 1000x1000: 2000>=1000 and 1500>=1000 gives 2, then 750<1000 stops, so the
		// decode is 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	private static Bitmap fitIn(Bitmap bitmap, int width, int height) {
		// An image that already fits is returned unchanged; it is never scaled up.
		if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
			return bitmap;
		}
		// The smaller ratio keeps the aspect ratio with both sides inside the box: 2000x1500 into
		// 1000x1000 gives 0.5, so 1000x750.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
