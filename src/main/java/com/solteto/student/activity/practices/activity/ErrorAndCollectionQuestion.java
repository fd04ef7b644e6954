/*
 * Hosts two question-list fragments, wrong answers and saved questions, in one container and
 * switches between them with two tabs. onCreate reuses fragments found by tag, so a recreated
 * activity does not stack duplicates, and always starts on the wrong-answers list. currentFragment
 * tracks the visible one for switchFragment, which onClick calls before restyling the tabs.
 */
package com.solteto.student.activity.practices.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.fragment.MyErrorQuestionListFragment;

public class ErrorAndCollectionQuestion extends BaseActivity implements View.OnClickListener{

    private TextView myErrorTextView;
    private TextView myCollectionTextView;

    private LinearLayout backgroundLayout;
    /**
     * Both fields hold the same fragment class, told apart by the type passed to newInstance.
     */
    private MyErrorQuestionListFragment errorFragment;
    private MyErrorQuestionListFragment collectionFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_and_collection_question);
        initTitleBar("错题收藏");
        resetResourceConfiguration();
        errorFragment = (MyErrorQuestionListFragment) getSupportFragmentManager().findFragmentByTag("error");
        collectionFragment = (MyErrorQuestionListFragment) getSupportFragmentManager().findFragmentByTag("collection");
        // Both fragments are recreated and added if either tag lookup fails; otherwise the
        // restored pair is only re-shown, with the error list visible.
        if (errorFragment == null || collectionFragment == null) {
        errorFragment = MyErrorQuestionListFragment.newInstance("我的错题", MyErrorQuestionActivity.ERROR_TYPE);
        collectionFragment = MyErrorQuestionListFragment.newInstance("我的收藏", MyErrorQuestionActivity.COLLECTION_TYPE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_fragment,errorFragment,"error")
                .add(R.id.frame_layout_fragment,collectionFragment,"collection")
                .hide(collectionFragment)
                .show(errorFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(collectionFragment)
                    .show(errorFragment).commit();
        }
        // Matches the fragment shown above, so the first tap on the collection tab triggers a
        // hide-and-show.
        currentFragment = errorFragment;
    }
    private void resetResourceConfiguration(){
        myErrorTextView = (TextView)findViewById(R.id.my_error_question_tv);
        myCollectionTextView = (TextView)findViewById(R.id.my_collage_question_tv);
        myErrorTextView.setOnClickListener(this);
        myCollectionTextView.setOnClickListener(this);
        backgroundLayout = (LinearLayout)findViewById(R.id.fragment_subject_view_bg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_error_question_tv :
               switchFragment(errorFragment);
                backgroundLayout.setBackgroundResource(R.drawable.message_bg_left);
                myCollectionTextView.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));
                myErrorTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_collage_question_tv :
                switchFragment(collectionFragment);
                backgroundLayout.setBackgroundResource(R.drawable.message_bg_right);
                myCollectionTextView.setTextColor(getResources().getColor(R.color.white));
                myErrorTextView.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));
                break;
        }
    }

    private void switchFragment(Fragment targetFragment){
        // Tapping the tab already shown does nothing, since the target equals currentFragment.
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Both fragments are added in onCreate, so the show branch is the usual path; a
            // fragment not yet added is added into R.id.container.
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(R.id.container, targetFragment).commit();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        }
    }
}
