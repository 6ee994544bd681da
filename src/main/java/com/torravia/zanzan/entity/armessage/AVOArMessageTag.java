/*
 * Maps an ARMessageTag join row linking one tag to one message; it has setters only.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("ARMessageTag")
public class AVOArMessageTag extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;
	
	public void setTagId(AVOTag tag){
		put("tag_id", tag);
	}
	
	public void setArMessage(AVOArMessage message){
		put("message_id", message);
	}

}
