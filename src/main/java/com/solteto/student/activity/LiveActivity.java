/*
 * Builds the live-broadcast screen: a tab strip over a pager of three list fragments, plus a
 * subject filter shown in a side popup. onCreate sets the layout, then resetResourceConfiguration
 * wires the pager, the tabs and the filter button. A click on the filter loads the subject list
 * from DataCache or, if nothing is cached, from LiveRequests, puts an entry with an empty id at
 * the top, and opens the popup. Picking a subject closes the popup, stores its id, shows its name
 * on the filter button and posts the chosen entity on the BusProvider bus.
 */
package com.solteto.student.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net2.JsonUtils;
import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.liveplayer.LivePlayerListFragment;
import com.solteto.student.liveplayer.bean.LiveSubjects;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.DataCache;
import com.solteto.student.view.PagerSlidingTabStrip;

import app.api.JsonResponseCallback;
import app.api.LiveRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播主界面
 */
public class LiveActivity extends BaseActivity {

	private static final String TAG = "LiveActivity";
	/** main tab view */
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	private ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/** 筛选按钮 */
	private TextView filterView;
	/** PopupWindow */
	private PopupWindow popupWindow;
	private View popupView;
	/** 学科列表 */
	private List<LiveSubjects.ResultsEntity> subjects;
	private ListAdapter subjectAdapter;
	private String subjectId = "";
	private LiveSubjects liveSubjects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		resetResourceConfiguration();
	}

	/**
	 * * 设置资源选项
	 */
	private void resetResourceConfiguration() {
		initTitleBar("直播");

		displayMetrics = getResources().getDisplayMetrics();
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.find_tabs);
		viewPager = (ViewPager) findViewById(R.id.find_vp);
		// With three pages, keeping two off-screen pages on each side of the current one keeps all
		// three fragments alive whichever tab is shown.
		viewPager.setOffscreenPageLimit(2);
		// Fragments get the type strings "1", "2" and "3" in that order, which must match the
		// order of pageTitles; each is built with the subjectId held at this point, which is "".
		for (int i = 1; i <= 3; i++) {
			fragments.add(LivePlayerListFragment.newInstance(i + "",subjectId));
		}
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
				fragments));
		tabStrip.setViewPager(viewPager);
		configTabStrip();

		subjects = new ArrayList<LiveSubjects.ResultsEntity>();
		filterView = (TextView) findViewById(R.id.tv_filter);
		filterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// liveSubjects is set only when a list has been loaded, so after that later clicks
				// reuse the filled subjects list and the top entry is added only once.
				if (liveSubjects == null) {
					String resultString = DataCache.get(LiveActivity.this)
							.getAsString("subjectIdS");
					if (!StringUtils.isEmpty(resultString)) {
						liveSubjects = JsonUtils.getObject(resultString,
								LiveSubjects.class);
						LiveSubjects.ResultsEntity subjcetContent = new LiveSubjects.ResultsEntity();
						subjcetContent.setId("");
						subjcetContent.setParam_value("全部");
						// Inserting at index 0 puts the entry with an empty id first, so choosing
						// it sets subjectId back to "".
						liveSubjects.getResults().add(0, subjcetContent);
						subjects.addAll(liveSubjects.getResults());
						showSubjectPopup(v);
					} else {
						// The popup is opened only from onSuccess. If that is never called,
						// liveSubjects stays null and the next click tries the cache and then the
						// network again.
						LiveRequests
								.getLiveSubjectList(new JsonResponseCallback(
										LiveActivity.this) {
									@Override
									public void onSuccess(String resultString) {
										Log.e(TAG, "onSuccess: " + resultString);
										liveSubjects = JsonUtils.getObject(
												resultString,
												LiveSubjects.class);
										// The raw server string is cached before the top entry is
										// added, so a cached copy never already holds it; both
										// branches add it after parsing. The last argument passes
										// 60 * 60 * 24 = 86400 as the lifetime value.
										DataCache
												.get(LiveActivity.this)
												.put("subjectIdS",
														resultString, 60 * 60 * 24);
										LiveSubjects.ResultsEntity subjcetContent = new LiveSubjects.ResultsEntity();
										subjcetContent.setId("");
										subjcetContent.setParam_value("全部");
										liveSubjects.getResults().add(0,
												subjcetContent);
										subjects.addAll(liveSubjects
												.getResults());
										showSubjectPopup(v);
									}
								});
					}
				} else {
					showSubjectPopup(v);
				}
			}
		});
	}

	/**
	 * 显示科目筛选
	 */
	private void showSubjectPopup(View v) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 获取PopupWindow中的布局
		popupView = LayoutInflater.from(LiveActivity.this).inflate(
				R.layout.items_subject_listview, null);
		ListView listView = (ListView) popupView
				.findViewById(R.id.work_list);
		subjectAdapter = new AbstractListAdapter<LiveSubjects.ResultsEntity>(
				LiveActivity.this, subjects,
				R.layout.items_text_only_onleft) {
			@Override
			public void convert(ViewHolder helper, LiveSubjects.ResultsEntity item, int position) {
				helper.setText(R.id.adapter_drawer_tv, item.getParam_value());
			}
		};
		listView.setAdapter(subjectAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// popupWindow refers to the window created at the end of this same call, so the
				// window that is shown is the one dismissed.
				popupWindow.dismiss();
				subjectId = subjects.get(position).getId();
				filterView.setText(subjects.get(position).getParam_value());
				// The chosen ResultsEntity itself is posted, so subscribers get both the id and
				// the display name.
				BusProvider.getBusInstance().post(subjects.get(position));
			}
		});

		// The division runs before the multiplication. For example, a width of 1080 gives 360 * 2
		// = 720, and 1000 gives 333 * 2 = 666.
		int width = metric.widthPixels / 3 * 2;
		popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// Gravity.RIGHT with zero offsets places the popup against the right edge at full height.
		popupWindow.showAtLocation(v, Gravity.RIGHT , 0, 0);
	}

	/**
	 * 设置标签参数
	 */
	private void configTabStrip() {
		tabStrip.setShouldExpand(true);
		// Colour 0 is fully transparent ARGB, so no divider shows.
		tabStrip.setDividerColor(0);
		// Sizes are given in dip or sp and turned into pixels with the screen metrics. For
		// example, at density 2 the 4 dip indicator becomes 8 pixels.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#f5a000"));
		tabStrip.setSelectedTextColor(Color.parseColor("#f5a000"));
		tabStrip.setTabBackground(0);
	}

	/**
	 * 内容适配
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter implements
			PagerSlidingTabStrip.TabIconProvider {

		/**
		 * Each page reports -1 from getPageIconResId.
		 */
		private final int[] pageIcons = { -1, -1, -1, };
		private final String[] pageTitles = { "正在直播", "直播历史", "直播预告" };
		/**
		 * This holds the activity's own fragments list, so getItem returns the fragments built in
		 * resetResourceConfiguration.
		 */
		private List<Fragment > pageFragments;

		public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			pageFragments = fragments;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return pageFragments.get(position);
		}

		@Override
		public int getCount() {
			// The count comes from pageTitles (3), so pageFragments must hold at least three
			// fragments or getItem goes out of range.
			return pageTitles.length;
		}

		@Override
		public int getPageIconResId(int position) {
			return pageIcons[position];
		}

	}
}
