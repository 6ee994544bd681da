/*
 * Maps the ARMessageOnBillBoard cloud class, linking a message to a billboard schedule and to a
 * BBSMBP price record. Only the price link can be read back here.
 */
package com.torravia.zanzan.entity.armessage;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;

@AVClassName("ARMessageOnBillBoard")
public class AVOARMessageOnBillBoard extends AVObject{
	public static final Creator CREATOR=AVObjectCreator.instance;
	public void setPPID(AVOBBSMBP ppid){
		put("bbsmbpID", ppid);
	}
	/**
	 * Returns null instead of throwing if the bbsmbpID field cannot be read as an AVOBBSMBP, so
	 * callers must check for null.
	 */
	public AVOBBSMBP getPPID(){
		AVOBBSMBP bbsmbp=null;
		try {
			bbsmbp=getAVObject("bbsmbpID", AVOBBSMBP.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bbsmbp;
	}
	public void setBillBoard(AVOBillBoardSchedule billBoard){
		put("bbsID", billBoard);
	}
	public void setMessage(AVOArMessage arMessage){
		put("messageID", arMessage);
	}
}
