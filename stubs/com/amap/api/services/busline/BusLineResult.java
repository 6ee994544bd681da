// Stand-in for AMap's BusLineResult (com.amap.api.services.busline): one page of a bus-line search.
package com.amap.api.services.busline;

import java.util.List;

public class BusLineResult {

    private final BusLineQuery query;
    private final List<BusLineItem> busLines;

    BusLineResult(BusLineQuery query, List<BusLineItem> busLines) {
        this.query = query;
        this.busLines = busLines;
    }

    /** A copy of the query as it was when the search ran. */
    public BusLineQuery getQuery() {
        return query;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }
}
