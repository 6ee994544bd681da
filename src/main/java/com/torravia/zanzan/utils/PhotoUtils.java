/*
 * Starts the camera and the gallery picker for avatar photos and offers small bitmap helpers.
 * photoGraph creates the target directory and asks the camera to write into path/name under
 * request code 1. albums asks for an image under request code 0. The caller's onActivityResult
 * must tell the two results apart by these codes.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 头像照片：拍照、相册、读写图片。
 * 请求码和调用者的一致：0 相册(PHOTOZOOM)，1 拍照(PHOTOTAKE)。
 */
public class PhotoUtils {

	/** 相册的请求码 */
	private static final int PHOTOZOOM = 0;
	/** 拍照的请求码 */
	private static final int PHOTOTAKE = 1;

	/**
	 * 拍照，照片存到path+name，调用者在onActivityResult里从这个文件读取
	 */
	public static void photoGraph(Activity activity, String path, String name) {
		// The camera app writes straight to the EXTRA_OUTPUT file, so its directory has to exist
		// before the intent is sent.
		createDir(path);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, name)));
		activity.startActivityForResult(intent, PHOTOTAKE);
	}

	/**
	 * 从相册选一张图片，结果的data.getData()是图片的Uri
	 */
	public static void albums(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, PHOTOZOOM);
	}

	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent directories; its boolean result is not
			// checked.
			dir.mkdirs();
		}
	}

	/**
	 * 读取本地图片，文件不存在或读不出来返回null
	 */
	public static Bitmap getLoacalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100 for this format.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static int getScreenWidth(Context context) {
		// This is the width in physical pixels for the current orientation, so it changes when the
		// device rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
