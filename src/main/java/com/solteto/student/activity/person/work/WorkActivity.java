/*
 * Shows a pageable list of practice records filtered by subject, with a popup for picking the
 * subject. Each onResume rebuilds the views and listeners, restores the saved subject from
 * preferences, rebuilds the subject lists from the JSON named Subject.Json and fetches page one
 * through QuestionHomeworkApi. Pull-down reloads page one and pull-up appends the next page via
 * loadPage, which shares works, workAdapter and pageNumber with loadFirstPage. Choosing a subject
 * saves it as "id,name,position" and refetches; tapping a record opens PaperActivity with its id,
 * category and finished flag.
 */
package com.solteto.student.activity.person.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.StringResponseCallback;

import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.BaseUtils.json.work.Work;
import com.solteto.student.BaseUtils.json.work.WorkDetail;
import com.solteto.student.BaseUtils.json.work.WorkJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import app.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends BaseActivity implements View.OnClickListener {

	private TextView subjectView;
	private PullToRefreshListView workListView;
	private List<Work> works;
	private WorkListAdapter workAdapter;
	private SubjectAdapter subjectAdapter;
	private ProgressDialog loadingDialog;
	private PopupWindow subjectPopup;
	private View popupView;
	private android.widget.LinearLayout popupLayout;
	private ListView popupList;

	/**
	 * Parallel subject lists: subjectNames has an extra "all" entry at index 0, so the id for name
	 * index i is subjectIds.get(i - 1).
	 */
	private ArrayList<String> subjectIds, subjectNames;
	/**
	 * Last requested page, starting at 1; loadPage rolls it back when an appended page fails.
	 */
	private int pageNumber = 1;
	/**
	 * An empty string means no subject filter.
	 */
	private String subjectId = "";
	private String subjectName = "";
	/**
	 * Index of subjectName in subjectNames, passed to SubjectAdapter to mark the current row.
	 */
	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only once, so views, popup, listeners and data are rebuilt
		// each time the screen returns.
		initViews();
		loadingDialog = DialogUtils.showProgressDialog(this);
		// Must precede loadSubjects and loadFirstPage: it restores subjectId and subjectName,
		// which they use for the selected row and the request filter.
		resetResourceConfiguration();
		loadSubjects();
		loadFirstPage();
	}

	private void resetResourceConfiguration() {
		subjectView.setOnClickListener(this);
		popupLayout.setOnClickListener(this);
		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the "all" row with no id; for position 3 the id is
				// subjectIds.get(2) and the name subjectNames.get(3).
				if (position > 0) {
					subjectId = subjectIds.get(position - 1);
					subjectName = subjectNames.get(position);
					Log.d("-------------->>subjectId", subjectId);
				} else {
					subjectId = "";
				}
				subjectName = subjectNames.get(position);
				subjectView.setText(subjectName);
				Log.d("----------string",subjectId+","+subjectName+","+position);
				// Stored as id,name,position; for "all" the value starts with an empty id, which
				// split still returns as the first element, so the name stays at index 1.
				AppPrefs.setData(WorkActivity.this, "work_subject", subjectId+","+subjectName+","+position);
				subjectAdapter.selectedIndex = position;
				subjectAdapter.notifyDataSetChanged();
				subjectPopup.dismiss();
				// Changing the subject always restarts at page 1.
				loadFirstPage();
			}
		});
		workListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNumber = 1;
				loadPage(String.valueOf(pageNumber), 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request; loadPage decrements it if the page fails, so
				// from page 2 a failed pull-up leaves pageNumber at 2 and the next pull-up asks
				// for page 3 again.
				pageNumber++;
				loadPage(String.valueOf(pageNumber), 2);
			}
		});
		workListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes works at position - 1, treating position 0 as the refreshable list's
				// header row.
				String practiceId = works.get(position - 1).getId();
				String is_over = works.get(position - 1).getIs_over();
				String category=works.get(position - 1).getCategory();
				Intent intent = new Intent(WorkActivity.this, PaperActivity.class);
				intent.putExtra("practiceId", practiceId);
				intent.putExtra("workQuestionList", "true");
				intent.putExtra("category", category);
				intent.putExtra("isOver", is_over);
				startActivity(intent);
			}
		});

		workListView.setMode(PullToRefreshBase.Mode.BOTH);
		String data = AppPrefs.getData(this, "work_subject");
		// A saved value restores the last chosen subject; only the id and name are read here, and
		// the row index is found again by name in loadSubjects.
		if (!data.equals("")) {
			String[] split = data.split(",");
			subjectId = split[0];
			subjectName = split[1];
			subjectView.setText(subjectName);
		} else {
			subjectView.setText("全部");
		}
	}

	private void initViews() {
		workListView = (PullToRefreshListView) findViewById(R.id.work_lv);
		subjectView = (TextView) findViewById(R.id.work_subject);
		initTitleBar("我的练习");
		popupView = LayoutInflater.from(this).inflate(R.layout.work_pop_window, null);
		popupLayout = (LinearLayout) popupView.findViewById(R.id.work_pop_view);
		popupList = (ListView) popupView.findViewById(R.id.work_list);
	}

	private void loadSubjects() {
		String Subject = JsonUtils.getJson(this, "Subject.Json");
		subjectIds = new ArrayList<String>();
		subjectNames = new ArrayList<String>();
		subjectNames.add(getResources().getString(R.string.string_all));
		SubjectID object = JsonUtils.getObject(Subject, SubjectID.class);
		List<Subject> results = object.getResults();
		// Flattens every group's subjects into the two lists, skipping names that contain either
		// listed substring; each name and id are added together so they stay aligned behind the
		// "all" entry.
		for (int i = 0; i < results.size(); i++) {
			List<SubjectContent> resultsContent = results.get(i).getContent();
			for (int j = 0; j < resultsContent.size(); j++) {
				if (!resultsContent.get(j).getSubject().contains("理综")
						&& !resultsContent.get(j).getSubject().contains("文综")) {
					subjectNames.add(resultsContent.get(j).getSubject());
					subjectIds.add(resultsContent.get(j).getID());
				}
			}
		}
		// Picks the last index whose name equals subjectName; with no saved name, selectedIndex
		// keeps its previous value.
		for (int i = 0; i < subjectNames.size(); i++) {
			if (!subjectName.isEmpty()) {
				if (subjectName.equals(subjectNames.get(i))) {
					selectedIndex = i;
				}
			}
		}
		subjectAdapter = new SubjectAdapter(this, subjectNames, selectedIndex);
		Log.d("---------------->>getSubjectList()", Subject);
	}

	// type 1 replaces the list contents, any other type appends the next page
	private void loadPage(String page, final int type) {
		QuestionHomeworkApi.GetPracticeHistoryList(subjectId, page, new StringResponseCallback(this) {
			@Override
			public void onSuccess(String result) {
				WorkJson workJson = JsonUtils.getObject(result, WorkJson.class);
				WorkDetail workDetail = workJson.getSuccess_response();
				// A response without success_response counts as a failed page: an appended page
				// number is undone and the refresh spinner stopped.
				if (workDetail == null) {
					if (type != 1) {
						pageNumber--;
					}
					workListView.onRefreshComplete();
					return;
				}
				List<Work> workList = workDetail.getContent();
				// Covers a pull that finishes before loadFirstPage has set up the list and
				// adapter.
				if (workAdapter == null || works == null) {
					works = new ArrayList<Work>();
					workAdapter = new WorkListAdapter(WorkActivity.this, works);
					workListView.setAdapter(workAdapter);
				}
				if (type == 1) {
					if (workList.size() > 0) {
						if (isErrorViewShown()) {
							hideErrorView();
						}
					} else {
						showErrorView("您还没有任何练习记录\n刷题当学霸，快去 \"练与测\" 刷题吧～", R.drawable.data_work);
					}
					// works is the same list the adapter holds, so it is cleared and refilled in
					// place rather than replaced.
					works.clear();
					works.addAll(workList);
					workAdapter.notifyDataSetChanged();
				} else {
					if (workList.size() == 0) {
						Toast.makeText(WorkActivity.this, "已没有更多数据", Toast.LENGTH_LONG).show();
					}
					works.addAll(workList);
					workAdapter.notifyDataSetChanged();
				}
				workListView.onRefreshComplete();
			}

			@Override
			public void Failure(String result) {
				if (type != 1) {
					pageNumber--;
				}
				workListView.onRefreshComplete();
				showNetworkError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadSubjects();
						loadFirstPage();
					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (type != 1) {
					pageNumber--;
				}
				workListView.onRefreshComplete();
				showNetworkError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadSubjects();
						loadFirstPage();
					}
				});
			}
		});
	}

	private void loadFirstPage() {
		loadingDialog.setMessage("数据请求中，请稍等。。。");
		loadingDialog.show();
		// Resets paging so later pull-ups continue from page 2.
		pageNumber = 1;
		QuestionHomeworkApi.GetPracticeHistoryList(subjectId, String.valueOf(pageNumber),
				new StringResponseCallback(this) {
					@Override
					public void onSuccess(String result) {
						WorkJson workJson = JsonUtils.getObject(result, WorkJson.class);
						if (workJson.getSuccess_response() != null) {
							WorkDetail workDetail = workJson.getSuccess_response();
							// works and workAdapter are replaced here, and a new adapter is set for
							// every result, empty or not. loadPage creates them only if still null.
							works = workDetail.getContent();
							workAdapter = new WorkListAdapter(WorkActivity.this, works);
							workListView.setAdapter(workAdapter);
							if (works.size() > 0) {
								if (isErrorViewShown()) {
									hideErrorView();
								}
							} else {
								showErrorView("您还没有任何练习记录\n刷题当学霸，快去 \"练与测\" 刷题吧～", R.drawable.data_work);
							}
						}
						// Dismissed on every success response, including one with no
						// success_response, which leaves the current list unchanged.
						loadingDialog.dismiss();
					}

					@Override
					public void Failure(String result) {
						loadingDialog.dismiss();
						showNetworkError(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadSubjects();
								loadFirstPage();
							}
						});
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.dismiss();
						showNetworkError(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadSubjects();
								loadFirstPage();
							}
						});
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_subject:
			showSubjectPopup(subjectView);
			popupList.setAdapter(subjectAdapter);
			break;
		// A tap on the popup's own root layout closes it.
		case R.id.work_pop_view:
			subjectPopup.dismiss();
			break;
		}
	}

	private void showSubjectPopup(View v) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// A new full-screen window is built on each opening, wrapping the same popupView inflated
		// in initViews.
		subjectPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		subjectPopup.setFocusable(true);
		subjectPopup.setOutsideTouchable(true);
		// A background drawable lets the focusable, outside-touchable popup close on outside
		// touches and the back key.
		subjectPopup.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		subjectPopup.showAsDropDown(v);
	}
}
