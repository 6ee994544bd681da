// Stand-in for AMap's BusRouteResult (com.amap.api.services.route): the bus paths of a route search.
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult {

    private final RouteSearch.BusRouteQuery query;
    private final List<BusPath> paths;

    BusRouteResult(RouteSearch.BusRouteQuery query, List<BusPath> paths) {
        this.query = query;
        this.paths = paths;
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return query;
    }

    public List<BusPath> getPaths() {
        return paths;
    }
}
