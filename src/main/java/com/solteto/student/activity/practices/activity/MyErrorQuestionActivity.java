/*
 * Lists, per subject, how many wrong-answer or collected questions the user has, and opens the
 * per-subject tree screen on a tap. The list kind comes from the EXTRA_TYPE intent extra. onResume
 * fetches the counts for that kind through QuestionRequests and replaces the contents of
 * subjectCounts, which the adapter renders and the click handler indexes.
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
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.activity.practices.bean.JsonSubjectAndCount;
import com.solteto.student.activity.practices.bean.SubJectAndCount;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import app.api.QuestionRequests;

import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyErrorQuestionActivity extends BaseActivity {
    private ListView subjectListView;
    private AbstractListAdapter<SubJectAndCount> subjectAdapter;
    private String keyword = "";
    public static String EXTRA_TYPE = "Type";
    /**
     * Aliases of the BaseShowQuestionActivity type codes, so the same values serve as EXTRA_TYPE
     * for this screen and the next.
     */
    public static int ERROR_TYPE  = BaseShowQuestionActivity.TYPE_ERROR;
    public static int COLLECTION_TYPE = BaseShowQuestionActivity.TYPE_COLLECTION;
    public static String EXTRA_TITLE = "Title";
    /**
     * Stays -1 when the extra is missing, in which case onResume requests nothing and the list
     * stays empty.
     */
    private int questionType = -1;
    private List<SubJectAndCount> subjectCounts = new ArrayList<>();
    private int pageIndex = 1;
    private Map<String, Integer> subjectIndexMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_question);
        questionType  = getIntent().getIntExtra(EXTRA_TYPE, -1);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without a title extra, initTitleBar is not called here, and null is later passed on as
        // the next screen's title.
        if(title != null){
            initTitleBar(title);
        }
        subjectListView = (ListView)findViewById(R.id.wrong_questions_gl);
        // Each row shows the subject's name, question count and image.
        subjectAdapter = new AbstractListAdapter<SubJectAndCount>(this, subjectCounts, R.layout.list_item_error_question_count_every_subject) {
            @Override
            public void convert(ViewHolder helper, SubJectAndCount item, int position) {
                helper.setText(R.id.name_tv, item.getSubject_name());
                helper.setText(R.id.count_tv, item.getQuestion_count());
                helper.setImageResource(R.id.subject_iv, item.getSubjectImg());
            }
        };
        subjectListView.setAdapter(subjectAdapter);
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyErrorQuestionActivity.this,MyErrorQuestionTreeActivity.class);
                intent.putExtra(MyErrorQuestionListActivity.SUBJECT_ID_EXTRA, subjectCounts.get(position).getSubject_id());
                intent.putExtra(EXTRA_TYPE, questionType);
                startActivity(intent,title);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counts are fetched again after returning from the tree screen.
        if(questionType == COLLECTION_TYPE){
            QuestionRequests.getCollectionQuestionCountEverySubject(new JsonResponseCallback(this,subjectListView) {
                @Override
                public void onSuccess(String resultString) {
                    // Clears before adding, so a refetch replaces the old counts instead of
                    // appending to them.
                    JsonSubjectAndCount jsonSubjectAndCount =  JSON.parseObject(resultString,JsonSubjectAndCount.class);
                    subjectCounts.clear();
                    subjectCounts.addAll( jsonSubjectAndCount.getResults());
                    subjectAdapter.notifyDataSetChanged();
                }
            });
        }
        if(questionType == ERROR_TYPE){
            QuestionRequests.getErrorQuestionCountEverySubject(new JsonResponseCallback(this,subjectListView) {
                @Override
                public void onSuccess(String resultString) {
                    JsonSubjectAndCount jsonSubjectAndCount =  JSON.parseObject(resultString,JsonSubjectAndCount.class);
                    subjectCounts.clear();
                    subjectCounts.addAll(jsonSubjectAndCount.getResults());
                    subjectAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
