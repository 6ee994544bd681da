/*
 * Maps the Bonus class with a name, a money amount, a money limit, a count and the bo_false_money
 * and bo_false_count keys. Every accessor reads or writes its stored key directly.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("Bonus")
public class Bonus extends AVObject {
    /**
     * These package-private fields mirror the keys, but the accessors below use the AVObject map
     * instead of them.
     */
    AVFile bo_pic;
    AVFile bo_re_pic;
    Advertising bo_ad;
    int bo_count;
    double bo_money;
    String bo_money_limit;
    String bo_false_money;
    int bo_false_count;
    String bo_name;

    public String getBo_name() {
        return getString("bo_name");
    }

    public void setBo_name(String bo_name) {
        put("bo_name", bo_name);
    }

    /**
     * bo_false_money and bo_money_limit are stored as Strings, unlike bo_money, which is a double.
     */
    public String getBo_false_money() {
        return getString("bo_false_money");
    }

    public void setBo_false_money(String bo_false_money) {
        put("bo_false_money", bo_false_money);
    }

    public String getBo_money_limit() {
        return getString("bo_money_limit");
    }

    public void setBo_money_limit(String bo_money_limit) {
        put("bo_money_limit", bo_money_limit);
    }

    /**
     * Counts are read as double and cast to int, so a stored 12.9 comes back as 12, while whole
     * numbers round-trip. The setters store a plain int.
     */
    public int getBo_false_count() {
        return (int) getDouble("bo_false_count");
    }

    public void setBo_false_count(int bo_false_count) {
        put("bo_false_count", bo_false_count);
    }

    public int getBo_count() {
        return (int) getDouble("bo_count");
    }

    public void setBo_count(int bo_count) {
        put("bo_count", bo_count);
    }

    public double getBo_money() {
        return getDouble("bo_money");
    }

    /**
     * Takes a boxed Double, so an int literal such as 5 does not compile here; write 5.0 or cast
     * it.
     */
    public void setBo_money(Double bo_money) {
        put("bo_money", bo_money);
    }

}
