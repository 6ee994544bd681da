/*
 * Maps an ARMessageProsecute row recording that a user reported a message; it has setters only, so
 * rows are written, not read back, through this class.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 表示核举的数据表
 * */
@AVClassName("ARMessageProsecute")
public class AVOARMessageProsecute extends AVObject {
	public static final Creator CREATOR=AVObjectCreator.instance;

	public void setArMessageId(AVOArMessage message){
		// Stored under armessage_id, unlike the message_id or messageID keys of the other link
		// classes.
		put("armessage_id", message);
	}

	public void setUserId(AVUser user){
		put("user_id", user);
	}

}
