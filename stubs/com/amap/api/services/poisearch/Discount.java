// Stand-in for AMap's Discount (com.amap.api.services.poisearch): a discount offer's text.
package com.amap.api.services.poisearch;

public class Discount {

    private final String detail;

    Discount(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
