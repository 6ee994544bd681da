/*
 * Maps the BonusRecord cloud class to typed accessors that read and write its br_state and
 * br_money keys.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("BonusRecord")
public class BonusRecord extends AVObject {
    Bonus br_bonus;
    double br_money;
    boolean br_state;

    public boolean getBr_state() {
        return getBoolean("br_state");
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so null or any other
     * text stores false.
     */
    public void setBr_state(String br_money) {
        put("br_state", Boolean.parseBoolean(br_money));
    }

    public double getBr_money() {
        // setBbr_money writes br_money, the key this getter reads.
        return getDouble("br_money");
    }

    public void setBbr_money(Double bo_money) {
        put("br_money", bo_money);
    }

}
