/*
 * Lists the user's wrong questions for a subject picked from a popup, with pull-down refresh and
 * pull-up paging. Subjects come from JSON cached in AppPrefs under "subject". The chosen subject
 * is saved under "error_subject" as id,name,position so it survives restarts.
 * refreshErrorQuestions loads page 1 behind a progress dialog and creates the adapter;
 * loadErrorQuestions, driven by the pull gestures, then replaces or appends to that same list.
 * Tapping a question opens ShowTestActivity, and a result code of 2 reloads page 1. Network errors
 * offer a retry that reloads the subjects and page 1.
 */
package com.solteto.student.activity.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net2.JsonUtils;
import net2.StringResponseCallback;
import net2.QuestionHomeworkApi;
import net2.AppPrefs;

import com.solteto.student.BaseUtils.json.collection.CollectionJson;
import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.ShowTestActivity;
import com.solteto.student.activity.person.collection.CollectionAdapter;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import app.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题
 */
public class ErrorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView pullListView;
    private CollectionAdapter testAdapter;
    private TextView subjectText;
    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayout popupContainer;
    private ListView popupListView;
    private ArrayList<String> subjectIds;
    private ArrayList<String> subjectNames;
    private SubjectAdapter subjectAdapter;
    /**
     * The 1-based page number sent with each request. Every full refresh and every pull-down
     * resets it to 1.
     */
    private int pageIndex = 1;
    private ProgressDialog progressDialog;
    private List<Test> testList;
    /**
     * An empty string stands for the all-subjects entry and is passed to the request unchanged.
     */
    private String subjectId = "";
    private String subjectName = "";
    /**
     * Index into subjectNames of the saved subject, where 0 is the all entry. It becomes
     * SubjectAdapter's initial selection.
     */
    private int selectedIndex = 0;
    private CollectionJson collectionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        // Order matters: views must exist before loadSubjects sets subjectText, and loadSubjects
        // must restore subjectId before the first request reads it.
        initViews();
        loadSubjects();
        refreshErrorQuestions();
        resetResourceConfiguration();

    }


    /**
     * Wires the click, item and pull listeners. Mode BOTH enables refresh from the top and paging
     * from the bottom.
     */
    private void resetResourceConfiguration() {
        subjectText.setOnClickListener(this);
        popupContainer.setOnClickListener(this);
        pullListView.setOnItemClickListener(this);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 with type 1, replacing the list without showing the
                // progress dialog.
                pageIndex = 1;
                loadErrorQuestions(String.valueOf(pageIndex), 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, and type 2 appends the result. After
                // two pull-ups from page 1, page 3 is requested.
                pageIndex++;
                loadErrorQuestions(String.valueOf(pageIndex), 2);
            }
        });
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all entry, which has no id, so ids sit one behind names. With
                // names [all, Math, English] and ids [m, e], position 2 picks e.
                if (position > 0) {
                    subjectId = subjectIds.get(position - 1);
                    subjectName = subjectNames.get(position);
                    Log.d("-------------->>subjectId", subjectId);
                } else {
                    subjectId = "";
                }
                subjectName = subjectNames.get(position);
                subjectText.setText(subjectName);

                Log.d("----------string", subjectId + "," + subjectName + "," + position);
                // Saved as id,name,position. For the all entry the first field is empty, and
                // loadSubjects later reads that back as an empty id.
                AppPrefs.setData(ErrorActivity.this, "error_subject", subjectId + "," + subjectName + "," + position);

                // Updating the adapter's selection keeps the checked row on this choice the next
                // time the popup opens.
                subjectAdapter.selectedIndex = position;
                subjectAdapter.notifyDataSetChanged();
                popupWindow.dismiss();

                // Any new subject restarts from page 1 behind the progress dialog.
                refreshErrorQuestions();
            }
        });
    }

    private void loadSubjects() {
        initTitleBar("我的错题");
        // Only the first two comma fields are read, so the popup selection below is found by name
        // rather than by the saved position.
        String data = AppPrefs.getData(this, "error_subject");
        if (!data.equals("")) {
            // split cuts at every comma, so a subject name containing a comma would be cut short.
            String[] split = data.split(",");
            subjectId = split[0];
            subjectName = split[1];
            subjectText.setText(subjectName);
        } else {
            subjectText.setText("全部");
        }
        String result = AppPrefs.getData(ErrorActivity.this, "subject");
        subjectIds = new ArrayList<>();
        subjectNames = new ArrayList<>();
        subjectNames.add(getResources().getString(R.string.string_all));
        // The subject list is read only from the cached JSON; no request is made here.
        SubjectID subjectID = JsonUtils.getObject(result, SubjectID.class);
        List<Subject> subjects = subjectID.getResults();
        for (int i = 0; i < subjects.size(); i++) {
            List<SubjectContent> subjectContents = subjects.get(i).getContent();
            for (int j = 0; j < subjectContents.size(); j++) {
                // Names containing 理综 or 文综 are skipped for both lists together, which keeps each
                // id aligned with its name.
                if (subjectContents.get(j).getSubject().contains("理综") || subjectContents.get(j).getSubject().contains("文综"))
                    continue;
                subjectNames.add(subjectContents.get(j).getSubject());
                subjectIds.add(subjectContents.get(j).getID());
            }
        }
        // Finds the saved subject by name. If names repeat, the last match wins; an empty name
        // leaves selectedIndex unchanged.
        for (int i = 0; i < subjectNames.size(); i++) {
            if (!subjectName.isEmpty())
                if (subjectName.equals(subjectNames.get(i))) {
                    selectedIndex = i;
                }
        }
        // A new adapter is built on every call, including retries, over freshly rebuilt name
        // lists.
        subjectAdapter = new SubjectAdapter(this, subjectNames, selectedIndex);
        Log.d("---------------->>getSubjectList()", result);
    }

    private void initViews() {
        subjectText = (TextView) findViewById(R.id.error_subject);
        pullListView = (PullToRefreshListView) findViewById(R.id.error_lv);
        // The dialog is created here but only shown by refreshErrorQuestions.
        progressDialog = DialogUtils.showProgressDialog(this);
        // The popup content is inflated once and reused by every PopupWindow that showSubjectPopup
        // creates.
        popupView = LayoutInflater.from(this).inflate(R.layout.work_pop_window, null);
        popupContainer = (LinearLayout) popupView.findViewById(R.id.work_pop_view);
        popupListView = (ListView) popupView.findViewById(R.id.work_list);
    }

    /**
     * type 1 replaces the list and any other value appends. This mutates testList and testAdapter,
     * so a refreshErrorQuestions success must already have created them.
     */
    private void loadErrorQuestions(String page, final int type) {
        QuestionHomeworkApi.GetErrorQuestionList(subjectId, page, new StringResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                collectionResult = JsonUtils.getObject(result, CollectionJson.class);
                List<Test> tests = collectionResult.getSuccess_response();
                // A null list only stops the pull animation and leaves the data untouched.
                if (tests == null) {
                    pullListView.onRefreshComplete();
                    return;
                }
                if (type == 1) {
                    if (tests.size() > 0) {
                        if (isErrorViewShown()) {
                            hideErrorView();
                        }
                    } else {
                        showErrorView("您没有任何错题记录\n您可先去 \"练与测\" 刷题～", R.drawable.error_icon);
                    }
                    testList.clear();
                    testList.addAll(tests);
                    testAdapter.notifyDataSetChanged();
                } else {
                    // An empty further page leaves the list as it is and shows a toast.
                    if (tests.size() == 0) {
                        Toast.makeText(ErrorActivity.this, "已没有更多数据", Toast.LENGTH_LONG).show();
                    }
                    testList.addAll(tests);
                    testAdapter.notifyDataSetChanged();
                }
                // Every success path ends the pull animation here, and the failure callbacks do
                // the same.
                pullListView.onRefreshComplete();
            }

            @Override
            public void Failure(String result) {
                pullListView.onRefreshComplete();
                // Retry reloads the subjects and page 1, not the page that failed.
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSubjects();
                        refreshErrorQuestions();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                pullListView.onRefreshComplete();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSubjects();
                        refreshErrorQuestions();
                    }
                });
            }
        });
    }

    /**
     * Unlike the pull path, this wraps the server's own list in a new adapter, so later appends go
     * into that list object.
     */
    private void refreshErrorQuestions() {
        progressDialog.setMessage("数据请求中，请稍等。。。");
        progressDialog.show();
        pageIndex = 1;
        QuestionHomeworkApi.GetErrorQuestionList(subjectId, String.valueOf(pageIndex), new StringResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                collectionResult = JsonUtils.getObject(result, CollectionJson.class);
                // A null list keeps the previous list and adapter; only the dialog is dismissed.
                if (collectionResult.getSuccess_response() != null) {
                    testList = collectionResult.getSuccess_response();
                    // A new adapter is attached for every result. On an empty result it stays
                    // behind the empty-state view.
                    testAdapter = new CollectionAdapter(ErrorActivity.this, testList);
                    pullListView.setAdapter(testAdapter);
                    if (testList.size() > 0) {
                        if (isErrorViewShown()) {
                            hideErrorView();
                        }
                    } else {
                        showErrorView("您没有任何错题记录\n您可先去 \"练与测\" 刷题～", R.drawable.error_icon);
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void Failure(String result) {
                progressDialog.dismiss();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSubjects();
                        refreshErrorQuestions();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSubjects();
                        refreshErrorQuestions();
                    }
                });
            }
        });
    }

    /**
     * Creates a full-size focusable popup below the given view each time. The background drawable
     * lets outside touches close it, and tapping the container closes it too.
     */
    private void showSubjectPopup(View v) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pull-list positions count a header row before the data, hence position - 1. The Test
        // object travels as an intent extra, so it must be Serializable or Parcelable.
        Intent intent = new Intent(ErrorActivity.this, ShowTestActivity.class);
        intent.putExtra("Test", testList.get(position - 1));
        intent.putExtra("error", "error");//是不是错题
        intent.putExtra("subjectName", testList.get(position - 1).getSubject());
        // Request code 2 is not checked on return; onActivityResult switches on the result code.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with result code 2 triggers a page-1 reload; other codes do
        // nothing.
        switch (resultCode) {
            case 2:
                pageIndex = 1;
                refreshErrorQuestions();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_subject:
                // The subject adapter is attached after the popup is shown, on every open.
                showSubjectPopup(subjectText);
                popupListView.setAdapter(subjectAdapter);
                break;
            case R.id.work_pop_view:
                popupWindow.dismiss();
                break;
        }
    }
}
