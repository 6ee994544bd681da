/*
 * Provides one shared Volley ImageLoader, built on first use from the application Context, so the
 * request queue never holds an Activity. Decoded bitmaps are kept in an in-memory LRU cache
 * measured in bytes.
 */
package com.torravia.zanzan.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley图片加载器，图片缓存在内存中。
 */
public class VolleyUtils {

	private static ImageLoader imageLoader;

	public static ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
			// Volley checks BitmapCache before starting a request and stores each decoded bitmap
			// in it afterwards.
			imageLoader = new ImageLoader(queue, new BitmapCache());
		}
		return imageLoader;
	}

	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		/**
		 * The capacity is in bytes, one eighth of the heap limit: a 256 MB limit gives 32 MB, in
		 * the same unit that sizeOf reports.
		 */
		BitmapCache() {
			// 最多使用八分之一的可用内存
			super((int) (Runtime.getRuntime().maxMemory() / 8));
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Counts bytes per bitmap: 100x100 in ARGB_8888 is 100*100*4 = 40000.
			return bitmap.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url) {
			// The key is whatever string Volley's ImageLoader passes in, used unchanged for lookup
			// and storage.
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
