/*
 * Shows the student's collected test questions in a pull-to-refresh list, filtered by a subject
 * chosen from a popup. onCreate finds the views, restores the saved subject and builds the subject
 * list from stored preferences. loadFirstPage then fetches page 1 and installs a CollectionAdapter
 * over the returned list. Later pages from loadCollection replace or extend that same list object,
 * so the adapter sees them after notifyDataSetChanged. Choosing a subject saves it, resets to page
 * 1 and reloads; tapping a row opens ShowTestActivity, and a returned result code of 2 reloads
 * page 1.
 */
package com.solteto.student.activity.person.collection;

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

import com.solteto.student.BaseUtils.json.collection.CollectionJson;
import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.ShowTestActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import app.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private PullToRefreshListView collectionListView;
	private CollectionAdapter collectionAdapter;
	private TextView subjectText; //显示学科
	private View popupView; //弹框总体view
	private LinearLayout popupRoot; //弹框root
	private ListView subjectListView;
	/**
	 * Last parsed response; both loaders overwrite it.
	 */
	private CollectionJson collectionJson;
	/**
	 * Same list object the adapter holds: set by loadFirstPage, then cleared or appended to by
	 * loadCollection. Stays null until a first page with a non-null response arrives.
	 */
	private List<Test> tests;
	/**
	 * 1-based index of the last requested page.
	 */
	private int pageNumber = 1;
	private ProgressDialog progressDialog;
	private PopupWindow popupWindow; //弹框
	/**
	 * Offset by one from subjectNames, whose index 0 is the "all" entry, so name i pairs with id
	 * i-1.
	 */
	private ArrayList<String> subjectIds; //扣除了文综和理综
	private ArrayList<String> subjectNames; //扣除了文综和理综
	private SubjectAdapter subjectAdapter; //适配器
	//默认为0,即全部
	private int selectedSubjectIndex = 0;
	/**
	 * Empty means no subject filter and is sent as is in collection requests.
	 */
	private String subjectId = "";
	private String subjectName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// Order matters: loadSubjects writes into subjectText found here, and loadFirstPage needs
		// the progress dialog and the subjectId restored by loadSubjects.
		initViews();
		loadSubjects();
		loadFirstPage();
		resetResourceConfiguration();
	}

	/**
	 * 重置资源配置
	 */
	private void resetResourceConfiguration() {
		subjectText.setOnClickListener(this);
		popupRoot.setOnClickListener(this);
		collectionListView.setOnItemClickListener(this);
		collectionListView.setMode(PullToRefreshBase.Mode.BOTH);
		collectionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1 and replaces the list (type 1); pull-up asks for
				// the next page and appends (type 2), e.g. after page 1 it requests "2".
				pageNumber = 1;
				loadCollection(String.valueOf(pageNumber),1);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNumber ++;
				loadCollection(String.valueOf(pageNumber),2);
			}
		});
		subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is "all", hence the empty id; other positions read subjectIds one
				// slot back. Example: names [全部, 语文, 数学] with ids [a, b]; position 2 gives id "b"
				// and name 数学.
				if(position > 0) {
					subjectId = subjectIds.get(position-1);
					subjectName = subjectNames.get(position);
					Log.d("-------------->>subjectId",subjectId);
				} else {
					subjectId = "";
				}
				subjectName  = subjectNames.get(position);
				subjectText.setText(subjectName);
				Log.d("----------string",subjectId+ "," + subjectName + "," + position);
				// Saved as "id,name,position", e.g. "b,数学,2" or ",全部,0"; loadSubjects reads the
				// first two fields on the next launch.
				AppPrefs.setData(CollectionActivity.this, "collection_subject", subjectId + "," + subjectName + "," + position);
				subjectAdapter.selectedIndex = position;
				subjectAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
				loadFirstPage();
			}
		});
	}

	/**
	 * 加载学科
	 */
	private void loadSubjects() {
		initTitleBar("我的收藏");
		String data = AppPrefs.getData(this, "collection_subject");
		// A saved ",全部,0" splits into an empty id and 全部, so "all" is restored as well.
		if(!data.equals("")) {
			String[] split = data.split(",");
			subjectId = split[0];
			subjectName = split[1];
			subjectText.setText(subjectName);
		} else {
			subjectText.setText("全部");
		}
		// Entries whose name contains 理综 or 文综 are skipped, so names and ids grow together after
		// the leading "all" entry.
		String result = AppPrefs.getData(this, "subject");
		subjectIds = new ArrayList<>();
		subjectNames = new ArrayList<>();
		subjectNames.add(getResources().getString(R.string.string_all));
		SubjectID subjectID = JsonUtils.getObject(result,SubjectID.class);
		List<Subject> subjects = subjectID.getResults();
		for(int i = 0; i < subjects.size(); i++) {
			List<SubjectContent> subjectContents = subjects.get(i).getContent();
			for(int j = 0; j < subjectContents.size(); j++){
				if(!subjectContents.get(j).getSubject().contains("理综") && !subjectContents.get(j).getSubject().contains("文综")) {
					subjectNames.add(subjectContents.get(j).getSubject());
					subjectIds.add(subjectContents.get(j).getID());
				}
			}
		}

		// The highlight index is found by matching the saved name, not the saved position; with no
		// saved name it keeps its current value, 0 at start.
		for(int i = 0; i < subjectNames.size(); i++) {
			if (!subjectName.isEmpty() && subjectName.equals(subjectNames.get(i))) {
				selectedSubjectIndex = i;
			}
		}

		// A new adapter is made on each call, including retries from the error view; onClick
		// attaches it to the popup list each time the popup opens.
		subjectAdapter = new SubjectAdapter(this,subjectNames, selectedSubjectIndex);
		Log.d("---------------->>getSubjectList()",result);
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		collectionListView = (PullToRefreshListView) findViewById(R.id.collection_lv);
		progressDialog = DialogUtils.showProgressDialog(this);
		subjectText = (TextView) findViewById(R.id.collection_subject);
		popupView = LayoutInflater.from(this).inflate(R.layout.work_pop_window,null);
		popupRoot = (LinearLayout) popupView.findViewById(R.id.work_pop_view);
		subjectListView = (ListView) popupView.findViewById(R.id.work_list);
	}

	/**
	 * 加载一页数据
	 * @param page 获取第几页
	 * @param type = 1为下拉刷新,type = 2为上拉加载更多
     */
	private void loadCollection(String page, final int type) {
		// Relies on loadFirstPage having already set tests and collectionAdapter, since this
		// method only changes that list. A null success_response just ends the refresh animation
		// and leaves the list as it was.
		QuestionHomeworkApi.GetCollectionQuestionList(subjectId, page, new StringResponseCallback(this) {
			@Override
			public void onSuccess(String result) {
				collectionJson = JsonUtils.getObject(result,CollectionJson.class);
				List<Test> tests = collectionJson.getSuccess_response();
				if (tests == null) {
					collectionListView.onRefreshComplete();
					return;
				}
				// Type 1 replaces the contents in place, keeping the adapter's reference; type 2
				// appends, with a toast when the page is empty.
				if(type == 1) {
					if (tests.size() > 0) {
						//有数据时隐藏错误提示
						if (isErrorViewShown()) {
							hideErrorView();
						}
					} else {
						showErrorView("您还没有收藏过任何试题\n您可去 \"练与测\" 转转～",R.drawable.data_collection);
					}
					CollectionActivity.this.tests.clear();
					CollectionActivity.this.tests.addAll(tests);
					collectionAdapter.notifyDataSetChanged();
				} else {
					if(tests.size() == 0) {
						Toast.makeText(CollectionActivity.this,"已没有更多数据",Toast.LENGTH_LONG).show();
					}
					CollectionActivity.this.tests.addAll(tests);
					collectionAdapter.notifyDataSetChanged();
				}
				// Ends the pull-to-refresh animation so the list can be pulled again.
				collectionListView.onRefreshComplete();
			}

			@Override
			public void Failure(String result) {
				collectionListView.onRefreshComplete();
				// Retry rebuilds the subject list and reloads from page 1, not the page that
				// failed.
				showNetworkError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadSubjects();
						loadFirstPage();
					}
				});
			}

			@Override
			public void onFailure(HttpException e, String message) {
				collectionListView.onRefreshComplete();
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

	/**
	 * 刷新加载第一页数据
	 */
	private void loadFirstPage() {
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		pageNumber = 1;
		// Unlike loadCollection, this builds a new adapter over the fresh list, so it serves as
		// the first load and as the reset after a subject change or a returned result.
		QuestionHomeworkApi.GetCollectionQuestionList(subjectId, String.valueOf(pageNumber), new StringResponseCallback(this) {
			@Override
			public void onSuccess(String result) {
				Log.d("-----------",result);
				collectionJson = JsonUtils.getObject(result,CollectionJson.class);
				//判断收藏的题目是否为空,如果为空的话就显示无收藏
				if(collectionJson.getSuccess_response() != null) {
					tests =collectionJson.getSuccess_response();
					collectionAdapter = new CollectionAdapter(CollectionActivity.this, tests);
					collectionListView.setAdapter(collectionAdapter);
					if (tests.size() > 0) {
						//有数据时隐藏错误提示
						if (isErrorViewShown()) {
							hideErrorView();
						}
					} else {
						showErrorView("您还没有收藏过任何试题\n您可去 \"练与测\" 转转～", R.drawable.data_collection);
					}
				}
				// The dialog is dismissed on success and on both failure paths.
				progressDialog.dismiss();
			}

			@Override
			public void Failure(String result) {
				progressDialog.dismiss();
				showNetworkError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadSubjects();
						loadFirstPage();
					}
				});
			}

			@Override
			public void onFailure(HttpException e, String message) {
				progressDialog.dismiss();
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

	/**
	 * 显示学科选择弹框
	 */
	private void showSubjectPopup(View view) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Fills the screen below the anchor; taps on the outer root reach onClick, which dismisses
		// it. Focusable, outside-touchable and a background drawable let the back key and outside
		// touches close it too.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAsDropDown(view);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//跳转页面，传送数据
		Intent intent = new Intent(this,ShowTestActivity.class);
		// Row positions are one higher than indexes into tests, because the pull-to-refresh list
		// counts its header as position 0.
		intent.putExtra("Test",tests.get(position - 1));
		intent.putExtra("subjectName", tests.get(position - 1).getSubject());
		this.startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Keyed on the result code, not the request code: any returned result of 2 reloads from
		// page 1.
		switch (resultCode) {
			case 2:
				pageNumber = 1;
				loadFirstPage();
				break;
			default:
				break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.collection_subject:
				showSubjectPopup(subjectText); //加载弹窗
				// The adapter is set each time the popup opens, so the latest one built by
				// loadSubjects is used.
				subjectListView.setAdapter(subjectAdapter);
				break;
			case R.id.work_pop_view:
				popupWindow.dismiss();
				break;
			default:
				break;
		}
	}
}
