/*
 * Maps an ARMessageComment row: reply text, the sending user, the commented message and an
 * avatar-mode flag. The sender getters differ on a missing sender: the nickname comes back as an
 * empty string, the avatar URL as null.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.entity.AVOUser;

@AVClassName("ARMessageComment")
public class AVOArMessageComment extends AVObject{
	
	public static final Creator CREATOR=AVObjectCreator.instance;

	public String getReply() {
		// The reply text shares the subject key with the message body in AVOArMessage.
		return getString("subject");
	}

	public void setReply(String  reply) {
		put("subject",reply);
	}

	public void setCustomer(AVUser user) {
		put("sender",user);
	}

	public AVOUser getCustomer() {

		AVOUser user = getAVUser("sender",AVOUser.class);

		return user;
	}

	public String getSendUserNick(){

		AVOUser user = getCustomer();

		// Returns an empty string, not null, when there is no sender, so it can be shown directly.
		return user!=null?user.getNickName():"";
	}

	public String getCustomerUserUrl() {
		AVUser avUser = getCustomer();

		// Null when there is no sender.
		return avUser!=null?((AVOUser)avUser).getAvaterUrl():null;
	}


	public void setMessage(AVOArMessage message) {
		put("messageID", message);
	}

	public void setIsAvatarModel(Boolean isAvatarModel){

		// Takes a boxed Boolean, so a null argument is passed to put as is.
		put("is_avatar_mode",isAvatarModel);
	}

	public boolean getIsAvatarModel(){
		return getBoolean("is_avatar_mode");
	}
}
