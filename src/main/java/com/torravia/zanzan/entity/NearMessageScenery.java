/*
 * Holds one nearby scenery message as a serializable value: title, geo point, distance, POI id,
 * phone, two image Uris, entity id and message type. Most accessors override NearMessageBussniss,
 * so code holding the base type reads and writes these fields through it. The image and
 * MESSAGE_TYPE accessors exist only here. Each getter returns what the constructor or a setter
 * last stored.
 */
package com.torravia.zanzan.entity;

import android.net.Uri;

import com.avos.avoscloud.AVGeoPoint;

import java.io.Serializable;

public class NearMessageScenery extends NearMessageBussniss implements Serializable{

	private static final long serialVersionUID = 1L;
	private AVGeoPoint avGeoPoint;
	private String title;
	private int distance;
	private String poiID;
	private String phone;
	private Uri sendUserImage;
	private Uri messgeImage;
	/**
	 * Public and also reachable through getENTITY_ID/setENTITY_ID, so direct writes and setter
	 * writes change the same value.
	 */
	public String ENTITY_ID;
	public int MESSAGE_TYPE;
	/**
	 * Leaves every reference field null and distance and MESSAGE_TYPE at 0 until setters are
	 * called.
	 */
	public NearMessageScenery(){}
	public NearMessageScenery(String title, AVGeoPoint avGeoPoint,String ENTITY_ID,int MESSAGE_TYPE) {
		this.title = title;
		this.avGeoPoint = avGeoPoint;
		this.ENTITY_ID = ENTITY_ID;
		this.MESSAGE_TYPE=MESSAGE_TYPE;
	}

	@Override
	public void setLocationPoint(AVGeoPoint avGeoPoint) {
		
		this.avGeoPoint = avGeoPoint;
	}

	@Override
	public AVGeoPoint getLocationPoint() {
		return avGeoPoint;
	}


	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}


	public Uri getSendUserImage() {
		return sendUserImage;
	}
	public void setSendUserImage(Uri sendUserImagePath) {
		this.sendUserImage = sendUserImagePath;
	}
	/**
	 * Reads the same field as getMessgeImage, so both return what setMessgeImage last stored.
	 */
	public Uri getMassgeImage() {
		return messgeImage;
	}
	public void setMessgeImage(Uri messgeImage) {
		this.messgeImage = messgeImage;
	}
	public Uri getMessgeImage() {
		return messgeImage;
	}
	@Override
	public String getPhone() {
		return phone;
	}
	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public int getDistance() {
		return distance;
	}
	@Override
	public void setDistance(int distance) {
		this.distance = distance;
	}
	@Override
	public String getPoiID() {
		return poiID;
	}
	@Override
	public void setPoiID(String poiID) {
		this.poiID = poiID;
	}
	
	@Override
	public String getENTITY_ID() {
		return ENTITY_ID;
	}
	@Override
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
