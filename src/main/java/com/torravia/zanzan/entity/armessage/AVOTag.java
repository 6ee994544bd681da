/*
 * Maps a Tag row with a name and an image file; the image URL is the full file URL, or null when
 * no image is stored.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("Tag")
public class AVOTag extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;
	
	public String getTagName(){
		return getString("tag_name");
	}
	public AVFile getTagImageFile(){
		return getAVFile("tag_image");
	}
	/**
	 * @return (暂时无缩略图)
	 * */
	public String getTagImageUrl(){
		AVFile file=getTagImageFile();
		// Uses getUrl, not a thumbnail call, so callers get the full-size image.
		return file==null?null:file.getUrl();
	}

}
