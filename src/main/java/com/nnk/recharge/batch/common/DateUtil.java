/*
 * Formats a date with a fresh SimpleDateFormat per call, so no formatter is shared.
 */
package com.nnk.recharge.batch.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
