/*
 * A two-tab screen labelled 模拟试卷 and 过关演练. Its base class hosts the two fragments made in
 * createFragments: a simulation paper fragment in the chapter slot and a knowledge-point filter
 * fragment in the knowledge slot.
 */
package com.solteto.student.activity.practices.activity;

import android.os.Bundle;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.R;
import com.solteto.student.activity.practices.BaseLeftAndRightActivity;
import com.solteto.student.activity.practices.fragment.FilterByKnowledgePointFragment;
import com.solteto.student.activity.practices.fragment.SimulationPaperFragment;
import com.squareup.otto.Subscribe;

/**
 * Simulation paper filter
 */
public class SimulationFilterActivity extends BaseLeftAndRightActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation_filter);
        resetResourceConfiguration();
        setTabLabels("模拟试卷", "过关演练");
    }

    @Override
    protected void createFragments() {
        chapterFragment = SimulationPaperFragment.newInstance("", "");
        knowledgeFragment = FilterByKnowledgePointFragment.newInstance("", "", "1");
    }

    /**
     * Overrides the base handler with an empty body, so SubjectContent events posted on the bus
     * cause no change on this screen.
     */
    @Subscribe
    @Override
    public void filterBean(SubjectContent subjectContent) {

    }
}
