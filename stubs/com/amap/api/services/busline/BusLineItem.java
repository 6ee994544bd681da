// Stand-in for AMap's BusLineItem (com.amap.api.services.busline): a bus line of the places file and its
// stations in order.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusLineItem {

    private final String busLineId;
    final String name;
    final List<BusStationItem> stations = new ArrayList<>();

    BusLineItem(String busLineId, String name) {
        this.busLineId = busLineId;
        this.name = name;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return name;
    }

    public List<BusStationItem> getBusStations() {
        return stations;
    }

    @Override
    public String toString() {
        return name;
    }
}
