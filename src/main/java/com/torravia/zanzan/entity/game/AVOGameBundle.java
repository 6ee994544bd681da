/*
 * Reads a GameBundle record from the AVOSCloud backend, returning its taskName field as the name.
 */
package com.torravia.zanzan.entity.game;

import android.net.Uri;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.torravia.zanzan.utils.image.ImageCache;

import java.io.IOException;

@AVClassName(value = "GameBundle")
public class AVOGameBundle extends AVObject {

	public String getName() {
		return this.getString("taskName");
	}

	/**
	 * 获取图片Uri
	 */
	public Uri getArPicUri() throws IOException {
		Uri imageURI = null;

		AVFile avFile = this.getAVFile("taskTopicImage");
		if (avFile != null) {
			String url = avFile.getThumbnailUrl(false, 200, 200);
			imageURI = new ImageCache().getImageURI(url);
		}
		return imageURI;
	}

	public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
