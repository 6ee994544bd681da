/*
 * Maps the SocialShareMessage class with a numeric share type and two text keys, ShareMessage and
 * Message.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("SocialShareMessage")
public class AVOSocialShareMessage extends AVObject {
	/**
	 * Keys in this class are capitalised, unlike the lower-case keys of the other records, and
	 * they must match exactly.
	 */
	public Number getShareType() {
		return getNumber("ShareType");
	}

	public void setShareType(Number value) {
		put("ShareType", value);
	}

	public String getShareMessage() {
		return getString("ShareMessage");
	}

	public void setShareMessage(String value) {
		put("ShareMessage", value);
	}

	public String getMessage() {
		return getString("Message");
	}

	public void setMessage(String value) {
		put("Message", value);
	}
}
