/*
 * Merchant-side product display bean with one four-argument constructor and no fields.
 */
package com.torravia.zanzan.entity;

/**
 * 商家显示我的商品界面
 * 
 */
public class GoodBean {

	public GoodBean(String gd_name, String exchange_time, String gd_shichang_price, String gd_price) {
	}

}
