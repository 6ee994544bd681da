// Stand-in for AMap's BusLineQuery (com.amap.api.services.busline): a line id or part of a line name, and
// a city (name, citycode or adcode; empty for everywhere).
package com.amap.api.services.busline;

import java.util.Objects;

public class BusLineQuery {

    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }

    private String query;
    private final SearchType category;
    private final String city;
    private int pageSize = 10;
    private int pageNumber;

    public BusLineQuery(String query, SearchType category, String city) {
        this.query = query;
        this.category = category;
        this.city = city;
    }

    public void setQueryString(String query) {
        this.query = query;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Pages count from 0. */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    boolean matches(BusLineItem line) {
        String q = query == null ? "" : query.trim();
        return (category == SearchType.BY_LINE_ID ? line.getBusLineId().equals(q) : line.name.contains(q))
                && BusData.inCity(line, city);
    }

    int getPageSize() {
        return pageSize;
    }

    int getPageNumber() {
        return pageNumber;
    }

    BusLineQuery copy() {
        BusLineQuery q = new BusLineQuery(query, category, city);
        q.pageSize = pageSize;
        q.pageNumber = pageNumber;
        return q;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BusLineQuery)) {
            return false;
        }
        BusLineQuery q = (BusLineQuery) o;
        return Objects.equals(query, q.query) && category == q.category && Objects.equals(city, q.city)
                && pageSize == q.pageSize && pageNumber == q.pageNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(query, category, city, pageSize, pageNumber);
    }
}
