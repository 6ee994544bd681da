/*
 * Turns a LeanCloud failure into feedback for the user by passing its error code to
 * LeancloudTools.callbackCode.
 */
package com.torravia.zanzan.utils;

import com.avos.avoscloud.AVException;

/**
 * LeanCloud请求失败时的提示。
 */
public class Leancloud {

	/**
	 * 根据错误码提示用户，提示文字见LeancloudTools.callbackCode。
	 */
	public static void showError(AVException e) {
		LeancloudTools.callbackCode(e.getCode());
	}
}
