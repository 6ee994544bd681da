/*
 * Maps an ARMessagePic row holding one picture file, and gives thumbnail URLs of the picture at
 * two sizes.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("ARMessagePic")
public class AVOARMessagePic extends AVObject {
	public static final Creator CREATOR=AVObjectCreator.instance;
	/**
	 * 默认
	 * */
	public String getPicture(){
		AVFile file=getAVFile("picture");
		// Returns null when no file is stored; otherwise asks for a 1080 by 1920 thumbnail URL.
		return file!=null?file.getThumbnailUrl(false, 1080, 1920):null;
	}
	//头像大小
	public String getThumbnailPicture(){

		AVFile file = getAVFile("picture");
		// Same call at 200 by 200, the small size used for lists and avatars.
		return file!=null?file.getThumbnailUrl(false,200,200):null;
	}
	public void setPicture(AVFile file){
		put("picture", file);
	}

}
