/*
 * Shows a month calendar as a paged grid, with the chosen day's lessons in a list beneath it. The
 * pager opens on page 500, the current month, and turns every page index into a year and month
 * through CalendarUtils.getTimeByPosition; each page is a seven-column GridView built on demand.
 * Swiping to a page makes it the selected month and requests that month's lessons from
 * ScheduleApi, caching every reply by year and month. The shared calendarAdapter field is
 * reassigned as pages are built and shown, while onSelect refills the shared daySchedules list
 * that backs the lesson list.
 */
package com.solteto.student.schedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.ScheduleApi;

import com.solteto.student.BaseUtils.json.schedule.JsonOneMonthSchedule;
import com.solteto.student.BaseUtils.json.schedule.MonthSchedule;
import com.solteto.student.R;
import com.solteto.student.schedule.monthcalendar.CalendarDay;
import com.solteto.student.schedule.monthcalendar.CalendarUtils;
import com.solteto.student.schedule.monthcalendar.DayClickListener;
import com.solteto.student.schedule.monthcalendar.MyViewPager;
import com.solteto.student.schedule.monthcalendar.OnDaySelectListener;
import com.solteto.student.schedule.monthcalendar.ScheduleGridAdapter;
import com.solteto.student.utils.DateUtils;
import com.solteto.student.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Each page's DayClickListener receives this fragment as its OnDaySelectListener, so taps on a day
 * cell lead back into this class.
 */
