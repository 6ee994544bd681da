package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVRelation;

/**
 * 大牌(站牌)
 */
@AVClassName("BillBoard")
public class AVOBillBoard extends AVObject {

	public static final Creator CREATOR = AVObjectCreator.instance;

	/**
	 * The schedule chosen for this board. It is held on the object only, not saved, so it does not
	 * travel through a Parcel and is set again by the receiver.
	 */
	private AVOBillBoardSchedule avoBillBoardSchedule;

	public String getBillBoardName() {
		return getString("station_name");
	}

	/**
	 * Null when the board has no billboardPic file.
	 */
	public String getBillBoardPicUrl() {
		AVFile avFile = getAVFile("billboardPic");
		return avFile != null ? avFile.getUrl() : null;
	}

	public String getBillBoardPicThumbnail() {
		AVFile avFile = getAVFile("billboardPic");
		return avFile != null ? avFile.getThumbnailUrl(false, 200, 200) : null;
	}

	public AVGeoPoint getPlace() {
		return getAVGeoPoint("latLng");
	}

	/**
	 * Null when place is absent or cannot be read as AVOPlace. The error is printed only.
	 */
	public AVOPlace getAVOPlace() {
		AVOPlace place = null;
		try {
			place = getAVObject("place", AVOPlace.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return place;
	}

	// 大牌的档期
	public AVRelation<AVOBillBoardSchedule> getBillBoardScheduleRelation() {
		return getRelation("schedule");
	}

	public AVOBillBoardSchedule getAvoBillBoardSchedule() {
		return avoBillBoardSchedule;
	}

	public void setAvoBillBoardSchedule(AVOBillBoardSchedule avoBillBoardSchedule) {
		this.avoBillBoardSchedule = avoBillBoardSchedule;
	}
}
