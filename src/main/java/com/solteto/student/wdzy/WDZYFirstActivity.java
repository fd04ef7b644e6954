/*
 * Hosts two tabs in a ViewPager with a sliding tab strip: a homework-list fragment and a classroom
 * fragment. Switching pages swaps the header controls: the filter label and right-hand filter
 * drawer belong to the first tab, and the new-note view to the second. The drawer is locked closed
 * on the second tab. A ZhaoLaoShiFilterEvent delivered through Otto closes the drawer and relabels
 * the filter, and MyClassRoomFragment reports unread messages through setNewMessage. The static
 * goDoPaper helper starts the paper-taking screen for result code 14.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net2.AppPrefs;
import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.activity.DoPaperJobActivity;
import com.solteto.student.adapter.DepthPageTransformer;
import com.solteto.student.adapter.PagerAdapterWithTabs;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.liveonline.activity.NewClassMsgActivity;
import com.solteto.student.view.PagerSlidingTabStrip;
import com.solteto.student.wdzy.bean.ClassBean;
import com.solteto.student.wdzy.bean.ClassListJson;
import com.squareup.otto.Subscribe;

import app.adapter.SubjectAdapter;

import event.ZhaoLaoShiFilterEvent;

import java.util.ArrayList;
import java.util.List;

public class WDZYFirstActivity extends OttoBaseActivity implements View.OnClickListener,MyClassRoomFragment.NewMessageListener {
	public static final int DEFAULT_PAGE_SIZE = 2;

	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	private ViewPager viewPager;

	private ImageView newClassButton;
	private TextView filterText;
	private TextView redDotText;
	private View newNoteView;
	private DrawerLayout drawerLayout;

	private View popupView;
	private PopupWindow popupWindow;
	private ListView popupList;
	private SubjectAdapter classFilterAdapter;
	private int pageIndex = 1;
	private List<ClassBean> classList = new ArrayList<ClassBean>();
	private String filterTag = "";
	private String userId;

	private String userName = "";
	private int selectedClassIndex = 0;
	private String searchKeyword = "";

	private ArrayList<String> classIdList;
	private ArrayList<String> classNames;
	public BJZYListFragment homeworkFragment;
	public MyClassRoomFragment classRoomFragment;
	private int courseClickCount;
	/**
	 * Page order matters: index 0 is homeworkFragment and index 1 is classRoomFragment, matching
	 * tabTitles and the positions checked in onPageSelected.
	 */
	public List<Fragment> fragments = new ArrayList<>();
	String[] tabTitles = {"作业列表", "我的班级"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdzy_first);
		initViews();
		resetResourceConfiguration();
		bindListeners();
		// Opens NewClassMsgActivity; the listener is bound here, not in onClick.
		newClassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WDZYFirstActivity.this, NewClassMsgActivity.class);
				startActivity(intent);
			}
		});
		filterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (position == 0){
					filterText.setVisibility(View.VISIBLE);
					newNoteView.setVisibility(View.GONE);
					// On the list tab the drawer can be swiped or opened from filterText;
					// LOCK_MODE_LOCKED_CLOSED on the class tab keeps it shut there.
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
				if (position == 1){
					filterText.setVisibility(View.GONE);
					newNoteView.setVisibility(View.VISIBLE);
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void resetResourceConfiguration() {

		classIdList = new ArrayList<>();
		classNames = new ArrayList<String>();
		classNames.add(getResources().getString(R.string.string_all));
		classFilterAdapter = new SubjectAdapter(this, classNames, selectedClassIndex);
	}

	private void bindListeners() {
	}

	private void initViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		filterText = (TextView) findViewById(R.id.filter_tv);
		newNoteView = findViewById(R.id.new_note_view);
		redDotText = (TextView) findViewById(R.id.img_red_state);
		newClassButton = (ImageView) findViewById(R.id.system);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setPageTransformer(true, new DepthPageTransformer());
		popupView = LayoutInflater.from(this).inflate(R.layout.work_pop_window, null);
		popupList = (ListView) popupView.findViewById(R.id.work_list);
		initTitleBar("班级作业");

		// Both fragments are built before the adapter so PagerAdapterWithTabs receives the full
		// list in tab order.
		fragments.add(homeworkFragment = BJZYListFragment.newInstance(userId, userName, false));
		fragments.add(classRoomFragment = MyClassRoomFragment.newInstance(userId, userName));
		viewPager.setAdapter(new PagerAdapterWithTabs(getSupportFragmentManager(), fragments,tabTitles));
		// The tab strip reads its titles from the pager's adapter, so it is attached only after
		// setAdapter.
		tabStrip.setViewPager(viewPager);
		displayMetrics = getResources().getDisplayMetrics();
		AppConfig.setTabsValue(tabStrip, displayMetrics);
	}

	private void showClassPopup(View v) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popupWindow的可获得焦点
		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(true);

		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		popupWindow.showAsDropDown(v);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_work_subject:
				Intent intent = new Intent(this,MyClassRoomActivity.class);
				startActivity(intent);
				break;
			case R.id.home_work_course:
				// Counts tutorial taps up to 3; a tap at 3 stores "homework_course" = "OK" in
				// AppPrefs and leaves the count there.
				switch (courseClickCount) {
					case 0:
						courseClickCount++;
						break;
					case 1:
						courseClickCount++;
						break;
					case 2:
						courseClickCount++;
						break;
					case 3:
						// 已经显示过了
						AppPrefs.setData(this, "homework_course", "OK");
						break;
				}
				break;
			case R.id.work_pop_view:
				popupWindow.dismiss();
				break;
		}
	}

    /**
     * Fills classNames with an "all" entry at index 0 followed by one name per class, then
     * refreshes the popup adapter.
     */
    private void loadClassRooms() {
        HomeworkApi.classRoomsHasJob(new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                classList.clear();
                classList.addAll(JSON.parseObject(resultString, ClassListJson.class).getResults());
                classNames.clear();
                classNames.add("全部");

                for (ClassBean item : classList) {
                    classNames.add(item.getClass_name());
                }
                classFilterAdapter.notifyDataSetChanged();
            }
        });
    }

	///********************************************去做试卷****************************************************************/
	public static void getPaperDetail(Activity context, String paperId, String homeworkId) {
		// Forwards to goDoPaper with a fixed subject name for every paper.
		goDoPaper(context, "高中英语", homeworkId, paperId);
	}

	public static void goDoPaper(Activity context, String subject_name, String HomeworkId, String paperId) {
		FilterBean filterBean = new FilterBean();
		Intent intent = new Intent(context, DoPaperJobActivity.class);
		filterBean.setHomeworkId(HomeworkId);
		filterBean.setPaperId(paperId);
		filterBean.setSubjectName(subject_name);
		filterBean.setFilterType(FilterBean.FilterByType.Paper);
		intent.putExtra("FilterBean", filterBean);
		// Request code 14 is the one WDZYActivity.onActivityResult answers by reloading its list
		// from page 1.
		context.startActivityForResult(intent, 14);
	}
	@Override
	public void setNewMessage(boolean isHas,int num) {
		if (isHas){
			redDotText.setVisibility(View.VISIBLE);
			// The count is concatenated into a String because setText(int) would treat a bare int
			// as a resource id.
			redDotText.setText(""+num);
		}else {
			redDotText.setVisibility(View.GONE);
		}
	}

	@Subscribe
	public void foo(ZhaoLaoShiFilterEvent zhaoLaoShiFilter) {
		drawerLayout.closeDrawers();
		// The subject "不限" is shown as "未提交" and any other subject name is shown as is.
		filterText.setText(zhaoLaoShiFilter.getSubjectName().equals("不限") ? "未提交" : zhaoLaoShiFilter.getSubjectName());
	}

}
