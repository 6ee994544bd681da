/*
 * Supplies one shared display configuration for Universal-Image-Loader, built lazily on first use.
 */
package com.torravia.zanzan.utils.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader的显示配置：内存和磁盘都缓存。
 */
public class ImageLoaderOptions {

	private static DisplayImageOptions options;

	public static DisplayImageOptions getInstance() {
		if (options == null) {
			// EXIF orientation is applied when decoding. RGB_565 uses 2 bytes per pixel instead of
			// 4, with no alpha channel.
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}
}
