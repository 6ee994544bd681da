package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * The _User table read as a plain object (queried with AVObject.getQuery).
 */
@AVClassName("_User")
public class _User extends AVObject {

	public static final Creator CREATOR = AVObjectCreator.instance;

	// 攒攒号
	public String getZanzanhao() {
		return getString("zanzan_number");
	}

	// 时间币
	public Number getTimeMoney() {
		return getNumber("time_money");
	}

	public boolean getMobilePhoneVerified() {
		return getBoolean("mobilePhoneVerified");
	}
}
