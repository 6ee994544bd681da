// Stand-in for AMap's BusStationResult (com.amap.api.services.busline): one page of a station search.
package com.amap.api.services.busline;

import java.util.List;

public class BusStationResult {

    private final List<BusStationItem> busStations;

    BusStationResult(List<BusStationItem> busStations) {
        this.busStations = busStations;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
