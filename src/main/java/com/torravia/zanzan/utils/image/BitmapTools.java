/*
 * Encodes a bitmap as PNG bytes and wraps them in an AVFile named after the current time in
 * milliseconds.
 */
package com.torravia.zanzan.utils.image;

import android.graphics.Bitmap;

import com.avos.avoscloud.AVFile;

import java.io.ByteArrayOutputStream;

public class BitmapTools {

	/**
	 * 图片转为PNG格式的AVFile，图片为null时返回null。
	 */
	public static AVFile Bitmap2AVFile(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Two files created in the same millisecond get the same name.
		return new AVFile("image" + System.currentTimeMillis() + ".png", out.toByteArray());
	}
}
