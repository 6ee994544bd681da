/*
 * Formats a Date as yyyy-MM-dd HH:mm in 24-hour time and the default time zone, with a new
 * formatter per call because SimpleDateFormat is not thread-safe.
 */
package com.torravia.zanzan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/**
	 * 格式:2016-05-20 13:14
	 */
	public static String parseDateToStringTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
