// Stand-in for the LeanCloud SDK's AVGeoPoint, written from the app's calls: a latitude/longitude pair.
package com.avos.avoscloud;

public class AVGeoPoint {

	private static final double EARTH_RADIUS_KM = 6371.0;

	private final double latitude;
	private final double longitude;

	public AVGeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Great-circle distance (haversine). */
	public double distanceInKilometersTo(AVGeoPoint point) {
		double dLat = Math.toRadians(point.latitude - latitude);
		double dLng = Math.toRadians(point.longitude - longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
				* Math.cos(Math.toRadians(point.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	@Override
	public String toString() {
		return "AVGeoPoint[" + latitude + "," + longitude + "]";
	}
}
