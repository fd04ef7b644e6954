/*
 * Hosts the week and month schedules in one frame and switches between them with two title tabs.
 * The week schedule is added when the view is created. The month schedule is created and added
 * only on the first tap on the month tab; after that both stay added, and each tap just hides one
 * and shows the other. Each tap also swaps the tab text colours and the title background.
 */
package com.solteto.student.schedule;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteto.student.R;

public class ScheduleFragment extends Fragment implements OnClickListener{

	private TextView week_tv,month_tv;
	private FrameLayout fl;
	private WeekScheduleFragment weekFragment;
	private MonthScheduleFragment monthFragment;
	private RelativeLayout title_bg_rl;
	/**
	 * True until the month schedule has been added; onCreateView resets it for each new view.
	 */
	private boolean monthAdd=true;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schedulde, container, false);
		init(view);
		monthAdd=true;
		// A new week schedule is made each time this fragment's view is created.
		weekFragment=new WeekScheduleFragment();
		getChildFragmentManager().beginTransaction().add(R.id.fl, weekFragment).show(weekFragment).commit();
		return view;
	}
	@Override
	public void onClick(View v) {
		// The title background also sends clicks here; its id matches neither case, so those
		// clicks do nothing.
		switch (v.getId()) {
		case R.id.week_tv:
			week_tv.setTextColor(Color.WHITE);
			month_tv.setTextColor(Color.BLACK);
			switchFragment(monthFragment,weekFragment);
			title_bg_rl.setBackgroundResource(R.drawable.message_bg_left);
			break;
		case R.id.month_tv:
			month_tv.setTextColor(Color.WHITE);
			week_tv.setTextColor(Color.BLACK);
			title_bg_rl.setBackgroundResource(R.drawable.message_bg_right);
			if (monthAdd) {
				monthFragment=new MonthScheduleFragment();
				// The add and the show are separate transactions committed in this order, so the
				// month schedule has been added before switchFragment shows it.
				getChildFragmentManager().beginTransaction().add(R.id.fl, monthFragment).commit();
				monthAdd=false;
			}
			switchFragment(weekFragment, monthFragment);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * 课表界面的初始化方法
	 * 
	 * @param v
	 *            父布局
	 */
	public void init(View v) {

		title_bg_rl = (RelativeLayout) v.findViewById(R.id.title_bg_rl);
		title_bg_rl.setOnClickListener(this);
		week_tv = (TextView) v.findViewById(R.id.week_tv);
		week_tv.setOnClickListener(this);
		month_tv = (TextView) v.findViewById(R.id.month_tv);
		month_tv.setOnClickListener(this);
		fl = (FrameLayout) v.findViewById(R.id.fl);
	}
	private void switchFragment(Fragment from,Fragment to) {
		// This uses getChildFragmentManager(), through which the two schedules were added.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// 月视图尚未创建时没有可隐藏的页面
		if (from != null) {
			ft.hide(from);
		}
		ft.show(to).commit();
	}
}
