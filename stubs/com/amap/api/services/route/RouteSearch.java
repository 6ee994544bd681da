// Stand-in for AMap's route search (com.amap.api.services.route): bus routes over the lines of the places
// file (see core.Places): one line, boarding and leaving within walking reach of the two points. Delivered
// on the main looper with rCode 0.
package com.amap.api.services.route;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.busline.BusData;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RouteSearch {

    /** Metres a path may walk to its first station and from its last. */
    private static final int WALK_REACH = 1000;

    private final Context context;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        this.context = context;
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** The mode and the night flag do not change the result: the file has no fares, times or night lines. */
    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        Places.post(() -> {
            BusRouteResult result = null;
            int rCode = Places.OK;
            try {
                result = new BusRouteResult(query, busPaths(query));
            } catch (AMapException e) {
                Log.e("AMapSearch", "bus route search failed", e);
                rCode = e.getErrorCode();
            }
            if (listener != null) {
                listener.onBusRouteSearched(result, rCode);
            }
        });
    }

    /** Per line the shortest ride between a station near the start and one near the end, shortest first. */
    private List<BusPath> busPaths(BusRouteQuery query) throws AMapException {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        List<BusPath> paths = new ArrayList<>();
        // Each path rides only one of these lines, whereas AMap's bus routing also plans paths
        // that change between lines.
        for (BusLineItem line : new BusData(context).getLines()) {
            if (!BusData.inCity(line, query.city)) {
                continue;
            }
            List<BusStationItem> st = line.getBusStations();
            BusPath best = null;
            for (int i = 0; i < st.size(); i++) {
                int walkOn = Places.distance(from, st.get(i).getLatLonPoint());
                for (int j = 0; j < st.size() && walkOn <= WALK_REACH; j++) {
                    int walkOff = Places.distance(st.get(j).getLatLonPoint(), to);
                    if (i == j || walkOff > WALK_REACH) {
                        continue;
                    }
                    int ride = 0;
                    for (int k = Math.min(i, j); k < Math.max(i, j); k++) {
                        ride += Places.distance(st.get(k).getLatLonPoint(), st.get(k + 1).getLatLonPoint());
                    }
                    BusPath p = new BusPath(line, st.get(i), st.get(j), walkOn + walkOff, ride);
                    if (best == null || p.distance() < best.distance()) {
                        best = p;
                    }
                }
            }
            if (best != null) {
                paths.add(best);
            }
        }
        paths.sort(Comparator.comparingInt(BusPath::distance));
        return paths;
    }

    public interface OnRouteSearchListener {

        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {

        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {

        final FromAndTo fromAndTo;
        private final int mode;
        final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BusRouteQuery)) {
                return false;
            }
            BusRouteQuery q = (BusRouteQuery) o;
            return fromAndTo == q.fromAndTo && mode == q.mode && Objects.equals(city, q.city) && nightFlag == q.nightFlag;
        }

        @Override
        public int hashCode() {
            return Objects.hash(fromAndTo, mode, city, nightFlag);
        }
    }
}
