/*
 * Holds one photo's thumbnail bitmap, set only in the constructor and read afterwards.
 */
package com.torravia.zanzan.entity;

import android.graphics.Bitmap;

/**
 * 设备上选择的照片
 */
public class DivicePhotoEntity {

	private Bitmap thumbnailUri;//缩略图

	public DivicePhotoEntity(Bitmap thumbnailUri) {
		this.thumbnailUri = thumbnailUri;
	}

	public Bitmap getThumbnailUri() {
		return thumbnailUri;
	}
}
