/*
 * Shows a list of paper names for the subject, grade and nodes carried in the incoming FilterBean
 * extra, and opens a chosen paper in ExerciseActivity. onCreate binds the views, copies the filter
 * values and attaches an adapter over the papers list, then requests the paper list from the
 * server. The success callback fills that same list and refreshes the adapter, or closes the
 * screen when no papers come back.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.bean.starSchool.Paper;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import app.api.TeacherPaperRequests;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class StarSchoolPaperListActivity extends BaseActivity {

    @Bind(R.id.lv)
    ListView lv;

    /**
     * Filter values copied from the incoming FilterBean; when no extra is passed, subjectName
     * keeps this default and the other two stay null.
     */
    private String gradeId = null;
    private String node = null;
    private String subjectName = "初中语文";


    private AbstractListAdapter adapter;

    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter shows the new
     * rows after notifyDataSetChanged.
     */
    private List<Paper.ResultsEntity> papers = new ArrayList<>();

    private FilterBean filterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_school_paper_list);
        ButterKnife.bind(this);
        initTitleBar("名校组卷");
        filterBean = (FilterBean) getIntent().getSerializableExtra("FilterBean");
        if (filterBean != null) {
            node = filterBean.getNode();
            subjectName = filterBean.getSubjectName();
            gradeId = filterBean.getGradeId();
        }
        // Each row shows only the paper name, using the list_item_paper layout.
        lv.setAdapter(adapter = new AbstractListAdapter<Paper.ResultsEntity>(this, papers, R.layout.list_item_paper) {
            @Override
            public void convert(ViewHolder helper, Paper.ResultsEntity item, int position) {
                helper.setText(R.id.name, item.getPaper_name());
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // A new FilterBean is built rather than reusing the incoming one, so the exercise
                // screen gets a StarSchool filter keyed by this paper's id, with the paper name as
                // its node label.
                FilterBean filterBean = new FilterBean();
                filterBean.setSubjectName(subjectName);
                filterBean.setFilterType(FilterBean.FilterByType.StarSchool);
                Paper.ResultsEntity item = papers.get(postion);
                filterBean.setPaperId(item.getPaper_id());
                filterBean.setNode(item.getPaper_name());
                Intent intent = new Intent(StarSchoolPaperListActivity.this, ExerciseActivity.class);
                intent.putExtra("FilterBean", filterBean);
                // BaseActivity's two-argument startActivity, which takes the screen title as its
                // second value.
                startActivity(intent,"名校组卷");
            }
        });
        TeacherPaperRequests.getPaperList(subjectName, null, gradeId, filterBean.getNodeIdS(), new RequestCallback<String>(this) {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Paper paper = JSON.parseObject(stringResponseInfo.result, Paper.class);
                List<Paper.ResultsEntity> tlist = paper.getResults();
                // A null or empty result list shows a short toast and finishes the activity, so
                // the user never sees an empty list here.
                if (tlist == null || tlist.size() == 0) {
                    Toast.makeText(StarSchoolPaperListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                papers.addAll(tlist);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
