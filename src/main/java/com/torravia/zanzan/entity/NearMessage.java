package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVGeoPoint;

/**
 * 附近的AR信息点, kept in App.NM under its ENTITY_ID.
 */
public interface NearMessage {

	String getENTITY_ID();

	void setENTITY_ID(String ENTITY_ID);

	AVGeoPoint getLocationPoint();

	void setLocationPoint(AVGeoPoint avGeoPoint);
}
