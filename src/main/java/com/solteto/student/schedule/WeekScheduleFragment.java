/*
 * Hosts a week calendar strip above a pager of day course pages, and keeps the two in step.
 * Swiping the lower pager one page moves the calendar selection one day, and turns the calendar a
 * page at a week edge. Turning the calendar page moves the lower pager seven pages, and clicking a
 * day moves it by the clicked distance. The shared flag skipPageChange is set by each pager's
 * scroll callback and tells each onPageSelected whether the change came from its own pager or from
 * the other one. Week data is fetched by week-start string, cached in weekCache until onPause, and
 * pushed to the calendar's course dots and to every live day fragment.
 */
package com.solteto.student.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.ScheduleApi;

import com.solteto.student.BaseUtils.json.schedule.JsonOneWeekSchedule;
import com.solteto.student.BaseUtils.json.schedule.Schedule;
import com.solteto.student.R;
import com.solteto.student.schedule.monthcalendar.CalendarPagerAdapter;
import com.solteto.student.schedule.monthcalendar.SpeedScroller;
import com.solteto.student.utils.DaySelectionListener;
import com.solteto.student.utils.DateUtils;
import com.solteto.student.utils.WeekDateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements DaySelectionListener through setSeclection and onSelectedDay; onCreateView hands this
 * fragment to CalendarPagerAdapter.
 */
