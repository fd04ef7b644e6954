/*
 * Shows a grid of nine school subjects and, below it, a list of knowledge points for the chosen
 * subject. Tapping a point opens ExerciseActivity with a FilterBean describing it. onCreate reads
 * the junior or senior level once from ExerciseProjectRegistry, builds the grid and loads the
 * first subject's points. Each grid tap rewrites the shared subjectName field and calls
 * resetResourceConfiguration, which rebuilds the point list and its click listener from that name.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import app.practice.subject.SubjectDataManager;
import app.practice.subject.SubjectLookup;
import app.tree.SearchResults;
import app.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 状元必刷题
 */

public class ScholarMustBrushActivity extends OttoBaseActivity {


    private GridView subjectGridView;
    private ListView pointListView;
    /**
     * Icons by grid position. Index i here must match index i in subjectNames and the name the
     * click listener picks for position i, because the grid adapter reads both by the same
     * position.
     */
    private int[] subjectIcons = {
            R.drawable.subject_chinese,
            R.drawable.subject_math,
            R.drawable.subject_english,
            R.drawable.subject_physics,
            R.drawable.subject_chemistry,
            R.drawable.subject_biology,
            R.drawable.subject_politics,
            R.drawable.subject_history,
            R.drawable.subject_geography,
    };

    private List<String> subjectNames = new ArrayList<>();
    /**
     * Read once in onCreate. Every subject name built in this class takes the 高中 prefix when true
     * and 初中 when false.
     */
    private boolean isGaoZhong = false;
    /**
     * Level-prefixed subject name, for example 高中数学. It selects the knowledge data and is also
     * copied into the FilterBean, so it must always name the grid's checked subject.
     */
    private String subjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scholar_must_brush_activity);


        initTitleBar("状元必刷题");

        isGaoZhong = ExerciseProjectRegistry.isIsGaoZhong();

        // Starts on Chinese to agree with grid item 0 being checked below, so the first list shown
        // matches the highlighted subject.
        if (isGaoZhong) {
            subjectName = "高中语文";
        } else {
            subjectName = "初中语文";
        }
        subjectNames.add("语文");
        subjectNames.add("数学");
        subjectNames.add("英语");
        subjectNames.add("物理");
        subjectNames.add("化学");
        subjectNames.add("生物");
        subjectNames.add("政治");
        subjectNames.add("历史");
        subjectNames.add("地理");

        subjectGridView = (GridView) findViewById(R.id.scholar_must_brush_subject_gv);
        pointListView = (ListView) findViewById(R.id.scholar_must_brush_type_gv);

        // The item strings only stand for positions, one per icon, giving the grid nine cells.
        // convert ignores the item and looks up the icon and label by position.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < subjectIcons.length; i++) {
            data.add(i + "");
        }


        subjectGridView.setSelected(true);
        // Single-choice mode lets setItemChecked mark exactly one subject; checking a new position
        // clears the previous one.
        subjectGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        AbstractListAdapter<String> adapter = new AbstractListAdapter<String>(
                this,
                data,
                R.layout.adapter_scholar_must_brush_subject
        ) {
            @Override
            public void convert(ViewHolder helper, String item, final int position) {

                helper.setImageResource(R.id.scholar_must_brush_subject_iv, subjectIcons[position]);
                helper.setText(R.id.scholar_must_brush_subject_tv, subjectNames.get(position));

            }
        };

        subjectGridView.setAdapter(adapter);

        subjectGridView.setItemChecked(0, true);

        subjectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Maps the tapped position to a level-prefixed subject name, e.g. position 3 with
                // isGaoZhong true gives 高中物理. A position outside 0 to 8 leaves subjectName
                // unchanged.
                if (position == 0) {
                    if (isGaoZhong) {
                        subjectName = "高中语文";
                    } else {
                        subjectName = "初中语文";
                    }
                } else if (position == 1) {
                    if (isGaoZhong) {
                        subjectName = "高中数学";
                    } else {
                        subjectName = "初中数学";
                    }
                } else if (position == 2) {
                    if (isGaoZhong) {
                        subjectName = "高中英语";
                    } else {
                        subjectName = "初中英语";
                    }
                } else if (position == 3) {
                    if (isGaoZhong) {
                        subjectName = "高中物理";
                    } else {
                        subjectName = "初中物理";
                    }
                } else if (position == 4) {
                    if (isGaoZhong) {
                        subjectName = "高中化学";
                    } else {
                        subjectName = "初中化学";
                    }
                } else if (position == 5) {
                    if (isGaoZhong) {
                        subjectName = "高中生物";
                    } else {
                        subjectName = "初中生物";
                    }
                } else if (position == 6) {
                    if (isGaoZhong) {
                        subjectName = "高中政治";
                    } else {
                        subjectName = "初中政治";
                    }
                } else if (position == 7) {
                    if (isGaoZhong) {
                        subjectName = "高中历史";
                    } else {
                        subjectName = "初中历史";
                    }
                } else if (position == 8) {
                    if (isGaoZhong) {
                        subjectName = "高中地理";
                    } else {
                        subjectName = "初中地理";
                    }
                }

                subjectGridView.setItemChecked(position, true);


                resetResourceConfiguration();
            }
        });

        // Loads the initial list for the default Chinese subject; the listener above only handles
        // later taps.
        resetResourceConfiguration();
    }

    /**
     * Turns the current subjectName into knowledge-point JSON through SubjectDataManager, parses
     * it with fastjson into a SearchResults, and shows its top-level TreeNode results by display
     * name. A new adapter and a new click listener are installed on every call, so the list
     * captured by the listener is always the one the adapter shows, and their positions line up.
     */
    private void resetResourceConfiguration() {

        String json = SubjectDataManager.TransformationSubjectKnowledge(this, subjectName, false);

        SearchResults zujuanByPointTreeBean = JSON.parseObject(json, SearchResults.class);

        final List<TreeNode> results = zujuanByPointTreeBean.getResults();
        // Copies the results into a separate list so the adapter and the listener share one fixed
        // list for this call.
        final List<TreeNode> list = new ArrayList<>();
        for (TreeNode item : results) {
            list.add(item);
        }
        pointListView.setAdapter(new AbstractListAdapter<TreeNode>(
                this,
                list,
                R.layout.list_item_select_kowledge_point) {
            @Override
            public void convert(ViewHolder helper, TreeNode item, int position) {
                helper.setText(R.id.name, item.getDisplayName());
            }
        });

        pointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The filter carries the node's name and id, plus the subject name and the subject
                // id looked up from that name. subjectName is read at tap time, which matches the
                // list because both change together on a grid tap.
                FilterBean filterBean = new FilterBean();
                filterBean.setNode(list.get(i).getDisplayName());
                filterBean.setSubjectName(subjectName);
                filterBean.setNodeId(list.get(i).getId());
                filterBean.setSubjectId(SubjectLookup.getSubjectIdByName(ScholarMustBrushActivity.this,subjectName));
                Intent intent = new Intent(ScholarMustBrushActivity.this, ExerciseActivity.class);
                intent.putExtra("FilterBean", filterBean);
                // Uses the base-class overload that also takes the same label shown in the title
                // bar.
                startActivity(intent, "状元必刷题");
            }
        });

    }
}
