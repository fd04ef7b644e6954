/*
 * Lets the user switch the practice project list between junior and senior school, and opens the
 * wrong-answer and collection screen. The grade is stored through ExerciseProjectRegistry; each
 * switch also plays a fragment transition in the R.id.fl container via addTransition and restyles
 * the two tabs. Back closes the activity, with the exit transition on newer platforms.
 */
package com.solteto.student.activity.practices.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.fragment.ProjectListFragment;
import com.solteto.student.common.FragmentTransactionExtended;

public class ExerciseProjectActivity extends BaseActivity {

    /**
     * The first list fragment, added in onCreate and used as the outgoing fragment of each
     * transition.
     */
    Fragment listFragment;
    private TextView primaryGradeTv, seniorGradeTv, errorQuestionBtn;
    private View gradeBackgroundView;
    /**
     * Passed unchanged to addTransition; nothing in this class changes it from 0.
     */
    private int transitionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_project);
        primaryGradeTv = (TextView) findViewById(R.id.chu_zhong_tv);
        seniorGradeTv = (TextView) findViewById(R.id.gao_zhong_tv);
        gradeBackgroundView = findViewById(R.id.fragment_subject_view_bg);
        errorQuestionBtn = (TextView) findViewById(R.id.btn_error_question);
        errorQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExerciseProjectActivity.this, ErrorAndCollectionQuestion.class));
            }
        });
        initTitleBar("");
        // The initial tab styling is applied only for senior school; for junior the layout's
        // defaults stand.
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            gradeBackgroundView.setBackgroundResource(R.drawable.message_bg_right);
            seniorGradeTv.setClickable(false);
            primaryGradeTv.setClickable(true);
            primaryGradeTv.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));
            seniorGradeTv.setTextColor(getResources().getColor(R.color.white));
        }
        listFragment = ProjectListFragment.newInstance("", "");
        getFragmentManager().beginTransaction()
                .add(R.id.fl, listFragment).commit();
        primaryGradeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseProjectRegistry.setGrade(ExerciseProjectActivity.this, "初中");
                addTransition();
                primaryGradeTv.setTextColor(getResources().getColor(R.color.white));
                seniorGradeTv.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));
                gradeBackgroundView.setBackgroundResource(R.drawable.message_bg_left);
                // After a switch the selected tab stops being clickable, so tapping it again does
                // not replay the transition; the other tab becomes clickable.
                seniorGradeTv.setClickable(true);
                primaryGradeTv.setClickable(false);
            }
        });
        seniorGradeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the transition starts before the grade is stored, the reverse of the junior
                // handler's order.
                addTransition();
                ExerciseProjectRegistry.setGrade(ExerciseProjectActivity.this, "高中");
                gradeBackgroundView.setBackgroundResource(R.drawable.message_bg_right);
                seniorGradeTv.setClickable(false);
                primaryGradeTv.setClickable(true);
                primaryGradeTv.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));
                seniorGradeTv.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * With an empty back stack, a fresh ProjectListFragment is animated in over listFragment;
     * otherwise the top entry of the framework manager's back stack is popped.
     */
    public void addTransition() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Fragment secondFragment = ProjectListFragment.newInstance("", "");

            FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(ExerciseProjectActivity.this,
                    getFragmentManager().beginTransaction(),
                    listFragment,
                    secondFragment
                    , R.id.fl);

            fragmentTransactionExtended.addTransition(transitionType);
            fragmentTransactionExtended.commit();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled here and reported as not consumed; on API 21 and later
        // finishAfterTransition lets any exit transition run first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT < 21) {
                finish();
            } else {
                finishAfterTransition();
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        // Equivalent to returning result.
        return result ? true : false;
    }

}
