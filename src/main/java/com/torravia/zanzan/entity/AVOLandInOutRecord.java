/*
 * A record of a user entering or leaving a land. The three setters store the flag, the land object
 * and the user object under is_into_land, land_id and user_id.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;

/**
 * 进出领地记录
 */
@AVClassName("LandInOutRecord")
public class AVOLandInOutRecord extends AVObject {

	public static final Creator CREATOR = AVObjectCreator.instance;

	public void setIsIntoLand(boolean isIntoLand) {
		put("is_into_land", isIntoLand);
	}

	public void setLandId(AVOUserLand land) {
		put("land_id", land);
	}

	public void setUserId(AVUser user) {
		put("user_id", user);
	}
}
