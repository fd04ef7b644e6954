/*
 * Shows one day of a week's lessons, read from the parent WeekScheduleFragment's weekCache rather
 * than fetched here. newInstance hands over the parent, the day position and the week key, and
 * refresh uses them to pick that day's list and show either the list or the empty-day layout. A
 * text view's height is set from the current time of day, and the scroll view is reset to the top
 * shortly after the view is built.
 */
package com.solteto.student.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.schedule.JsonOneWeekSchedule;
import com.solteto.student.BaseUtils.json.schedule.Schedule;
import com.solteto.student.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OneWeekScheduleFragment extends Fragment {
	private static final String KEY_CONTENT = "TestFragment:Content";

	private RelativeLayout noScheduleLayout;
	private Date date;
	private ListView listView;
	private ScrollView scrollView;
	private WeekScheduleFragment weekFragment;
	private String yearWeek;
	/**
	 * Backing list for the adapter, cleared and refilled on each refresh that finds lessons.
	 */
	private List<Schedule> schedules = new ArrayList<Schedule>();
	ScheduleAdapter adapter;

	public static OneWeekScheduleFragment newInstance(
			WeekScheduleFragment weekScheduleFragment, int postion,
			String yearWeek) {
		OneWeekScheduleFragment fragment = new OneWeekScheduleFragment();
		// These fields are set directly rather than through setArguments.
		fragment.weekFragment = weekScheduleFragment;
		fragment.position = postion;
		fragment.yearWeek = yearWeek;
		return fragment;
	}

	private int position = 0;

	private String content = "???";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// content round-trips through the saved state under KEY_CONTENT; onSaveInstanceState
		// writes it back.
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			content = savedInstanceState.getString(KEY_CONTENT);
		}
		View rootView = inflater.inflate(R.layout.fragment_schedule_day,
				container, false);
		noScheduleLayout = (RelativeLayout) rootView
				.findViewById(R.id.no_schedule_rl);
		date = new Date();
		listView = (ListView) rootView.findViewById(R.id.lv);
		TextView tv = (TextView) rootView.findViewById(R.id.tv);
		scrollView = (ScrollView) rootView.findViewById(R.id.sv);
		ViewGroup.LayoutParams linearParams = tv.getLayoutParams();
		// Height in dp is hours/2, plus 41 for each hour after the first, plus 41/60 per minute,
		// all with integer division: at 14:30 that is 7 + 533 + 20 = 560 dp.
		linearParams.height = dip2px(
				getActivity(),
				(date.getHours() / 2)
						+ ((date.getHours() - 1) * 41 + date.getMinutes()
								* 41 / 60));
		tv.setLayoutParams(linearParams);
		// The scroll view is moved back to the top 500 ms after the view is built.
		scrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		}, 500);
		// refresh needs the list and empty-day views found above, so it runs last.
		refresh();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, content);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Positions 0 to 6 map to result keys "A" to "G"; any other position leaves list null and so
	 * shows the empty-day layout. When the parent or its cached week is missing, nothing changes.
	 */
	public void refresh() {
		List<Schedule> list = null;
		if (weekFragment != null) {
			JsonOneWeekSchedule jsonOneWeekSchedule = weekFragment.weekCache.get(yearWeek);
			if (jsonOneWeekSchedule != null) {
				switch (position) {
				case 0:
					list = jsonOneWeekSchedule.getResults().get("A");
					break;
				case 1:
					list = jsonOneWeekSchedule.getResults().get("B");
					break;
				case 2:
					list = jsonOneWeekSchedule.getResults().get("C");
					break;
				case 3:
					list = jsonOneWeekSchedule.getResults().get("D");
					break;
				case 4:
					list = jsonOneWeekSchedule.getResults().get("E");
					break;
				case 5:
					list = jsonOneWeekSchedule.getResults().get("F");
					break;
				case 6:
					list = jsonOneWeekSchedule.getResults().get("G");
					break;
				}
				// The null checks let this public method run before onCreateView has found the
				// empty-day layout.
				if (list == null) {
					if (noScheduleLayout != null) {

						noScheduleLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (noScheduleLayout != null) {
						noScheduleLayout.setVisibility(View.GONE);
					}
					schedules.clear();
					schedules.addAll(list);
					// Each refresh that finds lessons sets a new ScheduleAdapter rather than
					// notifying the old one.
					listView.setAdapter(adapter = new ScheduleAdapter(schedules,
							getActivity()));
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getActivity() != null) {
		}
	}

}
