/*
 * Cloud-stored point location whose description, radius, city, street, name and sort text each
 * live under a pl_ key in the object's map.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("PointLocation")
public class PointLocation extends AVObject {

	public void setPl_desc(String value) {
		put("pl_desc", value);
	}

	public String getPl_desc() {
		return getString("pl_desc");
	}

	/**
	 * Accepts any Number, so an Integer or a Double is stored as given, and the caller of
	 * getPl_radius must convert the result, e.g. with doubleValue().
	 */
	public void setPl_radius(Number value) {
		put("pl_radius", value);
	}

	public Number getPl_radius() {
		return getNumber("pl_radius");
	}

	public void setPl_city(String value) {
		put("pl_city", value);
	}

	public String getPl_city() {
		return getString("pl_city");
	}

	public void setPl_street(String value) {
		put("pl_street", value);
	}

	public String getPl_street() {
		return getString("pl_street");
	}

	public void setPl_name(String value) {
		put("pl_name", value);
	}

	public String getPl_name() {
		return getString("pl_name");
	}

	/**
	 * 设置点的所处商圈
	 * 
	 * @param value
	 */
	public void setPl_sort(String value) {
		put("pl_sort", value);
	}

	/**
	 * 获取点的所处的商圈
	 */
	public String getPl_sort() {
		return getString("pl_sort");
	}
}
