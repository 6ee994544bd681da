// Stand-in for AMap's BusPath (com.amap.api.services.route): walk to a station, ride one line, walk on.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

/**
 * Holds a single ride, whereas AMap's BusPath is a list of walk and bus steps that can include
 * transfers.
 */
public class BusPath {

    private final BusLineItem line;
    private final BusStationItem on;
    private final BusStationItem off;
    private final int walkDistance;
    private final int busDistance;

    BusPath(BusLineItem line, BusStationItem on, BusStationItem off, int walkDistance, int busDistance) {
        this.line = line;
        this.on = on;
        this.off = off;
        this.walkDistance = walkDistance;
        this.busDistance = busDistance;
    }

    int distance() {
        return walkDistance + busDistance;
    }

    @Override
    public String toString() {
        return line.getBusLineName() + ": " + on.getBusStationName() + " -> " + off.getBusStationName() + " (walk "
                + walkDistance + " m, bus " + busDistance + " m)";
    }
}
