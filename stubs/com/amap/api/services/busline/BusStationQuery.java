// Stand-in for AMap's BusStationQuery (com.amap.api.services.busline): part of a station name and a city
// (name, citycode or adcode; empty for everywhere).
package com.amap.api.services.busline;

import com.amap.api.services.core.Places;

public class BusStationQuery {

    private final String query;
    private final String city;
    private int pageSize = 10;
    private int pageNumber;

    public BusStationQuery(String query, String city) {
        this.query = query;
        this.city = city;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Pages count from 0. */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    boolean matches(BusStationItem station) {
        return station.poi.getTitle().contains(query == null ? "" : query.trim()) && Places.inCity(station.poi, city);
    }

    int getPageSize() {
        return pageSize;
    }

    int getPageNumber() {
        return pageNumber;
    }
}
