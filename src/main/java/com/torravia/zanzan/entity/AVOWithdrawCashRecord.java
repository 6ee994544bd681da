/*
 * Accessors for a WithdrawCashRecord: amount, remarks, processing state and the user's account
 * string, each under its own key.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 提现记录
 */
@AVClassName("WithdrawCashRecord")
public class AVOWithdrawCashRecord extends AVObject {
    public void setAmount_of_money(Number value) {
        put("amount_of_money", value);
    }

    public Number getAmount_of_money() {
        return getNumber("amount_of_money");
    }

    public void setRemarks(String value) {
        put("remarks", value);
    }

    public String getRemarks() {
        return getString("remarks");
    }

    /**
     * process_state is a Number whose values are not defined in this class, so callers compare its
     * intValue().
     */
    public void setProcess_state(Number value) {
        put("process_state", value);
    }

    public Number getProcess_state() {
        return getNumber("process_state");
    }

    /**
     * The account is stored as a free-form string under user_account, separate from any user
     * pointer.
     */
    public void setUser_account(String value) {
        put("user_account", value);
    }

    public String getUser_account() {
        return getString("user_account");
    }
}
