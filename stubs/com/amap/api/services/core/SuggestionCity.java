// Stand-in for AMap search's SuggestionCity (com.amap.api.services): another city where a POI search
// without a bound would have found matches.
package com.amap.api.services.core;

public class SuggestionCity {

    private final String cityName;
    private final String cityCode;
    private final String adCode;
    int suggestionNum;

    SuggestionCity(String cityName, String cityCode, String adCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String toString() {
        return cityName + "(" + cityCode + "/" + adCode + "): " + suggestionNum;
    }
}
