/*
 * Maps cloud objects of class ARMessage to typed accessors for a title, a picture file and a
 * sending user, each stored under the key named in its getter and setter.
 */
package com.torravia.plugin.near.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * NearBundle.start registers this subclass with AVObject.
 */
@AVClassName("ARMessage")
public class AVOMessageBoard extends AVObject {

    public String getMessage_title() {
        return getString("message_title");
    }


    public void setMessage_title(String value) {
        put("message_title", value);
    }

    public AVFile getMessage_picture() {
        return getAVFile("message_picture");
    }

    public void setMessage_picture(AVFile value) {
        put("message_picture", value);
    }

    public AVUser getsend_user() {
        return getAVUser("send_user");
    }

    public void setSend_user(AVUser value) {
        put("send_user", value);
    }
}
