/*
 * A read-only view of a Place row: its name from place_name and its coordinates from latLng.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;

/**
 * 地点(公交站)
 */
@AVClassName("Place")
public class AVOPlace extends AVObject {

	public static final Creator CREATOR = AVObjectCreator.instance;

	public String getPlaceName() {
		return getString("place_name");
	}

	public AVGeoPoint getAVGeoPoint() {
		return getAVGeoPoint("latLng");
	}
}
