/*
 * Loads the user's question list page by page from SoltetoApi.Get_List_s into a pull-to-refresh
 * list, shows a placeholder view when the first page is empty, and lets a long press delete a
 * question. A full load (loadFirstPage) replaces both the list and the adapter. Pull-down and
 * pull-up go through loadPage, which edits the same list in place. All of these paths share the
 * fields questions, adapter and currentPage, so a later pull-up continues from whatever page the
 * last load left in currentPage. Tapping a row opens QuestionInfoActivity for a result, and a
 * result code of 1 triggers a full reload.
 */
package com.solteto.student.activity.person.question;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.myquestion.MyQuestionJson;
import com.solteto.student.BaseUtils.json.myquestion.Question;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private TextView questionButton;

    private PullToRefreshListView listView;

    private QuestionAdapter adapter;

    private List<Question> questions;

    private List<Question> newQuestions;

    private ProgressDialog progressDialog;

    private Dialog dialog;

    public int currentPage = 1;

    private ProgressDialog deleteDialog;

    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        initTitleBar(getResources().getString(R.string.my_question_title));
        listView = (PullToRefreshListView) findViewById(R.id.my_question_lv);
        questionButton = (TextView) findViewById(R.id.my_question_question);
        progressDialog = DialogUtils.showProgressDialog(this);
        // The question button is shown only when the caller passes isQuestion=true; clicking it
        // just finishes this screen.
        boolean b = getIntent().getBooleanExtra("isQuestion", false);
        if (b)
            questionButton.setVisibility(View.VISIBLE);
        // Listeners are attached by resetResourceConfiguration, which onActivityResult calls again
        // after a reload.
        loadFirstPage();

        resetResourceConfiguration();
    }

    /**
     * 重置资源的配置
     */
    private void resetResourceConfiguration() {
        questionButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // BOTH enables the pull-down and pull-up gestures that drive the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and passes type 1, so the list contents are
                // replaced rather than extended.
                currentPage = 1;
                loadPage(currentPage, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request, and type 2 makes loadPage append
                // the result.
                currentPage = currentPage + 1;
                loadPage(currentPage, 2);
            }
        });

        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * 加载一页问题
     *
     * @param page 页码
     * @param type 1:下拉刷新，2：上拉加载
     */
    private void loadPage(final int page, final int type) {
        // Type 1 replaces the contents of questions and type 2 appends to them; any other type
        // only ends the refresh animation. The list instance is kept so the adapter, which holds
        // that same list, sees the change after notifyDataSetChanged.
        SoltetoApi.Get_List_s(String.valueOf(page), new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                MyQuestionJson myQuestionJson = JsonUtils.getObject(resultString, MyQuestionJson.class);
                newQuestions = myQuestionJson.getResults().getResults();
                // The adapter can still be null here if the first full load has not succeeded yet;
                // the list is then built lazily so the code below always has a target.
                if (adapter == null) {
                    questions = new ArrayList<Question>();
                    adapter = new QuestionAdapter(MyQuestionActivity.this, questions);
                    listView.setAdapter(adapter);
                }
                if (type == 1) {
                    if (newQuestions.size() > 0) {
                        if (isErrorViewShown()) {
                            hideErrorView();
                        }
                    } else {
                        // An empty refresh still clears the old rows below, leaving only the
                        // placeholder.
                        showErrorView(getResources().getString(R.string.my_question_no_question), R.drawable.question);
                    }
                    questions.clear();
                    questions.addAll(newQuestions);
                    adapter.notifyDataSetChanged();
                } else if (type == 2) {
                    // An empty page on pull-up only shows a toast; nothing is appended.
                    if (newQuestions.size() == 0) {
                        Toast.makeText(MyQuestionActivity.this, getResources().getString(R.string.no_more_date), Toast.LENGTH_LONG).show();
                    }
                    questions.addAll(newQuestions);
                    adapter.notifyDataSetChanged();
                }
                // Without this call the pull header stays expanded after the request returns.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listView.onRefreshComplete();
                // The retry action restarts from page 1 through loadFirstPage, whichever page
                // failed.
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFirstPage();
                    }
                });
            }
        });
    }

    /**
     * 首次加载内容
     */
    private void loadFirstPage() {
        // Unlike loadPage, this replaces questions with a new list and builds a new adapter, for
        // every result, empty or not.
        currentPage = 1;
        // Only this full load shows the blocking progress dialog; pull refreshes rely on the
        // list's own indicator.
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
        progressDialog.show();
        SoltetoApi.Get_List_s(String.valueOf(currentPage), new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                MyQuestionJson myQuestionJson = JsonUtils.getObject(resultString, MyQuestionJson.class);
                // The response list itself becomes questions, so later loadPage calls mutate this
                // new list, which the new adapter also holds.
                questions = myQuestionJson.getResults().getResults();
                adapter = new QuestionAdapter(MyQuestionActivity.this, questions);
                listView.setAdapter(adapter);
                if (questions.size() > 0) {
                    if (isErrorViewShown()) {
                        hideErrorView();
                    }
                } else {
                    showErrorView(getResources().getString(R.string.my_question_no_question), R.drawable.question);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFirstPage();
                    }
                });
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the pull-to-refresh header row, so position 1 maps to questions index
        // 0.
        String questionId = questions.get(position - 1).getId();
        Intent intent = new Intent(this, QuestionInfoActivity.class);
        intent.putExtra(QuestionInfoActivity.EXTRA_ID, questionId);
        // Request code 1 is not checked on return; onActivityResult reacts only to result code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_question_question://提问
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on the result code; QuestionInfoActivity.back sets 1 when it wants this
        // list reloaded.
        switch (resultCode) {
            case 1:
                loadFirstPage();
                resetResourceConfiguration();
                break;
        }
    }

    /**
     * Shows a one-item menu whose only entry deletes the pressed question, then reloads enough
     * rows to keep the user's place. Returning true consumes the long press so onItemClick does
     * not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyQuestionActivity.this);
        builder.setItems(new String[]{getResources().getString(R.string.delete)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDialog = DialogUtils.showProgressDialog(MyQuestionActivity.this);
                        deleteDialog.setMessage(getResources().getString(R.string.progressDialog_updateData));
                        deleteDialog.show();
                        // The same one-row header offset as in onItemClick applies.
                        String questionId = questions.get(position - 1).getId();
                        SoltetoApi.deleteMyQuestion(questionId, new RequestCallback<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                String pages = null;
                                // For a position above 9, currentPage becomes ceil(position / 10)
                                // and pages becomes 10 times that. For example, position 23 gives
                                // 2.3, which rounds up to 3, so currentPage is 3 and pages is
                                // "30"; position 10 gives currentPage 1 and pages "10". For
                                // positions up to 9, currentPage is 1 and pages stays null.
                                if (position > 9) {
                                    double pageFraction = (double) position / (double) 10;
                                    double pageCount = Math.ceil(pageFraction);
                                    currentPage = (int) pageCount;
                                    pages = String.valueOf(10 * (int) pageCount);
                                } else {
                                    currentPage = 1;
                                }
                                SoltetoApi.Get_List_s_refresh(pages, new JsonResponseCallback(MyQuestionActivity.this) {
                                    @Override
                                    public void onSuccess(String resultString) {
                                        MyQuestionJson myQuestionJson = JsonUtils.getObject(resultString, MyQuestionJson.class);
                                        // As in loadFirstPage, the list and adapter are replaced,
                                        // and currentPage set above lets a following pull-up
                                        // continue after the reloaded rows.
                                        questions = myQuestionJson.getResults().getResults();
                                        adapter = new QuestionAdapter(MyQuestionActivity.this, questions);
                                        listView.setAdapter(adapter);
                                        if (questions.size() > 0) {
                                            if (isErrorViewShown()) {
                                                hideErrorView();
                                            }
                                        } else {
                                            showErrorView(getResources().getString(R.string.my_question_no_question), R.drawable.question);
                                        }
                                        // Scrolls the rebuilt list back near the deleted row so it
                                        // does not jump to the top.
                                        listView.setSelection(position - 2);
                                        deleteDialog.dismiss();
                                        Toast.makeText(MyQuestionActivity.this, getResources().getString(R.string.my_question_delete_ok), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        // The base callback's failure handling runs first, then
                                        // the delete dialog is closed; the list is left unchanged.
                                        super.onFailure(error, msg);
                                        deleteDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // A failed delete leaves the list and currentPage untouched.
                                Toast.makeText(MyQuestionActivity.this, getResources().getString(R.string.my_question_delete_failed), Toast.LENGTH_SHORT).show();
                                deleteDialog.dismiss();
                            }
                        });
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return true;
    }
}
