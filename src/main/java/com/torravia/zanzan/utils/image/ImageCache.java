/*
 * Downloads a remote image once into the shared cache directory and returns a file Uri. Later
 * calls with the same URL reuse the file. Network and file errors propagate as IOException.
 */
package com.torravia.zanzan.utils.image;

import android.net.Uri;

import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 网络图片的本地缓存。需在子线程中调用。
 */
public class ImageCache {

	/**
	 * 把图片下载到缓存目录(文件名为地址的MD5)，返回本地文件的Uri；已缓存的直接返回，地址为空返回null。
	 */
	public Uri getImageURI(String url) throws IOException {
		if (url == null || url.length() == 0) {
			return null;
		}
		// The file name is the MD5 of the URL, so the same URL always maps to the same file.
		File file = new File(ImageTools.CACHE_PATH, MD5.getMD5(url));
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			// The download goes into a .tmp file and is renamed only when it is complete. An
			// interrupted download therefore never appears under the final name, where it would
			// count as cached.
			File temp = new File(file.getPath() + ".tmp");
			InputStream in = new URL(url).openStream();
			OutputStream out;
			try {
				out = new FileOutputStream(temp);
			} catch (IOException e) {
				// The network stream is closed before the error is rethrown, since the finally
				// below does not cover this step.
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
			} finally {
				in.close();
				out.close();
			}
			// A failed rename throws, so callers never get a Uri for a file that does not exist.
			if (!temp.renameTo(file)) {
				throw new IOException("缓存图片失败:" + file);
			}
			LogUtils.i("图片已缓存-->" + url);
		}
		return Uri.fromFile(file);
	}
}
