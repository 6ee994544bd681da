/*
 * Maps a HotSearchKeyword row and reads its keyword text.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("HotSearchKeyword")
public class AVOHotSearchKeyWord extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;

	public String getKeyWord(){
		// The field key is the capitalised KeyWord, unlike the lower-case keys elsewhere.
		return getString("KeyWord");
	}
}
