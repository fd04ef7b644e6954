/*
 * Shows a paged, pull-to-refresh list of homework items loaded from HomeworkApi.ZYList, with a
 * popup that filters the list by class, a search box and a tap-through tutorial overlay.
 * pageIndex, classId and subjectName are the shared query state: every filter change, pull-down or
 * returned result sets pageIndex to 1 and calls loadHomework, which replaces the list on page 1
 * and appends to it otherwise. loadClassRooms fills the popup with an "all" entry at index 0
 * followed by one name per class, so a popup position p maps to classList index p - 1. Tapping a
 * homework opens either a paper screen or a detail screen, and onActivityResult patches or reloads
 * the list when those screens return.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net2.AppPrefs;
import net2.StringUtils;
import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.publicjob.JobDetailsJson;
import com.solteto.student.publicjob.JobDetailsShowActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.wdzy.bean.ClassBean;
import com.solteto.student.wdzy.bean.ClassListJson;
import com.solteto.student.wdzy.bean.HomeworkItem;
import com.solteto.student.wdzy.bean.HomeworkListJson;
import com.solteto.student.wdzy.bean.TeacherAnswerBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class WDZYActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener {
	public static final int DEFAULT_PAGE_SIZE = 2;
	private FrameLayout courseLayout;
	private EditText searchEditText;
	private ImageView clearButton;
	private TextView subjectText;
	private PullToRefreshListView refreshListView;
	/**
	 * Draws each HomeworkItem in homeworkList; it holds that same list instance, so changes to
	 * homeworkList show up after notifyDataSetChanged.
	 */
	private AbstractListAdapter homeworkAdapter;
	private ProgressDialog progressDialog;
	private View popupView;
	private PopupWindow popupWindow;
	private ListView popupList;
	private LinearLayout popupContainer;
	private SubjectAdapter classFilterAdapter;
	/**
	 * Index into homeworkList of the item last opened through ZYDetailActivity, read back by
	 * onActivityResult for request 13.
	 */
	private int selectedPosition;
	/**
	 * 1-based page requested by loadHomework; 1 means replace the list, anything higher means
	 * append.
	 */
	private int pageIndex = 1;
	private List<HomeworkItem> homeworkList = new ArrayList<HomeworkItem>();
	private List<ClassBean> classList = new ArrayList<ClassBean>();
	private String filterText = "";
	private String filterTag = "";
	private int selectedClassIndex = 0;
	/**
	 * 科目
	 */
	private String subjectName;
	/**
	 * 班级
	 */
	private String classId;
	/**
	 * 关键字
	 */
	private String searchKeyword = "";
	/**
	 * 是否显示教程提示
	 **/
	private int courseClickCount;

	private ArrayList<String> classIdList;
	/**
	 * Popup labels: index 0 is the "all" entry and index i + 1 is classList.get(i), which the
	 * popup click handler relies on.
	 */
	private ArrayList<String> classNames;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdzy);
		initViews();
		// Must run after initViews, because it writes to subjectText, and before the class list
		// loads, because loadClassRooms fills the classNames and classFilterAdapter created here.
		resetResourceConfiguration();
		subjectName = getIntent().getStringExtra("subjecName");
		loadHomework();
		loadClassRooms();
		bindListeners();
		initTitleBar(subjectName);

		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the "all" entry
				if (position==0){
					classId = "";
				}else{
					// Example: tapping popup row 2 picks classList.get(1); row 0 clears classId so
					// the next query is not limited to one class.
					classId = classList.get(position-1).getClass_id();
				}
				popupWindow.dismiss();
				// A new filter starts again from the first page so the old results are replaced,
				// not appended to.
				pageIndex = 1;
				loadHomework();
				subjectText.setText(classNames.get(position));
			}

		});
	}

	private void resetResourceConfiguration() {
		subjectText.setText("我的班级");
		classIdList = new ArrayList<String>();
		classNames = new ArrayList<String>();
		classNames.add(getResources().getString(R.string.string_all));
		classFilterAdapter = new SubjectAdapter(this, classNames, selectedClassIndex);
	}

	private void bindListeners() {
		courseLayout.setOnClickListener(this);
		subjectText.setOnClickListener(this);
		searchEditText.setOnKeyListener(this);
		searchEditText.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		popupContainer.setOnClickListener(this);
		// BOTH enables pulling down (reload page 1) and pulling up (load the next page).
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				loadHomework();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is appended in loadHomework because pageIndex is no longer 1.
				pageIndex++;
				loadHomework();
			}

		});
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Drops a tap that comes within exitConfirmInterval of the last accepted one, so a
				// double tap does not open two screens.
				if (System.currentTimeMillis() - startTimeMillis < exitConfirmInterval) {
					return;
				}
				startTimeMillis = System.currentTimeMillis();
				// position 0 is the pull-to-refresh header
				String paperId = homeworkList.get(position-1).getPaper_id();
				// Items with a paper_id open the paper screen; all others open ZYDetailActivity,
				// and selectedPosition is saved for the result that comes back.
				if(!StringUtils.isEmpty(paperId)){
					PaperZYInfoActivity.show(WDZYActivity.this, homeworkList.get(position - 1).getId(), homeworkList.get(position - 1).getHome_id(), homeworkList.get(position - 1).getType(), homeworkList.get(position-1).getPaper_id());
				}else{
					selectedPosition = position - 1;
					ZYDetailActivity.show(WDZYActivity.this, homeworkList.get(position - 1), view);
				}
			}

		});

	}

	private void initViews() {
		courseLayout = (FrameLayout) findViewById(R.id.home_work_course);
		refreshListView = (PullToRefreshListView) findViewById(R.id.home_work_lv);
		subjectText = (TextView) findViewById(R.id.home_work_subject);
		searchEditText = (EditText) findViewById(R.id.home_work_editText);
		clearButton = (ImageView) findViewById(R.id.home_work_clear);
		popupView = LayoutInflater.from(this).inflate(R.layout.work_pop_window, null);
		popupContainer = (LinearLayout) popupView.findViewById(R.id.work_pop_view);
		popupList = (ListView) popupView.findViewById(R.id.work_list);
		progressDialog = DialogUtils.showProgressDialog(this);
		// Binds one row: deadline, name, a class/teacher/subject line, time zone text, an
		// answer-status label and a submitted/unsubmitted badge.
		homeworkAdapter = new AbstractListAdapter<HomeworkItem>(this, homeworkList, R.layout.list_item_wdzy) {

			@Override
			public void convert(ViewHolder helper, HomeworkItem item, final int position) {


				helper.setText(R.id.time, "截止日期:" + item.getSubmit_time());
				helper.setText(R.id.job_name, item.getName());
				helper.setText(R.id.class_name, item.getClass_name() + "\b|\b" + item.getTeacher_name() + "\b|\b" + item.getSubject_name());


				TextView answer = helper.getView(R.id.answer);

				helper.setText(R.id.data_create, item.getTimezone());

				String is_pub = item.getIs_pub();
				// Status has a precedence: correct_status "2" (corrected, green) wins; otherwise
				// is_pub "1" shows answers unpublished in grey and any other value shows them
				// published in blue.
				if ("2".equals(item.getCorrect_status())) {
					//老师已批改
					answer.setText("作业已批改");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_corrected);
					// setCompoundDrawables uses the drawable's bounds as given, so they are set to
					// its intrinsic minimum size first or the icon would not show.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					answer.setCompoundDrawables(drawable, null, null, null);
					answer.setTextColor(getResources().getColor(R.color.btn_homework_green));
				} else {
					if ("1".equals(is_pub)) {
						answer.setTextColor(getResources().getColor(R.color.sscolor));
						Drawable drawable = getResources().getDrawable(R.drawable.ic_answer_no);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						answer.setCompoundDrawables(drawable, null, null, null);
						answer.setText("答案未发布");
					} else {
						answer.setTextColor(getResources().getColor(R.color.btn_homework_blue));
						Drawable drawable = getResources().getDrawable(R.drawable.ic_answer_yes);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						answer.setCompoundDrawables(drawable, null, null, null);
						answer.setText("答案已发布");
					}

				}
				TextView stateButton = helper.getView(R.id.state);
				// Type "1" gets the unsubmitted badge and every other type the submitted one,
				// which is why onActivityResult sets type "2" after a submission.
				if ("1".equals(item.getType())) {
					stateButton.setBackgroundResource(R.drawable.list_label_unsubmit);
				} else {
					stateButton.setBackgroundResource(R.drawable.list_label_submitted);
				}
			}
		};
		refreshListView.setAdapter(homeworkAdapter);

	}

	private void showClassPopup(View v) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Full-screen popup dropped below the anchor; its dimmed container (work_pop_view)
		// dismisses it through onClick.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popupWindow的可获得焦点
		popupWindow.setFocusable(true);

		// Focusable plus outside-touchable with a background drawable lets a back press or an
		// outside touch close the popup.
		popupWindow.setOutsideTouchable(true);

		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		popupWindow.showAsDropDown(v);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case Activity.RESULT_OK:
				// Marks the row opened through ZYDetailActivity as type "2" in place and redraws
				// it, without a network reload.
				if (requestCode == 13) {
					homeworkList.get(selectedPosition).setType("2");
					homeworkAdapter.notifyDataSetChanged();
				}
				// Request 14 is the code goDoPaper in WDZYFirstActivity uses; here the list
				// reloads from page 1 to pick up the new state.
				if (requestCode == 14) {
					pageIndex = 1;
					loadHomework();
				}

				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.home_work_subject:
				showClassPopup(subjectText);
				popupList.setAdapter(classFilterAdapter);
				popupList.setAdapter(classFilterAdapter);
				break;
			case R.id.home_work_clear:
				searchEditText.getText().clear();
				hideKeyboard();
				searchKeyword = "";
				pageIndex = 1;
				loadHomework();
				break;
			case R.id.home_work_course:
				// Each tap advances the tutorial image b, c, d; the fourth tap (count 3) hides the
				// overlay and stores "homework_course" = "OK" in AppPrefs, and the count stays at
				// 3.
				switch (courseClickCount) {
					case 0:
						courseLayout.setBackgroundResource(R.drawable.ic_course_homework_b);
						courseClickCount++;
						break;
					case 1:
						courseLayout.setBackgroundResource(R.drawable.ic_course_homework_c);
						courseClickCount++;
						break;
					case 2:
						courseLayout.setBackgroundResource(R.drawable.ic_course_homework_d);
						courseClickCount++;
						break;
					case 3:
						courseLayout.setVisibility(View.GONE);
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

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reacts only to the ACTION_DOWN of Enter, so one key press triggers one search and not a
		// second one on key-up.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			hideKeyboard();
			searchKeyword = searchEditText.getText().toString().trim();
			pageIndex = 1;
			loadHomework();
		}
		// Returning false leaves the key event unconsumed, so the EditText still handles it
		// normally.
		return false;
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		// Uses the window token of the currently focused view to close the soft keyboard.
		inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the clear button's space in the layout, so the search box does not
			// resize as text appears.
			clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	private void loadHomework() {
		HomeworkApi.ZYList(pageIndex, classId, subjectName, null,new JsonResponseCallback(this, refreshListView) {
			@Override
			public void onSuccess(String resultString) {
				HomeworkListJson jobJson = JSON.parseObject(resultString, HomeworkListJson.class);
				// Page 1 replaces the list and later pages append; e.g. after a pull-up from page
				// 1, pageIndex is 2 and the new items follow the old ones.
				if (pageIndex == 1) {
					homeworkList.clear();
				}
				homeworkList.addAll(jobJson.getResults().getHomework());
				homeworkAdapter.notifyDataSetChanged();
				// onRefreshComplete runs on success and failure alike so the pull-to-refresh
				// indicator always stops.
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(int err_no) {
				super.onFailure(err_no);
				refreshListView.onRefreshComplete();
			}
		});
	}

	private void loadClassRooms() {
		HomeworkApi.classRoomsHasJob(new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				classList.clear();
				classList.addAll(JSON.parseObject(resultString, ClassListJson.class).getResults());
				classNames.clear();
				// Rebuilt in the same shape as resetResourceConfiguration: the "all" entry first,
				// then one name per class in classList order.
				classNames.add("全部");

				for (ClassBean item : classList) {
					classNames.add(item.getClass_name());
				}
				classFilterAdapter.notifyDataSetChanged();
			}
		});
	}


	/*
	 * 获取作业答案
	 */
	private void loadJobAnswer(String homework_id) {
		HomeworkApi.getJobAnswer(homework_id, new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				// Skips navigation when the response arrives after the activity has begun
				// finishing.
				if (isFinishing()) {
					return;
				}
				LogUtils.e("hwlog","当前作业答案:" + resultString);
				TeacherAnswerBean myAnswerJson = JSON.parseObject(resultString, TeacherAnswerBean.class);
				Intent intent = new Intent(WDZYActivity.this, JobDetailsShowActivity.class);
				intent.putExtra("teacherAnswerBean", myAnswerJson);
				startActivity(intent);
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
				if (isFinishing()) {
					return;
				}
				showErrorDialog(errNo, errMsg);
			}
		});
	}

    public void getCorrectHomework(String homeworkId) {

        // Fetches the correction detail for one homework, parses it into JobDetailsJson and passes
        // it to JobDetailsShowActivity under "jobDetailsJson".
        HomeworkApi.getHomeworkCorrent(homeworkId, new JsonResponseCallback(WDZYActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e("hwlog","作业批改详情:" + resultString);
                if (isFinishing())
                    return;
                JobDetailsJson jobDetailsJson = JSON.parseObject(resultString, JobDetailsJson.class);
                Intent intent=new Intent(WDZYActivity.this,JobDetailsShowActivity.class);
                intent.putExtra("jobDetailsJson",jobDetailsJson);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
            }
        });
    }
}
