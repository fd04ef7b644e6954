/*
 * Builds one week of a month calendar as seven day-number strings and draws each one as a grid
 * cell. A constructor first runs getCalendar, which caches the month's length, the column of its
 * first day and the previous month's length. It then runs getWeek, which fills dayNumbers for the
 * requested week. In Monday-first mode (showMode false), setWeekMon shifts that row one column to
 * the left. getCurrentYear and getCurrentMonth find the real month of a cell that spills into a
 * neighbouring month, and getView uses them to report the selected cell. showMode is static, so
 * every adapter shares it.
 */
package com.solteto.student.schedule.monthcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.utils.DaySelectionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthCalendarAdapter extends BaseAdapter {
	private final static String TAG = "ZzL";
	// 闰年
	private boolean leapYear = false; 
	
	// 某月的天数
	private int daysInMonth = 0;
	// 当月的周数
	private int weekCount;
	// 某月第一天为星期几
	private int firstWeekday = 0;
	// 上一个月的总天数
	private int prevMonthDays = 0;

	private CalendarHelper calendarUtil = null;

	private Context context;

	private Resources resources = null;
	@SuppressWarnings("unused")
	private Drawable background = null;
	// 日期数组
	private String[] dayNumbers = new String[7];

	/**
	 * The unpadded pattern always gives exactly three dash-separated parts, and the constructor's
	 * split depends on that.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-M-d");

	private String today = "";
	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";

	private String year = "";
	private String month = "";
	private String week = "";
	
	/**
	 * -1 means no cell is selected, because positions run from 0 to 6.
	 */
	private int selectedPosition = -1;

	boolean selectable = false;

	/**
	 * true gives a Sunday-first row and false a Monday-first row; because the field is static,
	 * setting it through one adapter changes it for all of them.
	 */
	private static boolean showMode = true;

	/**
	 * When true, leading cells before the 1st count as previous-month days; when false, only the
	 * last Monday-first cell can roll into the next month.
	 */
	private boolean weekStart;

	// 有日程标志
	private List<Boolean> hasCalendarFlags = new ArrayList<Boolean>();

	/**
	 * In Monday-first mode today is moved back one day, so the weekday lookup in getTodayPosition
	 * lands one column further left. The other constructors call this() before they assign
	 * showMode, so this check sees the mode left by an earlier adapter or by setShowMode.
	 */
	public MonthCalendarAdapter() {
		Date dateTime_1=new Date();
		today = dateFormat.format(dateTime_1);
		todayYear = today.split("-")[0];
		todayMonth = today.split("-")[1];
		todayDay = today.split("-")[2];
		if (!MonthCalendarAdapter.isShowMode()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateTime_1);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			Date dateTime_2=calendar.getTime();
			today = dateFormat.format(dateTime_2);
			todayYear = today.split("-")[0];
			todayMonth = today.split("-")[1];
			todayDay = today.split("-")[2];
		}

	}

	public void setSeclection(int position) {
		selectedPosition = position;
	}

	public MonthCalendarAdapter(Boolean showMode, Context context, Resources rs,
								int year_c, int month_c, int week,
								int week_num, int default_postion, boolean weekStart) {
		this();
		MonthCalendarAdapter.showMode = showMode;
		this.context = context;
		this.resources = rs;
		this.weekStart = weekStart;
		calendarUtil = new CalendarHelper();
		Log.i(TAG, "week_c:"+week);
		year = String.valueOf(year_c);
		month = String.valueOf(month_c);
		this.getCalendar(Integer.parseInt(year), Integer.parseInt(month));
		this.week = String.valueOf(week);
		this.getWeek(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(this.week));
	}
	
	public MonthCalendarAdapter(Context context, Resources rs,
								int year_c, int month_c, int week,
								int week_num, int default_postion, boolean weekStart) {
		this();
		this.context = context;
		this.resources = rs;
		this.weekStart = weekStart;
		calendarUtil = new CalendarHelper();
		Log.i(TAG, "week_c:"+week);
		year = String.valueOf(year_c);
		month = String.valueOf(month_c);
		this.getCalendar(Integer.parseInt(year), Integer.parseInt(month));
		this.week = String.valueOf(week);
		this.getWeek(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(this.week));
	}

	/**
	 * 通过今天的日期获取selectPosition
	 */

	public int getTodayPosition() {
		int curent_day;
		int temp;
		
		// A result of 7 maps to column 0. The position is also stored as the selection, so the
		// next getView highlights it.
		int weekDayOfLastMonth = calendarUtil.getWeekDayOfLastMonth(
				Integer.parseInt(this.todayYear),
				Integer.parseInt(this.todayMonth),
				Integer.parseInt(this.todayDay));
		
		temp = weekDayOfLastMonth;
		
		if(temp==7){
			curent_day=0;
		}else{
			curent_day=temp;
		}
		this.selectedPosition=curent_day;
		return curent_day;
	}

	public int getCurrentMonth(int position) {
		int tempMonth;
		// This is the same value as firstWeekday. A value of 7 means the 1st is in the first
		// column, so the whole week belongs to this month.
		int weekDayOfLastMonth = calendarUtil.getWeekdayOfMonth(Integer.parseInt(year), Integer.parseInt(month));

		if (this.weekStart) {
			// 每月1号位于周首时，整周都属于当月
			if (weekDayOfLastMonth == 7) {
				tempMonth = Integer.parseInt(month);
			} else {
				if (MonthCalendarAdapter.showMode) {
					if (position< weekDayOfLastMonth) {
						// 返回上一个月的数据
						if (Integer.parseInt(month)-1 ==0) {
							tempMonth = 12;
								}else {
							tempMonth = Integer.parseInt(month)-1;
							}
					}else {
					tempMonth = Integer.parseInt(month);
					}
				} else {
					// After setWeekMon the row starts one day later, so one fewer leading cell
					// comes from the previous month. With firstWeekday 3 the row is 29,30,1,…, and
					// only positions 0 and 1 pass position + 1 < 3.
					if (position + 1 < weekDayOfLastMonth) {
						// 返回上一个月的数据
						if (Integer.parseInt(month)-1 ==0) {
							tempMonth = 12;
								}else {
							tempMonth = Integer.parseInt(month)-1;
							}
						} else {
						tempMonth = Integer.parseInt(month);
					}
				}
			}
		} else {
			// Only the last Monday-first cell can belong to the next month, because setWeekMon
			// wraps it to 1; it is found by being smaller than the cell before it. The position==6
			// test comes first, so dayNumbers[position-1] is never read at index -1.
			if(position==6&&!MonthCalendarAdapter.showMode&&((Integer.parseInt(dayNumbers[position])) - (Integer.parseInt(dayNumbers[position-1])) < 0)){
				// 返回下一个月
				tempMonth = Integer.parseInt(month) == 12 ? 1 : Integer.parseInt(month)+1;
			}else {
				tempMonth = Integer.parseInt(month);
			}
			
		}

		return tempMonth;

	}

	public int getCurrentYear(int position) {
		int tempYear;
		int weekDayOfLastMonth = calendarUtil.getWeekdayOfMonth(Integer.parseInt(year), Integer.parseInt(month));

		if (this.weekStart) {
			// 每月1号位于周首时，整周都属于当月
			if (weekDayOfLastMonth == 7) {
				tempYear = Integer.parseInt(year);
			} else {
				if (MonthCalendarAdapter.showMode) {
					if (position< weekDayOfLastMonth) {
						// 返回上一个月的数据
						if (Integer.parseInt(month)-1 ==0) {
							tempYear = Integer.parseInt(year)-1;
								}else {
									tempYear = Integer.parseInt(year);
								}
					}else {
						tempYear = Integer.parseInt(year);
					}
				} else {
					if (position + 1 < weekDayOfLastMonth) {
						// 返回上一个月的数据
						if (Integer.parseInt(month)-1 ==0) {
							tempYear = Integer.parseInt(year)-1;
								}else {
									tempYear = Integer.parseInt(year);;
								}
						} else {
						tempYear = Integer.parseInt(year);
					}
				}
			}
		} else {
			// Under the same test, a December row rolls into January of the next year.
			if (position==6&&!MonthCalendarAdapter.showMode&&Integer.parseInt(month)==12
					&&((Integer.parseInt(dayNumbers[position])) - (Integer.parseInt(dayNumbers[position-1])) < 0)) {
				// 下一个月跨年
				tempYear = Integer.parseInt(year)+1;
			} else {
				tempYear = Integer.parseInt(year);
			}
		}

		return tempYear;

	}

	/**
	 * 根据年月计算月视图
	 *
	 * @param year  公元年份
	 * @param month 某年的第month月 1~12
	 */
	public void getCalendar(int year, int month) {
		leapYear = calendarUtil.isLeapYear(year); // 判断是否为闰年
		daysInMonth = calendarUtil.getDaysOfMonth(leapYear, month); // 取得月天数
		firstWeekday = calendarUtil.getWeekdayOfMonth(year, month); // 取得月第一天为星期几，
		// Only the leading cells of week 1 read this value.
		prevMonthDays = calendarUtil.getDaysOfMonth(leapYear, month - 1);
	}

	public void getWeek(int year, int month, int week) {
		for (int i = 0; i < dayNumbers.length; i++) {
			// 这一天的阳历
			if (firstWeekday==7) {
				dayNumbers[i] = String.valueOf(i + 1 + (week - 1) * 7);
			}else {
				if (week==1) {
					if (i < firstWeekday) {
						dayNumbers[i] = String.valueOf((prevMonthDays - (firstWeekday-(i+1))));
					} else {
						dayNumbers[i] = String.valueOf(i - firstWeekday + 1);
					}
				}else {
					dayNumbers[i] = String.valueOf((7-firstWeekday+1)+i+(week-2)*7);
				}
				
			}
		}

		// The shift runs after the Sunday-first row is built, so every week index is first worked
		// out in Sunday-first terms.
		if (!MonthCalendarAdapter.showMode) {
			setWeekMon();
		}
	}

	/**
	 * Returns the live array, so changes made through it show up in the grid.
	 */
	public String[] getDayNumbers() {
		return dayNumbers;
	}

	public int getWeeksOfMonth() {
		int preMonthRelax = 0;
		// Leading cells follow the Sunday-first layout, and the total is rounded up to whole
		// weeks. For example, 31 days with firstWeekday 3 gives 34 cells, which is 5 weeks.
		if (this.firstWeekday!=7) {
			preMonthRelax = firstWeekday;
		}
		if ((daysInMonth + preMonthRelax) % 7 == 0) {
			weekCount = (daysInMonth + preMonthRelax) / 7;
		} else {
			weekCount = (daysInMonth + preMonthRelax) / 7 + 1;
		}
		
		return weekCount;
	}
	
	public void getDayInWeek(int selectYearL,int
	
	selectMonthL) {

	}

	@Override
	public int getCount() {
		// Always seven, because the adapter shows exactly one week.
		return dayNumbers.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
					R.layout.item_calendar, null);
		}
		TextView tvCalendar = (TextView) convertView
				.findViewById(R.id.tv_calendar);
		TextView is_has_calendar_tv = (TextView) convertView
				.findViewById(R.id.is_has_calendar_tv);
		tvCalendar.setText(dayNumbers[position]);
		String calendarStr1 = getCurrentYear(position) + "-"
				+ getCurrentMonth(position) + "-"
				+ dayNumbers[position] + "-1";
		String calendarStr2 = getCurrentYear(position) + "-"
				+ getCurrentMonth(position) + "-"
				+ dayNumbers[position] + "-2";
		// The marker is changed only when the flag list matches the seven cells; otherwise a
		// recycled view keeps whatever visibility it had before.
		if (hasCalendarFlags.size() == 7) {
			if (hasCalendarFlags.get(position)) {
				is_has_calendar_tv.setVisibility(View.VISIBLE);
			} else {
				is_has_calendar_tv.setVisibility(View.INVISIBLE);
			}
		}

		if (selectedPosition == position) {
			tvCalendar.setSelected(true);
			// The marker is hidden on the selected cell even when that day has a schedule.
			is_has_calendar_tv.setVisibility(View.INVISIBLE);
			tvCalendar.setTextColor(Color
					.parseColor("#ffffffff"));
			tvCalendar.setBackgroundResource(R.drawable.circle_note_yellow);
			// The selection is reported each time the selected cell is drawn, not only when it is
			// tapped.
			if(this.context instanceof DaySelectionListener){
				int[] dateArray = new int[4];
				dateArray[0] = getCurrentYear(position);
				dateArray[1] =getCurrentMonth(position);;
				dateArray[2] = Integer.parseInt(dayNumbers[position]);
				// The fourth value is a Monday-based index. In Sunday-first mode, (position + 6) %
				// 7 maps Sunday at 0 to 6 and Monday at 1 to 0; in Monday-first mode the position
				// already is that index.
				dateArray[3] = showMode ? ((position + 6) % 7) : position;
				((DaySelectionListener)this.context).onSelectedDay(dateArray);
			}
		}else {
			tvCalendar.setSelected(false);
			tvCalendar.setTextColor(Color
					.parseColor("#333333"));
			tvCalendar.setBackgroundColor(0);
		}

		// Greying runs after the selection styling, so a selected weekend cell keeps its yellow
		// circle but shows grey text. The weekend is positions 5 and 6 in Monday-first mode, and 0
		// and 6 in Sunday-first mode.
		if (!MonthCalendarAdapter.showMode) {
			if (position >= 5) {
				tvCalendar.setTextColor(Color.parseColor("#cccccc"));
			}
		}
		if (MonthCalendarAdapter.showMode) {
			if (position == 0) {
				tvCalendar.setTextColor(Color.parseColor("#cccccc"));
			}
			if (position == 6) {
				tvCalendar.setTextColor(Color.parseColor("#cccccc"));
			}
		}

		return convertView;
	}

	// 将一周的日期左移一位，使一周从周一开始
	public void setWeekMon() {
		// Example: 28,29,30,1,2,3,4 becomes 29,30,1,2,3,4,5. A last cell equal to daysInMonth
		// wraps to 1 instead of growing.
		for (int i = 0; i < dayNumbers.length; i++) {
			if (i < 6) {
				dayNumbers[i] = dayNumbers[i + 1];
			} else {
				if (Integer.parseInt(dayNumbers[i]) != daysInMonth) {
					dayNumbers[i] = "" + (Integer.parseInt(dayNumbers[i]) + 1);
				} else {
					dayNumbers[i] = "" + 1;
				}
			}
		}
	}

	public Date getLastDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Gives the length of the month that contains date, for example 29 for February in a leap
		// year; only the day of the month changes, and the time of day is kept.
		final int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		Date lastDate = calendar.getTime();
		lastDate.setDate(lastDay);
		return lastDate;
	}

	public static boolean isShowMode() {
		return showMode;
	}

	/**
	 * The change applies to all adapters at once and sets the today shift for the next one
	 * constructed.
	 */
	public static void setShowMode(boolean showMode) {
		MonthCalendarAdapter.showMode = showMode;
	}

	public List<Boolean> getIsHasCalendar() {
		return hasCalendarFlags;
	}

	public void setIsHasCalendar(List<Boolean> isHasCalendar) {
		// The list is kept by reference, and the grid redraws right away.
		this.hasCalendarFlags = isHasCalendar;
		this.notifyDataSetChanged();
	}

}
