/*
 * Read-only typed view of a CashVoucher record: number, state, secret code, exchange and expiry
 * dates, owning user and linked Coupon. Each value comes straight from its stored key.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

@AVClassName("CashVoucher")
public class AVOCashVoucher extends AVObject {
    // 优惠券券号
    public String getCoupon_number() {
        return getString("coupon_number");
    }

    // 优惠券状态
    public Number getCoupon_state() {
        return getNumber("coupon_state");
    }

    // 优惠券密码
    public String getSecret_code() {
        return getString("secret_code");
    }

    // 优惠券兑换时间
    public Date getExchange_date() {
        return getDate("exchange_date");
    }

    // 优惠券过期时间
    public Date getExpire_date() {
        return getDate("expire_date");
    }

    // 用户ID-外键
    public AVUser getUser() {
        return getAVUser("user_id");
    }

    /**
     * First tries the typed lookup of coupon_id as AVOCoupon. If that throws, it prints the trace
     * and retries the untyped lookup with a cast, which itself throws if the stored object is not
     * an AVOCoupon.
     */
    public AVOCoupon getCoupon_id() {
        AVOCoupon coupon = null;
        try {
            coupon = (AVOCoupon) getAVObject("coupon_id", AVOCoupon.class);
        } catch (Exception e) {
            e.printStackTrace();
            coupon = (AVOCoupon) getAVObject("coupon_id");
        }
        return coupon;
    }

}
