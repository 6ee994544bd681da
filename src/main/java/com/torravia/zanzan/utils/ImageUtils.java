/*
 * Adds QR code generation, downscaling to a size limit, PNG saving and plain scaling on top of
 * ImageTools.
 */
package com.torravia.zanzan.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torravia.zanzan.utils.image.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具，ImageTools之外的方法。
 */
public class ImageUtils extends ImageTools {

	/**
	 * 生成size*size的二维码图片
	 */
	public static Bitmap createQRCode(String content, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// The hint makes the encoder treat the content as UTF-8, so non-ASCII text survives.
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		// Width and height come from the matrix, so the pixel array matches whatever size the
		// encoder returns.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are in row-major order: pixel (x, y) sits at y * width + x, black for set
				// modules.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 压缩后大于maxSize(KB)的图片，按面积等比缩小到约maxSize。
	 */
	public static Bitmap imageZoom(Bitmap bitmap, int maxSize) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Size is measured by compressing to JPEG at quality 100 into memory; the bitmap itself is
		// not changed.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		double size = out.size() / 1024.0;
		if (size <= maxSize) {
			return bitmap;
		}
		// Bytes follow area, so each side shrinks by the square root: 400 KB against a limit of
		// 100 gives scale 2, which halves width and height and leaves about a quarter of the area.
		double scale = Math.sqrt(size / maxSize);
		return zoom(bitmap, (int) Math.max(1, bitmap.getWidth() / scale),
				(int) Math.max(1, bitmap.getHeight() / scale));
	}

	/**
	 * 以PNG格式保存图片，目录不存在时创建。
	 */
	public static void savePhotoToSDCard(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缩放为width*height
	 */
	public static Bitmap zoom(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
