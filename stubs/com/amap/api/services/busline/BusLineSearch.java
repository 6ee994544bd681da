// Stand-in for AMap's bus-line search (com.amap.api.services.busline): searches the lines of the places
// file (see core.Places); the asynchronous form delivers on the main looper with rCode 0.
package com.amap.api.services.busline;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {

    private final Context context;
    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /** Runs the query as it is now, on the calling thread. */
    public BusLineResult searchBusLine() throws AMapException {
        BusLineQuery q = query.copy();
        List<BusLineItem> found = new ArrayList<>();
        for (BusLineItem line : new BusData(context).lines) {
            if (q.matches(line)) {
                found.add(line);
            }
        }
        return new BusLineResult(q, BusData.page(found, q.getPageSize(), q.getPageNumber()));
    }

    public void searchBusLineAsyn() {
        Places.post(() -> {
            BusLineResult result = null;
            int rCode = Places.OK;
            try {
                result = searchBusLine();
            } catch (AMapException e) {
                Log.e("AMapSearch", "bus line search failed", e);
                rCode = e.getErrorCode();
            }
            if (listener != null) {
                listener.onBusLineSearched(result, rCode);
            }
        });
    }

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }
}
