/*
 * Lists the student's homework, filtered by a subject picked from a popup and by a search keyword.
 * onCreate calls initViews first to build the views, adapter and progress dialog, then
 * loadSubjects to build the subject list from cached preferences and restore the last choice. It
 * then fetches page 1 with refreshList and finally wires the listeners. Pulling down reloads page
 * 1 through loadHomeWorks and pulling up appends the next page. Every request reads the shared
 * subjectId, keyword and page fields. A guide button cycles through images on each tap until a
 * stored flag hides it for good.
 */
package com.solteto.student.activity.homework;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.StringResponseCallback;

import com.solteto.student.BaseUtils.json.homework.HomeWork;
import com.solteto.student.BaseUtils.json.homework.HomeWorkJson;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import app.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener,
		View.OnKeyListener, AdapterView.OnItemClickListener {

	private FrameLayout courseButton;
	private TextView subjectText;
	private EditText searchEdit;
	private ImageView clearButton;

	private View popupView;
	private LinearLayout popupContainer;
	private PopupWindow popupWindow;
	private ListView popupListView;

    private PullToRefreshListView listView;
    private ProgressDialog progressDialog;

	/**
	 * Page number for the next request; refreshList and pull-down reset it to 1, and pull-up
	 * increases it.
	 */
	private int page = 1;
	/**
	 * Index into subjectNames, where 0 is the "all" entry; it is handed to SubjectAdapter to mark
	 * the current choice.
	 */
	private int selectedSubjectIndex = 0;
	private String keyword = "";
	/**
	 * Set to "" when the "all" entry is chosen; requests send it as it stands.
	 */
	private String subjectId = "";
	private String subjectName = "";

	private List<HomeWork> homeWorks = new ArrayList<HomeWork>();
	private HomeWorkAdapter homeWorkAdapter;
	private SubjectAdapter subjectAdapter;

	/**
	 * subjectNames has "all" at index 0 and subjectIds does not, so name i pairs with id i-1.
	 */
	private ArrayList<String> subjectNames;
	private ArrayList<String> subjectIds;
	/**
	 * Step of the guide button: 0 to 2 switch images, and 3 hides the button and stores the flag.
	 */
	private int courseState;

	/**
	 * Handled like RESULT_OK in onActivityResult: either one reloads page 1.
	 */
	public static final int RESULT_REFRESH = 0x02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_work);

        // initViews must run first, because loadSubjects and refreshList use the views and
        // progressDialog it creates.
        initViews();
		loadSubjects();
        refreshList();
		bindListeners();
	}

	private void loadSubjects() {
		// The guide is shown only while the "homework_course" preference is empty; the fourth tap
		// stores "OK" there.
		if (AppPrefs.getData(this, "homework_course").isEmpty()) {
			courseButton.setVisibility(View.VISIBLE);
			courseButton
					.setBackgroundResource(R.drawable.ic_course_homework_a);
			courseState = 0;
		} else {
			courseButton.setVisibility(View.GONE);
		}
        String result = "";
		// The saved subject is "id,name,index", e.g. "12,Math,3"; for "all" it is ",All,0", which
		// splits into an empty id and the name.
		if (!AppPrefs.getData(this, "home_work_subject").equals("")) {
			String subject_data = AppPrefs.getData(this, "home_work_subject");
			String[] str = subject_data.split(",");
			subjectId = str[0];
			subjectName = str[1];
			subjectText.setText(subjectName);
		} else {
			subjectText.setText(getResources().getString(R.string.string_all));
		}
        // The cached "subject" preference is parsed as JSON into SubjectID; its results hold
        // groups, and each group holds subject entries.
        result = AppPrefs.getData(this, "subject");
		subjectIds = new ArrayList<String>();
		subjectNames = new ArrayList<String>();
		subjectNames.add(getResources().getString(R.string.string_all));

		SubjectID subjectID = JsonUtils.getObject(result,
				SubjectID.class);
		List<Subject> subjects = subjectID.getResults();

		for (int i = 0; i < subjects.size(); i++) {
			List<SubjectContent> subjectContents = subjects.get(i)
					.getContent();
			for (int j = 0; j < subjectContents.size(); j++) {
				// Names containing either of these two strings are left out, and the name and the
				// id are added together, which keeps the one-place offset between the two lists.
				if (!subjectContents.get(j).getSubject().contains("理综") &&
				  !subjectContents.get(j).getSubject().contains("文综")) {
					subjectNames.add(subjectContents.get(j).getSubject());
					subjectIds.add(subjectContents.get(j).getID());
				}
			}
		}
		// Restores the highlighted entry by matching names; the last match wins, and with no match
		// the field keeps its current value, which is 0 on first load.
		for (int i = 0; i < subjectNames.size(); i++) {
			if (!subjectName.isEmpty()
					&& subjectName.equals(subjectNames.get(i))) {
				selectedSubjectIndex = i;
			}
		}
		subjectAdapter = new SubjectAdapter(this, subjectNames, selectedSubjectIndex);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		courseButton.setOnClickListener(this);
		subjectText.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		searchEdit.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		popupContainer.setOnClickListener(this);
		// Allows both pull-down and pull-up.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadHomeWorks(String.valueOf(page), 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is increased before the request, and type 2 makes loadHomeWorks
                // append the results.
                page++;
                loadHomeWorks(String.valueOf(page), 2);
            }
        });
		popupListView.setOnItemClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
        courseButton = (FrameLayout) findViewById(R.id.home_work_course);
        listView = (PullToRefreshListView) findViewById(R.id.home_work_lv);
        homeWorkAdapter = new HomeWorkAdapter(this, homeWorks);
        listView.setAdapter(homeWorkAdapter);
        subjectText = (TextView) findViewById(R.id.home_work_subject);
        searchEdit = (EditText) findViewById(R.id.home_work_editText);
        clearButton = (ImageView) findViewById(R.id.home_work_clear);

        popupView = LayoutInflater.from(this).inflate(R.layout.work_pop_window, null);
        popupContainer = (LinearLayout) popupView.findViewById(R.id.work_pop_view);
        popupListView = (ListView) popupView.findViewById(R.id.work_list);

        progressDialog = DialogUtils.showProgressDialog(this);
		this.initTitleBar(getResources().getString(R.string.homework_title));
	}

	/**
	 * 加载作业列表
	 */
    private void loadHomeWorks(String page, final int type) {
        // Type 1 replaces the list and type 2 appends to it, using the homeWorks and
        // homeWorkAdapter that initViews sets up (refreshList may replace them). A null
        // success_response leaves the list as it is.
        QuestionHomeworkApi.GetStudentHomeworkList(subjectId, keyword, page, new StringResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                HomeWorkJson workJson = JsonUtils.getObject(result, HomeWorkJson.class);
                List<HomeWork> response = workJson.getSuccess_response();
                if (response == null) {
                    listView.onRefreshComplete();
                    return;
                }
                // An empty page shows a toast; on a type 1 reload the empty-list error view is
                // also shown.
                if (response.size() == 0) {
                    Toast.makeText(HomeWorkActivity.this, getResources().getString(R.string.no_more_date), Toast.LENGTH_LONG).show();
                }
                if (type == 1) {
                    if (response.size() > 0) {
                        if (isErrorViewShown()) {
                            hideErrorView();
                        }
                    } else {
                        showErrorView(getResources().getString(R.string.homework_no_work), R.drawable.data_test);
                    }
                    homeWorks.clear();
                    homeWorks.addAll(response);
                    homeWorkAdapter.notifyDataSetChanged();
                } else {
                    homeWorks.addAll(response);
                    homeWorkAdapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            }

            @Override
            public void Failure(String result) {
                listView.onRefreshComplete();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadSubjects();
                        refreshList();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.onRefreshComplete();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadSubjects();
                        refreshList();
                    }
                });
            }
        });
    }

	/**
	 * 刷新列表
	 */
	private void refreshList() {
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
        progressDialog.show();
        page = 1;
        QuestionHomeworkApi.GetStudentHomeworkList(subjectId, keyword, String.valueOf(page), new StringResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                HomeWorkJson workJson = JsonUtils.getObject(result, HomeWorkJson.class);
                // A null list leaves the current adapter and list untouched, but the dialog is
                // still dismissed.
                if (workJson.getSuccess_response()!=null) {
                    homeWorks = workJson.getSuccess_response();
                    // A new adapter is made on every refresh that returns a list, so earlier
                    // pages are dropped.
                    homeWorkAdapter = new HomeWorkAdapter(HomeWorkActivity.this, homeWorks);
                    listView.setAdapter(homeWorkAdapter);
                    if(homeWorks.size()>0) {
                        if (isErrorViewShown()) {
                            hideErrorView();
                        }
                    }else{
                        showErrorView( getResources().getString(R.string.homework_no_work),R.drawable.data_test);
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void Failure(String result) {
                progressDialog.dismiss();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadSubjects();
                        refreshList();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadSubjects();
                        refreshList();
                    }
                });
            }
        });
	}

	/**
	 * 显示学科弹出菜单
	 * 
	 * @param button
	 *            需要弹出菜单的按钮
	 */
	@SuppressWarnings("deprecation")
	private void showSubjectPopup(View button) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The popup fills the screen; tapping its container view reaches onClick, which dismisses
		// it.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		button.getLocationOnScreen(location);
		popupWindow.showAsDropDown(button);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code rather than the request code, so results from both
		// DoHomeworkActivity launch modes reload the list.
		switch (resultCode) {
		case RESULT_OK:
		case RESULT_REFRESH:
			page = 1;
			refreshList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_work_subject:
			showSubjectPopup(subjectText);
			// The subject adapter is attached on every opening, which shows the highlight last set
			// in onItemClick.
			popupListView.setAdapter(subjectAdapter);
			break;
		case R.id.home_work_clear:
			// Clearing the search empties the keyword and reloads page 1 for the current subject.
			searchEdit.getText().clear();
			hideKeyboard();
			keyword = "";
			refreshList();
			break;
		case R.id.home_work_course:
			// Each tap moves one step: image b, then c, then d, and the fourth tap hides the
			// button.
			switch (courseState) {// courseState:0~3
			case 0:
				courseButton
						.setBackgroundResource(R.drawable.ic_course_homework_b);
				courseState++;
				break;
			case 1:
				courseButton
						.setBackgroundResource(R.drawable.ic_course_homework_c);
				courseState++;
				break;
			case 2:
				courseButton
						.setBackgroundResource(R.drawable.ic_course_homework_d);
				courseState++;
				break;
			case 3:
				courseButton.setVisibility(View.GONE);
				AppPrefs.setData(this, "homework_course", "OK");
				break;
			}
			break;
		case R.id.work_pop_view:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is shown only while the search box has text.
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Entry 0 is "all" and clears the subject filter; entry i > 0 takes id i-1, e.g. i = 3
		// takes subjectIds.get(2).
		if(i>0){
		subjectId = subjectIds.get(i - 1);
		subjectName = subjectNames.get(i);
		}else{
			subjectId="";
		}
		subjectName = subjectNames.get(i);
		subjectText.setText(subjectName);
		Log.d("----------string", subjectId + "," + subjectName + "," + i);
		// Saved in the same "id,name,index" form that loadSubjects splits on the next start.
		AppPrefs.setData(this, "home_work_subject", subjectId + ","
				+ subjectName + "," + i);
		subjectAdapter.selectedIndex = i;
		subjectAdapter.notifyDataSetChanged();
		popupWindow.dismiss();
		refreshList();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Only the ACTION_DOWN of Enter runs the search, so one press triggers one reload. The
		// method returns false, so the key also goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			hideKeyboard();
			keyword = this.searchEdit.getText().toString().trim();
			refreshList();
		}
		return false;
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
