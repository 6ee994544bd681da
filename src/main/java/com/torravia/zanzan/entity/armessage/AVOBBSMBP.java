/*
 * Maps the BBSMBP price record that a billboard message row points at. It gives a silver amount, a
 * price and the linked block price record, each with a fallback when the field is missing or
 * unreadable.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

//价格模型
@AVClassName("BBSMBP")
public class AVOBBSMBP extends AVObject{


	public static final Creator CREATOR=AVObjectCreator.instance;

	public float getSilver(){
		Number number = getNumber("silver_qty");
		// A missing silver_qty reads as 0.
		return number==null?0:number.floatValue();
	}

	/**
	 * Null if mbpID cannot be read as an AVOMessageBlockPrice; the error is only printed.
	 */
	public AVOMessageBlockPrice getBlock(){

		AVOMessageBlockPrice price = null;
		try {
			price = getAVObject("mbpID",AVOMessageBlockPrice.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return price;
	}

	public float getPrice(){
		Number price = getNumber("price");
		// A missing price reads as -100, so an unset price can be told apart from a real price of
		// 0.
		return price!=null?price.floatValue():-100;
	}



}
