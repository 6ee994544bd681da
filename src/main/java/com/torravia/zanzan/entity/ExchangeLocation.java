/*
 * Cloud-stored exchange location whose address, name, phone and time text are each read and
 * written under their own el_ key in the object's map.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;

@AVClassName("ExchangeLocation")
public class ExchangeLocation extends AVObject {
    String el_add;
    AVGeoPoint el_geo;
    Good el_good;
    String el_name;
    String el_phone;
    /**
     * 交易时间
     */
    String el_time;

    
	public String getEl_add() {
		return getString("el_add");
	}
	public void setEl_add(String el_add) {
		put("el_add", el_add);
	}
	public String getEl_time() {
		return getString("el_time");
	}
	public void setEl_time(String el_time) {
		put("el_time", el_time);
	}
	public String getEl_name() {
		return getString("el_name");
	}
	public void setEl_name(String el_name) {
		put("el_name", el_name);
	}
	/**
	 * Reads the same el_phone key that setEl_phone writes, despite the shorter method name.
	 */
	public String getl_phone() {
		return getString("el_phone");
	}
	public void setEl_phone(String el_phone) {
		put("el_phone", el_phone);
	}
    

}
