/*
 * Typed getter/setter pairs for the Coupon class, one pair per stored key. They cover the validity
 * window, face value, price, total and sold quantities, type, state, text fields, two image files
 * and the supplying user. Each pair reads and writes the same key in the AVObject's field map, so
 * values set here stay local to this object until it is saved.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

// 优惠券明细表

@AVClassName("Coupon")
public class AVOCoupon extends AVObject {

    // 有效时间-开始
    public void setAvailability_date(Date value) {
        // The start and end dates are independent keys, and nothing here checks that
        // availability_date comes before expire_date.
        put("availability_date", value);
    }

    public Date getAvailability_date() {
        return getDate("availability_date");
    }

    // 有效时间-结束
    public void setExpire_date(Date value) {
        put("expire_date", value);
    }

    public Date getExpire_date() {
        return getDate("expire_date");
    }

    // 优惠券面值
    public void setRefer_price(Number value) {
        // Numeric keys are typed as Number, so callers choose the primitive with intValue() or
        // doubleValue(). For example, a face value of 5 and a price of 3.5 are both read back as
        // Number.
        put("refer_price", value);
    }

    public Number getRefer_price() {
        return getNumber("refer_price");
    }

    // 优惠券 总数
    public void setTotal_qty(Number value) {
        // Total and sold quantities are kept under separate keys, total_qty and selled_qty.
        put("total_qty", value);
    }

    public Number getTotal_qty() {
        return getNumber("total_qty");
    }

    // 优惠券详细网页路径
    public void setDetail_url(String value) {
        put("detail_url", value);
    }

    public String getDetail_url() {
        return getString("detail_url");
    }

    // 优惠券类型
    public void setCoupon_type(Number value) {
        // coupon_type is a separate key from coupon_state; each has its own getter and setter.
        put("coupon_type", value);
    }

    public Number getCoupon_type() {
        return getNumber("coupon_type");
    }

    public void setName(String value) {
        put("name", value);
    }

    public String getName() {
        return getString("name");
    }

    // 优惠券是否有效
    public void setIs_active(boolean value) {
        // is_active and is_valid are two distinct boolean keys, each with its own pair of
        // accessors.
        put("is_active", value);
    }

    public boolean getIs_active() {
        return getBoolean("is_active");
    }

    // 卡券兑换使用说明
    public void setInstructions(String value) {
        put("instructions", value);
    }

    public String getInstructions() {
        return getString("instructions");
    }

    // 优惠券 状态
    public void setCoupon_state(Number value) {
        // This coupon_state belongs to the Coupon record. CashVoucher records keep their own
        // coupon_state key, and the two are read separately.
        put("coupon_state", value);
    }

    public Number getCoupon_state() {
        return getNumber("coupon_state");
    }

    // 优惠券 详情
    public void setDetails(String value) {
        put("details", value);
    }

    public String getDetails() {
        return getString("details");
    }

    // 优惠券 商家热线 电话
    public void setHot_line(String value) {
        // The hot line is stored as a String, so leading zeros or separators in a number are kept
        // as entered.
        put("hot_line", value);
    }

    public String getHot_line() {
        return getString("hot_line");
    }

    // 优惠券是否生效
    public void setIs_valid(boolean value) {
        put("is_valid", value);
    }

    public boolean getIs_valid() {
        return getBoolean("is_valid");
    }

    // 优惠券 已售数量
    public void setSelled_qty(Number value) {
        put("selled_qty", value);
    }

    public Number getSelled_qty() {
        return getNumber("selled_qty");
    }

    // 优惠券 售价
    public void setPrice(Number value) {
        put("price", value);
    }

    public Number getPrice() {
        return getNumber("price");
    }

    // 优惠劵的缩略图
    public AVFile getThumbnail() {
        // The thumbnail and the detail picture are separate file references under the thumbnail
        // and picture keys.
        return getAVFile("thumbnail");
    }

    public void setThumbnail(AVFile value) {
        put("thumbnail", value);
    }

    // 优惠劵的详细页面图片
    public AVFile getPicture() {
        return getAVFile("picture");
    }

    public void setPicture(AVFile value) {
        put("picture", value);
    }

    // 优惠劵 供应商
    public void putVender(AVUser value) {
        // The vender key is written by putVender and read by getVender.
        put("vender", value);
    }

    public AVUser getVender() {
        return getAVUser("vender");
    }

}
