/*
 * AVObject subclass for the BusLocation class, holding a bus's geo point under bus_location and
 * its speed under bus_speed.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;

/**
 * 乘坐班车与地点关系
 */
@AVClassName("BusLocation")
public class AVOBusLocation extends AVObject {

    public AVOBusLocation() {
        super();
    }

    /**
     * The getter and setter both use the bus_location key.
     */
    public AVGeoPoint getBusLocaton() {
        return getAVGeoPoint("bus_location");
    }

    public void setBusLocaton(AVGeoPoint value) {
        put("bus_location", value);
    }

    /**
     * The speed is stored and read as a double under bus_speed.
     */
    public double getBus_speed() {
        return getDouble("bus_speed");
    }

    public void setBus_speed(double value) {
        put("bus_speed", value);
    }

}
