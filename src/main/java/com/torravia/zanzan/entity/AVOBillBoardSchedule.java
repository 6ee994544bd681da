package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVRelation;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;

import java.util.Date;

/**
 * 大牌档期
 */
@AVClassName("BillBoardSchedule")
public class AVOBillBoardSchedule extends AVObject {

	public static final Creator CREATOR = AVObjectCreator.instance;

	/**
	 * The price bubble chosen for this schedule. Held on the object only, not saved.
	 */
	private AVOBBSMBP avobbsmbp;

	// 档期上的留言
	public AVRelation<AVOArMessage> getArMessageRelation() {
		return getRelation("messages");
	}

	public AVOBBSMBP getAvobbsmbp() {
		return avobbsmbp;
	}

	public void setAvobbsmbp(AVOBBSMBP avobbsmbp) {
		this.avobbsmbp = avobbsmbp;
	}

	// 上画时间-开始
	public Date getShowStartTime() {
		return getDate("show_start_time");
	}

	// 上画时间-结束
	public Date getShowEndTime() {
		return getDate("show_end_time");
	}

	// 本期截止
	public Date getPKEndTime() {
		return getDate("pk_end_time");
	}

	/**
	 * An unset hold_count reads as 0.
	 */
	public int getHoldCount() {
		Number holdCount = getNumber("hold_count");
		return holdCount == null ? 0 : holdCount.intValue();
	}

	/**
	 * An unset used_count reads as 0.
	 */
	public int getUseredCount() {
		Number usedCount = getNumber("used_count");
		return usedCount == null ? 0 : usedCount.intValue();
	}
}
