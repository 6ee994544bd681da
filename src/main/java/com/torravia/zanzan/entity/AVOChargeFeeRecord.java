/*
 * AVObject subclass for the ChargeFeeRecord class, holding the charge state, fee, operating user
 * and phone number.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 充值信息
 */
@AVClassName("ChargeFeeRecord")
public class AVOChargeFeeRecord extends AVObject {
    public AVOChargeFeeRecord() {
        super();
    }

    // 充值状态
    public boolean getCharge_state() {
        return getBoolean("charge_state");
    }

    public void setCharge_state(boolean value) {
        put("charge_state", value);
    }

    // 充值金额
    public int getFee() {
        return getInt("fee");
    }

    public void setFee(int fee) {
        put("fee", fee);
    }

    // 操作用户Id---充值的用户
    public AVUser getOperate_user() {
        return getAVUser("operate_user");
    }

    /**
     * The setFee overloads write different keys depending on argument type: setFee(100) writes
     * fee, setFee(user) writes operate_user, and setFee with a String writes phone_number.
     */
    public void setFee(AVUser fee) {
        put("operate_user", fee);
    }

    // 操作用户手机号
    public String getString() {
        return getString("phone_number");
    }

    public void setFee(String fee) {
        put("phone_number", fee);
    }

}
