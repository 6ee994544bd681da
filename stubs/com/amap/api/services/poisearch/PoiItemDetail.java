// Stand-in for AMap's PoiItemDetail (com.amap.api.services.poisearch): a place with its group-buy and
// discount offers from the places file.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItemDetail extends PoiItem {

    private final List<Groupbuy> groupbuys = new ArrayList<>();
    private final List<Discount> discounts = new ArrayList<>();

    public PoiItemDetail(String poiId, LatLonPoint point, String title, String snippet, List<String> groupbuys,
            List<String> discounts) {
        super(poiId, point, title, snippet);
        for (String g : groupbuys) {
            this.groupbuys.add(new Groupbuy(g));
        }
        for (String d : discounts) {
            this.discounts.add(new Discount(d));
        }
    }

    public List<Groupbuy> getGroupbuys() {
        return groupbuys;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }
}
