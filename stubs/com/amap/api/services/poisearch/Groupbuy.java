// Stand-in for AMap's Groupbuy (com.amap.api.services.poisearch): a group-buy offer's text.
package com.amap.api.services.poisearch;

public class Groupbuy {

    private final String detail;

    Groupbuy(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
