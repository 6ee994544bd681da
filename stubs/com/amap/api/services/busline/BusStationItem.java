// Stand-in for AMap's BusStationItem (com.amap.api.services.busline): a bus-station place and the lines
// stopping there.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class BusStationItem {

    final PoiItem poi;
    final List<BusLineItem> lines = new ArrayList<>();

    BusStationItem(PoiItem poi) {
        this.poi = poi;
    }

    public String getBusStationName() {
        return poi.getTitle();
    }

    public LatLonPoint getLatLonPoint() {
        return poi.getLatLonPoint();
    }

    @Override
    public String toString() {
        return poi.getTitle() + lines;
    }
}
