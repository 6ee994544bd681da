package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;

/**
 * 用户(_User)
 */
public class AVOUser extends AVUser {

	// 头像
	public AVFile getAvater() {
		return getAVFile("avater");
	}

	public void setAvater(AVFile avater) {
		put("avater", avater);
	}

	/**
	 * Null when the user has no avater file.
	 */
	public String getAvaterUrl() {
		AVFile avater = getAvater();
		return avater != null ? avater.getUrl() : null;
	}

	// 头像缩略图
	public void setThumbnail(AVFile thumbnail) {
		put("thumbnail", thumbnail);
	}

	public String getNickName() {
		return getString("nick_name");
	}

	public void setNickName(String nickName) {
		put("nick_name", nickName);
	}

	/**
	 * 1 男, 2 女; an unset gender reads as 0.
	 */
	public int getSex() {
		Number gender = getNumber("gender");
		return gender == null ? 0 : gender.intValue();
	}

	public void setSex(int sex) {
		put("gender", sex);
	}

	// 邀请码
	public String getInviteCode() {
		return getString("invite_code");
	}

	// 账号是否被冻结
	public boolean getIsBlocked() {
		return getBoolean("is_blocked");
	}

	// 余额(元)
	public double getMoneyBalance() {
		return getDouble("money_balance");
	}

	/**
	 * 银子余额. A missing silver_balance reads as 0.
	 */
	public float getSilver() {
		Number silver = getNumber("silver_balance");
		return silver == null ? 0 : silver.floatValue();
	}
}
