/*
 * Static helpers that format times and months as text, find a day's cell in the month calendar,
 * and read the screen width; no state is kept between calls.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.solteto.student.schedule.monthcalendar.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

	/** 周几，按 Date.getDay() 排（0 为周日） */
	public static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };
	/** 周几，从周一开始 */
	public static final String[] WEEK_LABELS = { "一", "二", "三", "四", "五", "六", "日" };

	/** Formats a time in seconds (as text) with pattern; "" when it is not a number. */
	public static String longToStringTime(String seconds, String pattern) {
		try {
			// Input is in seconds. Text such as " 60" is trimmed and becomes 60000 ms. Null or
			// non-numeric text throws a RuntimeException, which is caught below and gives "".
			long time = Long.parseLong(seconds.trim()) * 1000;
			// A new formatter is made on each call and uses the default locale and time zone.
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The day (yyyy-MM-dd) of a time in milliseconds. */
	public static String longToStringTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}

	/** 当前日期，如 2016年3月8日 */
	public static String getNowDate() {
		return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(new Date());
	}

	/** 月份参数，如 2016-03 */
	public static String getTimeByYearAndMonth(int year, int month) {
		// Zero-pads both fields: year 2016, month 3 gives "2016-03". The month is used as given,
		// so January is 1.
		return String.format(Locale.US, "%04d-%02d", year, month);
	}

	/** Position of day of this month in the calendar cells, or -1. */
	public static int getDayFlag(List<CalendarDay> days, int day) {
		for (int i = 0; i < days.size(); i++) {
			// Cells of the neighbouring months are skipped, so a trailing "1" of next month never
			// matches; the first match wins.
			if (days.get(i).isThisMonth() && days.get(i).getDate() == day) {
				return i;
			}
		}
		return -1;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
