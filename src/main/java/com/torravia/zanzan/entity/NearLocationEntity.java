/*
 * One nearby place, with a name, coordinates and a billboard flag, plus a static list shared by
 * the whole process. addNearLocation appends and clearNearLocation empties the list. Because the
 * list is static, it is not part of any instance's serialized form.
 */
package com.torravia.zanzan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近的地点 (名字和经纬度)
 */
public class NearLocationEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The places last found around the user, in the order of the location names shown to pick
	 * from.
	 */
	public static List<NearLocationEntity> nearLocations = new ArrayList<NearLocationEntity>();
	private String locationName;
	private double latitude;
	private double longitude;
	/**
	 * Not set by the constructor, so it stays false until setIsBillBoard is called.
	 */
	private boolean isBillBoard;

	public NearLocationEntity(String locationName, double latitude, double longitude) {
		this.locationName = locationName;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Appends with no duplicate check, so adding the same place twice lists it twice.
	 */
	public static void addNearLocation(NearLocationEntity nearLocationEntity) {
		nearLocations.add(nearLocationEntity);
	}

	public static void clearNearLocation() {
		nearLocations.clear();
	}

	public String getLocationName() {
		return locationName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean isBillBoard() {
		return isBillBoard;
	}

	public void setIsBillBoard(boolean isBillBoard) {
		this.isBillBoard = isBillBoard;
	}
}
