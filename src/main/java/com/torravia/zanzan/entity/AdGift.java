/*
 * Maps the AdRePic class, linking an advertising record under ap_ad to a picture id string under
 * ap_picid.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("AdRePic")
public class AdGift extends AVObject {
	private AdvertisingAVObject ap_ad;
	private String ap_picid;

	public AdvertisingAVObject getAp_ad() {
		// The stored object is cast to AdvertisingAVObject, which throws if it holds another type.
		return (AdvertisingAVObject)getAVObject("ap_ad");
	}

	public void setAp_ad(AdvertisingAVObject ap_ad) {
		put("ap_ad", ap_ad);
	}

	public String getAp_picid() {
		return getString("ap_picid");
	}

	public void setAp_picid(String ap_picid) {
		put("ap_picid", ap_picid);
	}
}
