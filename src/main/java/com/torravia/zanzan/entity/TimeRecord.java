/*
 * Cloud-stored time record with start and end dates, an amount of time money and creation and
 * update dates, all read and written through keys in the object's map. The creation and update
 * getters override the inherited ones so that they return the map entries set here.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("TimeRecord")
public class TimeRecord extends AVObject {

	public TimeRecord() {
		super();
	}
	
	public Date getEnd_time() {
		return getDate("end_time");
	}

	public void setEnd_time(Date end_time) {
		put("end_time", end_time);
	}

	public Date getStart_time() {
		return getDate("start_time");
	}

	public void setStart_time(Date start_time) {
		put("start_time", start_time);
	}

	/**
	 * Returns the Number as stored, so the caller picks the conversion.
	 */
	public Number getTr_timemoney() {
		return getNumber("tr_timemoney");
	}

	public void setTr_timemoney(Number tr_timemoney) {
		put("tr_timemoney", tr_timemoney);
	}
	
	/**
	 * Stores createdAt as a map entry, which the getCreatedAt override below then returns.
	 */
	public void setCreatedAt(Date name) {
		put("createdAt", name);
	}

	@Override
	public Date getCreatedAt() {
		return getDate("createdAt");
	}
	
	/**
	 * Stores updatedAt as a map entry, which the getUpdatedAt override below then returns.
	 */
	public void setUpdatedAt(Date name) {
		put("updatedAt", name);
	}

	@Override
	public Date getUpdatedAt() {
		return getDate("updatedAt");
	}
	
}
