/*
 * Records one nearby store entry: a title, an AVGeoPoint location, two image Uris, a phone, a POI
 * id, an int distance, an entity id and an integer message type. The overridden accessors expose
 * these values through the NearMessageBussniss type. The image and message-type accessors belong
 * to this class alone. Nothing is validated or computed; each setter stores its argument and each
 * getter hands it back.
 */
package com.torravia.zanzan.entity.nearbussiness;

import android.net.Uri;

import com.avos.avoscloud.AVGeoPoint;

import java.io.Serializable;

public class NearMessageStores extends NearMessageBussniss implements Serializable {
    /**
     * Constant serialization version, so serialized data written with this value stays readable
     * only while the number is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private AVGeoPoint avGeoPoint;
    private Uri sendUserImage;
    private Uri messgeImage;
    private String phone;
    private String poiID;
    private int distance;
    public String ENTITY_ID;
    public int MESSAGE_TYPE;

    public NearMessageStores() {
        super();
    }

    /**
     * Apart from these four, fields start as null, or 0 for distance, so a caller must set phone,
     * poiID and the images itself.
     */
    public NearMessageStores(String title, AVGeoPoint avGeoPoint, String ENTITY_ID, int MESSAGE_TYPE) {
        this.title = title;
        this.avGeoPoint = avGeoPoint;
        this.ENTITY_ID = ENTITY_ID;
        this.MESSAGE_TYPE = MESSAGE_TYPE;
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
     * Returns messgeImage exactly like getMessgeImage, the getter whose name matches
     * setMessgeImage.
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
