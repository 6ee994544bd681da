/*
 * Cloud-stored product offered for exchange: name, description, purchase notes, stock, price in
 * time money, market price, sale window and the owning merchant, each kept under its key in the
 * object's map. The private fields share names with these keys, but the accessors go through the
 * map, so the map holds the values that are saved and queried. getG2deadline derives a long from
 * the exchange end date.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.utils.DateUtils;

import java.util.Date;

/**
 * Each accessor reads or writes its named key in the object's map. Setters that take a String
 * store the text as given, except the time money, current stock and price setters, which store
 * the parsed number.
 */
@AVClassName("Good")
public class Good extends AVObject {

	/** 商品名称 */
	private String gd_name;

	/** 商品总数:库存 */
	private int gd_amount;

	/** 商品介绍 */
	private String gd_desc;

	/** 商品开售时间 */
	private Date gd_exchange_start_time;

	/** 商品结束时间 */
	private Date gd_exchange_end_time;

	private Long gd_timoney;

	private String gd_gou_wu_xu_zhi;

	private String gd_type;

	private String gd_url;

	private AVFile picAvFile;

	public Long getGd_timemoney() {
		return getLong("gd_timemoney");
	}

	/**
	 * Long.valueOf throws NumberFormatException on null, empty or non-integer text such as "1.5",
	 * and then nothing is stored.
	 */
	public void setGd_timemoney(String value) {
		put("gd_timemoney", Long.valueOf(value));
	}

	/**
	 * 价格:时间币
	 */
	private double gd_price;

	/**
	 * 现在库存
	 */
	private int gd_dang_qian_ku_cun;

	/**
	 * 市场价格;
	 */
	private double gd_shichang_price;

	/**
	 * Reads the gd_dang_qian_ku_chun key as a double and truncates toward zero, so a stored 7.9
	 * comes back as 7.
	 */
	public int getGd_dangqiankucun() {
		return (int) getDouble("gd_dang_qian_ku_chun");
	}

	/**
	 * Double.valueOf("7.5") stores 7.5 under gd_dang_qian_ku_chun; null input throws
	 * NullPointerException and unparsable text throws NumberFormatException before anything is
	 * stored.
	 */
	public void setGd_dangqiankucun(String gd_dangqiankucun) {
		put("gd_dang_qian_ku_chun", Double.valueOf(gd_dangqiankucun));
	}

	/**
	 * Market price is kept as text, while gd_price is kept as a number.
	 */
	public String getGd_shichang_price() {
		return getString("gd_shichang_price");
	}

	public void setGd_shichang_price(String gd_shichang_price) {
		put("gd_shichang_price", gd_shichang_price);
	}

	private String phone;

	/**
	 * 商家提供的网址链接
	 */
	private String gd_dian_shang_lian_jie;

	/**
	 * 态但是否可用 true 可用 false 不可用
	 */
	private boolean gd_state;

	/**
	 * 商家信息
	 */
	private _User biz_user;

	public Good() {
		super();
	}

	public String getGd_name() {
		return getString("gd_name");
	}

	public String getGd_url() {
		return getString("gd_url");
	}

	public void setGd_name(String gd_name) {
		put("gd_name", gd_name);
	}

	/**
	 * 兑换类型
	 */
	public int getGd_exchange_type() {
		return getInt("gd_exchange_type");

	}

/**
 * 得到商品总数----库存
 */
	public int getGd_amount() {
		return getInt("gd_amount");

	}

	public Date getGd_exchange_start_time() {
		return getDate("gd_exchange_start_time");

	}

	public Date getGd_exchange_end_time() {
		return getDate("gd_exchange_end_time");

	}

	/**
	 * Casts whatever is stored under biz_user to _User, so a value of another class throws
	 * ClassCastException; getBiz_user2 reads the same key as an AVUser.
	 */
	public _User getBiz_user() {
		return (_User) get("biz_user");
	}

	public AVUser getBiz_user2() {
		return getAVUser("biz_user");
	}

	public String getGd_gou_wu_xu_zhi() {
		return getString("gd_gou_wu_xu_zhi");

	}

	public void setGd_gou_wu_xu_zhi(String gd_gou_wu_xu_zhi) {
		put("gd_gou_wu_xu_zhi", gd_gou_wu_xu_zhi);
	}

	public String getGd_desc() {
		return getString("gd_desc");

	}

	public void setGd_desc(String gd_desc) {
		put("gd_desc", gd_desc);
	}

	public double getGd_price() {
		return getDouble("gd_price");
	}

	/**
	 * Stores the parsed number, e.g. "12.5" becomes 12.5, which getGd_price reads back as a
	 * double.
	 */
	public void setGd_price(String gd_price) {
		put("gd_price", Double.valueOf(gd_price));
	}


	/**
	 * Passes the end date from getGd_exchange_end_time to DateUtils.date2deadline and returns its
	 * long result.
	 */
	public long getG2deadline() {
		return DateUtils.date2deadline(getGd_exchange_end_time());
	}

}
