/*
 * Holds one nearby service point: title, location, id, type code, phone, distance, POI id and
 * image URIs, all stored as plain values. The base class reads these accessors to draw and place
 * the point's billboard, and it gives instances of this class the assistant icon.
 */
package com.torravia.zanzan.entity;

import android.net.Uri;

import com.avos.avoscloud.AVGeoPoint;

import java.io.Serializable;

/**
 * 为你服务
 *
 */
public class NearMessageAssistant extends NearMessageBussniss implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    /**
     * The id and type code are public as well as having accessors, so other code can change them
     * without the setters.
     */
    public String ENTITY_ID;
    public int MESSAGE_TYPE;
    private AVGeoPoint avGeoPoint;
    private Uri sendUserImage;
    private Uri messgeImage;
    private String phone;
    private int distance;
    private String poiID;
    /**
     * Sets only title, location, id and type. Phone, distance and POI id keep their defaults until
     * set, and a null phone leaves the phone line off the billboard.
     */
    public NearMessageAssistant(String title, AVGeoPoint avGeoPoint, String ENTITY_ID, int MESSAGE_TYPE) {
        this.title = title;
        this.avGeoPoint = avGeoPoint;
        this.ENTITY_ID = ENTITY_ID;
        this.MESSAGE_TYPE = MESSAGE_TYPE;
    }
    /**
     * Leaves every field at its default, so getLocationPoint returns null until setLocationPoint
     * runs.
     */
    public NearMessageAssistant() {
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

    public void setSendUserImage(Uri sendUserImage) {
        this.sendUserImage = sendUserImage;
    }

    /**
     * getMassgeImage and getMessgeImage both read messgeImage and return the same value.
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

    public String getPhone() {
        return phone;
    }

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
