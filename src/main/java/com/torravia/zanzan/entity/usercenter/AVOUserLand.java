/*
 * Typed view of a UserLand row: a name and a geo location with getters and setters, the owner set
 * as a pointer, and a read-only radius.
 */
package com.torravia.zanzan.entity.usercenter;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("UserLand")
public class AVOUserLand  extends AVObject {

    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

    public AVOUserLand(){

        super();

    }


    public String getLandName(){

        return getString("land_name");
    }
    public void setLandName(String name){
        put("land_name",name);
    }

    /**
     * Null when no location has been stored.
     */
    public AVGeoPoint getLocation(){

       return getAVGeoPoint("land_location");
    }

    public void setLocation(AVGeoPoint point){
        put("land_location",point);
    }

    public void setUser(AVUser user){
        put("user_id",user);
    }

    /**
     * Returns 0 when land_radius is unset, and otherwise the stored number narrowed to float.
     */
    public float getLandRadius(){
        Number landRadius=getNumber("land_radius");
        if(landRadius!=null){
            return landRadius.floatValue();
        }else{
            return 0;
        }
    }

}
