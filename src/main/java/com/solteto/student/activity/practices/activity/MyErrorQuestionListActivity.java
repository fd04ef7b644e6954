/*
 * Shows a paged list of a student's collected or wrong questions for one subject, chosen by the
 * type extra, and loads further pages of ten on pull-up. onCreate sets up the adapter and the
 * click and refresh listeners, then loads page one through loadCollectionPage or loadErrorPage.
 * Both loaders fill the shared questions list and set isLastPage. Tapping a row opens that
 * question's detail for a result, and a result code of 1 removes the row and reloads from page
 * one.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.collection.CollectionJson;
import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.api.QuestionRequests;
import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyErrorQuestionListActivity extends BaseActivity {
    private PullToRefreshListView refreshListView;
    /**
     * Intent key for the subject id, which is passed to the list requests; the tree screen also
     * reads its own subject id under this key.
     */
    public static String SUBJECT_ID_EXTRA = "SubjecID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_question_list);
        // Each later branch compares the type with the two type constants; a type matching neither
        // leaves the title empty and loads nothing.
        questionType = getIntent().getIntExtra(MyErrorQuestionActivity.EXTRA_TYPE, -1);
        subjectId = getIntent().getStringExtra(SUBJECT_ID_EXTRA);

        if (questionType == MyErrorQuestionActivity.COLLECTION_TYPE) {
            title = "我的收藏";
        }
        if (questionType == MyErrorQuestionActivity.ERROR_TYPE) {
            title = "我的错题";
        }
        initTitleBar(title);

        refreshListView = (PullToRefreshListView) findViewById(R.id.wrong_questions_gl);

        adapter = new AbstractListAdapter<Test>(this, questions, R.layout.list_item_only_name_with_go_blue) {
            @Override public void convert(ViewHolder helper, Test item, int position) {
                String text = item.getText();
                if (text != null) {
                    // Strips a trailing run of digits from the row text, so "Linear equations 12"
                    // shows as "Linear equations"; the lookahead matches an empty width and adds
                    // no condition.
                    Pattern p = Pattern.compile("(?=\\D*)\\d+$"); // 检测最后多余的数字
                    text = p.matcher(text).replaceAll("").trim();
                }
                helper.setText(R.id.name_tv, text);
            }
        };
        refreshListView.setAdapter(adapter);
        // Only pull-from-end is enabled, so onPullDownToRefresh stays empty and the list only
        // pages forward.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyErrorQuestionListActivity.this, ShowMyQuestionsActivity.class);
                intent.putExtra(BaseShowQuestionActivity.exerciseNameExtra, title);
                intent.putExtra(BaseShowQuestionActivity.typeExtra, questionType);
                // Click position i is mapped to questions index i-1, so position 1 opens the first
                // question; the index is kept so onActivityResult can remove the same row.
                selectedPosition = i-1;
                // The single question is serialized and wrapped in brackets, which gives the
                // detail screen a one-element JSON array.
                intent.putExtra(BaseShowQuestionActivity.contentExtra, "[" + JSON.toJSONString(questions.get(i - 1)) + "]");

                intent.putExtra("base_title_value", title);
                // The request code 1 is not checked on return; onActivityResult acts on the result
                // code alone.
                startActivityForResult(intent,1);
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more pages, a helper thread waits 100 ms and then posts
                // onRefreshComplete to the UI thread instead of calling it inside this callback,
                // and a "no more" toast is shown.
                if (isLastPage) {
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(100);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshListView.onRefreshComplete();
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    Toast.makeText(MyErrorQuestionListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The next page assumes ten items per page: 20 loaded items give 20/10+1 = 3.
                    // Integer division means 25 items also give 3, but a short page will already
                    // have set isLastPage.
                    pageIndex = (questions.size() / Integer.parseInt("10")) + 1;
                    if (questionType == MyErrorQuestionActivity.COLLECTION_TYPE) {
                        loadCollectionPage(pageIndex, false);
                    }
                    if (questionType == MyErrorQuestionActivity.ERROR_TYPE) {
                        loadErrorPage(pageIndex, false);
                    }
                }
            }
        });
        // The initial load resets paging; isfirst=true makes the loaders replace rather than
        // append, and it suppresses the end-of-data toasts.
        pageIndex = 1;
        isLastPage = false;
        if (questionType == MyErrorQuestionActivity.COLLECTION_TYPE) {
            loadCollectionPage(pageIndex, true);
        }
        if (questionType == MyErrorQuestionActivity.ERROR_TYPE) {
            loadErrorPage(pageIndex, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches one page of collected questions, with page sent as a string. The first page replaces
     * the list, later pages are appended, and any page shorter than ten marks the end.
     */
    private void loadCollectionPage(int page, final boolean isfirst) {
        QuestionRequests.getCollectionQuestionList(subjectId, page + "", new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                CollectionJson collectionJson = JSON.parseObject(result, CollectionJson.class);
                List<Test> tests = collectionJson.getResults();
                // A first page under ten items (for example 7) is already the last, so pull-up
                // only shows the no-more toast.
                if (isfirst) {
                    if (tests.size() < Integer.parseInt("10")) {
                        isLastPage = true;
                    }
                    questions.clear();
                    questions.addAll(tests);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page passes both this check and the below-ten check, so both
                    // toasts are shown.
                    if (tests.size() == 0) {
                        isLastPage = true;
                        if (!isfirst) {
                            Toast.makeText(MyErrorQuestionListActivity.this, "已没有更多数据", Toast.LENGTH_LONG).show();
                        }
                    }
                    if (tests.size() < Integer.parseInt("10")) {
                        isLastPage = true;
                        if (!isfirst) {
                            Toast.makeText(MyErrorQuestionListActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    questions.addAll(tests);
                    adapter.notifyDataSetChanged();
                }
                // Releases the pull-up indicator that onPullUpToRefresh started.
                refreshListView.onRefreshComplete();

            }
        });
    }
    /**
     * Backing list for the adapter. Both loaders and onActivityResult change it, and the item
     * click reads it.
     */
    private List<Test> questions = new ArrayList<>();
    private int pageIndex = 1;

    /**
     * Fetches one page of wrong questions, with page sent as an int. Unlike loadCollectionPage,
     * clearing depends on the pageIndex field when the response arrives, not on the page argument
     * or isfirst.
     */
    private void loadErrorPage(int page,final boolean isfirst) {

        QuestionRequests.getErrorQuestionList(subjectId, page,  new JsonResponseCallback(this) {
            @Override public void onSuccess(String str) {
                if (pageIndex == 1) {
                    questions.clear();
                }
                CollectionJson result = JSON.parseObject(str,CollectionJson.class);
                List<Test> temp_list = result.getResults();
                // A non-empty page shorter than ten ends paging. A full page of exactly ten leaves
                // isLastPage false, so another pull-up asks for the next page, which may come back
                // empty.
                if (temp_list.size()>0){
                    if(temp_list.size()<Integer.parseInt("10")){
                        isLastPage=true;
                        if (!isfirst) {
                            Toast.makeText(MyErrorQuestionListActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    questions.addAll(temp_list);
                    refreshListView.onRefreshComplete();
                }else{
                    if (!isfirst) {
                        Toast.makeText(MyErrorQuestionListActivity.this,"加载完毕", Toast.LENGTH_SHORT).show();

                    }
                    isLastPage=true;
                    refreshListView.onRefreshComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    private int questionType = -1;
    private String subjectId = "";
    /**
     * Set by either loader when a page comes back short or empty, and reset to false on each
     * reload from page one.
     */
    private boolean isLastPage;
    private AbstractListAdapter adapter;
    private String title = "";
    /**
     * Index into questions of the last opened row; it is set on click and used when result code 1
     * comes back.
     */
    private int selectedPosition = -1;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, meaning the opened question was deleted. The row is
        // dropped locally and the screen closes if none remain; otherwise the list is refreshed at
        // once and reloaded from page one.
        switch (resultCode) {
            case 1 : //删除题目返回后 删除列表答卷并且刷新列表
                questions.remove(selectedPosition);
                if(questions.size()==0)
                {
                    finish();
                }else{
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isLastPage = false;
                    if (questionType == MyErrorQuestionActivity.COLLECTION_TYPE) {
                        loadCollectionPage(pageIndex, true);
                    }
                    if (questionType == MyErrorQuestionActivity.ERROR_TYPE) {
                        loadErrorPage(pageIndex, true);
                    }
                }
                break;
        }
    }



}
