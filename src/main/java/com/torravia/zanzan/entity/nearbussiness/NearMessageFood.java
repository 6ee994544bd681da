/*
 * Holds one nearby food place, drawn with icon index 3. It carries title, geographic point, entity
 * id, message type, phone, distance, POI id and two image URIs. NearMessageBussniss reads the
 * title, distance and phone for the billboard text and cache key, and reads the point and entity
 * id to place and name the geometry.
 */
package com.torravia.zanzan.entity.nearbussiness;

import android.net.Uri;

import com.avos.avoscloud.AVGeoPoint;

import java.io.Serializable;

/**
 * 地图 附近的广告 餐饮
 *
 */
public class NearMessageFood extends NearMessageBussniss implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Doubles as the geometry name, the App.NM key and a part of the cache file name.
     */
    public String ENTITY_ID;


	public int MESSAGE_TYPE;
	private Uri sendUserImage;
	private Uri messgeImage;
	private String phone;
	private int distance;
	private String poiID;


	private AVGeoPoint avGeoPoint;
	private String title;
	

	
	public NearMessageFood() {

	}
	/**
	 * Phone, distance and POI id are not set here and stay null or 0 until their setters run.
	 */
	public NearMessageFood(String title,
			AVGeoPoint avGeoPoint,String ENTITY_ID,int MESSAGE_TYPE) {
		super();
		this.title = title;
		this.avGeoPoint = avGeoPoint;
		this.ENTITY_ID = ENTITY_ID;
		this.MESSAGE_TYPE=MESSAGE_TYPE;
	}
	public void setLocationPoint(AVGeoPoint avGeoPoint) {
		this.avGeoPoint = avGeoPoint;
	}
	public AVGeoPoint getLocationPoint() {
		return avGeoPoint;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Uri getSendUserImage() {
		return sendUserImage;
	}
	public void setSendUserImage(Uri sendUserImage) {
		this.sendUserImage = sendUserImage;
	}
	public Uri getMassgeImage() {
		return messgeImage;
	}
	public void setMessgeImage(Uri messgeImage) {
		this.messgeImage = messgeImage;
	}
	public Uri getMessgeImage() {
		return messgeImage;
	}
	public String getPhone() {
		return phone;
	}
	/**
	 * A null or empty phone skips the phone line on the billboard but still takes part in the
	 * cache key.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public String getPoiID() {
		return poiID;
	}
	public void setPoiID(String poiID) {
		this.poiID = poiID;
	}
	public String getENTITY_ID() {
		return ENTITY_ID;
	}
	public void setENTITY_ID(String ENTITY_ID) {
		this.ENTITY_ID = ENTITY_ID;
	}
	public int getMESSAGE_TYPE() {
		return MESSAGE_TYPE;
	}
	public void setMESSAGE_TYPE(int MESSAGE_TYPE) {
		this.MESSAGE_TYPE = MESSAGE_TYPE;
	}
}
