/*
 * Cloud-stored exchange record for the merchant side, holding good name, exchange time, time
 * money, cost and description as text under keys of the same names.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 记录商家这的数据
 * 
 */
@AVClassName("MyExchangeRecordBean")
public class MyExchangeRecordBean extends AVObject {

	private Good good;
	/** 商品名称 */
	private String gd_name;
	/** 交易时间 */
	private String exchange_time;
	/** 时间币 */
	private String time_money;
	/** 参考价格 */
	private String cost;

	public MyExchangeRecordBean() {
	}

	/**
	 * Writes each argument to its private field and to the map; the getters read only the map, so
	 * the map entries are what they return.
	 */
	public MyExchangeRecordBean(String gd_name, String exchange_time, String time_money, String cost) {
		this.gd_name = gd_name;
		this.exchange_time = exchange_time;
		this.time_money = time_money;
		this.cost = cost;
		put("gd_name", gd_name);
		put("exchange_time", exchange_time);
		put("time_money", time_money);
		put("cost", cost);
	}

	public String getGd_name() {
		return getString("gd_name");
	}

	public void setGd_name(String gd_name) {
		put("gd_name", gd_name);
	}

	/**
	 * Reads the sr_gd key and casts it to Good, so a value of another class throws
	 * ClassCastException.
	 */
	public Good getGood() {
		return (Good) get("sr_gd");
	}

	public String getExchange_time() {
		return getString("exchange_time");
	}

	public void setExchange_time(String exchange_time) {
		put("exchange_time", exchange_time);
	}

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

	/**
	 * Description has no constructor argument and is set only through setGd_desc.
	 */
	public String getGd_desc() {
		return getString("gd_desc");

	}

	public void setGd_desc(String gd_desc) {
		put("gd_desc", gd_desc);
	}
}
