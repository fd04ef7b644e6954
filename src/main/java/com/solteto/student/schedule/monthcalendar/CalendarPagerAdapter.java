/*
 * Supplies an effectively endless ViewPager of calendar pages, each a seven-column GridView backed
 * by a MonthCalendarAdapter that shows either a whole month or one week, depending on the shared
 * static showMode flag. A single cursor of year, month, week and monthWeeks moves one week at a
 * time. getCurrent carries it forward or back across month and year edges, and
 * CalendarHelper.getUpCurrentWeekAndCurrentNum gives the week before it. Every page, neighbour
 * rebuild and date change is built from that cursor. On first load pages 499, 500 and 501 are
 * built around the starting week, and later pages are placed relative to the pager's current item.
 * Taps, long presses and the select methods update selectedPosition and report the chosen date to
 * DaySelectionListener receivers.
 */
package com.solteto.student.schedule.monthcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solteto.student.utils.DaySelectionListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarPagerAdapter extends PagerAdapter {
    // ViewPager容器：放GridVew的容器
    private ViewPager viewPager = null;
    // 各页的GridView
    Map<Integer, GridView> gridViews = new HashMap<Integer, GridView>();
    // 各页的dateAdapter
    Map<Integer, MonthCalendarAdapter> dateAdapters = new HashMap<Integer, MonthCalendarAdapter>();
    // 当前日
    private int currentDay = 0;
    // 一个月中共几周
    private int totalWeeks = 0;
    // 用来保存自己的Context
    Context context;
    /**
     * Stays true until destroyItem runs, the pager is scrolled, or a position below 499 is
     * requested. While it is true, instantiateItem builds only positions 499, 500 and 501 from the
     * starting week. The setter can turn it back on.
     */
    private Boolean isPagerAdapterFirstLoad = true;
    // 记录当前日期
    private String todayString = "";

    // 下一周（限制过界）
    int nextWeek;

    // 上一周（限制过界）
    int previousWeek;

    // 本月有多少天
    private int daysInMonth = 0;
    // 1日周几
    private int firstWeekday = 0;
    // 共几周
    private int weekCountResult = 0;
    /**
     * Adapter most recently built by first load, a rightward page build, a long press, changDate
     * or change_week_first_day. After a rightward build it belongs to the page to the right, so
     * the visible page's adapter must be read from dateAdapters under viewPager.getCurrentItem().
     */
    private MonthCalendarAdapter currentDateAdapter;
    private CalendarHelper calendarHelper = null;
    private boolean leapYear = false;
    /**
     * 月显示， 周显示模式
     */
    private static boolean showMode = true;
    /**
     * 当前显示周的时间信息
     */
    private int year;
    /**
     * Cursor month, 1 to 12. getCurrent keeps it in range by wrapping 12 to 1 and 1 to 12 with a
     * matching year change.
     */
    private int month;
    /**
     * Cursor row within its month. Methods step it by one and then call getCurrent to normalise
     * it, so during a step it can briefly be 0 or monthWeeks + 1.
     */
    private int week;

    /**
     * 当前选择的位置
     */
    private int selectedPosition = 0;
    /**
     * Row count of the cursor's month. getCurrent recomputes it whenever the month changes; the
     * restoring constructor takes it from the caller instead.
     */
    private int monthWeeks;
    /**
     * Never set by the restoring constructor, and passed as null by the calendar-type constructor,
     * so every call on it is null-checked.
     */
    private DaySelectionListener calendarClickListener;
    /**
     * Only the values 0 and 3 change behaviour: on first load they move the selection to today's
     * cell.
     */
    private int calendarType;

    /**
     * Restores a calendar from saved values. The selection, week (currentWeek), month
     * (currentMonth) and row count (currentNum) are taken as given, while getCalendar(year, mon)
     * fills the month layout fields. It never calls getCurrent, so the given week is used without
     * normalising.
     */
    public CalendarPagerAdapter(Context context, ViewPager viewPager, int year, int mon, int day,int calendarType, int selectPostion,int currentWeek,int currentMonth,int currentYear,int currentNum){
        //达到上次选择的现象
        selectedPosition = selectPostion;
        this.calendarType = calendarType;
        Date current_date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        // 当前日期
        todayString = format.format(current_date);
        currentDay = day;
        this.year = year;
        this.month = currentMonth;
        calendarHelper = new CalendarHelper();
        this.getCalendar(year, mon);
        totalWeeks = this.getWeeksOfMonth();
        monthWeeks = currentNum;
        this.nextWeek = currentWeek +1;
        this.week = currentWeek;
        this.context = context;
        this.viewPager = viewPager;
    }

    /**
     * Starts on today's date. The date is formatted as year-month-day without zero padding and
     * split on "-" to obtain the three fields.
     */
    public CalendarPagerAdapter(Context context, ViewPager viewPager,
                                DaySelectionListener calendarClickListener) {
        Date current_date = new Date();
        this.calendarClickListener = calendarClickListener;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        // 当前日期
        todayString = format.format(current_date);
        currentDay = Integer.parseInt(todayString.split("-")[2]);
        year = Integer.parseInt(todayString.split("-")[0]);
        month = Integer.parseInt(todayString.split("-")[1]);
        calendarHelper = new CalendarHelper();

        //周显示模式下日期减去一天
        if (!isShowMode()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(current_date);
            calendar.add(Calendar.DATE, -1);
            current_date = calendar.getTime();
            todayString = format.format(current_date);
            year = Integer.parseInt(todayString.split("-")[0]);
            month = Integer.parseInt(todayString.split("-")[1]);
            currentDay = Integer.parseInt(todayString.split("-")[2]);


        }

        // getCalendar must run before getWeeksOfMonth and the row calculation below, because both
        // read daysInMonth and firstWeekday.
        this.getCalendar(year, month);
        totalWeeks = this.getWeeksOfMonth();
        monthWeeks = totalWeeks;
        // Maps the day to its grid row. With firstWeekday 7 there are no leading cells, so day 15
        // is row 3. Otherwise the first row holds 7 - firstWeekday days of this month. With
        // firstWeekday 3, days 1 to 4 are row 1, day 11 gives 7 / 7 + 1 = 2, and day 12 gives 8 /
        // 7 + 2 = 3.
        if (firstWeekday == 7) {
            week = (currentDay - 1) / 7 + 1;
        } else if ((currentDay) <= (7 - firstWeekday)) {
            week = 1;
        } else if (((currentDay) - (7 - firstWeekday)) % 7 == 0) {
            week = ((currentDay) - (7 - firstWeekday)) / 7 + 1;
        } else {
            week = ((currentDay) - (7 - firstWeekday)) / 7 + 2;
        }
        this.nextWeek = week + 1;
        // If today lies on a last row that is shared with the next month, getCurrent moves the
        // cursor to week 1 of that month.
        this.getCurrent();
        this.context = context;
        this.viewPager = viewPager;
    }

    /**
     * Same as the listener constructor with a null listener, then records the calendar type.
     */
    public CalendarPagerAdapter(Context context, ViewPager viewPager, int calendarType) {
        this(context, viewPager, null);
        this.calendarType = calendarType;
    }

    /**
     * With Integer.MAX_VALUE pages the user can swipe without reaching an end. Page indices serve
     * only as keys for the two maps, and 500 is treated as the starting week.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;

    }

    /**
     * Any page removal ends first-load mode, so later builds go through the relative branches. The
     * view is detached, but its entries in gridViews and dateAdapters are kept.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        isPagerAdapterFirstLoad = false;
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A nonzero scroll offset means a swipe is under way, and a request below 499 lies outside
        // the three start pages. Either one ends first-load mode.
        float i = viewPager.getScrollX();
        if (i > 0 || i < 0) {
            isPagerAdapterFirstLoad = false;
        } else {
            if (position < 499) {
                isPagerAdapterFirstLoad = false;
            }
        }
        if (isPagerAdapterFirstLoad) {
            // 当前周
            if (position == 500) {
                currentDateAdapter = new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                        year, month, week, monthWeeks, selectedPosition, week == 1);
                createGridView(position);
                dateAdapters.put(position, currentDateAdapter);
                gridViews.get(position).setAdapter(currentDateAdapter);

                if (this.calendarType == 0 || this.calendarType == 3) {
                    this.selectedPosition = currentDateAdapter
                            .getTodayPosition();
                }
                gridViews.get(position).setSelection(selectedPosition);
                currentDateAdapter.setSeclection(selectedPosition);

            }
            // Page 499 shows the week before the cursor. The helper's result is read as week, row
            // count, year and month, and the cursor itself is left untouched.
            if (position == 499) {
                createGridView(position);
                int[] currentWeekAndCurrentMonth = calendarHelper
                        .getUpCurrentWeekAndCurrentNum(year, month, week, monthWeeks, CalendarPagerAdapter.showMode);
                dateAdapters.put(position, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                        currentWeekAndCurrentMonth[2], currentWeekAndCurrentMonth[3],
                        currentWeekAndCurrentMonth[0], currentWeekAndCurrentMonth[1], selectedPosition, currentWeekAndCurrentMonth[0] == 1));

                gridViews.get(position).setAdapter(dateAdapters.get(position));
            }
            // Page 501 advances the cursor one week to build the following week. If the pager is
            // still on 500, the cursor is stepped back so it again matches page 500; otherwise it
            // stays on page 501's week.
            if (position == 501) {
                createGridView(position);
                week++;
                getCurrent();
                dateAdapters.put(position, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                        year, month, week, monthWeeks, selectedPosition, week == 1));
                gridViews.get(position).setAdapter(dateAdapters.get(position));
                if (viewPager.getCurrentItem() == 500) {
                    int[] currentWeekAndCurrentMonth = calendarHelper.getUpCurrentWeekAndCurrentNum(year, month, week,
                            monthWeeks, CalendarPagerAdapter.showMode);
                    year = currentWeekAndCurrentMonth[2];
                    month = currentWeekAndCurrentMonth[3];
                    week = currentWeekAndCurrentMonth[0];
                    monthWeeks = currentWeekAndCurrentMonth[1];
                }
            }
        }
        if (!isPagerAdapterFirstLoad) {
            // Builds the page to the right. The cursor still holds the week of the page just left,
            // one behind the current item, so two forward steps reach the requested page. Example:
            // after first load the cursor is on 500's week, and moving to 501 asks for 502. The
            // cursor goes to 501's week (kept in nextWeek) and then to 502's, the page is built,
            // and the cursor ends on 501's week.
            if ((position - viewPager.getCurrentItem()) > 0) {// 如果是滑到最右边
                createGridView(position);
                week++;
                // 如果超过本月共多少周那么month+1
                getCurrent();
                this.nextWeek = week;
                week++;
                getCurrent();
                currentDateAdapter = new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context
                        .getResources(), year, month, week, monthWeeks, selectedPosition, week == 1);
                gridViews.get(position).setAdapter(currentDateAdapter);
                dateAdapters.put(position, currentDateAdapter);

                // Reapplies selectedPosition to the new grid and to the visible page's adapter so
                // the highlight carries over. This is skipped when the visible page has no stored
                // adapter.
                if (this.dateAdapters.get(viewPager.getCurrentItem()) != null) {
                    this.gridViews.get(position).setSelection(selectedPosition);
                    this.dateAdapters.get(viewPager.getCurrentItem())
                            .setSeclection(selectedPosition);
                    this.dateAdapters.get(viewPager.getCurrentItem())
                            .notifyDataSetChanged();
                }

                // Stepping back and then restoring nextWeek leaves the cursor one week ahead of
                // where it started, which is the current item's week.
                week--;
                getCurrent();
                week = nextWeek;
                gridViews.get(viewPager.getCurrentItem()).setSelection(
                        selectedPosition);
            }
            // Builds the page to the left. The cursor steps back once to the current item's week,
            // stored in previousWeek, and stays there. The new page comes from a second step back
            // that does not move the cursor.
            if ((position - viewPager.getCurrentItem()) < 0) {//如果是滑到最左边
                createGridView(position);
                int weeks[] = calendarHelper
                        .getUpCurrentWeekAndCurrentNum(year, month, week, monthWeeks, CalendarPagerAdapter.showMode);
                year = weeks[2];
                month = weeks[3];
                week = weeks[0];
                monthWeeks = weeks[1];

                previousWeek = week;
                int weeks2[] = calendarHelper
                        .getUpCurrentWeekAndCurrentNum(year, month, week, monthWeeks, CalendarPagerAdapter.showMode);
                dateAdapters.put(position, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context
                        .getResources(), weeks2[2], weeks2[3], weeks2[0], weeks2[1], selectedPosition, weeks2[0] == 1));

                gridViews.get(position).setAdapter(dateAdapters.get(position));
                if (this.dateAdapters.get(viewPager.getCurrentItem()) != null) {
                    this.gridViews.get(position).setSelection(selectedPosition);
                    this.dateAdapters.get(viewPager.getCurrentItem())
                            .setSeclection(selectedPosition);
                    this.dateAdapters.get(viewPager.getCurrentItem())
                            .notifyDataSetChanged();
                }
            }

        }

        Log.d("position", position + "position");

        // A null container skips attaching. isViewFromObject matches pages by identity, so the
        // returned grid must be the same object that was added.
        if (container != null) {

            ((ViewPager) container).addView(gridViews.get(position));


        }

        // When no branch above ran, for example for the current item outside first load, this
        // returns whatever grid the map already holds for that position.
        return gridViews.get(position);

    }

    /**
     * 创建GridView
     *
     * @param itemId
     */
    private void createGridView(final int itemId) {
        // 构建一个GridView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Grids are stored by pager position before their listeners are attached. The listeners
        // read the maps and the cursor when an event fires, not at creation.
        final GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);

        this.gridViews.put(itemId, gridView);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int position, long id) {
                // Only a long press on the first cell flips between month and week mode. It
                // rebuilds this page from the cursor, the previous page from the helper and the
                // next page from a forward step, so grids must already exist at itemId - 1 and
                // itemId + 1. Afterwards the cursor is stepped back with the helper.
                if (position == 0) {
                    float fromxDeta;
                    // The slide starts 45 pixels to the right when leaving month mode and 45
                    // pixels to the left when leaving week mode.
                    if (CalendarPagerAdapter.showMode) {
                        fromxDeta = 45f;
                    } else {
                        fromxDeta = -45f;
                    }
                    showMode = !showMode;
                    currentDateAdapter = new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context
                            .getResources(), year, month, week, monthWeeks, selectedPosition, week == 1);
                    gridView.setAdapter(currentDateAdapter);
                    currentDateAdapter.notifyDataSetChanged();
                    if (showMode) {
                        //转换为月显示 不需要进行转换
                        currentDateAdapter.setSeclection(selectedPosition);
                    } else {
                        //转换为周显示 需要将 选择的 位置转至一位,设计模式为从周日开始
                        currentDateAdapter.setSeclection(selectedPosition - 1);
                    }

                    dateAdapters.put(itemId, currentDateAdapter);
                    int[] currentWeekAndCurrentMonth = calendarHelper
                            .getUpCurrentWeekAndCurrentNum(year, month, week, monthWeeks, CalendarPagerAdapter.showMode);
                    dateAdapters.put(itemId - 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                            currentWeekAndCurrentMonth[2], currentWeekAndCurrentMonth[3],
                            currentWeekAndCurrentMonth[0], currentWeekAndCurrentMonth[1], selectedPosition, currentWeekAndCurrentMonth[0] == 1));//前一页

                    gridViews.get(itemId - 1).setAdapter(dateAdapters.get(itemId - 1));
                    week++;
                    getCurrent();
                    dateAdapters.put(itemId + 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                            year, month, week, monthWeeks, selectedPosition, week == 1));//后一页
                    gridViews.get(itemId + 1)
                            .setAdapter(dateAdapters.get(itemId + 1));
                    int[] currentWeekAndCurrentMonth2 = calendarHelper.getUpCurrentWeekAndCurrentNum(year, month,
                            week, monthWeeks, CalendarPagerAdapter.showMode);
                    year = currentWeekAndCurrentMonth2[2];
                    month = currentWeekAndCurrentMonth2[3];
                    week = currentWeekAndCurrentMonth2[0];
                    monthWeeks = currentWeekAndCurrentMonth2[1];
                    // 设置动画效果
                    AnimationSet set = new AnimationSet(false);

                    Animation animation = new AlphaAnimation(0.0F, 1.0F);
                    Animation animation2 = new TranslateAnimation(fromxDeta, -1f, 0, 0);

                    // The slide lasts 2000 ms and shows its start position before it begins.
                    animation2.setDuration(2000);
                    animation2.setFillBefore(true);
                    set.addAnimation(animation);
                    gridView.setAnimation(animation);
                    gridView.setAnimation(animation2);
                    switch (calendarType) {
                        case 0:
                            break;
                        case 3:
                            break;
                        default:
                            break;
                    }
                }

                return true;
            }
        });
        // 设置GridView的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                // A tap stores the cell index and highlights it on the visible page's adapter. It
                // then reports eight values: the cell's own year, month and day, which can belong
                // to a neighbouring month, the index, and the cursor's week, month, year and row
                // count.
                selectedPosition = position;
                MonthCalendarAdapter dateAdapter = dateAdapters
                        .get(viewPager.getCurrentItem());
                dateAdapter.setSeclection(position);
                int[] currentSelectDate = {dateAdapter.getCurrentYear(selectedPosition), dateAdapter.getCurrentMonth(selectedPosition),
                        Integer.parseInt(dateAdapter.getDayNumbers()[position]), selectedPosition, week, month, year, monthWeeks};
                dateAdapter.notifyDataSetChanged();

                // The hosting context and the explicit listener are each notified when present,
                // both with the flag true. selectNextDay and selectUpDay pass false instead.
                if (context instanceof DaySelectionListener) {
                    ((DaySelectionListener) context).onSelectedDay(currentSelectDate);
                    ((DaySelectionListener) context).setSeclection(position, true);
                }
                if (calendarClickListener != null) {
                    calendarClickListener.onSelectedDay(currentSelectDate);
                    calendarClickListener.setSeclection(position, true);

                }
                switch (calendarType) {
                    default:
                        break;
                }

            }
        });
        // 设置GridView的参数
        gridView.setLayoutParams(params);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    // 获取当前日期的增减指定周的日期所在周共多少周
    public void getCurrent() {
        // Normalises the cursor after a step. Past the last row it moves to week 1 of the next
        // month, wraps December to January of year + 1, and recounts the rows.
        if (week > monthWeeks) {
            if (month + 1 <= 12) {
                month = month + 1;
            } else {
                month = 1;
                year = year + 1;
            }
            week = 1;
            monthWeeks = this.getWeeksOfMonth(year, month);
        } else if (week == monthWeeks) {
            // 当时为周日的时候如果这里不+1那么向后递增月份时就会到下下个月去
            if (this.getLastDayOfWeek(year, month) != 6) {
                // A month whose last day is not weekday 6 shares its last row with the next month,
                // so that row is treated as week 1 of the next month. When the month ends on
                // weekday 6, the row belongs to this month alone and the cursor stays.
                if (month + 1 <= 12) {
                    month = month + 1;
                } else {
                    month = 1;
                    year = year + 1;
                }
                week = 1;
                monthWeeks = this.getWeeksOfMonth(year, month);
            }
        } else if (week < 1) {
            // Before week 1, it moves to the previous month, with January wrapping to December of
            // year - 1. The new week is that month's last row if it ends on weekday 6, else
            // monthWeeks - 1.
            if (month - 1 >= 1) {
                month = month - 1;
            } else {
                month = 12;
                year = year - 1;
            }
            monthWeeks = this.getWeeksOfMonth(year, month);
            week = this.getLastDayOfWeek(year, month) == 6 ? monthWeeks : monthWeeks - 1;
        }
    }

    // 获取当前月共几周
    public int getWeeksOfMonth(int year, int month) {
        // Counts rows as (days + leading cells) / 7, rounded up, where a first weekday of 7 counts
        // as no leading cells. For 31 days with 5 leading cells that gives 36 / 7 + 1 = 6 rows; 28
        // days with none gives exactly 4. It also overwrites weekCountResult.
        int i = this.getWhichDayOfWeek(year, month);
        int daysInMonth = calendarHelper.getDaysOfMonth(calendarHelper.isLeapYear(year), month);
        if (i == 7) {
            i = 0;
        }
        if ((daysInMonth + i) % 7 == 0) {
            weekCountResult = (daysInMonth + i) / 7;
        } else {
            weekCountResult = (daysInMonth + i) / 7 + 1;
        }

        return weekCountResult;
    }

    // 获取某年某月1日是周几
    public int getWhichDayOfWeek(int year, int month) {
        return calendarHelper.getWeekdayOfMonth(year, month);
    }

    // 返回指定星期的这个月的最后一天是周几
    public int getLastDayOfWeek(int year, int month) {
        // The leap-year flag comes from the year argument.
        return calendarHelper.getWeekDayOfLastMonth(year, month, calendarHelper.getDaysOfMonth(calendarHelper.isLeapYear(year), month));
    }

    /**
     * Fills leapYear, daysInMonth and firstWeekday for the given month and does not touch the
     * cursor. The no-argument getWeeksOfMonth and the day-to-row calculations read these fields,
     * so this must run first.
     */
    public void getCalendar(int year, int month) {
        leapYear = calendarHelper.isLeapYear(year); // 是否为闰年
        daysInMonth = calendarHelper.getDaysOfMonth(leapYear, month); // 某月的天数
        firstWeekday = calendarHelper.getWeekdayOfMonth(year, month); // 某月第一天为星期几

    }

    // 计算本月共几周
    public int getWeeksOfMonth() {
        // Same row count as getWeeksOfMonth(year, month), but read from the fields that
        // getCalendar set instead of from arguments.
        int preMonthRelax = 0;
        if (firstWeekday != 7)
            preMonthRelax = firstWeekday;

        if ((daysInMonth + preMonthRelax) % 7 == 0) {
            weekCountResult = (daysInMonth + preMonthRelax) / 7;
        } else {
            weekCountResult = (daysInMonth + preMonthRelax) / 7 + 1;
        }

        return weekCountResult;
    }

    /**
     * 刷新三页
     */
    private void refreshAdapters() {
        // Rebuilds the visible page and both neighbours from the cursor: one step back for the
        // previous page, two forward for the next, then one back, so the cursor normally ends
        // where it began. Grids must exist at all three positions.
        int itemId = viewPager.getCurrentItem();
        MonthCalendarAdapter dateAdapter = new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                year, month, week, monthWeeks, selectedPosition, week == 1);
        gridViews.get(itemId).setAdapter(dateAdapter);
        dateAdapter.notifyDataSetChanged();
        dateAdapters.put(itemId, dateAdapter);

        week--;
        getCurrent();
        dateAdapters.put(itemId - 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                year, month, week, monthWeeks, selectedPosition, week == 1));//前一页

        gridViews.get(itemId - 1).setAdapter(
                dateAdapters.get(itemId - 1));
        week++;
        getCurrent();
        week++;
        getCurrent();
        dateAdapters.put(itemId + 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                year, month, week, monthWeeks, selectedPosition, week == 1));//后一页
        gridViews.get(itemId + 1).setAdapter(
                dateAdapters.get(itemId + 1));
        week--;
        getCurrent();
    }

    /**
     * 返回当前选择的日期{year , month ,day, 星期位置}
     */
    public int[] getCurrentSelectedDate() {
        MonthCalendarAdapter dateAdapter = dateAdapters
                .get(viewPager.getCurrentItem());
        // In month mode index 3 maps the cell to (index + 6) % 7, so cell 0 becomes 6 and cell 1
        // becomes 0. In week mode the raw index is returned. The day is parsed from the cell's
        // text, and the visible page must have a stored adapter.
        int[] intDate = new int[4];
        intDate[0] = dateAdapter.getCurrentYear(selectedPosition);
        intDate[1] = dateAdapter.getCurrentMonth(selectedPosition);
        intDate[2] = Integer.parseInt(dateAdapter.getDayNumbers()[selectedPosition]);
        intDate[3] = CalendarPagerAdapter.showMode ? (selectedPosition + 6) % 7 : selectedPosition;
        return intDate;

    }

    public int getSelectedPostion() {
        return selectedPosition;
    }

    public Boolean getIsPagerAdapterFirstLoad() {

        return isPagerAdapterFirstLoad;
    }

    /**
     * Setting this true makes the next builds recreate pages 499 to 501 from the cursor, unless
     * the pager is mid-scroll.
     */
    public void setIsPagerAdapterFirstLoad(Boolean isPagerAdapterFirstLoad) {
        this.isPagerAdapterFirstLoad = isPagerAdapterFirstLoad;
    }

    /**
     * 改变日历日期
     *
     * @param year
     * @param month
     * @param day
     */
    public void changDate(int year, int month, int day) {
        // Moves the cursor to the given date using the same row calculation as the listener
        // constructor, then normalises it with getCurrent.
        boolean isNeedReCreateCalendar = true;
        Date current_date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        // 当前日期
        todayString = format.format(current_date);
        currentDay = day;
        this.year = year;
        this.month = month;
        calendarHelper = new CalendarHelper();
        this.getCalendar(year, month);
        totalWeeks = this.getWeeksOfMonth();
        monthWeeks = totalWeeks;
        if (firstWeekday == 7) {
            week = (currentDay - 1) / 7 + 1;
        } else if ((currentDay) <= (7 - firstWeekday)) {
            week = 1;
        } else if (((currentDay) - (7 - firstWeekday)) % 7 == 0) {
            week = ((currentDay) - (7 - firstWeekday)) / 7 + 1;
        } else {
            week = ((currentDay) - (7 - firstWeekday)) / 7 + 2;
        }
        this.nextWeek = week + 1;
        this.getCurrent();

        // If the visible page already shows the date (same day text, month and year), only the
        // selection moves and no page is rebuilt. This path needs an adapter stored for the
        // current item.
        int calendarViewPagerCurrentItem = viewPager.getCurrentItem();
        MonthCalendarAdapter oldAadapter = dateAdapters.get(calendarViewPagerCurrentItem);
        String[] oldDaynumbers = oldAadapter.getDayNumbers();

        for (int i = 0; i < oldDaynumbers.length; i++) {
            if (oldDaynumbers[i].equals(day + "") && oldAadapter.getCurrentMonth(i) == month &&
                    oldAadapter.getCurrentYear(i) == year) {
                isNeedReCreateCalendar = false;
                oldAadapter.setSeclection(i);
                selectedPosition = i;
                oldAadapter.notifyDataSetChanged();
            }

        }
        // Otherwise the visible page is rebuilt at the cursor and the matching cell is selected.
        // The neighbours are then rebuilt one step back and two forward, followed by a final step
        // back, as in refreshAdapters.
        if (isNeedReCreateCalendar) {
            currentDateAdapter = new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(), this.year, this.month, week, monthWeeks, selectedPosition, week == 1);

            String[] dayNumbers = currentDateAdapter.getDayNumbers();
            // Matches on day, month and year, so only the cell of the requested date is selected.
            for (int i = 0; i < dayNumbers.length; i++) {
                String daystr = dayNumbers[i];
                if (daystr.equals(day + "") && currentDateAdapter.getCurrentMonth(i) == month &&
                        currentDateAdapter.getCurrentYear(i) == year) {
                    currentDateAdapter.setSeclection(i);
                    selectedPosition = i;
                }
            }

            gridViews.get(calendarViewPagerCurrentItem).setAdapter(currentDateAdapter);
            currentDateAdapter.notifyDataSetChanged();
            dateAdapters.put(calendarViewPagerCurrentItem, currentDateAdapter);

            week--;
            getCurrent();
            dateAdapters.put(calendarViewPagerCurrentItem - 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(), this.year, this.month, week, monthWeeks, selectedPosition, week == 1));//前一页
            gridViews.get(calendarViewPagerCurrentItem - 1).setAdapter(dateAdapters.get(calendarViewPagerCurrentItem - 1));
            week++;
            getCurrent();
            week++;
            getCurrent();

            dateAdapters.put(calendarViewPagerCurrentItem + 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(), this.year, this.month, week, monthWeeks, selectedPosition, week == 1));//后一页
            gridViews.get(calendarViewPagerCurrentItem + 1).setAdapter(dateAdapters.get(calendarViewPagerCurrentItem + 1));
            week--;
            getCurrent();
        }

    }

    /**
     * showMode is static, so every instance shares one mode.
     */
    public static boolean isShowMode() {
        return showMode;
    }

    /**
     * Also updates MonthCalendarAdapter's own static mode, so adapters built afterwards agree with
     * this class.
     */
    public static void setShowMode(boolean showMode) {
        CalendarPagerAdapter.showMode = showMode;
        MonthCalendarAdapter.setShowMode(showMode);
    }

    /**
     * Same rebuild as the first-cell long press, but without flipping the mode or animating. The
     * current page comes from the cursor, with the selection shifted one cell left in week mode.
     * The previous page comes from the helper and the next from a forward step, and then the
     * helper steps the cursor back. Grids at itemId - 1 and itemId + 1 must exist.
     */
    public void change_week_first_day(int itemId) {

        GridView gridView = gridViews.get(itemId);

        currentDateAdapter = new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(), year, month, week, monthWeeks, selectedPosition,
                week == 1);
        gridView.setAdapter(currentDateAdapter);


        currentDateAdapter.notifyDataSetChanged();
        if (showMode) {
            //转换为月显示 不需要进行转换
            currentDateAdapter.setSeclection(selectedPosition);
        } else {
            //转换为周显示 需要将 选择的 位置转至一位,设计模式为从周日开始
            currentDateAdapter.setSeclection(selectedPosition - 1);
        }

        dateAdapters.put(itemId, currentDateAdapter);
        int[] currentWeekAndCurrentMonth = calendarHelper.getUpCurrentWeekAndCurrentNum(
                year, month, week, monthWeeks, CalendarPagerAdapter.showMode);
        dateAdapters.put(itemId - 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                currentWeekAndCurrentMonth[2], currentWeekAndCurrentMonth[3],
                currentWeekAndCurrentMonth[0], currentWeekAndCurrentMonth[1], selectedPosition, currentWeekAndCurrentMonth[0] == 1));//前一页

        gridViews.get(itemId - 1).setAdapter(dateAdapters.get(itemId - 1));
        week++;
        getCurrent();
        dateAdapters.put(itemId + 1, new MonthCalendarAdapter(CalendarPagerAdapter.showMode, context, context.getResources(),
                year, month, week, monthWeeks, selectedPosition, week == 1));//后一页
        gridViews.get(itemId + 1).setAdapter(dateAdapters.get(itemId + 1));
        int[] currentWeekAndCurrentMonth2 = calendarHelper.getUpCurrentWeekAndCurrentNum(
                year, month, week, monthWeeks, CalendarPagerAdapter.showMode);
        year = currentWeekAndCurrentMonth2[2];
        month = currentWeekAndCurrentMonth2[3];
        week = currentWeekAndCurrentMonth2[0];
        monthWeeks = currentWeekAndCurrentMonth2[1];
        switch (calendarType) {
            case 0:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    public void selectNextDay(int currentPosition) {

        // Moves the selection one cell right within the first seven cells, wrapping 6 to 0; the
        // page never changes. Only calendarClickListener is told, with the flag false.
        if (currentPosition < 6) {
            selectedPosition = currentPosition + 1;
        } else {
            selectedPosition = 0;
        }

        MonthCalendarAdapter dateAdapter = dateAdapters.get(viewPager
                .getCurrentItem());
        dateAdapter.setSeclection(selectedPosition);
        int[] currentSelectDate = {dateAdapter.getCurrentYear(selectedPosition), dateAdapter.getCurrentMonth(selectedPosition),
                Integer.parseInt(dateAdapter.getDayNumbers()[selectedPosition]), selectedPosition, week, month, year, monthWeeks};
        dateAdapter.notifyDataSetChanged();
        if (calendarClickListener != null) {
            calendarClickListener.onSelectedDay(currentSelectDate);
            calendarClickListener.setSeclection(selectedPosition, false);
        }

    }

    public void selectUpDay(int currentPosition) {

        // Mirror of selectNextDay: moves one cell left, wrapping 0 to 6 on the same page.
        if (currentPosition > 0) {
            selectedPosition = currentPosition - 1;
        } else {
            selectedPosition = 6;
        }
        MonthCalendarAdapter dateAdapter = dateAdapters.get(viewPager
                .getCurrentItem());
        dateAdapter.setSeclection(selectedPosition);
        int[] currentSelectDate = {dateAdapter.getCurrentYear(selectedPosition), dateAdapter.getCurrentMonth(selectedPosition),
                Integer.parseInt(dateAdapter.getDayNumbers()[selectedPosition]), selectedPosition, week, month, year, monthWeeks};
        dateAdapter.notifyDataSetChanged();

        if (calendarClickListener != null) {
            calendarClickListener.onSelectedDay(currentSelectDate);
            calendarClickListener.setSeclection(selectedPosition, false);
        }
    }

    /**
     * Adapters are keyed by pager position, so this method and the two after it return null for a
     * position that has no built adapter.
     */
    public MonthCalendarAdapter getCurrentDateAdapter() {
        MonthCalendarAdapter dateAdapter = dateAdapters.get(viewPager
                .getCurrentItem());
        return dateAdapter;
    }

    public MonthCalendarAdapter getNextDateAdapter() {
        MonthCalendarAdapter dateAdapter = dateAdapters.get(viewPager
                .getCurrentItem() + 1);
        return dateAdapter;
    }

    public MonthCalendarAdapter getUpDateAdapter() {
        MonthCalendarAdapter dateAdapter = dateAdapters.get(viewPager
                .getCurrentItem() - 1);
        return dateAdapter;
    }

}
