// Stand-in for AMap's bus-station search (com.amap.api.services.busline): searches the stations of the
// places file (see core.Places) and delivers on the main looper with rCode 0.
package com.amap.api.services.busline;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearch {

    private final Context context;
    private final BusStationQuery query;
    private OnBusStationSearchListener listener;

    public BusStationSearch(Context context, BusStationQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusStationAsyn() {
        final int pageSize = query.getPageSize();
        final int pageNumber = query.getPageNumber();
        // The file read and the matching run inside this task on the main thread, whereas AMap
        // runs its search request on a worker thread and only delivers the result on the main one.
        Places.post(() -> {
            BusStationResult result = null;
            int rCode = Places.OK;
            try {
                List<BusStationItem> found = new ArrayList<>();
                for (BusStationItem s : new BusData(context).stations.values()) {
                    if (query.matches(s)) {
                        found.add(s);
                    }
                }
                result = new BusStationResult(BusData.page(found, pageSize, pageNumber));
            } catch (AMapException e) {
                Log.e("AMapSearch", "bus station search failed", e);
                rCode = e.getErrorCode();
            }
            if (listener != null) {
                listener.onBusStationSearched(result, rCode);
            }
        });
    }

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }
}
