/*
 * Cloud-stored object of class ChargeMoneyAmount whose integer amount lives under the MoneyAmount
 * key of the object's map.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("ChargeMoneyAmount")
public class ChargeMoneyAmount extends AVObject {
	private int MoneyAmount;

	public int getMoneyAmount() {
		return getInt("MoneyAmount");
		
	}

	public void setMoneyAmount(int MoneyAmount) {
		put("MoneyAmount", MoneyAmount);
	}

}
