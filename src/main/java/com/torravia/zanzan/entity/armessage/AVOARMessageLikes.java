/*
 * Maps one row of the ARMessageLikes cloud class, pairing the liking user with the message; values
 * are staged with put until the object is saved.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 表示赞赞的数据表
 * */
@AVClassName("ARMessageLikes")
public class AVOARMessageLikes extends AVObject {
	/**
	 * Parcel creator that AVObject subclasses expose so the Android Parcelable mechanism can
	 * rebuild them.
	 */
	public static final Creator CREATOR=AVObjectCreator.instance;
	
	public void setLikeUser(AVUser user){
		put("like_user", user);
	}
	public void setMessage(AVOArMessage message){
		put("messageID", message);
	}

}
