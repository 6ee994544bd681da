// Stand-in for AMap's geocode search (com.amap.api.services.geocoder): reverse geocoding over the places
// file (see core.Places.regeocode), delivered on the main looper with rCode 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.Places;

public class GeocodeSearch {

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The file read and the matching run inside this task on the main thread, whereas AMap
        // does its request on a worker thread.
        Places.post(() -> {
            RegeocodeResult result = null;
            int rCode = Places.OK;
            try {
                result = new RegeocodeResult(query, Places.regeocode(context, query.getPoint(), query.getRadius()));
            } catch (Exception e) {
                Log.e("AMapSearch", "places file unreadable", e);
                rCode = Places.NO_DATA;
            }
            if (listener != null) {
                listener.onRegeocodeSearched(result, rCode);
            }
        });
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
