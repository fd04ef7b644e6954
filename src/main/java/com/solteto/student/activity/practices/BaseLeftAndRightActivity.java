/*
 * Runs a screen with two filter panes that share one container and swap in place, plus a
 * subject-chooser pane. A subclass first sets a layout that holds the filter ids and then calls
 * resetResourceConfiguration. That call binds the tab views, lets the subclass fill
 * chapterFragment and knowledgeFragment, then adds both panes with the left one visible. Tab
 * clicks go through onClick to switchFragment, which hides the visible pane and shows the chosen
 * one. The same click tells the chooser which side is active and restyles the tabs.
 * currentFragment always names the pane that is showing.
 */
package com.solteto.student.activity.practices;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.R;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.practices.fragment.SubjectChooseFragment;
import com.squareup.otto.Subscribe;

public abstract class BaseLeftAndRightActivity extends OttoBaseActivity
              implements View.OnClickListener{

    protected Fragment knowledgeFragment;
    protected Fragment chapterFragment;

    private Fragment currentFragment;
    private Fragment subjectChooseFragment;

    private LinearLayout filterViewBg;

    private RelativeLayout filterTitleView;

    private TextView subjectTv;
    private TextView knowledgeTv;
    private TextView chapterTv;

    private LinearLayout subjectView;

    public static final String TYPE_LEFT = "0";

    public static final String TYPE_RIGHT = "1";

    protected String subjectName = "初中语文";

    protected String defaultId="96586";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: bindViews needs the layout to be set already, and initFragments adds the
     * two panes that createFragments assigns, so both fields must be non-null before initFragments
     * runs.
     */
    protected void resetResourceConfiguration(){
        initTitleBar("");
        bindViews();
        createFragments();
        initFragments();
    }

    protected  void initFragments(){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager can bring back panes under these
        // tags, so they are removed first to keep two copies from stacking in the container.
        for(String tag:new String[]{"filter_left","filter_right"}){
            Fragment restored=getSupportFragmentManager().findFragmentByTag(tag);
            if(restored!=null){
                transaction.remove(restored);
            }
        }
        // Both panes are added at once with tags that the removal loop above can find later. Only
        // the left pane is shown.
        transaction.add(R.id.filter_container, chapterFragment, "filter_left")
            .add(R.id.filter_container,knowledgeFragment, "filter_right").hide(knowledgeFragment)
            .show(chapterFragment).commit();
        currentFragment=chapterFragment;

        subjectTv=(TextView)findView(R.id.filter_subject_tv);
        // currentFragment was set to chapterFragment just above, so the chooser starts in "left"
        // mode here.
        if(currentFragment==chapterFragment){
            subjectChooseFragment= SubjectChooseFragment.newInstance("", "left");
        }else {
            subjectChooseFragment= SubjectChooseFragment.newInstance("", "right");
        }
        // replace swaps out any chooser already in the container rather than adding a second one
        // on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.subject_choose_container,subjectChooseFragment).commit();
    }

    protected void bindViews(){
        filterViewBg=(LinearLayout)findView(R.id.filter_view_bg);
        knowledgeTv=(TextView)findView(R.id.filter_knowledge);
        chapterTv=(TextView)findView(R.id.filter_chapter);
        subjectView=(LinearLayout)findView(R.id.filter_subject_view);
        filterTitleView=(RelativeLayout)findView(R.id.filter_title_view);
        knowledgeTv.setOnClickListener(this);
        chapterTv.setOnClickListener(this);
        subjectView.setOnClickListener(this);
    }

    protected abstract void createFragments();

    @Override
    public void onClick(View v) {
        // Each tab case moves the background to its side and makes the selected tab unclickable,
        // so tapping it again does nothing until the other tab is chosen.
        switch (v.getId()){

            case R.id.title_back_ll:
                finish();
                break;
            case R.id.filter_chapter:
                switchFragment(chapterFragment);
                ((SubjectChooseFragment)subjectChooseFragment).setLeft();
                filterViewBg.setBackgroundResource(R.drawable.message_bg_left);
                chapterTv.setClickable(false);
                knowledgeTv.setClickable(true);
                chapterTv.setTextColor(Color.WHITE);
                knowledgeTv.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));

                break;
            case R.id.filter_knowledge:
                ((SubjectChooseFragment)subjectChooseFragment).setRight();
                switchFragment(knowledgeFragment);
                filterViewBg.setBackgroundResource(R.drawable.message_bg_right);

                knowledgeTv.setClickable(false);
                chapterTv.setClickable(true);
                chapterTv.setTextColor(getResources().getColor(R.color.text_color_no_selected_switch));
                knowledgeTv.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the target is already visible. A pane that was never added is added
     * without a tag. currentFragment must be non-null, so initFragments has to run first.
     */
    protected void switchFragment(Fragment to){
        if(currentFragment!=to){
            FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
            if(!to.isAdded()){
                transaction.hide(currentFragment).add(R.id.filter_container,to).commit();
            }else {
                transaction.hide(currentFragment).show(to).commit();
            }
            currentFragment=to;
        }
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    protected void onPositionChanged(int postion){

    }

    /**
     * chapterTv and knowledgeTv are only set by bindViews, so this must be called after
     * resetResourceConfiguration. The left label goes on the chapter tab.
     */
    protected void setTabLabels(String left ,String right){
        chapterTv.setText(left);
        knowledgeTv.setText(right);
    }

    @Subscribe public void filterBean(SubjectContent subjectContent){
    }


}
