/*
 * Serializable holder for one card voucher: ID, product image, name, expiry date as text, type
 * code, detail page address and an active flag, all kept in plain fields with matching getters and
 * setters.
 */
package com.torravia.zanzan.entity;

import java.io.Serializable;

public class CardVoucher implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes data written under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**卡劵的ID*/
	private String caId;
	/**改卡券的对应的商品图片*/
	private String im_card;
	/**卡劵的名称*/
	private String name;
	/**卡劵的有效期*/
	private String expire_date;
	/**卡劵的类型 0：无折扣 1：有折扣 2：数字价格*/
	private int type;
	/**卡券的详情页地址*/
	private String datail_url;
	/**是否生效 0：失效 1生效*/
	private int coupon_state;
	
	public CardVoucher() {
		super();
	}
	
	/**
	 * Copies each argument as given, with no range check, so type or coupon_state values outside
	 * the documented codes are kept unchanged.
	 */
	public CardVoucher(String caId, String im_card, String name, String expire_date, int type, String datail_url,
			int coupon_state) {
		super();
		this.caId = caId;
		this.im_card = im_card;
		this.name = name;
		this.expire_date = expire_date;
		this.type = type;
		this.datail_url = datail_url;
		this.coupon_state = coupon_state;
	}
	
	public String getCaId() {
		return caId;
	}
	public void setCaId(String caId) {
		this.caId = caId;
	}
	public String getIm_card() {
		return im_card;
	}
	public void setIm_card(String im_card) {
		this.im_card = im_card;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getExpire_date() {
		return expire_date;
	}
	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDatail_url() {
		return datail_url;
	}
	public void setDatail_url(String datail_url) {
		this.datail_url = datail_url;
	}

	public int getCoupon_state() {
		return coupon_state;
	}

	public void setCoupon_state(int coupon_state) {
		this.coupon_state = coupon_state;
	}
	
}
