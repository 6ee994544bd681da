/*
 * Cloud-stored transfer record of time money holding a count and two dates under their own keys in
 * the object's map.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("TimeMoneyTransRecord")
public class TimeMoneyTransRecord extends AVObject{
	public TimeMoneyTransRecord() {
		super();
	}
	
	public void setTime_money_cout(Number name) {
		put("time_money_cout", name);
	}

	/**
	 * Reads the time_money_cout key that setTime_money_cout writes.
	 */
	public Number geTime_money_cout() {
		return getNumber("time_money_cout");
	}
	
	/**
	 * createAt is an ordinary key of its own, spelled differently from createdAt.
	 */
	public void setCreateAt(Date name) {
		put("createAt", name);
	}

	public Date getCreateAt() {
		return getDate("createAt");
	}
	
	public void setUpdateAt(Date name) {
		put("updateAt", name);
	}

	public Date getUpdateAt() {
		return getDate("updateAt");
	}
}
