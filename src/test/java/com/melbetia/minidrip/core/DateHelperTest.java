/*
 * Checks DateHelper's formatting and relative-time helpers against SimpleDateFormat in the default
 * time zone. ago builds a "yyyy-MM-dd HH:mm:ss" string for a moment millis before now. beforeTime
 * turns that string into 刚刚, minutes, hours or days ago, or 未知 for null, empty or unparsable
 * input. The last test moves the default zone so the local hour is 13, which proves hours are read
 * on a 24-hour clock.
 */
package com.melbetia.minidrip.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbetia.minidrip.AppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateHelperTest extends AppTest {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static String ago(long millis) {
		// A negative millis gives a moment in the future.
		return new SimpleDateFormat(FORMAT).format(new Date(System.currentTimeMillis() - millis));
	}

	@Test
	public void formatsDatesAndTimestamps() throws Exception {
		assertEquals(new SimpleDateFormat(FORMAT).format(new Date(0)), DateHelper.formatDisplayDate(0L));
		assertEquals("03-07 09:05", DateHelper.formatDisplayDate("2015-03-07 09:05:00"));
		assertEquals("", DateHelper.formatDisplayDate("7 March"));
		// The hour sits at characters 8 to 10 of this timestamp, as the last test checks.
		assertTrue(DateHelper.getTimestamp().matches("\\d{17}"));
		long in30Days = new SimpleDateFormat(FORMAT).parse(DateHelper.getAddedDayTime(30)).getTime()
				- System.currentTimeMillis();
		// getAddedDayTime(30) must fall 30 days after now to within 2 s, which leaves room for the
		// test's own run time.
		assertTrue(Math.abs(in30Days - 30L * 86400000) < 2000);
	}

	@Test
	public void tellsHowLongAgo() {
		long minute = 60000, hour = 60 * minute;
		assertEquals("刚刚", DateHelper.beforeTime(ago(minute)));
		assertEquals("10分钟前", DateHelper.beforeTime(ago(10 * minute)));
		// 90 minutes is shown as one hour, not two.
		assertEquals("1小时前", DateHelper.beforeTime(ago(90 * minute)));
		// Two hours and a minute in the future also reads 2小时前, so the difference is counted
		// without its sign.
		assertEquals("2小时前", DateHelper.beforeTime(ago(-2 * hour - minute)));
		assertEquals("3天前", DateHelper.beforeTime(ago(3 * 24 * hour + minute)));
		assertEquals("未知", DateHelper.beforeTime(null));
		assertEquals("未知", DateHelper.beforeTime(""));
		assertEquals("未知", DateHelper.beforeTime("yesterday"));
	}

	@Test
	public void keepsAfternoonHoursOnTheTwentyFourHourClock() {
		assertEquals("03-07 15:05", DateHelper.formatDisplayDate("2015-03-07 15:05:00"));
		// In a time zone where it is now 13 o'clock, an hour ago was 12 o'clock.
		TimeZone zone = TimeZone.getDefault();
		// The current UTC hour; for example, at 05 UTC the zone becomes GMT+08:00 and the local
		// hour 13. Adding 24 before % 24 keeps the offset from going negative.
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (13 - utcHour + 24) % 24)));
		try {
			assertEquals("13", DateHelper.getTimestamp().substring(8, 10));
			assertEquals("1小时前", DateHelper.beforeTime(ago(60 * 60000)));
		} finally {
			// The default zone is shared by the whole JVM, so it is restored even when an
			// assertion fails.
			TimeZone.setDefault(zone);
		}
	}
}
