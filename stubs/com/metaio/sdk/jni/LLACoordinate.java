// Stand-in for metaio's LLACoordinate (com.metaio.sdk.jni, an AR engine): latitude, longitude, altitude
// and accuracy.
package com.metaio.sdk.jni;

/**
 * Immutable; altitude and accuracy have no getters and show only in toString.
 */
public class LLACoordinate {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final double accuracy;

    public LLACoordinate(double latitude, double longitude, double altitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + "," + altitude + " ±" + accuracy;
    }
}
