/*
 * Formats dates and durations for display; day boundaries come from the device's default time
 * zone.
 */
package com.torravia.zanzan.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时间的格式化工具
 */
public class DateUtils {

	/**
	 * Durations are in milliseconds, so DAY is 86,400,000.
	 */
	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 格式:2016-05-20 13:14
	 */
	public static String date2String2(Date date) {
		// A new formatter is made on each call, since SimpleDateFormat keeps state while it
		// formats.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/**
	 * 格式:2016-05-20
	 */
	public static String date2String3(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * 距离该日期还剩几天，已过期为负数。
	 */
	public static long date2deadline(Date date) {
		long diff = date.getTime() - System.currentTimeMillis();
		// Rounds down to whole days on both sides: 36 hours left gives 1, one millisecond past
		// gives -1, exactly one day past gives -1, and one day and one millisecond past gives -2.
		return diff < 0 ? (diff + 1) / DAY - 1 : diff / DAY;
	}

	/**
	 * 今天开始的时间 00:00:00.000
	 */
	public static long getStartTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 今天结束的时间 23:59:59.999
	 */
	public static long getEndTime() {
		return getStartTime() + DAY - 1;
	}

	/**
	 * 将秒数显示为"1时02分03秒"，数字使用textSize(dp)大小的字体。
	 */
	public static SpannableString getSpannableStr(long second, int textSize) {
		// 3723 seconds gives 1时02分03秒; hours are not padded and can exceed 23.
		String[] numbers = { String.valueOf(second / 3600),
				String.format(Locale.CHINA, "%02d", second % 3600 / 60),
				String.format(Locale.CHINA, "%02d", second % 60) };
		String[] units = { "时", "分", "秒" };
		StringBuilder sb = new StringBuilder();
		int[] starts = new int[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			// The start of each number is recorded so that only the digits, not the units, get the
			// larger size; the true flag reads textSize as dp.
			starts[i] = sb.length();
			sb.append(numbers[i]).append(units[i]);
		}
		SpannableString spannableString = new SpannableString(sb);
		for (int i = 0; i < numbers.length; i++) {
			spannableString.setSpan(new AbsoluteSizeSpan(textSize, true),
					starts[i], starts[i] + numbers[i].length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 距离现在多久以前:刚刚、n分钟前、n小时前、n天前，超过30天显示日期。
	 */
	public static String paymentBalance(Date date) {
		long time = System.currentTimeMillis() - date.getTime();
		// 90 minutes ago gives 1小时前; a future date gives a negative gap and so 刚刚.
		if (time < MINUTE) {
			return "刚刚";
		} else if (time < HOUR) {
			return time / MINUTE + "分钟前";
		} else if (time < DAY) {
			return time / HOUR + "小时前";
		} else if (time < 30 * DAY) {
			return time / DAY + "天前";
		}
		return date2String3(date);
	}

	/**
	 * 今天的开始是否在该日期之前，即该日期是否在今天(或以后)。
	 */
	public static boolean whichIsBefore(Date date) {
		// True for any instant from today's local midnight on, future dates included.
		return getStartTime() <= date.getTime();
	}
}
