/*
 * Link row tying a user to a land through two setters that store pointers.
 */
package com.torravia.zanzan.entity.usercenter;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("UserAtLand")
public class AVOUserAtLand extends AVObject {

    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

    public AVOUserAtLand(){
        super();

    }



    /**
     * Stores the whole UserLand object under land_id, so LeanCloud keeps a pointer to it, not a
     * plain id string.
     */
    public void setLandId(AVOUserLand userLand){
        put("land_id", userLand);
    }

    public void setUserId(AVUser user){
        put("user_id", user);
    }
}
