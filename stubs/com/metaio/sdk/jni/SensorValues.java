// Stand-in for metaio's SensorValues (com.metaio.sdk.jni, an AR engine and its sensors): the device's
// attitude (from the rotation-vector sensor) and location (from Android's LocationManager).
package com.metaio.sdk.jni;

public class SensorValues {

    private final Rotation attitude;
    private final LLACoordinate location;

    /** @param rotationMatrix row-major 3x3, or null when the sensor has not reported */
    public SensorValues(float[] rotationMatrix, LLACoordinate location) {
        this.attitude = rotationMatrix == null ? null : new Rotation(rotationMatrix);
        this.location = location;
    }

    public boolean hasAttitude() {
        return attitude != null;
    }

    public Rotation getAttitude() {
        return attitude;
    }

    /** Null when there is no fix. */
    public LLACoordinate getLocation() {
        return location;
    }
}
