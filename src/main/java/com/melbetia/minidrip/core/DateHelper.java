/*
 * Static time helpers built on SimpleDateFormat. They give the current time, now shifted by whole
 * days, or given epoch milliseconds in the default "yyyy-MM-dd HH:mm:ss" pattern, plus a compact
 * millisecond timestamp. They also shorten a default-pattern string to "MM-dd HH:mm" and build a
 * relative "how long ago" label. Each call makes its own formatter, using the default locale and
 * time zone.
 */
package com.melbetia.minidrip.core;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
	private static final String TAG = DateHelper.class.getSimpleName();
	private static final String DEFAULTFORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取当前字符串格式的时间
	 * 
	 * @param format
	 *            日期格式 如:"yyyy-MM-dd HH:mm:ss"
	 * @return 字符串时间
	 */
	public static String getCurrentTime(String format) {
		SimpleDateFormat fomatter = new SimpleDateFormat(format);
		Date date = new Date(System.currentTimeMillis());
		return fomatter.format(date);
	}
	/**
	 * Formats epoch milliseconds with the full default pattern, unlike the String overload, which
	 * shortens to MM-dd HH:mm.
	 */
	public static String formatDisplayDate(long date) 
	{
		SimpleDateFormat fomatter = new SimpleDateFormat( DEFAULTFORMAT);
		Date d= new Date(date);
		return fomatter.format(d);
	}
	/**
	 * 获取 "yyyy-MM-dd HH:mm:ss" 格式当前时间
	 * 
	 * @return 字符串时间
	 */
	public static String getCurrentTime() {
		return getCurrentTime(DEFAULTFORMAT);
	}

	/**
	 * 获取"yyyy-MM-dd HH:mm:ss" 添加天数时间
	 * 
	 * @return 字符串时间
	 */
	public static String getAddedDayTime(int day) {
		SimpleDateFormat fomatter = new SimpleDateFormat(DEFAULTFORMAT);
		// The 24L makes the product long; in int, 30 days would be 2,592,000,000 ms and overflow.
		// A negative day gives a past time.
		long addedtimes = day * 24L * 60*60 *1000;
		long time = System.currentTimeMillis() + addedtimes;
		Date d= new Date(time);
		return fomatter.format(d);
	}

	/**
	 * 获取时间戳
	 * 
	 * @return 格式 如:"yyyyMMddHHmmssSSS"
	 */
	public static String getTimestamp() {
		return getCurrentTime("yyyyMMddHHmmssSSS");
	}

	/**
	 * 将字符串时间 转换为 标准时间格式(MM-dd HH:mm)
	 * 
	 * @param date
	 *            字符串时间
	 */
	public static String formatDisplayDate(String date) {
		String ret = "";
		try {
			SimpleDateFormat fomatterSource = new SimpleDateFormat(
					DEFAULTFORMAT);
			Date d = fomatterSource.parse(date);
			SimpleDateFormat fomatter = new SimpleDateFormat("MM-dd HH:mm");
			ret = fomatter.format(d);
		} catch (Exception ex) {
			Log.d(TAG, ex.getMessage());
		}
		return ret;
	}

	/**
	 * 获取指定时间之前的 时间信息
	 * 
	 * @param date
	 *            时间字符串
	 * @return 信息字符串
	 */
	public static String beforeTime(String date) {
		String ret = "未知";
		if (date == null || date.equals(""))
			return ret;
		// 时间格式不正确，返回默认"未知"
		try {
			SimpleDateFormat fomatterSource = new SimpleDateFormat(
					DEFAULTFORMAT);
			Date d = fomatterSource.parse(date);
			Date n = new Date(System.currentTimeMillis());
			
			// Math.abs makes future times count the same as past ones, and integer division
			// truncates. For example, 90 minutes gives 0 days and 1 hour, so "1小时前", while
			// anything under 3 minutes gives "刚刚".
			int days = (int) Math.abs((n.getTime() - d.getTime()) / 86400000);
			if (days < 1) {
				// 一天以内
				int hours = (int) Math.abs((n.getTime() - d.getTime()) / 3600000);
				if (hours < 1) {
					// 一小时以内
					int minutes = (int) (Math.abs((n.getTime() - d.getTime()) / 60000));
					// 返回分钟数前的信息
					if (minutes < 3) {
						ret = "刚刚";
					} else {
						ret = minutes + "分钟前";
					}
				} else {
					// 一小时-一天以内之间 返回[小时]前的信息
					ret = hours + "小时前";
				}
			} else {
				// 超过一天 返回[天]前
				ret = days + "天前";
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		return ret;
	}
	
	/** 
	 * 获取当前时间的long
	 */
	public static long timestamp(){
		// Same value as System.currentTimeMillis(); getTimestamp returns a formatted string
		// instead.
		Date date = new Date();
		return date.getTime();
	}
}
