/*
 * Date helpers for the month pager: they read today from the device clock, map a page to a year
 * and month around the fixed page 500, format yyyy-MM, build a month's cells and format durations.
 */
package com.solteto.student.schedule.monthcalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历工具：当前日期、按页数推算年月、生成一个月的日期格子（周日开头，整周）。
 */
public class CalendarUtils {

	/** Page 500 of the month pager is the current month. */
	private static final int CURRENT_PAGE = 500;

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1~12 */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** The "year" or the "month" (1~12) shown on page position, page 500 showing currentYear-currentMonth. */
	public static int getTimeByPosition(int position, int currentYear, int currentMonth, String type) {
		// Counts months from year 0 so one division splits year and month. Example: page 498 with
		// currentYear Y and currentMonth 2 gives Y×12 + 1 − 2 = Y×12 − 1, so year Y − 1 and month
		// 12.
		int months = currentYear * 12 + (currentMonth - 1) + (position - CURRENT_PAGE);
		return "year".equals(type) ? months / 12 : months % 12 + 1;
	}

	/** 如 2016-03 */
	public static String getFormatDate(int year, int month) {
		return String.format(Locale.US, "%04d-%02d", year, month);
	}

	/**
	 * The cells of the month formatDate (yyyy-MM): the days before it from the month before, its
	 * own days (thisMonth), and the days after it up to the end of the last week.
	 */
	public static List<CalendarDay> initCalendar(String formatDate, int month) throws ParseException {
		Calendar cal = Calendar.getInstance();
		// parse throws ParseException for text that is not yyyy-MM; the result is the 1st of that
		// month at midnight in the default time zone.
		cal.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(formatDate));
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Cells taken from the month before: 0 when the 1st is a Sunday, 6 when it is a Saturday.
		int leading = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<CalendarDay> list = new ArrayList<CalendarDay>();
		cal.add(Calendar.DAY_OF_MONTH, -leading);
		// Rounds up to whole weeks. Example: 1st on a Tuesday (leading 2) in a 31-day month gives
		// (2 + 31 + 6) / 7 × 7 = 35 cells.
		int cells = (leading + days + 6) / 7 * 7;
		for (int i = 0; i < cells; i++) {
			CalendarDay day = new CalendarDay();
			day.setDate(cal.get(Calendar.DAY_OF_MONTH));
			// Compared with the month argument, not the parsed month, so the two must agree or no
			// cell is marked as this month.
			day.setThisMonth(cal.get(Calendar.MONTH) + 1 == month);
			list.add(day);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/** 毫秒转成 分:秒，如 65000 → 01:05 */
	public static String convertMilliSecondToMinute2(int milliSecond) {
		int seconds = milliSecond / 1000;
		// Minutes are not capped at 59, so 3,725,000 ms gives 62:05; leftover milliseconds are
		// dropped.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
