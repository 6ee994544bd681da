/*
 * Cloud-stored time entry with a state flag, description, numeric time and owning user, each under
 * a t_ key in the object's map. setT_user stores the user object under t_user and getT_user reads
 * it back as an AVUser.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("Time")
public class Time extends AVObject {

	public boolean getT_state() {
		return getBoolean("t_state");
	}

	public void setT_state(boolean t_state) {
		put("t_state", t_state);
	}

	public String getT_desc() {
		return getString("t_desc");
	}

	public void setT_desc(String t_desc) {
		put("t_desc", t_desc);
	}

	/**
	 * Returns the Number as stored, so Integer or Double depends on what was put.
	 */
	public Number getT_time() {
		return getNumber("t_time");
	}

	public void setT_time(Number t_time) {
		put("t_time", t_time);
	}

	public Time() {
		super();
	}

	public void setT_user(AVUser user) {
		put("t_user", user);
	}

	public AVUser getT_user() {
		return getAVUser("t_user");
	}
}
