/*
 * Calendar arithmetic for the month and week views: leap years, month lengths, weekday numbers and
 * stepping back one row. getUpCurrentWeekAndCurrentNum uses the other methods to count the rows of
 * the month before.
 */
package com.solteto.student.schedule.monthcalendar;

import java.util.Calendar;

/**
 * 日历计算。星期几按 周一=1 … 周六=6、周日=7 计；月视图每行从周日开始，
 * 跨月的那一行算作后一个月的第 1 周。
 */
public class CalendarHelper {

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** Days in month (1~12); month 0 is the December before. */
	public int getDaysOfMonth(boolean isLeapYear, int month) {
		switch (month) {
		case 2:
			return isLeapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/** 某年某月1日是星期几 */
	public int getWeekdayOfMonth(int year, int month) {
		return getWeekDayOfLastMonth(year, month, 1);
	}

	/** 某年某月某日是星期几 */
	public int getWeekDayOfLastMonth(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time of day so only the given date counts; month goes from
		// 1~12 to Calendar's 0~11.
		cal.clear();
		cal.set(year, month - 1, day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7; this maps that to Monday 1 through Sunday
		// 7.
		return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
	}

	/** Rows of the month view. */
	private int getWeeksOfMonth(int year, int month) {
		int firstWeekday = getWeekdayOfMonth(year, month);
		// The cells before the 1st in a row that starts on Sunday equal the weekday number, except
		// for Sunday, which needs none. Example: a 31-day month starting on Tuesday (2) fills 33
		// cells; 33 / 7 = 4 remainder 5, so 5 rows.
		int days = getDaysOfMonth(isLeapYear(year), month) + (firstWeekday == 7 ? 0 : firstWeekday);
		return days % 7 == 0 ? days / 7 : days / 7 + 1;
	}

	/**
	 * The row before (week, monthWeeks) of year-month, as {week, monthWeeks, year, month}. The row
	 * numbers are the same in month and week mode (week mode only shifts the cells by a day).
	 */
	public int[] getUpCurrentWeekAndCurrentNum(int year, int month, int week, int monthWeeks, boolean showMode) {
		if (week > 1) {
			return new int[] { week - 1, monthWeeks, year, month };
		}
		// Must be read before month and year are stepped back, because it belongs to the current
		// month.
		boolean startsOnSunday = getWeekdayOfMonth(year, month) == 7;
		if (month - 1 >= 1) {
			month = month - 1;
		} else {
			month = 12;
			year = year - 1;
		}
		// Example: if the month before has 5 rows and this month starts on a Wednesday, the row
		// returned is week 4 of 5.
		monthWeeks = getWeeksOfMonth(year, month);
		// A row shared with this month is counted as this month's week 1.
		week = startsOnSunday ? monthWeeks : monthWeeks - 1;
		return new int[] { week, monthWeeks, year, month };
	}
}