public class WeekScheduleFragment extends Fragment implements DaySelectionListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CalendarPagerAdapter calendarAdapter;
    private ViewPager weekViewPager;

    private TextView dateText;
    private SpeedScroller scroller;

    /**
     * True until the first onResume, which fetches today's week; later resumes fetch the week of
     * the calendar's selected date instead.
     */
    private boolean isFirstResume = true;

    /**
     * True only while the calendar listener steps the lower pager through its seven-page loops.
     */
    private boolean isProgrammaticScroll;

    public ViewPager calendarViewPager = null;

    /**
     * Scrolling the lower pager sets this false and scrolling the calendar sets it true. When the
     * lower listener sees true, it only records the new position. When the calendar listener sees
     * false, it only flips the flag back instead of moving the lower pager.
     */
    private boolean skipPageChange = true;

    /**
     * While true, MyPagerAdapter builds pages for today's week and ignores selectedDate and
     * currentWeekFirstDay; a swipe of the lower pager or a calendar click sets it false.
     */
    private boolean isCurrentWeekMode = true;

    /**
     * Day fragments currently alive in the lower pager, keyed by page; getItem fills it and
     * destroyItem empties it, so a week fetch refreshes only these.
     */
    private Map<Integer, OneWeekScheduleFragment> fragmentsByPosition = new HashMap<>();

    //本地缓存本次数据
    public Map<String, JsonOneWeekSchedule> weekCache = new HashMap<String, JsonOneWeekSchedule>();

    //当前week的数据
    public JsonOneWeekSchedule currentWeekSchedule = null;
    /**
     * Index given to the next OneWeekScheduleFragment that getItem builds; each listener sets it
     * just before moving the lower pager. getItem's 499 and 501 branches can also leave -1 or 7
     * here.
     */
    int selectedDayIndex = 0;

    /**
     * Slot 0..6 of the selected day in the calendar week, starting from today's Date.getDay()
     * value.
     */
    public int selectedDayOfWeek;

    public static WeekScheduleFragment newInstance(String param1, String param2) {
        WeekScheduleFragment fragment = new WeekScheduleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WeekScheduleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both pagers start at page 500, and the lower pager has 1000 pages, which leaves room to
     * swipe either way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_schedule, container, false);
        calendarViewPager = (ViewPager) view.findViewById(R.id.calendar_vp);
        weekViewPager = (ViewPager) view.findViewById(R.id.schedu_vp);
        dateText = (TextView) view.findViewById(R.id.date_tv);
        // Date.getDay() returns 0 for Sunday through 6 for Saturday, and it picks the label from
        // DateUtils.WEEKDAYS.
        dateText.setText(DateUtils.getNowDate() + " 周"+DateUtils.WEEKDAYS[new Date().getDay()]);

        //设置上面月份
        calendarViewPager.setAdapter(calendarAdapter = new CalendarPagerAdapter(getActivity(), calendarViewPager, this));
        // This and the lower pager's setCurrentItem run before any listener is attached, so these
        // first moves fire no onPageSelected.
        calendarViewPager.setCurrentItem(500);

        //选取当前的周几
        selectedDayOfWeek = new Date().getDay();
        //设置上面日历动画
        try {
            // Swaps the ViewPager's private mScroller field through reflection for a SpeedScroller
            // with an accelerating interpolator; if that fails, the exception is printed and the
            // default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new SpeedScroller(calendarViewPager.getContext(), new AccelerateInterpolator());
            mField.set(calendarViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置课程列表
        final MyPagerAdapter minePager = new MyPagerAdapter(getChildFragmentManager());
        weekViewPager.setAdapter(minePager);
        weekViewPager.setCurrentItem(500);
        // One-element arrays let the anonymous listeners change these positions, because captured
        // locals must be effectively final.
        final int[] lastWeekPosition = {500};
        final int[] calender_current_position = {500};
        weekViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Any nonzero offset clears the flag, so the next onPageSelected here is taken as
                // a user swipe that the calendar must follow.
                if (v > 0) {
                    skipPageChange = false;
                }
            }

            @Override
            public void onPageSelected(int i) {
                //切换周的时候，改为 非当前星期 模式
                isCurrentWeekMode = false;
                selectedDayOfWeek = calendarAdapter.getSelectedPostion();//日历中当前选中的日期(在这一周的位置)

                // A selection driven by the calendar side only records the position and consumes
                // the flag, so the calendar is not moved back.
                if (skipPageChange) {
                    skipPageChange = false;
                    lastWeekPosition[0] = i;
                } else {
                    // The direction comes from comparing with the last recorded position,
                    // lastWeekPosition[0], not from the scroll offset.
                    if (i > lastWeekPosition[0]) {
                        //此时是下一周
                        //如果周变了
                        if (selectedDayOfWeek >= 6) {
                            // Slot 6 is the week's last slot, so stepping forward from it first
                            // turns the calendar to the next page.
                            calendarViewPager.setCurrentItem(calendarViewPager.getCurrentItem() + 1);
                            // The calendar's onPageSelected, called from setCurrentItem while the
                            // flag is false, only flips it to true; this puts false back
                            // afterwards.
                            skipPageChange = false;
                        }
                        calendarAdapter.selectNextDay(selectedDayOfWeek);
                        //获取当前选中日历的第一天
                        int[] curDate = calendarAdapter.getCurrentSelectedDate();
                        //获取当前周的第一天
                        currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(curDate[0], curDate[1], curDate[2]);

                        // When the step from slot 5 reaches the last slot, the week from
                        // getNextWeekFirstDay is fetched, and it overwrites currentWeekFirstDay.
                        if (selectedDayOfWeek == 5) {
                            curDate = calendarAdapter.getCurrentSelectedDate();
                            currentWeekFirstDay = WeekDateUtils.getNextWeekFirstDay(curDate[0], curDate[1], curDate[2]);
                            getOnWeekData(currentWeekFirstDay);
                        }
                        //下面是针对上面日历条
                        selectedDayOfWeek = selectedDayOfWeek + 1;
                        // The index stays one ahead of the new slot: from slot 2, the slot becomes
                        // 3 and the index 4; from slot 6, the slot wraps to 0 and the index to 1.
                        selectedDayIndex = (selectedDayOfWeek + 1) % 7;
                        selectedDayOfWeek = selectedDayOfWeek % 7;

                    } else {
                        //此时是上一周
                        if (selectedDayOfWeek <= 0) {
                            // Slot 0 is the week's first slot, so stepping back from it first
                            // turns the calendar to the previous page.
                            calendarViewPager.setCurrentItem(calendarViewPager.getCurrentItem() - 1);
                            skipPageChange = false;
                        }
                        calendarAdapter.selectUpDay(selectedDayOfWeek);
                        //获取当前选中日历的第一天
                        int[] curDate = calendarAdapter.getCurrentSelectedDate();
                        //获取当前周的第一天
                        currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(curDate[0], curDate[1], curDate[2]);

                        // When the step back from slot 1 reaches slot 0, the week from
                        // getUPWeekFirstDay is fetched, and it overwrites currentWeekFirstDay.
                        if (selectedDayOfWeek == 1) {
                            curDate = calendarAdapter.getCurrentSelectedDate();
                            currentWeekFirstDay = WeekDateUtils.getUPWeekFirstDay(curDate[0], curDate[1], curDate[2]);
                            getOnWeekData(currentWeekFirstDay);
                        }
                        //下面是针对上面日历条
                        selectedDayOfWeek = selectedDayOfWeek - 1;
                        // For example, a slot of 3 becomes 2 with index 1, and a slot of 0 becomes
                        // -1 with index 5, then wraps to 6.
                        if (selectedDayOfWeek >= 1) {
                            selectedDayIndex = selectedDayOfWeek - 1;
                        } else {
                            selectedDayIndex = selectedDayOfWeek + 6;
                        }
                        // Adding 7 before the modulus keeps -1 from slot 0 at 6, because Java's %
                        // keeps the sign of a negative operand.
                        selectedDayOfWeek = (selectedDayOfWeek + 7) % 7;
                    }
                    // Recorded after either direction, so the next comparison measures a single
                    // swipe.
                    lastWeekPosition[0] = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        calendarViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // A nonzero offset sets the flag, so the next calendar onPageSelected moves the
                // lower pager by a week.
                if (v > 0) {
                    skipPageChange = true;
                }

            }

            @Override
            public void onPageSelected(int i) {

                //把选中的时间赋给下面的时间
                selectedDate = calendarAdapter.getCurrentSelectedDate();
                dateText.setText(selectedDate[0] + "年" + selectedDate[1] + "月" + selectedDate[2] + "日  周" + DateUtils.WEEK_LABELS[selectedDate[3]]);
                //获取当前周的第一天
                currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(selectedDate[0], selectedDate[1], selectedDate[2]);

                // Redraws the course dots from weekCache if the new week was already fetched;
                // otherwise they change only when a fetch for that week succeeds.
                refreshTopCalendar();
                // A false flag means the lower pager turned the calendar, so the flag is consumed
                // and the lower pager is left alone.
                if (!skipPageChange) {
                    skipPageChange = !skipPageChange;
                } else {
                    //操作周一栏
                    if (i > calender_current_position[0]) {
                        //此时是下一周
                        getOnWeekData(currentWeekFirstDay);

                        int tempCurrentSelectPosition = selectedDayOfWeek;
                        isProgrammaticScroll = true;
                        // Each setCurrentItem can build a new page, so selectedDayIndex and
                        // currentWeekFirstDay are set before every one of the seven single steps.
                        for (int c = 0; c < 7; c++) {
                            //循环七次切换为下一个Fragment
                            if (tempCurrentSelectPosition + 2 + c <= 6) {
                                //这些是面板不用翻页的时
                                selectedDayIndex = tempCurrentSelectPosition + 2 + c;
                                currentWeekFirstDay = WeekDateUtils.getUPWeekFirstDay(selectedDate[0], selectedDate[1], selectedDate[2]);
                                weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() + 1);
                            } else {
                                //加载下周的
                                currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(selectedDate[0], selectedDate[1], selectedDate[2]);
                                //下面要加载后面一周的
                                selectedDayIndex = tempCurrentSelectPosition + 2 + c - 7;
                                weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() + 1);
                            }
                            // The lower listener's onPageSelected, fired by setCurrentItem, clears
                            // the flag; without this reset, the next step would count as a user
                            // swipe and move the calendar again.
                            skipPageChange = true;
                        }
                        isProgrammaticScroll = false;
                    } else {
                        //此时是上一周
                        getOnWeekData(currentWeekFirstDay);
                        isProgrammaticScroll = true;
                        int tempCurrentSelectPosition = selectedDayOfWeek;
                        for (int c = 0; c < 7; c++) {
                            //循环七次切换为上一个Fragment
                            if (tempCurrentSelectPosition - 2 - c >= 0) {
                                //加载本周
                                selectedDayIndex = tempCurrentSelectPosition - 2 - c;
                                currentWeekFirstDay = WeekDateUtils.getNextWeekFirstDay(selectedDate[0], selectedDate[1], selectedDate[2]);
                            } else {
                                //加载前一周的
                                selectedDayIndex = tempCurrentSelectPosition - 2 - c + 7;
                                currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(selectedDate[0], selectedDate[1], selectedDate[2]);
                            }
                            weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() - 1);
                            skipPageChange = true;
                        }
                        isProgrammaticScroll = false;
                    }
                    calender_current_position[0] = i;
                    skipPageChange = true;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        return view;
    }

    /**
     * 课程列表的分页适配器，每页是一天的课程
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page number only picks out 499, 500 and 501; the dates come from the outer
            // fields.
            return 1000;
        }

        /**
         * Reads selectedDayIndex and currentWeekFirstDay as the listeners left them when the pager
         * asks for a page, so the result depends on call order more than on i.
         */
        @Override
        public Fragment getItem(int i) {
            Calendar cal = Calendar.getInstance();
            if (isCurrentWeekMode) {
                //如果当前选中的是当前周,加载时直接取得系在周几
                cal.setTime(new Date());
                if (i == 500) {
                    //取当前的第几天--要给tabel2赋值
                    selectedDayIndex = new Date().getDay();
                }
                // Pages 499 and 501 shift whatever selectedDayIndex holds when they are built:
                // after page 500 sets 3, page 499 gives 2, and page 501 built next gives 2 + 2 =
                // 4.
                if (i == 499) {
                    //上一周，给table2赋值--仍旧是当前高亮的
                    if (selectedDayIndex > 0) {
                        selectedDayIndex = selectedDayIndex - 1;
                    } else {
                        selectedDayIndex = -1;
                    }
                }
                if (i == 501) {
                    //下一周，给table2赋值--仍旧是当前高亮的
                    if (selectedDayIndex < 6) {
                        selectedDayIndex = selectedDayIndex + 1 + 1;
                    } else {
                        selectedDayIndex = 7;
                    }
                }
            } else {
                // Calendar months count from 0, hence the minus one on the 1-based month.
                cal.set(selectedDate[0], selectedDate[1] - 1, selectedDate[2]);
            }
            //传过去必须是当前选中的，当前周的
            String yearWeek = currentWeekFirstDay;
            // In current-week mode every page gets today's week, whatever currentWeekFirstDay
            // holds.
            if (isCurrentWeekMode) {
                //获取当前的周第一天，用来查询当前周数据
                yearWeek = WeekDateUtils.getNowWeekFisrDay();
            }

            OneWeekScheduleFragment fragment = OneWeekScheduleFragment.newInstance(WeekScheduleFragment.this, selectedDayIndex, yearWeek);
            // Kept so getOnWeekData can refresh this page; a later page built at the same position
            // replaces the entry.
            fragmentsByPosition.put(i, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //从map中移除该位置的Fragment
            fragmentsByPosition.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only clicks do anything here. A click moves the lower pager one page per slot between the
     * old and the clicked day, and fetches the next or previous week when the index passes 6 or 0.
     */
    @Override
    public void setSeclection(int position, boolean isClick) {
        //没有动画，直接选择，模式是false
        //有动画的设置会有，模式是true

        if (isClick) {
            //如果是点击的，才会有动画，才会有下面的一周加载被加载
            isCurrentWeekMode = false;
            int c = position - selectedDayOfWeek;
            //这里是当前点的position - 现在选中
            int tempCurrentSelectPosition = selectedDayOfWeek;
            if (c > 0) {
                //这是点击了后面的日期
                for (int i = 0; i < c; i++) {
                    //循环切换为下一个Fragment
                    skipPageChange = true;
                    selectedDayIndex = (tempCurrentSelectPosition + 2 + i);
                    //获取当前选中日历的第一天
                    int[] curDate = calendarAdapter.getCurrentSelectedDate();
                    //获取当前周的第一天
                    currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(curDate[0], curDate[1], curDate[2]);

                    // From slot 4, clicking slot 6 gives indices 6 then 7; the 7 fetches the next
                    // week's data and wraps to 0.
                    if (selectedDayIndex >= 7) {
                        //加载下一周
                        curDate = calendarAdapter.getCurrentSelectedDate();
                        currentWeekFirstDay = WeekDateUtils.getNextWeekFirstDay(curDate[0], curDate[1], curDate[2]);
                        getOnWeekData(currentWeekFirstDay);
                        selectedDayIndex = selectedDayIndex - 7;
                    }
                    weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() + 1);
                }
            }
            if (c < 0) {
                //这是点击了前面的日期
                for (int i = 0; i < -c; i++) {
                    //循环切换为上一个Fragment
                    skipPageChange = true;
                    selectedDayIndex = (tempCurrentSelectPosition - 2 - i);
                    //获取当前选中日历的第一天
                    int[] curDate = calendarAdapter.getCurrentSelectedDate();
                    //获取当前周的第一天
                    currentWeekFirstDay = WeekDateUtils.getCurWeekFirstDay(curDate[0], curDate[1], curDate[2]);

                    // From slot 1, clicking slot 0 gives index -1, which fetches the previous
                    // week's data and wraps to 6.
                    if (selectedDayIndex < 0) {
                        //加载上一周
                        curDate = calendarAdapter.getCurrentSelectedDate();
                        currentWeekFirstDay = WeekDateUtils.getUPWeekFirstDay(curDate[0], curDate[1], curDate[2]);
                        getOnWeekData(currentWeekFirstDay);
                        selectedDayIndex = selectedDayIndex + 7;
                    }
                    weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() - 1);

                }
            }

            // The clicked slot becomes the base for the next swipe or click.
            selectedDayOfWeek = position;
        }
    }


    /**
     * Index 3 is used as an index into DateUtils.WEEK_LABELS. The whole array is replaced by the
     * calendar listener and by onSelectedDay.
     */
    public int[] selectedDate = new int[]{2015, 7, 30,0};
    /**
     * Week-start string for the pages the lower pager builds outside current-week mode, and the
     * cache key that refreshTopCalendar reads; empty until a listener sets it.
     */
    private String currentWeekFirstDay = "";

    /**
     * Stores the array it receives, but the label is built from the calendar adapter's current
     * selection.
     */
    @Override
    public void onSelectedDay(int[] ymw) {
        //把选中的时间赋给下面的时间
        selectedDate = ymw;
        int[] temp = calendarAdapter.getCurrentSelectedDate();
        dateText.setText(temp[0] + "年" + temp[1] + "月" + temp[2] + "日  周" + DateUtils.WEEK_LABELS[temp[3]]);
    }

    /**
     * Requests one week by its first-day string. On success it caches the parsed week under that
     * string, updates the dots only when that week holds the calendar's selected date, and
     * refreshes every live day fragment. currentWeekSchedule holds the last week that arrived,
     * which may be a prefetched one; failures change nothing.
     */
    public void getOnWeekData(final String dateStr) {
        ScheduleApi.getWeekSchedule(dateStr, new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                currentWeekSchedule = JsonUtils.getObject(resultString, JsonOneWeekSchedule.class);
                weekCache.put(dateStr, currentWeekSchedule);
                //通知刷新界面上部的课程小圆点
                int[] curentSelcteDate;
                // If reading the selection throws, the handler returns after caching and skips
                // both the dot update and the fragment refresh.
                try {
                    curentSelcteDate = calendarAdapter.getCurrentSelectedDate();
                } catch (Exception e) {
                    return;
                }
                String weekFisrtDay = WeekDateUtils.getCurWeekFirstDay(curentSelcteDate[0], curentSelcteDate[1], curentSelcteDate[2]);
                //条件-本地数据刚添加，网络请求是当前周
                if (dateStr.equals(weekFisrtDay)) {
                    Map<String, List<Schedule>> maps = currentWeekSchedule.getResults();
                    List<Boolean> isHasCalendar = new ArrayList<Boolean>();
                    // Keys A to G become seven flags in that order, true where the results map has
                    // an entry.
                    isHasCalendar.add((maps.get("A") != null));
                    isHasCalendar.add((maps.get("B") != null));
                    isHasCalendar.add((maps.get("C") != null));
                    isHasCalendar.add((maps.get("D") != null));
                    isHasCalendar.add((maps.get("E") != null));
                    isHasCalendar.add((maps.get("F") != null));
                    isHasCalendar.add((maps.get("G") != null));
                    calendarAdapter.getCurrentDateAdapter().setIsHasCalendar(isHasCalendar);
                }

                //通知所有的fragment刷新功能
                for (Iterator<Integer> it = fragmentsByPosition.keySet().iterator(); it.hasNext(); ) {
                    Integer key = it.next();
                    OneWeekScheduleFragment value = fragmentsByPosition.get(key);
                    if (value != null) {
                        value.refresh();
                    }
                    System.out.println(key + "--" + value);
                }

            }

            @Override
            public void onFailure(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取当前数据
        if (isFirstResume) {
            isFirstResume = false;
            getOnWeekData(WeekDateUtils.getNowWeekFisrDay());
        } else {
            // Later resumes fetch the calendar's selected week again, because onPause emptied the
            // cache.
            int[] curentSelcteDate = calendarAdapter.getCurrentSelectedDate();
            String weekFisrtDay = WeekDateUtils.getCurWeekFirstDay(curentSelcteDate[0], curentSelcteDate[1], curentSelcteDate[2]);
            getOnWeekData(weekFisrtDay);
        }
    }

    @Override
    public void onPause() {
        // Clearing here makes each resume fetch again; until a response arrives,
        // refreshTopCalendar finds nothing and leaves the dots as they were.
        weekCache.clear();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 刷新上面的日历上面点
     */
    public void refreshTopCalendar() {
        // Only a week fetched since the last onPause updates the dots; a miss does nothing.
        JsonOneWeekSchedule curJsonOneWeekSchedule = weekCache.get(currentWeekFirstDay);
        if (curJsonOneWeekSchedule != null) {
            Map<String, List<Schedule>> maps = curJsonOneWeekSchedule.getResults();
            List<Boolean> isHasCalendar = new ArrayList<Boolean>();
            isHasCalendar.add((maps.get("A") != null));
            isHasCalendar.add((maps.get("B") != null));
            isHasCalendar.add((maps.get("C") != null));
            isHasCalendar.add((maps.get("D") != null));
            isHasCalendar.add((maps.get("E") != null));
            isHasCalendar.add((maps.get("F") != null));
            isHasCalendar.add((maps.get("G") != null));
            calendarAdapter.getCurrentDateAdapter().setIsHasCalendar(isHasCalendar);
        }
    }
}
