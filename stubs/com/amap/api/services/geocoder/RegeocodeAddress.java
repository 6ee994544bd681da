// Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder): the address of a point, made by
// core.Places.regeocode from the places file.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;
    private String formatAddress;
    private final List<PoiItem> pois;

    public RegeocodeAddress(String province, String city, String cityCode, String district, String adCode,
            String formatAddress, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    /** Province, city (when not the province), district, then the nearest place's address and name. */
    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The places within the query's radius, nearest first. */
    public List<PoiItem> getPois() {
        return pois;
    }

    @Override
    public String toString() {
        return formatAddress;
    }
}
