// Part of the stand-in for the AMap search server (com.amap.api.services.busline): the bus stations and lines of
// the places file (see core.Places).
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BusData {

    final Map<String, BusStationItem> stations = new LinkedHashMap<>();
    final List<BusLineItem> lines = new ArrayList<>();

    /**
     * Parses the whole places file on every construction, and each search builds a new one, so
     * every search rereads the file, whereas AMap sends its searches to its server.
     */
    public BusData(Context context) throws AMapException {
        try {
            for (PoiItem p : Places.pois(context)) {
                if (Places.isBusStation(p)) {
                    stations.put(p.getPoiId(), new BusStationItem(p));
                }
            }
            JSONArray cities = Places.cities(context);
            for (int i = 0; i < cities.length(); i++) {
                JSONArray a = cities.getJSONObject(i).optJSONArray("busLines");
                for (int j = 0; a != null && j < a.length(); j++) {
                    JSONObject o = a.getJSONObject(j);
                    BusLineItem line = new BusLineItem(o.getString("id"), o.getString("name"));
                    JSONArray ids = o.getJSONArray("stations");
                    for (int k = 0; k < ids.length(); k++) {
                        BusStationItem s = stations.get(ids.getString(k));
                        if (s != null) {
                            line.stations.add(s);
                            s.lines.add(line);
                        }
                    }
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            throw new AMapException("places file unreadable", Places.NO_DATA, e);
        }
    }

    public List<BusLineItem> getLines() {
        return lines;
    }

    public static boolean inCity(BusLineItem line, String city) {
        for (BusStationItem s : line.stations) {
            if (Places.inCity(s.poi, city)) {
                return true;
            }
        }
        return false;
    }

    /** Page number counts from 0. */
    static <T> List<T> page(List<T> all, int pageSize, int pageNumber) {
        int size = pageSize > 0 ? pageSize : 10;
        int from = Math.min(all.size(), Math.max(pageNumber, 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
