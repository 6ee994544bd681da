/*
 * Maps the ARMessage class: a message title, an attached picture file and the sending user, each
 * under its own key.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 留言板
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

    /**
     * The getter and setter differ in the case of their names, but both use the send_user key.
     */
    public AVUser getsend_user() {
        return getAVUser("send_user");
    }

    public void setSend_user(AVUser value) {
        put("send_user", value);
    }
}