@SuppressLint("NewApi")
public class MonthScheduleFragment extends Fragment implements
		OnDaySelectListener {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	private ListView scheduleListView;
	AbstractListAdapter scheduleAdapter;
	private TextView frameShader;

	public MyViewPager viewPager = null;
	public MonthPagerAdapter pagerAdapter = null;
	private int currentYear, currentMonth, selectedYear, selectedMonth;
	/**
	 * Pager index of the shown month; it starts at 500 to match setCurrentItem(500) and doubles as
	 * the view id used to find that month's grid.
	 */
	private int pagePosition = 500;
	private GridView gridView = null;
	/**
	 * Overwritten by createPageGrid, setPrimaryItem and the idle-scroll handler, so it refers to
	 * whichever grid was touched last; fetch replies refresh only this one.
	 */
	public ScheduleGridAdapter calendarAdapter = null;
	private GridView currentGrid = null;
	public List<CalendarDay> dayList = null;
	public List<CalendarDay> calendarDays = null;
	/**
	 * Day of month whose lessons are listed; it is kept across month swipes and re-applied to each
	 * grid once the pager settles.
	 */
	public int selectedDay = 0;
	/**
	 * Backing list handed to the lesson adapter; it is cleared and refilled in place and never
	 * replaced, so the adapter keeps seeing the same list.
	 */
	private List<MonthSchedule> daySchedules = new ArrayList<MonthSchedule>();
	// 当月课程数据
	private JsonOneMonthSchedule monthSchedule = null;
	// 课程数据内存缓存
	private HashMap<String, JsonOneMonthSchedule> monthCache = new HashMap<String, JsonOneMonthSchedule>();

	public TextView yearMonthView = null;
	/**
	 * True until page 500 has been built once; createPageGrid uses it to choose where today's
	 * marker comes from.
	 */
	private boolean firstLoad = true;

	public static MonthScheduleFragment newInstance(String param1, String param2) {
		MonthScheduleFragment fragment = new MonthScheduleFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public MonthScheduleFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_month_schedule,
				container, false);
		// initDate runs before initViews because the pages the pager builds read currentYear,
		// currentMonth and selectedDay.
		initDate();
		initViews(view);
		// The adapter wraps daySchedules, so each later refill shows up after
		// notifyDataSetInvalidated.
		scheduleListView.setAdapter(scheduleAdapter = new AbstractListAdapter<MonthSchedule>(
				getActivity(), daySchedules, R.layout.schdule) {
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void convert(ViewHolder helper, MonthSchedule item,
					int position) {
				ImageView iv = (ImageView) helper
						.getView(R.id.header_iv);
				ImageLoader.getBitmap(iv,item.getPic());
				TextView schedu_tv = helper.getView(R.id.schedu_tv);
				helper.setText(R.id.begin_tv, item.getBeginTime());
				helper.setText(R.id.end_tv, item.getEndTime());
				helper.setText(R.id.name_tv, item.getFull_name());
				helper.setText(R.id.ke_mu_tv, item.getGrade_name()
						+ " - " + item.getSubject_name());
				RelativeLayout bg_rl = helper.getView(R.id.bg_rl);
				TextView state_tv = helper.getView(R.id.state_tv);
				ViewGroup.LayoutParams linearParams = schedu_tv.getLayoutParams();
				// Row height in dp is 80 per unit of the first value plus 80/60 per unit of the
				// second, with integer division: {1, 30} gives 80 + 40 = 120 dp.
				int h = item.getTimeHour()[0]*80+item.getTimeHour()[1]*80/60;
				linearParams.height=dip2px(getActivity(), h);
				schedu_tv.setLayoutParams(linearParams);
				// States 0 to 3 each pick a background and label; any other value leaves both
				// unchanged.
				switch (item.getCourse_state()) {
				case 0:
					bg_rl.setBackgroundResource(R.drawable.querenshangke);
					state_tv.setText("待确认上课");
					break;
				case 1:
					bg_rl.setBackgroundResource(R.drawable.daishangke);
					state_tv.setText("待上课");
					break;
				case 2:
					bg_rl.setBackgroundResource(R.drawable.querenkechou);
					state_tv.setText("待确认课酬");
					break;
				case 3:
					bg_rl.setBackgroundResource(R.drawable.yiwancheng);
					state_tv.setText("已完成");
					break;
				default:
					break;
	
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		// Year and month are captured so the reply can tell whether the user has swiped to another
		// month since the request was made.
		final int year = selectedYear;
		final int month = selectedMonth;
		yearMonthView.setText(String.format("%04d年%02d月", year, month));
		ScheduleApi.getMonthSchedule(
				DateUtils.getTimeByYearAndMonth(selectedYear, selectedMonth),
				new JsonResponseCallback(getActivity()) {
					@Override
					public void onSuccess(String resultString) {
						JsonOneMonthSchedule result = JsonUtils.getObject(resultString,
								JsonOneMonthSchedule.class);
						// The key joins year and month as text: a reply for 2015 and 3 is stored
						// under "20153", the same key getOnMonthData reads.
						monthCache.put("" + year + month, result);
						// A reply for a month that is no longer selected is only cached.
						if (year != selectedYear || month != selectedMonth) {
							return;
						}
						monthSchedule = result;
						if (calendarAdapter != null) {
							calendarAdapter.refreshScedule(monthSchedule);
						}

						Date date = new Date();
						List<MonthSchedule> temp = monthSchedule.getResults()
								.get("" + date.getDay());
						daySchedules.clear();
						if (temp != null) {
							daySchedules.addAll(temp);
						}
						scheduleAdapter.notifyDataSetInvalidated();
						// The list is then re-filtered to the selected day.
						onSelect(selectedDay);
					}
				});

		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void initViews(View view) {
		scheduleListView = (ListView) view.findViewById(R.id.schedu_lv);
		viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
		frameShader = (TextView) view.findViewById(R.id.main_frame_shader);
		frameShader.setVisibility(View.GONE);
		pagerAdapter = new MonthPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// With 1000 pages, starting at 500 leaves about 500 months of swiping in each direction.
		viewPager.setCurrentItem(500);
		viewPager.setPageMargin(0);
		yearMonthView = (TextView) view.findViewById(R.id.main_year_month);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 1 is ViewPager's dragging state: a cover view hides the grids while the
				// user drags, and onPageSelected then fills it with the new month's text.
				if (arg0 == 1) {
					frameShader.setText("");
					frameShader.setVisibility(View.VISIBLE);
				}
				// State 0 is idle: the settled grid is found by its view id, which instantiateItem
				// set to the page index, then it gets the kept day selected and the current
				// lessons, and the list is refiltered before the cover is hidden.
				if (arg0 == 0) {
					currentGrid = (GridView) viewPager
							.findViewById(pagePosition);
					// If no view has that id, only the cover is hidden.
					if (currentGrid != null) {
						calendarAdapter = (ScheduleGridAdapter) currentGrid
								.getAdapter();
						dayList = calendarAdapter.getList();
						int pos = DateUtils.getDayFlag(dayList, selectedDay);
						onSelect(selectedDay);
						calendarAdapter.setSelectedPosition(pos);
						calendarAdapter.refreshScedule(monthSchedule);
					}
					frameShader.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page indexes are turned into a year and month relative to the month captured in
				// initDate.
				int year = CalendarUtils.getTimeByPosition(position,
						currentYear, currentMonth, "year");
				int month = CalendarUtils.getTimeByPosition(position,
						currentYear, currentMonth, "month");
				yearMonthView.setText(String.format("%04d年%02d月", year, month));
				selectedYear = year;
				selectedMonth = month;
				pagePosition = position;
				frameShader.setText(yearMonthView.getText());
				// getOnMonthData switches monthSchedule to the cached copy at once, or to null
				// when that month was never loaded, before its own request returns.
				getOnMonthData(year, month);
			}
		});
	};

	private void initDate() {
		currentYear = CalendarUtils.getCurrentYear();
		currentMonth = CalendarUtils.getCurrentMonth();
		selectedYear = currentYear;
		selectedMonth = currentMonth;
		selectedDay = CalendarUtils.getCurrentDay();
		String formatDate = CalendarUtils.getFormatDate(currentYear,
				currentMonth);
		try {
			calendarDays = CalendarUtils.initCalendar(formatDate, currentMonth);
		} catch (Exception e) {
			// If the calendar cannot be built, the hosting activity is closed.
			getActivity().finish();
		}
	}

	/**
	 * Builds the grid for one page. It overwrites the shared calendarDays and calendarAdapter
	 * fields, so after the pager builds neighbouring pages these refer to the last page made, not
	 * necessarily the shown one.
	 */
	private GridView createPageGrid(int position) {
		int year = CalendarUtils.getTimeByPosition(position, currentYear,
				currentMonth, "year");
		int month = CalendarUtils.getTimeByPosition(position, currentYear,
				currentMonth, "month");
		String formatDate = CalendarUtils.getFormatDate(year, month);
		try {
			calendarDays = CalendarUtils.initCalendar(formatDate, month);
		} catch (Exception e) {
			getActivity().finish();
		}
		gridView = new GridView(getActivity());
		calendarAdapter = new ScheduleGridAdapter(getActivity(), calendarDays);
		calendarAdapter.refreshScedule(monthSchedule);
		// Only page 500 marks a selected cell and today; other months open with no marked cell.
		if (position == 500) {
			if (dayList == null) {
				dayList = calendarDays;
			}
			int pos = DateUtils.getDayFlag(calendarDays, selectedDay);
			calendarAdapter.setSelectedPosition(pos);
			// On the first build selectedDay still holds today from initDate, so it gives today's
			// position. On later rebuilds the selected day may differ, so today comes from
			// Date.getDate(), the day of the month.
			if (firstLoad) {
				calendarAdapter.setToyDayPostion(pos);
				firstLoad=false;
			}else {
				calendarAdapter.setToyDayPostion(DateUtils.getDayFlag(calendarDays, new Date().getDate()));
			}
		}
		gridView.setAdapter(calendarAdapter);
		// Seven columns, one per weekday; the transparent selector removes the default tap
		// highlight.
		gridView.setNumColumns(7);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setOnItemClickListener(new DayClickListener(calendarAdapter,
				this));
		return gridView;
	}

	// 选择某一天
	public void onSelect(int date) {
		// Result keys are two-digit day strings: 5 becomes "05", while 12 stays "12".
		String dateStr = date + "";
		if (date < 10) {
			dateStr = "0" + date;
		}
		// With no month data yet, the list keeps whatever it already showed.
		if (monthSchedule != null) {
			List<MonthSchedule> temp = monthSchedule.getResults().get(dateStr);
			daySchedules.clear();
			if (temp != null) {
				daySchedules.addAll(temp);
			}
			scheduleAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Serves 1000 grid pages, each built fresh by createPageGrid and removed from the container
	 * when destroyed.
	 */
	private class MonthPagerAdapter extends PagerAdapter {
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// The pager calls this for the shown page, so calendarAdapter is pointed back at the
			// visible grid after building neighbours has overwritten it.
			currentGrid = (GridView) object;
			calendarAdapter = (ScheduleGridAdapter) currentGrid.getAdapter();
		}

		@Override
		public int getCount() {
			return 1000;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page object is the GridView itself, so identity decides the match.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GridView gv = createPageGrid(position);
			// The page index becomes the view id, which the idle-scroll handler passes to
			// findViewById.
			gv.setId(position);
			container.addView(gv);
			return gv;
		}
	}

	/**
	 * Takes cached data for the month at once, then always refetches. The reply updates the cache,
	 * and only while that month is still selected does it update monthSchedule and the current
	 * grid. The day list is not refilled here; the idle-scroll handler does that through onSelect.
	 */
	public void getOnMonthData(final int year, final int month) {
		monthSchedule = monthCache.get("" + year + month);
		ScheduleApi.getMonthSchedule(
				DateUtils.getTimeByYearAndMonth(year, month),
				new JsonResponseCallback(getActivity()) {
					@Override
					public void onSuccess(String resultString) {
						JsonOneMonthSchedule result = JsonUtils.getObject(resultString,
								JsonOneMonthSchedule.class);
						monthCache.put("" + year + month, result);
						if (year != selectedYear || month != selectedMonth) {
							return;
						}
						monthSchedule = result;
						if (calendarAdapter != null) {
							calendarAdapter.refreshScedule(monthSchedule);
						}
					}
				});
	}
	
	/**
	 * Converts dp to pixels with the screen density and adds 0.5 to round: 41 dp at density 1.5
	 * gives 61.5 + 0.5, so 62 px.
	 */
	public static int dip2px(Context context, float dipValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int)(dipValue * scale + 0.5f); 
		}
	
}
