/*
 * Plain holder for one image search result's ObjUrl string, with accessors and a toString that
 * prints the value in quotes.
 */
package com.torravia.zanzan.entity.vote;

public class BaiduSearchImageEntity {

    String ObjUrl;

    public String getObjUrl() {
        return ObjUrl;
    }

    public void setObjUrl(String objUrl) {
        ObjUrl = objUrl;
    }

    @Override
    public String toString() {
        return "BaiduSearchImageEntity{" +
                "ObjUrl='" + ObjUrl + '\'' +
                '}';
    }
}
