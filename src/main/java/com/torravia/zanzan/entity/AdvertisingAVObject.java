/*
 * Typed accessors for the Advertising class: height, two picture files, type and target URL, plus
 * read-only share URL, share picture and share title. Each accessor maps to one stored key.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("Advertising")
public class AdvertisingAVObject extends AVObject {

	/**
	 * The height goes through getInt and put as an int under ad_height.
	 */
	public int getAd_height() {
		return getInt("ad_height");
	}

	public void setAd_height(int ad_height) {
		put("ad_height", ad_height);
	}

	public AVFile getAd_pic() {
		return getAVFile("ad_pic");
	}

	public void setAd_pic(AVFile ad_pic) {
		put("ad_pic", ad_pic);
	}

	public AVFile getAd_arpic() {
		return getAVFile("ad_arpic");
	}

	public void setAd_arpic(AVFile ad_arpic) {
		put("ad_arpic", ad_arpic);
	}

	public String getAd_type() {
		return getString("ad_type");
	}

	public void setAd_type(String ad_type) {
		put("ad_type", ad_type);
	}

	public String getAd_url() {
		return getString("ad_url");
	}

	public void setAd_url(String ad_url) {
		put("ad_url", ad_url);
	}

	/**
	 * Reads the share_url key; the share fields have getters only.
	 */
	public String getShrare_url() {
		return getString("share_url");
	}

	/**
	 * The share picture is read from the lower-case ad_sharepic key.
	 */
	public AVFile getAd_sharePic() {
		return getAVFile("ad_sharepic");
	}

	public String getShareTitle() {
		return getString("share_title");
	}

}
