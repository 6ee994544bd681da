/*
 * Holds one message board point: its title, coordinates, identifiers, type, distance, phone, two
 * image URIs and a flag for whether the current user created it. Java serialization writes the
 * ordinary fields by default, then appends both image URIs as strings. On reading, the ordinary
 * fields are restored first, then the two strings are read in the same order and parsed back into
 * URIs.
 */
package com.torravia.plugin.near.entity;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Plain holder for one map point shown on the message board. The constructor and getters keep the
 * existing field spellings.
 */
public class MessageBoardEntity implements Serializable {
    /**
     * Changing this value makes data serialized under the old value fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private double latitude;
    private double longitude;
    private String entityID;

    private String phone;
    private int messageType;
    private int distance;
    /**
     * Both URI fields are transient because android.net.Uri is not Serializable. They are carried
     * as text by writeObject and readObject instead.
     */
    private transient Uri sendUserImage;
    private transient Uri messgeImage;
    private String poiID;
    private String userID;
    private boolean isCreated;

    public MessageBoardEntity() {
    }

    /**
     * Fields not passed here keep their defaults: phone, poiID and both images stay null, and
     * distance stays 0.
     */
    public MessageBoardEntity(String title,double latitude,double longitude,String entityID,int messageType){
        this.title=title;
        this.latitude=latitude;
        this.longitude=longitude;
        this.entityID=entityID;
        this.messageType=messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public Uri getSendUserImage() {
        return sendUserImage;
    }

    public void setSendUserImage(Uri sendUserImage) {
        this.sendUserImage = sendUserImage;
    }

    /**
     * Returns the same field as getMessgeImage(). Both spellings are kept.
     */
    public Uri getMassgeImage() {
        return messgeImage;
    }

    public void setMessgeImage(Uri messgeImage) {
        this.messgeImage = messgeImage;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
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

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Marks whether the message was created by the current user.
     */
    public void setIsCreated(String userObjectId, String currentUserObjectId) {
        // A null userObjectId always gives false, even when currentUserObjectId is also null. For
        // example, ("a1", "a1") gives true, ("a1", null) gives false and (null, null) gives false.
        this.isCreated = userObjectId != null && userObjectId.equals(currentUserObjectId);
    }

    /**
     * poiID is not included in this text.
     */
    @Override
    public String toString() {
        return "MessageBoardEntity [title=" + title + ", sendUserImage=" + sendUserImage + ", messgeImage="
                + messgeImage + ", latitude=" + latitude + ", longitude=" + longitude + ", entityID=" + entityID
                + ", messageType=" + messageType + ", phone=" + phone + ", distance=" + distance + "]";
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The default fields must be written first, so that readObject's defaultReadObject call
        // consumes exactly these bytes before the two extra objects.
        out.defaultWriteObject();
        // A null URI is written as a null object, so the stream always holds exactly two extra
        // entries in this order: sender image, then message image.
        out.writeObject(sendUserImage == null ? null : sendUserImage.toString());
        out.writeObject(messgeImage == null ? null : messgeImage.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The two reads must stay in the same order as the writes. Swapping them would put the
        // sender image into messgeImage.
        String sendUserImageText = (String) in.readObject();
        String messgeImageText = (String) in.readObject();
        // A null string restores a null URI, so a field that was unset before serialization stays
        // unset afterwards.
        sendUserImage = sendUserImageText == null ? null : Uri.parse(sendUserImageText);
        messgeImage = messgeImageText == null ? null : Uri.parse(messgeImageText);
    }


}
