/*
 * Maps one row of the ARMessageDisLikes cloud class, linking a user to a message; both setters
 * only stage values on the object.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("ARMessageDisLikes")
public class AVOARMessageDisLikes extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;
	public void setLikeUser(AVUser user){
		// Despite the setter's name, the user is stored under dislike_user.
		put("dislike_user", user);
	}
	public void setMessage(AVOArMessage message){
		// This class uses message_id, while the likes class uses messageID, so queries on the two
		// must use different keys.
		put("message_id", message);
	}

}
