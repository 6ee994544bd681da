/*
 * Gives the CoordinateTools distance between two latitude/longitude points as an int.
 */
package com.torravia.plugin.near.tools;

import com.torravia.zanzan.map.util.CoordinateTools;

public class DistanceTools {

	/**
	 * 两个经纬度之间的距离，单位米。
	 */
	public static int getDistance(double lat1, double lng1, double lat2, double lng2) {
		// Arguments go longitude first, and the cast drops the fraction.
		return (int) CoordinateTools.distance(lng1, lat1, lng2, lat2);
	}
}
