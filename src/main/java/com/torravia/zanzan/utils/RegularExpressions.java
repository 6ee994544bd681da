/*
 * Null-safe format checks for e-mail addresses and 11-digit mobile numbers; a null input returns
 * false.
 */
package com.torravia.zanzan.utils;

import java.util.regex.Pattern;

/**
 * 常用的格式校验
 */
public class RegularExpressions {

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	// 11位手机号码
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s).matches();
	}
}
