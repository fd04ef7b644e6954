/*
 * Shows the exam-paper screen on top of the two-tab base: it sets its layout, runs the base setup,
 * and then labels the tabs according to the registry's grade flag.
 */
package com.solteto.student.activity.practices;

import android.os.Bundle;

import com.solteto.student.R;
import com.solteto.student.activity.practices.fragment.FilterByKnowledgePointFragment;
import com.solteto.student.activity.practices.fragment.FilterByPaperFragment;

public class ZhenTiActivity extends BaseLeftAndRightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhen_ti);

        // Has to follow setContentView so the base can find its views, and has to precede
        // setTabLabels, because the tab text views are only bound here.
        resetResourceConfiguration();

        if(ExerciseProjectRegistry.isIsGaoZhong()){
            setTabLabels("高考真题", "考点突破");
        }else {
            setTabLabels("中考真题","考点突破");
        }
    }

    @Override
    protected void createFragments() {
        // The left tab filters by paper and the right tab by knowledge point. Both panes get the
        // fixed subject name "初中语文" whatever the grade.
        chapterFragment=FilterByPaperFragment.newInstance("","初中语文");
        knowledgeFragment=FilterByKnowledgePointFragment.newInstance("","初中语文","0");
    }
}
