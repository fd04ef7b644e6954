/*
 * Displays a pageable set of questions with the bottom bar hidden. The base class supplies
 * exerciseName, type and questions, and type decides which fragment each page gets.
 */
package com.solteto.student.activity.practices.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.activity.practices.fragment.ClickShowAnswerQuestionFragment;
import com.solteto.student.activity.practices.fragment.ShowAalysisAndAnswerFragment;

public class ShowMyQuestionsActivity extends BaseShowQuestionActivity {
    private View bottomView3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_question);
        resetResourceConfiguration();
        bottomView3 = findView(R.id.bottom);

        bottomView3.setVisibility(View.GONE);

        initTitleBar(exerciseName);
        initPager();


    }


    @Override
    protected Fragment createFragment(int position) {



        // The record type gets a fragment that shows analysis and answer; any other type gets one
        // where the answer is revealed by a tap. Each page receives questions.get(position)
        // serialized to a JSON string.
        return type == TYPE_RECORD ?
                ShowAalysisAndAnswerFragment.newInstance(position, JSON.toJSONString(questions.get(position))) :
                ClickShowAnswerQuestionFragment.newInstance(position, JSON.toJSONString(questions.get(position)));
    }


}
