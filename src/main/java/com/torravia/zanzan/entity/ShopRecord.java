/*
 * Cloud-stored merchant exchange record: state, exchange code, recharge amount, exchange time,
 * time money, cost, description, the exchanged good and a flag, each read and written through its
 * key in the object's map. The good reference lives under sr_good. The typed private fields share
 * names with keys but are not what the accessors read or write.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 商家记录 该表记录了商家兑换商品的时间，兑换密码
 */
@AVClassName("ShopRecord")
public class ShopRecord extends AVObject {
    /**
     * 状态位
     */
    private int sr_state;

    /**
     * 兑换码
     */
    private String sr_code;
    /**
     * 使用用户
     */
    private User sr_user;
    /**
     * 兑换的商品
     */
    private Good sr_good;

    /**
     * 兑换金额
     */
    private String sr_recharge;

    /**
     * 商家用户
     */
    private GDUser gd_exchange_user;
    private String gd_exchange_time;

    /**
     * This class reads sr_state but has no setter for it.
     */
    public int getSr_state() {
        return getInt("sr_state");
    }

    public String getSr_recharge() {
        return getString("sr_recharge");

    }

    public void setSr_recharge(String sr_recharge) {
        put("sr_recharge", sr_recharge);
    }

    /**
     * gd_exchange_time is a separate key from the exchange_time key that getExchange_time reads.
     */
    public String getGd_exchange_time() {
        return getString("gd_exchange_time");

    }

    public void setGd_exchange_time(String gd_exchange_time) {
        put("gd_exchange_time", gd_exchange_time);
    }

    /**
     * Stores the given good under sr_good. getSr_good and getGood both read that same key.
     */
    public void setSr_good(Good obj) {
        put("sr_good", obj);
    }

    public Good getSr_good() {
        // Fetches sr_good with getAVObject and casts it, so a stored object of another class
        // throws ClassCastException.
        return (Good) getAVObject("sr_good");
    }


    public Good getGood() {
        return (Good) getAVObject("sr_good");
    }


    public String getSr_code() {
        return getString("sr_code");
    }

    /**
     * Reads sr_exchange_code, a different key from the sr_code key that setSr_code writes, so
     * setting one does not change the other.
     */
    public String getSr_exchange_code() {
        return getString("sr_exchange_code");
    }

    public void setSr_code(String sr_code) {
        put("sr_code", sr_code);
    }

    public String getExchange_time() {
        return getString("exchange_time");

    }

    public void setExchange_time(String exchange_time) {
        put("exchange_time", exchange_time);
    }

    /**
     * time_money and cost are stored as text, so any arithmetic needs parsing by the caller.
     */
    public String getTime_money() {
        return getString("time_money");
    }

    public void setTime_money(String time_money) {
        put("time_money", time_money);
    }

    public String getCost() {
        return getString("cost");
    }

    public void setCost(String cost) {
        put("cost", cost);
    }

    public String getGd_desc() {
        return getString("gd_desc");

    }

    public void setGd_desc(String gd_desc) {
        put("gd_desc", gd_desc);
    }

    /**
     * 是否评价了
     */
    private boolean gd_exchanged;

    public void setGd_exchanged(boolean gd_exchanged) {
        put("gd_exchanged", gd_exchanged);
    }

    /**
     * 是否评价了
     */
    public boolean getGd_exchanged() {
        return getBoolean("gd_exchanged");
    }
}
