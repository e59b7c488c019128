/*
 * Millisecond lengths of a day, hour, minute and second as long constants.
 */
package com.nnk.recharge.batch.common;

/**
 * @ClassName: TimeUtil
 * @Description: 封装一些与时间换算相关的静态变量
 */
public class TimeUtil {
	public static final long DAYS = 1000 * 60 * 60 * 24;

	public static final long HOURS = 1000 * 60 * 60;

	public static final long MINUTES = 1000 * 60;

	public static final long SECONDS = 1000;
}
