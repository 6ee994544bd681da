/*
 * Represents a two-sided vote attached to an AR message: a title, left and right images with their
 * vote counts, the creating user and a geo location. The image getters return the raw files, and
 * the thumbnail getters turn those files into sized URLs. The pointer getters swallow lookup
 * errors and return null, so callers must null-check them.
 */
package com.torravia.zanzan.entity.vote;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.entity.armessage.AVOArMessage;

@AVClassName("ARMessageVote")
public class AVOARMessageVote extends AVObject{
    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

    public AVOARMessageVote() {
        super();
    }

    public AVFile getRightImage(){

        return getAVFile("right_image");
    }

    public void setRightImage(AVFile  avFile){
        put("right_image",avFile);
    }
    public AVFile getLeftImage(){

        return getAVFile("left_image");
    }
    public void setLeftImage(AVFile avFile){
        put("left_image",avFile);
    }

    public String getLeftImageThumbnailUrl(){
        AVFile avFile=getLeftImage();
        if(avFile==null)return null;
        // Asks for a thumbnail scaled to fit within 1080 by 1920 pixels; a missing image yields
        // null instead of a URL.
        return avFile.getThumbnailUrl(true,1080,1920);
    }
    public String getRightImageThumbnailUrl(){
        AVFile avFile=getRightImage();
        if(avFile==null)return null;
        return avFile.getThumbnailUrl(true,1080,1920);
    }


    /**
     * Callers never see a null count, because an unset column reads as 0.
     */
    public int getRightVoteCount(){
        Number rightVoteCount=getNumber("right_vote_count");
        if(rightVoteCount!=null){
            return rightVoteCount.intValue();
        }else {
            return 0;
        }
    }

    public int getLeftVoteCount(){

        Number leftVoteCount=getNumber("left_vote_count");
        if(leftVoteCount!=null){
            return leftVoteCount.intValue();
        }else {
            return 0;
        }

    }

    public String getVoteTitle(){
        return getString("vote_title");
    }

    public void setVoteTitle(String title){
        put("vote_title",title);
    }


    public void setArMessageId(AVOArMessage message){
        put("message_id", message);
    }

    /**
     * Reads the message_id pointer typed as AVOArMessage; any exception is printed and turned into
     * a null result.
     */
    public AVOArMessage getArMessageId(){
        AVOArMessage avoArMessage=null;
        try {
            avoArMessage = getAVObject("message_id",AVOArMessage.class);
        }catch(Exception e){
            e.printStackTrace();
        }
        return avoArMessage;
    }

    public void setUserId(AVUser user){
        put("user_id",user);
    }

    /**
     * Same error handling as getArMessageId, applied to the user_id pointer.
     */
    public AVUser getUserId(){
        AVUser user=null;
        try {
            user=getAVObject("user_id",AVUser.class);
        }catch(Exception e){
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Stored under geo_location, the same column getLocation reads back.
     */
    public void setLocation(AVGeoPoint avGeoPoint){
        put("geo_location",avGeoPoint);
    }

    public AVGeoPoint getLocation(){

      return  getAVGeoPoint("geo_location");
    }




}
