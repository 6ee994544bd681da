/*
 * Holds one nearby food point: title, location, id, type code, phone, distance, POI id and image
 * URIs, all stored as plain values. The base class draws an instance with the food icon and places
 * it at its location point.
 */
package com.torravia.zanzan.entity;

import android.net.Uri;

import com.avos.avoscloud.AVGeoPoint;

import java.io.Serializable;

public class NearMessageFood extends NearMessageBussniss implements Serializable {

    /**
     * A fixed serialization version keeps serialized instances readable while this set of fields
     * stays the same.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    public String ENTITY_ID;
    public int MESSAGE_TYPE;
    private AVGeoPoint avGeoPoint;
    private Uri sendUserImage;
    private Uri messgeImage;
    private String phone;
    private int distance;
    private String poiID;
    /**
     * Phone, distance and POI id are left unset, so the billboard shows a distance of 0 metres
     * until setDistance runs.
     */
    public NearMessageFood(String title, AVGeoPoint avGeoPoint, String ENTITY_ID, int MESSAGE_TYPE) {
        this.title = title;
        this.avGeoPoint = avGeoPoint;
        this.ENTITY_ID = ENTITY_ID;
        this.MESSAGE_TYPE = MESSAGE_TYPE;
    }
    public NearMessageFood() {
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
     * getMassgeImage reads the same messgeImage field as getMessgeImage.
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

    /**
     * This id names the billboard geometry and keys the App maps. It should stay fixed once the
     * point is placed, because the removal step looks up the old geometry by the current id.
     */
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
