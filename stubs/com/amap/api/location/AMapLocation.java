// Stand-in for AMap's location (com.amap.api.location): an Android Location with its city and address, or
// an error (non-zero error code) when the device has no fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String address = "";
    private String cityCode = "";
    int errorCode;
    String errorInfo = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return errorCode != 0 ? "AMapLocation[errorCode=" + errorCode + ", " + errorInfo + "]"
                : "AMapLocation[" + getLatitude() + "," + getLongitude() + ", " + cityCode + " " + address + "]";
    }
}
