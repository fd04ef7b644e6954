/*
 * Date helpers that take a year, a 1-based month and a day. They build a key of year plus week
 * number, the Sunday of a week formatted as yyyy-MM-dd, and the name of a neighbouring month. Each
 * method makes its own Calendar through Calendar.getInstance, so the default locale decides where
 * a week starts and how weeks are numbered. The previous and next variants first move seven days
 * back or forward.
 */
package com.solteto.student.utils;

import java.util.Calendar;

/**
 * 周数
 */
public class WeekDateUtils {

	/**
	 * 获取当前年的第几周
	 */
	public static String getCurWeekMum(int year, int month, int day) {
		

		String weekMum = null;
		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, hence month - 1. The time of day stays at the current time.
		cal.set(year,month - 1,day);
		
		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);// 取本周星期六所在的周数
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		
		// Year and week are joined without padding: year 2020 with week 5 gives "20205", and with
		// week 26 gives "202026". The year is the Saturday's, so it can be one higher than the
		// input year when the week spans New Year.
		weekMum = "" + cal.get(Calendar.YEAR) + week;
		return weekMum;
	}

	/**
	 * 获取上一周的第几周
	 */
	public static String getUpWeekMum(int year, int month, int day) {
		String weekMum = null;
		Calendar cal = Calendar.getInstance();
		cal.set(year,month - 1,day);
		cal.add(Calendar.DAY_OF_MONTH, -7);
		
	
		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);// 取本周星期六所在的周数
		int week = cal.get(Calendar.WEEK_OF_YEAR);

		weekMum = "" + cal.get(Calendar.YEAR) + week;
		return weekMum;

	}

	/**
	 * 获取下一周的第几周
	 */
	public static String getNextWeekMum(int year, int month, int day) {
		String weekMum = null;
		Calendar cal = Calendar.getInstance();
		
		cal.set(year,month - 1,day);

		cal.add(Calendar.DAY_OF_MONTH, 7);
		
		
		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);// 取本周星期六所在的周数
		int week = cal.get(Calendar.WEEK_OF_YEAR);

		weekMum = "" + cal.get(Calendar.YEAR) + week;
		return weekMum;

	}

	/**
	 * 将日期转换成yyyy-MM-dd格式类型 例 2014-06-25
	 */
	public static String getyyyyMMddUseyyyyMd(int year, int month, int day) {
		String yearMonDay = null;

		// A month or day below 10 gets a leading zero, while the year is used as given: month 6
		// and day 5 become "06" and "05".
		yearMonDay = year + "-" + (month > 9 ? month : "0" + month) + "-"
				+ (day > 9 ? day : "0" + day);

		return yearMonDay;

	}

	/**
	 * 当前周的第一天
	 */
	public static String getNowWeekFisrDay() {
		Calendar cal = Calendar.getInstance();
		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return getyyyyMMddUseyyyyMd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE));
	}

	/**
	 * 根据日期获取当前周的第一天
	 */
	public static String getCurWeekFirstDay(int year,
			int month,int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year,month - 1,day);
		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		// In a Sunday-first locale, any date from Wednesday to Saturday moves back to the Sunday
		// that opens its week.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return getyyyyMMddUseyyyyMd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE));
	}

	/**
	 * 根据日期获取下一周的第一天
	 */
	public static String getNextWeekFirstDay(int year, int month,int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year,month - 1,day);
		cal.add(Calendar.DAY_OF_MONTH, 7);
		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return getyyyyMMddUseyyyyMd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE));
	}

	/**
	 * 根据日期获取上一周的第一天
	 */
	public static String getUPWeekFirstDay(int year, int month,int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year,month - 1,day);
		cal.add(Calendar.DAY_OF_MONTH, -7);

		cal.get(Calendar.YEAR);// 先计算日期字段，再修改星期
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return getyyyyMMddUseyyyyMd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE));
	}

	/**
	 * 获取下一个月名称
	 */
	public static String getNextMonthStr(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Every month has a day 10, so adding or subtracting one month lands in the expected
		// month. December plus one gives "1月".
		cal.set(year,month - 1,10);
		cal.add(Calendar.MONTH, 1);
		return (cal.get(Calendar.MONTH) + 1) + "月";
	}

	/**
	 * 获取上一个月名称
	 */
	public static String getUpMonthStr(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year,month - 1,10);
		cal.add(Calendar.MONTH, -1);
		return (cal.get(Calendar.MONTH) + 1) + "月";
	}

}
