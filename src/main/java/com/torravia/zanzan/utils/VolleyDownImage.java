/*
 * Loads a remote image into an ImageView through the shared Volley loader from VolleyUtils.
 */
package com.torravia.zanzan.utils;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.torravia.zanzan.utils.image.VolleyUtils;

/**
 * 使用Volley异步加载网络图片。
 */
public class VolleyDownImage {

	public static void imageLoaderLoadImage(ImageView imageView, String url) {
		// Passing 0 for both resource IDs sets no placeholder and no error image, so the view
		// keeps its content until a bitmap arrives.
		VolleyUtils.getImageLoader(imageView.getContext()).get(url,
				ImageLoader.getImageListener(imageView, 0, 0));
	}
}
