/*
 * Sets up the shared Universal-Image-Loader singleton with one configuration for the whole app,
 * and it has to run before images are loaded through ImageLoader.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torravia.zanzan.utils.image.ImageLoaderOptions;

/**
 * Universal-Image-Loader的全局配置
 */
public class ImageLoaderTools {

	public static void initImageLoader(Context context) {
		// Loader threads run at priority 3 (5 minus 2), and LIFO serves the newest request first.
		// Disk cache files are capped at 52,428,800 bytes and named by MD5, and memory keeps one
		// decoded size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(ImageLoaderOptions.getInstance())
				.build();
		ImageLoader.getInstance().init(config);
	}
}
