/*
 * Lists the knowledge points of a subject that hold wrong or collected questions, with a question
 * count for each point, and opens the paged question list for a tapped point. onCreate binds the
 * list view before building the adapter that needs it. onResume reloads the tree every time, so
 * the counts are refreshed after returning from the list. Each response replaces the contents of
 * treeItems, which the adapter reads.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.bean.ExerciseErrorQuestionBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import app.api.QuestionRequests;
import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MyErrorQuestionTreeActivity extends BaseActivity {
    private ListView treeListView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_question_tree);

        bindViews();
        // Must run after bindViews, since it attaches the adapter and listeners to treeListView.
        resetResourceConfiguration();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadErrorTree();
    }

    private void resetResourceConfiguration() {
        treeItems = new ArrayList<>();

        adapter = new AbstractListAdapter<ExerciseErrorQuestionBean.ResultsEntity>(this, treeItems, R.layout.items_error_question_lv) {
            @Override public void convert(ViewHolder helper, ExerciseErrorQuestionBean.ResultsEntity item, int position) {
                helper.setText(R.id.tv_point_name, item.getDisplayName());
                helper.setText(R.id.tv_point_count, item.getQuestionCount());
            }
        };
        treeListView.setAdapter(adapter);
        // Shown whenever treeItems is empty, including before the first response arrives.
        treeListView.setEmptyView(createEmptyView("没有错题"));
        treeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyErrorQuestionTreeActivity.this, MyErrorQuestionListActivity.class);
                intent.putExtra("Type", questionType);
                // The point's id is passed under the subject id key and becomes the subject filter
                // of the list screen's requests.
                intent.putExtra(MyErrorQuestionListActivity.SUBJECT_ID_EXTRA, treeItems.get(position).getId());
                startActivity(intent, "知识点树");
            }
        });
    }

    private List<ExerciseErrorQuestionBean.ResultsEntity> treeItems;
    private AbstractListAdapter<ExerciseErrorQuestionBean.ResultsEntity> adapter;

    /*
     * 加载知识点树
     * */
    private int questionType;
    /**
     * On every resume, reads the subject id and type from the launching intent, sets the title bar
     * for the type, and requests the tree for that subject and type.
     */
    private void loadErrorTree() {
        String subject_id = getIntent().getStringExtra(MyErrorQuestionListActivity.SUBJECT_ID_EXTRA);
        questionType = getIntent().getIntExtra(MyErrorQuestionActivity.EXTRA_TYPE, -1);
        if (questionType == MyErrorQuestionActivity.COLLECTION_TYPE) {
            initTitleBar("我的收藏");
        }else if(questionType == MyErrorQuestionActivity.ERROR_TYPE) {
            initTitleBar("我的错题");
        }
        title = getIntent().getStringExtra("base_title_value");
        QuestionRequests.getErrorQuestionTree(subject_id, questionType, new JsonResponseCallback(this) {

            @Override public void onSuccess(String resultStr) {
                ExerciseErrorQuestionBean result = JSON.parseObject(resultStr, ExerciseErrorQuestionBean.class);

                // Replacing instead of appending stops repeated onResume loads from duplicating
                // points.
                if (!treeItems.isEmpty()) {
                    treeItems.clear();
                }
                treeItems.addAll(result.getResults());
                adapter.notifyDataSetChanged();
            }
        });
    }


    private String title;

    private void bindViews() {
        treeListView = (ListView) findViewById(R.id.lv_error_tree_activity);
    }
}
