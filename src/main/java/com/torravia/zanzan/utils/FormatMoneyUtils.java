/*
 * Rounds an amount to two decimal places by formatting it with a fixed pattern and parsing the
 * text back into a double.
 */
package com.torravia.zanzan.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 
 * 
 * 从后台查询回来的金额需要使用此类保存两位小数
 * 
 */
public class FormatMoneyUtils {

	/**
	 * 保留两位小数
	 * 
	 * @param money
	 * @return
	 */
	public static double getDoubleMoney(double money) {
		// US symbols keep the decimal separator a dot, which Double.parseDouble needs to read the
		// text back.
		DecimalFormat decimalFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
		String decimalFormatTo = decimalFormat.format(money);
		return Double.parseDouble(decimalFormatTo);
	}
}
