/*
 * Maps the Address class: a user plus zip code, recipient name, phone and address text, each under
 * its own key.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("Address")
public class Address extends AVObject {
    /**
     * The accessors below read and write the AVObject's keys rather than these Java fields, so
     * assigning a field directly does not change stored data.
     */
    private AVUser add_user;
    private String add_zipcode;
    private String add_uname;
    private String add_phone;
    private String add_address;

    /**
     * add_user has only a getter in this class and no setter.
     */
    public AVUser getAdd_user() {
        return getAVUser("add_user");
    }

    public String getAdd_zipcode() {
        return getString("add_zipcode");
    }

    /**
     * The zip code and phone are stored as Strings, so leading zeros are kept.
     */
    public void setAdd_zipcode(String add_zipcode) {
        put("add_zipcode", add_zipcode);
    }

    public String getAdd_uname() {
        return getString("add_uname");
    }

    public void setAdd_uname(String add_uname) {
        put("add_uname", add_uname);
    }

    public String getAdd_phone() {
        return getString("add_phone");
    }

    public void setAdd_phone(String add_phone) {
        put("add_phone", add_phone);
    }

    public String getAdd_address() {
        return getString("add_address");
    }

    public void setAdd_address(String add_address) {
        put("add_address", add_address);
    }
}
