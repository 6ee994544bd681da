// Stand-in for AMap's POI search (com.amap.api.services.poisearch): searches the places file (see
// core.Places) by keyword, type, city or a circle, and delivers on the main looper with rCode 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PoiSearch {

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query.copy();
        final SearchBound b = bound;
        Places.post(() -> {
            PoiResult result = null;
            int rCode = Places.OK;
            try {
                result = search(q, b);
            } catch (Exception e) {
                Log.e("AMapSearch", "places file unreadable", e);
                rCode = Places.NO_DATA;
            }
            if (listener != null) {
                listener.onPoiSearched(result, rCode);
            }
        });
    }

    /**
     * Within a bound the city is not looked at and the distances are set; without one, matches in other
     * cities become suggestions when the city itself has none.
     */
    private PoiResult search(Query q, SearchBound b) throws Exception {
        List<PoiItem> found = new ArrayList<>();
        Map<String, SuggestionCity> elsewhere = new LinkedHashMap<>();
        for (PoiItem p : Places.pois(context)) {
            if (!Places.hasKeyword(p, q.query) || !Places.hasType(p, q.category) || !q.allows((PoiItemDetail) p)) {
                continue;
            }
            if (b != null) {
                if (Places.distance(b.center, p.getLatLonPoint()) <= b.radius) {
                    found.add(p);
                }
            } else if (Places.inCity(p, q.city)) {
                found.add(p);
            } else {
                SuggestionCity city = elsewhere.get(Places.cityCode(p));
                if (city == null) {
                    city = Places.suggestion(p);
                    elsewhere.put(Places.cityCode(p), city);
                }
                Places.count(city);
            }
        }
        if (b != null && b.distanceSort) {
            Places.sortByDistance(found, b.center);
        } else if (b != null) {
            for (PoiItem p : found) {
                p.setDistance(Places.distance(b.center, p.getLatLonPoint()));
            }
        }
        int size = q.pageSize > 0 ? q.pageSize : 20;
        int from = Math.min(found.size(), (Math.max(q.pageNum, 1) - 1) * size);
        return new PoiResult(q, b, new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))),
                found.isEmpty() ? new ArrayList<>(elsewhere.values()) : new ArrayList<SuggestionCity>());
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        /** No detail search is started by the app; kept for the listeners that implement it. */
        default void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
        }
    }

    public static class Query {

        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean limitDiscount;
        private boolean limitGroupbuy;

        /**
         * @param query    keyword (every word must be in the name, type or address); empty for any
         * @param category "|"-separated type names or codes; empty for any
         * @param city     city name, citycode or adcode; empty for everywhere
         */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 is the first page too. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLimitDiscount(boolean limitDiscount) {
            this.limitDiscount = limitDiscount;
        }

        public void setLimitGroupbuy(boolean limitGroupbuy) {
            this.limitGroupbuy = limitGroupbuy;
        }

        boolean allows(PoiItemDetail p) {
            return (!limitDiscount || !p.getDiscounts().isEmpty()) && (!limitGroupbuy || !p.getGroupbuys().isEmpty());
        }

        Query copy() {
            Query q = new Query(query, category, city);
            q.pageSize = pageSize;
            q.pageNum = pageNum;
            q.limitDiscount = limitDiscount;
            q.limitGroupbuy = limitGroupbuy;
            return q;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return Objects.equals(query, q.query) && Objects.equals(category, q.category) && Objects.equals(city, q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum && limitDiscount == q.limitDiscount
                    && limitGroupbuy == q.limitGroupbuy;
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, category, city, pageSize, pageNum);
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        /** A circle of radius metres, results nearest first. */
        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = isDistanceSort;
        }
    }
}
