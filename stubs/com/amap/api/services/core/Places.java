// Part of the stand-in for the AMap search server (com.amap.api.services): the places file the searches
// run over, and the matching they share.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiItemDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The data is {@code places.json} beside this class (a class-path resource), or {@value #FILE_NAME} in the
 * app's files directory when that file exists. Form:
 * {"cities": [{"name", "province", "citycode", "adcode",
 *   "places": [{"id", "name", "type" ("大类;中类;小类"), "typecode", "lat", "lng", "address", "district",
 *               "adcode", "tel", "groupbuys": [text], "discounts": [text]}],
 *   "busLines": [{"id", "name", "stations": [place id, in order]}]}]}.
 * Bus stations are the places whose typecode starts with 1507. Coordinates are AMap's (GCJ-02).
 */
public final class Places {

    public static final String FILE_NAME = "amap_places.json";
    /** rCode of a search that ran; the code compares with it. */
    public static final int OK = 0;
    /** rCode when the places file cannot be read. */
    public static final int NO_DATA = 1;
    /** A point farther than this from every place lies in no known city. */
    private static final int CITY_REACH = 50000;

    private Places() {
    }

    /** Runs r on the main looper, where AMap delivers its results. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static JSONArray cities(Context context) throws IOException, JSONException {
        File file = context == null ? null : new File(context.getFilesDir(), FILE_NAME);
        InputStream in = file != null && file.isFile() ? new FileInputStream(file)
                : Places.class.getResourceAsStream("places.json");
        if (in == null) {
            throw new IOException("com/amap/api/services/core/places.json is not on the class path");
        }
        try (InputStream s = in) {
            return new JSONObject(new String(s.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("cities");
        }
    }

    /** Every place, in file order, each a fresh PoiItemDetail. */
    public static List<PoiItem> pois(Context context) throws IOException, JSONException {
        List<PoiItem> out = new ArrayList<>();
        JSONArray cities = cities(context);
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            JSONArray places = c.optJSONArray("places");
            for (int j = 0; places != null && j < places.length(); j++) {
                JSONObject o = places.getJSONObject(j);
                PoiItem p = new PoiItemDetail(o.getString("id"), new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                        o.getString("name"), o.optString("address"), texts(o.optJSONArray("groupbuys")),
                        texts(o.optJSONArray("discounts")));
                p.typeDes = o.optString("type");
                p.typeCode = o.optString("typecode");
                p.tel = o.optString("tel");
                p.adCode = o.optString("adcode");
                p.adName = o.optString("district");
                p.cityName = c.getString("name");
                p.cityCode = c.optString("citycode");
                p.cityAdCode = c.optString("adcode");
                p.provinceName = c.optString("province", p.cityName);
                out.add(p);
            }
        }
        return out;
    }

    private static List<String> texts(JSONArray a) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getString(i));
        }
        return out;
    }

    public static boolean isBusStation(PoiItem p) {
        return p.typeCode.startsWith("1507");
    }

    /** city: a city name (or its start), citycode or adcode; empty means everywhere. */
    public static boolean inCity(PoiItem p, String city) {
        return city == null || city.trim().isEmpty() || city.equals(p.cityCode) || city.equals(p.cityAdCode)
                || city.equals(p.adCode) || p.cityName.startsWith(city);
    }

    public static String cityCode(PoiItem p) {
        return p.cityCode;
    }

    /** Every word of the keyword is in the name, the type or the address. */
    public static boolean hasKeyword(PoiItem p, String keyword) {
        if (keyword != null) {
            for (String k : keyword.trim().split("\\s+")) {
                if (!k.isEmpty() && !p.title.contains(k) && !p.typeDes.contains(k) && !p.snippet.contains(k)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** types: "|"-separated type names (found in the type text) or type codes (as code prefixes). */
    public static boolean hasType(PoiItem p, String types) {
        boolean any = false;
        for (String t : types == null ? new String[0] : types.split("\\|")) {
            t = t.trim();
            if (t.isEmpty()) {
                continue;
            }
            any = true;
            if (t.matches("\\d+")) {
                while (t.length() > 2 && t.endsWith("00")) {
                    t = t.substring(0, t.length() - 2);
                }
                if (p.typeCode.startsWith(t)) {
                    return true;
                }
            } else if (p.typeDes.contains(t)) {
                return true;
            }
        }
        return !any;
    }

    public static SuggestionCity suggestion(PoiItem p) {
        return new SuggestionCity(p.cityName, p.cityCode, p.cityAdCode);
    }

    public static void count(SuggestionCity city) {
        city.suggestionNum++;
    }

    public static int distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return Math.round(result[0]);
    }

    /** Sets each item's distance from the centre and sorts them nearest first. */
    public static void sortByDistance(List<PoiItem> items, LatLonPoint centre) {
        for (PoiItem p : items) {
            p.setDistance(distance(centre, p.latLonPoint));
        }
        Collections.sort(items, Comparator.comparingInt(PoiItem::getDistance));
    }

    /**
     * The address of a point: province, city and district of the nearest place, the places within radius
     * metres (nearest first), and a formatted address ending with the nearest of those. Empty when no
     * place lies within 50 km.
     */
    public static RegeocodeAddress regeocode(Context context, LatLonPoint point, float radius)
            throws IOException, JSONException {
        List<PoiItem> all = pois(context);
        sortByDistance(all, point);
        if (all.isEmpty() || all.get(0).getDistance() > CITY_REACH) {
            return new RegeocodeAddress("", "", "", "", "", "", new ArrayList<PoiItem>());
        }
        PoiItem near = all.get(0);
        List<PoiItem> within = new ArrayList<>();
        for (PoiItem p : all) {
            if (p.getDistance() <= radius) {
                within.add(p);
            }
        }
        String city = near.cityName.equals(near.provinceName) ? "" : near.cityName;
        String format = near.provinceName + city + near.adName
                + (within.isEmpty() ? "" : within.get(0).snippet + within.get(0).title);
        return new RegeocodeAddress(near.provinceName, near.cityName, near.cityCode, near.adName, near.adCode,
                format, within);
    }
}
