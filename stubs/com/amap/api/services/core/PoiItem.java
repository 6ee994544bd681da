// Stand-in for AMap search's PoiItem (com.amap.api.services): one place of the places file (see Places).
package com.amap.api.services.core;

public class PoiItem {

    final String poiId;
    final LatLonPoint latLonPoint;
    final String title;
    final String snippet;
    String typeDes = "";
    String typeCode = "";
    String tel = "";
    String adCode = "";
    String adName = "";
    String cityName = "";
    String cityCode = "";
    String cityAdCode = "";
    String provinceName = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet == null ? "" : snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getTel() {
        return tel;
    }

    /** The district's administrative code. */
    public String getAdCode() {
        return adCode;
    }

    /** Metres from the centre of the search bound; -1 for a search without a bound. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
