/*
 * Accessors for a MoneyRecord: amount, mark, description, state flag and a related object id, each
 * under its own key.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 金额变动记录
 */
@AVClassName("MoneyRecord")
public class AVOMoneyRecord extends AVObject {
	// 资金变动数额
	public Number getMr_money() {
		return getNumber("mr_money");
	}

	public void setMr_money(Number value) {
		put("mr_money", value);
	}

	// 资金变动标记
	public Number getMr_mark() {
		return getNumber("mr_mark");
	}

	public void setMr_mark(Number value) {
		put("mr_mark", value);
	}

	// 资金变动原因描述
	public String getMr_desc() {
		return getString("mr_desc");
	}

	public void setMr_desc(String value) {
		put("mr_desc", value);
	}

	// 资金变动状态
	public boolean getMr_state() {
		return getBoolean("mr_state");
	}

	/**
	 * This boolean overload of setMr_desc writes mr_state, so the argument type picks the key:
	 * setMr_desc("x") sets mr_desc, while setMr_desc(true) sets mr_state.
	 */
	public void setMr_desc(boolean value) {
		put("mr_state", value);
	}

	/**
	 * The related object is kept as a plain id string under relation_objectid, not as a pointer.
	 */
	public String getRelation_objectId() {
		return getString("relation_objectid");
	}



	public void setRelation_objectId(String value) {
		put("relation_objectid", value);
	}
}
