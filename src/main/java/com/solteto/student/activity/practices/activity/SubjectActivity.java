/*
 * Hosts two tabs that share one container, a question-practice fragment and a paper fragment,
 * along with a picker screen for each tab and a one-time tap-through guide. onCreate must look up
 * the views before resetResourceConfiguration runs, because that method adds the first fragment,
 * seeds default preferences and decides whether the guide is shown. Tab clicks and picker results
 * both go through switchFragment, which hides the current fragment and then adds or shows the
 * target. currentFragment records which tab is active, so the subject icon opens the picker that
 * matches it.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net2.AppPrefs;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.fragment.PaperFragment;
import com.solteto.student.activity.practices.fragment.QuestionFragment;


public class SubjectActivity extends BaseActivity implements View.OnClickListener{

    private TextView newsTab, bookTab, subjectIcon;
    private ImageView backButton9;
    private LinearLayout viewBg;

    /**
     * Request codes that pair each startActivityForResult call in onClick with its matching case
     * in onActivityResult.
     */
    public static final int SUBJECT_REQUEST_CODE = 0x0064;
    public static final int PAPER_REQUEST_CODE = 0x0065;

    public String questionType;

    /**
     * The fragment now visible in the container; switchFragment compares against it, and the
     * subject icon uses it to choose which picker to open.
     */
    private Fragment currentFragment;

    private PaperFragment paperFragment;
    private QuestionFragment questionFragment;
    /**
     * Index of the guide image being shown, from 0 to 3; it goes up by one on each tap on
     * courseView.
     */
    private int courseStep;
    private FrameLayout courseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        findViews();
        resetResourceConfiguration();
        bindListeners();
    }

    private void resetResourceConfiguration(){
        questionFragment = new QuestionFragment();
        paperFragment = new PaperFragment();
        //题库练习
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the FragmentManager may already hold fragments restored
        // into the container. Removing them in the same transaction leaves only the fresh
        // questionFragment there, instead of stacking a second copy on top.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.fragment_subject_container) {
                    ft.remove(f);
                }
            }
        }
        ft.add(R.id.fragment_subject_container, questionFragment).commit();
        currentFragment = questionFragment;
        //第一次使用默认语文
        String subjectName = AppPrefs.getData(this, "subjectSubjectName");
        String subjectId = AppPrefs.getData(this, "subjectSubjectId");
        String QuestionName = AppPrefs.getData(this, "subjectQuestionName");
        String differentName = AppPrefs.getData(this, "subjectDifferentName");

        // Only an empty stored subject name counts as first use; in that case the default subject,
        // type name and knowledge flag are written together.
        if (subjectName.equals("")) {
            AppPrefs.setData(this, "subjectSubjectName", "初中语文");
            AppPrefs.setData(this, "subjectTypeName", "按知识点");
            AppPrefs.setData(this, "isKnowledge", "0");
        }
        //判断是否只要显示一次
        if (AppPrefs.getData(SubjectActivity.this, "subject_course").isEmpty()) {
            // The guide starts from its first image only while subject_course is unset, and that
            // key is set only after the guide's last step.
            courseView.setVisibility(View.VISIBLE);
            courseView.setBackgroundResource(R.drawable.ic_course_subject);
            courseStep = 0;
        } else {
            courseView.setVisibility(View.GONE);
        }
    }

    private void bindListeners(){
        newsTab.setOnClickListener(this);
        bookTab.setOnClickListener(this);
        backButton9.setOnClickListener(this);
        subjectIcon.setOnClickListener(this);
        courseView.setOnClickListener(this);
    }

    private void findViews(){
        viewBg = (LinearLayout) findViewById(R.id.fragment_subject_view_bg);
        newsTab = (TextView) findViewById(R.id.fragment_subject_rb_news);
        bookTab = (TextView) findViewById(R.id.fragment_subject_rb_book);
        backButton9 = (ImageView) findViewById(R.id.iv_back_subject);
        subjectIcon = (TextView) findViewById(R.id.subject_icon);

        courseView = (FrameLayout) findViewById(R.id.fragment_subject_course_view);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SUBJECT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker returns a questionType extra; a new QuestionFragment is created
                    // and switched to, while the previous instance stays hidden in the container.
                    questionType = data.getStringExtra("questionType");
                    questionFragment = new QuestionFragment();
                    switchFragment(questionFragment);
                }else if (resultCode == ChooseSubjectActivity.noSubjectResult){
                    finish();
                }
                break;
            case PAPER_REQUEST_CODE:
                if (resultCode == ChoosePaperActivity.noSubjectResult){
                    finish();
                }else if (resultCode == RESULT_OK) {
                    paperFragment = new PaperFragment();
                    switchFragment(paperFragment);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_subject_rb_news:
                switchFragment(questionFragment);
                newsTab.setTextColor(getResources().getColor(R.color.white));
                bookTab.setTextColor(getResources().getColor(R.color.black));
                viewBg.setBackgroundResource(R.drawable.message_bg_left);
                bookTab.setClickable(true);
                // The active tab is made unclickable, so tapping it again does nothing until the
                // other tab is chosen.
                newsTab.setClickable(false);
                break;
            case R.id.fragment_subject_rb_book:
                // On the first tap paperFragment has not been added yet, so switchFragment adds
                // it; later taps only show it.
                switchFragment(paperFragment);
                viewBg.setBackgroundResource(R.drawable.message_bg_right);
                bookTab.setClickable(false);
                newsTab.setClickable(true);
                newsTab.setTextColor(getResources().getColor(R.color.black));
                bookTab.setTextColor(getResources().getColor(R.color.white));
                //第一次使用默认语文
                String paperName = AppPrefs.getData(SubjectActivity.this, "paperSubject");
                String typeName = AppPrefs.getData(SubjectActivity.this, "paperSubject");
                String QuestionName = AppPrefs.getData(SubjectActivity.this, "typeName");
                String differentName = AppPrefs.getData(SubjectActivity.this,"areaName");
                String  yearName = AppPrefs.getData(SubjectActivity.this,"yearName");
                // The default paper subject is written only when none of these paper filter keys
                // has been stored yet.
                if (paperName.isEmpty()&&typeName.isEmpty()&&QuestionName.isEmpty()&&differentName.isEmpty()&&yearName.isEmpty()) {
                    AppPrefs.setData(SubjectActivity.this, "paperSubject", "初中语文");
                }
                break;
            case R.id.iv_back_subject:
                finish();
                break;
            case R.id.subject_icon:
                // The picker follows the visible tab: the paper tab opens ChoosePaperActivity, and
                // any other fragment opens ChooseSubjectActivity.
                if (currentFragment == paperFragment) {
                    Intent paperIntent = new Intent(this, ChoosePaperActivity.class);
                    startActivityForResult(paperIntent,PAPER_REQUEST_CODE);
                } else {
                    Intent subjectIntent = new Intent(this, ChooseSubjectActivity.class);
                    startActivityForResult(subjectIntent,SUBJECT_REQUEST_CODE);
                }
                break;
            case R.id.fragment_subject_course_view:
                // Four taps walk through the guide. Step 0 shows the type image, step 1 the open
                // image and step 2 the work image. At step 3 the view is hidden and the key is
                // saved, and courseStep stays at 3 from then on.
                switch (courseStep) {
                    case 0:
                        courseView.setBackgroundResource(R.drawable.ic_course_type);
                        courseStep++;
                        break;
                    case 1:
                        courseView.setBackgroundResource(R.drawable.ic_course_open);
                        courseStep++;
                        break;
                    case 2:
                        courseView.setBackgroundResource(R.drawable.ic_course_work);
                        courseStep++;
                        break;
                    case 3:
                        courseView.setVisibility(View.GONE);
                        AppPrefs.setData(SubjectActivity.this, "subject_course", "OK");
                        break;
                }
                break;
        }
    }


    private void switchFragment(Fragment to){
        // Switching to the fragment already shown does nothing. Fragments are hidden rather than
        // removed, so each one keeps its state and view while the other tab is open.
        if(currentFragment != to){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                ft.hide(currentFragment).add(R.id.fragment_subject_container, to).commit();
            } else {
                ft.hide(currentFragment).show(to).commit();
            }
            currentFragment = to;
        }
    }

}
