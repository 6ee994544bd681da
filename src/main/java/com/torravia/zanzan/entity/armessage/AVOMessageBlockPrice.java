/*
 * Maps a MessageBlockPrice row: a name and a background file, whose full URL is returned, or null
 * if the file is absent.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("MessageBlockPrice")
public class AVOMessageBlockPrice extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;
	public String getName(){
		return getString("mb_name");
	}
	public String getBlockUrl(){
		AVFile blockFile = getBlockAVFile();

		return blockFile==null?null:blockFile.getUrl();
	}
	public AVFile getBlockAVFile(){
		return getAVFile("block_background");
	}
}
