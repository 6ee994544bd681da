/*
 * Cloud-stored money record whose description, amount text and state are kept under mr_ keys in
 * the object's map.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("MoneyRecord")
public class MoneyRecord extends AVObject {
    private User mr_user;
    private String mr_desc;
    private String mr_money;
    private boolean mr_state;


    public MoneyRecord() {
    }

    public MoneyRecord(String mr_desc, String mr_money, boolean mr_state, Date createAt) {
        this.mr_desc = mr_desc;
        this.mr_money = mr_money;
        this.mr_state = mr_state;
    }
    private String objectId;
    /**
     * Stores the id as an objectId entry in the map through put rather than through the inherited
     * setter.
     */
    @Override
    public void setObjectId(String objectId)
    {
        put("objectId", objectId);
    }


    public String getMr_desc() {
        return getString("mr_desc");

    }

    public void setMr_desc(String mr_desc) {
        put("mr_desc", mr_desc);
    }

    public String getMr_money() {
        return getString("mr_money");
    }

    public void setMr_money(String mr_money) {
        put("mr_money", mr_money);
    }

    /**
     * True whenever getString finds a non-null value under mr_state, so any stored text, even
     * "false", reads as true, and only an absent value reads as false.
     */
    public boolean getMr_state() {
        return getString("mr_state")!= null;
    }

    /**
     * Stores text; getMr_state checks only whether some value is present.
     */
    public void setMr_state(String mr_state) {
        put("mr_state", mr_state);
    }


}
