/*
 * A serializable value holding a gift page address and a share image, title and URL. All four are
 * set once in the constructor and have no setters.
 */
package com.torravia.zanzan.entity;

import java.io.Serializable;

/**
 * 礼品信息, handed to GiftDetailsActivity as the "GIFT" extra.
 */
public class GiftMassageEntity implements Serializable {

	/**
	 * A fixed id keeps earlier serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String adUrl;//礼品页面地址
	private String sharePic;//分享图片地址
	private String shareTitle;
	private String shareUrl;

	public GiftMassageEntity(String adUrl, String sharePic, String shareTitle, String shareUrl) {
		this.adUrl = adUrl;
		this.sharePic = sharePic;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
