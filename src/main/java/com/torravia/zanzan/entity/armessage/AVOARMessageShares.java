/*
 * Maps an ARMessageShares row recording who shared a message and how; the share type is stored as
 * any Number, so the caller chooses its integer or floating form.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 表示分享的数据表
 * */
@AVClassName("ARMessageShares")
public class AVOARMessageShares extends AVObject {
	public static final Creator CREATOR=AVObjectCreator.instance;

	public void setShareUser(AVUser user){
		put("share_user", user);
	}
	public void setShareType(Number type){
		put("share_type", type);
	}
	public void setMessage(AVOArMessage message){
		put("messageID", message);
	}

}
