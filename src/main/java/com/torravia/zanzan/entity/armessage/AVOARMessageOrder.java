/*
 * Maps the ARMessageOrder cloud class for paying for a message: status, type, pay and order
 * numbers, and the linked message. Numeric getters turn a missing field into a fixed default, so
 * callers get a plain int instead of null.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("ARMessageOrder")
public class AVOARMessageOrder extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;
	
	/**
	 * Read-only here; the date is not written anywhere in this class.
	 */
	public Date getPaySuccessTime(){
		return getDate("pay_success_time");
	}
	
	/**
	 * A missing pay_status reads as 0, so an order whose status was never set looks the same as
	 * one stored with status 0.
	 */
	public int getPayStatus(){
		Number p=getNumber("pay_status");
		return p!=null?p.intValue():0;
	}
	public void setPayStatus(int status){
		put("pay_status", status);
	}
	
	public void setPayNumber(String number){
		put("pay_number", number);
	}
	public String getPayNumber(){
		return getString("pay_number");
	}
	/**
	 * Any error reading message_id is printed and swallowed, and null is returned.
	 */
	public AVOArMessage getMessageId(){
		AVOArMessage arMessage=null;
		try {
			arMessage=getAVObject("message_id", AVOArMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arMessage;
	}
	public void setMessageId(AVOArMessage messageId){
		put("message_id", messageId);
	}
	/**
	 * A missing pay_type reads as -100, a value outside ordinary types, so an unset type can be
	 * told apart from a stored 0.
	 */
	public int getPayType(){
		Number type=getNumber("pay_type");
		return type!=null?type.intValue():-100;
	}
	public void setPayType(int payType){
		put("pay_type", payType);
	}
	public void setOrderNumber(String orderNumber){
		put("order_number", orderNumber);
	}
	public String getOrderNumber(){
		return getString("order_number");
	}
	/**
	 * Write-only here; there is no getter for purchase_for_type.
	 */
	public void setPurchaseForType(int type){
		put("purchase_for_type", type);
	}
	
	
}
