/*
 * Lists simulation papers for the current Chinese subject in three grade groups and opens a chosen
 * paper as an exercise. onCreateView picks high- or junior-school Chinese from
 * ExerciseProjectRegistry, looks up its id and calls loadPapers. On success, loadPapers merges the
 * three groups into one list, binds an adapter that puts a grade header on the first row of each
 * non-empty group, stretches the ListView to fit all rows and sets the row click handler. A
 * SubjectContent bus event replaces subject and subjectId and reloads. Header "more" links and
 * onClick open SimulatedTestPaperActivity with the subject and level.
 */
package com.solteto.student.activity.practices.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.R;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.activity.SimulatedTestPaperActivity;
import com.solteto.student.activity.practices.bean.SimulationJson;
import com.solteto.student.fragment.OttoBaseFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LoginConstants;
import com.squareup.otto.Subscribe;

import app.practice.subject.SubjectLookup;
import app.api.QuestionRequests;
import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class SimulationPaperFragment extends OttoBaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;
    /**
     * Subject name sent with the paper request and to launched activities. It is set from the
     * school level in onCreateView and later replaced by bus events.
     */
    private String subject;
    /**
     * Id that row clicks copy into the FilterBean.
     */
    private String subjectId;


    private ListView listView;
    /**
     * Recomputed from the registry on every load. It picks the header labels and is passed on as
     * "isHigh".
     */
    private boolean isHighSchool;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SimulationPaperFragment.
     */
    public static SimulationPaperFragment newInstance(String param1, String param2) {
        SimulationPaperFragment fragment = new SimulationPaperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public SimulationPaperFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_simulation_paper, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_simulation_paper_lv1);
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            subject = "高中语文";
        } else {
            subject = "初中语文";
        }
        // Resolves the id from the name chosen just above, so both stay consistent until a bus
        // event replaces them.
        subjectId = SubjectLookup.getSubjectIdByName(getActivity(), subject);
        loadPapers();

        return view;
    }

    private void loadPapers() {
        // Read from the registry rather than from subject, so a subject taken from a bus event
        // keeps the current school level.
        if(!ExerciseProjectRegistry.isIsGaoZhong()){
            isHighSchool = false;
        }else{
            isHighSchool = true;
        }
        QuestionRequests.getPaperListByGrade(isHighSchool, subject, new JsonResponseCallback(getActivity()) {


            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has left its activity. With no activity
                // there is nothing to build rows for, so the result is dropped.
                if (getActivity() != null) {

                    final SimulationJson simulationJson = JSON.parseObject(result, SimulationJson.class);

                    // The group-two and group-three papers are appended in place to the group-one
                    // list. firstGroupEnd, secondGroupEnd and thirdGroupEnd are the end indexes of
                    // each group.
                    // Example: 3, 2 and 4 papers give 3, 5 and 9, and the headers go on rows 0, 3
                    // and 5.
                    final List<SimulationJson.ResultsBean.PaperOneBean> list = simulationJson.getResults().getPaperOne();
                    final int firstGroupEnd = list.size();
                    // The adapter and the click listener below read getPaperOne() again, so they
                    // see all three groups only because of this in-place append.
                    list.addAll(simulationJson.getResults().getPaperTwo());
                    final int secondGroupEnd = list.size();
                    list.addAll(simulationJson.getResults().getPaperThree());
                    final int thirdGroupEnd = list.size();

                    AbstractListAdapter<SimulationJson.ResultsBean.PaperOneBean> paperOneAdapter = new AbstractListAdapter<SimulationJson.ResultsBean.PaperOneBean>(getActivity(), simulationJson.getResults().getPaperOne(), R.layout.adapter_simulation_fragment) {
                        @Override
                        public void convert(ViewHolder helper, SimulationJson.ResultsBean.PaperOneBean item, final int position) {
                            helper.setText(R.id.adapter_simulation_fragment_tv, item.getSys_topic());
                            final View view = helper.getView(R.id.item_title);
                            // Every row starts with its header hidden, and only the first row of a
                            // non-empty group turns it back on. At most one of the three checks
                            // can match a row, because each requires its group to be non-empty,
                            // which keeps its start index apart from the others.
                            view.setVisibility(View.GONE);
                            String gradeName = "";
                            final TextView more_tv = helper.getView(R.id.more_tv);
                            final TextView grade_tv = ((TextView) helper.getView(R.id.grade_tv));
                            // Group one's header sits on row 0 and is skipped when that group is
                            // empty.
                            if (firstGroupEnd != 0 && position == 0) {
                                view.setVisibility(View.VISIBLE);
                                if(isHighSchool){
                                    gradeName = "高三";
                                }else{
                                    gradeName = "九年级";
                                }
                                more_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The label is read from grade_tv at click time. It is
                                        // filled in at the end of convert, so the header's own
                                        // grade name is sent.
                                        startTestForGrade(grade_tv.getText().toString());
                                    }
                                });
                            }
                            // A group with no papers gets no header. When group two is empty,
                            // firstGroupEnd equals secondGroupEnd, so that row falls through to the
                            // group-three check and takes the group-three label. When group one is
                            // empty, row 0 gets the group-two header.
                            if (position == firstGroupEnd && secondGroupEnd - firstGroupEnd != 0) {
                                view.setVisibility(View.VISIBLE);
                                if(isHighSchool){
                                    gradeName = "高二";
                                }else{
                                    gradeName = "八年级";
                                }
                                more_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startTestForGrade(grade_tv.getText().toString());
                                    }
                                });
                            }
                            if (position == secondGroupEnd && thirdGroupEnd - secondGroupEnd != 0) {
                                view.setVisibility(View.VISIBLE);
                                if(isHighSchool){
                                    gradeName = "高一";
                                }else{
                                    gradeName = "七年级";
                                }
                                more_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startTestForGrade(grade_tv.getText().toString());
                                    }
                                });
                            }
                            // Rows with no header get an empty grade text, since gradeName starts
                            // as "".
                            helper.setText(R.id.grade_tv, gradeName);
                        }
                    };
                    listView.setAdapter(paperOneAdapter);
                    // Runs after setAdapter, because it measures rows through the list's adapter
                    // and returns early when there is none.
                    getTotalHeightofListView(listView);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                            // position indexes the merged list, so a row in group three maps to a
                            // group-three paper. Only non-null document ids are kept: ids a, null,
                            // b give [a, b].
                            List<SimulationJson.ResultsBean.PaperOneBean.QuestionBean> question = simulationJson.getResults().getPaperOne().get(position).getQuestion();
                            List<String> TestIDs = new ArrayList<>();
                            for (int i = 0; i < question.size(); i++) {
                                if(question.get(i) .getDocumentid() != null)
                                TestIDs.add(question.get(i).getDocumentid());
                            }
                            // The filter carries the ids, the subject id, the Paper type and the
                            // paper's topic as its node to ExerciseActivity under the "FilterBean"
                            // key.
                            FilterBean filterBean = new FilterBean();
                            filterBean.setTestIDs(TestIDs);
                            filterBean.setSubjectId(subjectId);
                            filterBean.setFilterType(FilterBean.FilterByType.Paper);
                            filterBean.setNode(simulationJson.getResults().getPaperOne().get(position).getSys_topic());
                            intent.putExtra("FilterBean", filterBean);
                            LoginConstants.BaseStartActivity(getActivity(), intent, "三年模拟");
                        }
                    });

                    AbstractListAdapter<SimulationJson.ResultsBean.PaperOneBean> paperTwoAdapter = new AbstractListAdapter<SimulationJson.ResultsBean.PaperOneBean>(getActivity(), simulationJson.getResults().getPaperTwo(), R.layout.adapter_simulation_fragment) {
                        @Override
                        public void convert(ViewHolder helper, SimulationJson.ResultsBean.PaperOneBean item, int position) {
                            helper.setText(R.id.adapter_simulation_fragment_tv, item.getSys_topic());
                        }
                    };
                }
            }
        });
    }

    /**
     * Fixes the ListView's height to the total of all its rows so it shows every row at once. Each
     * row is built fresh and measured with no size limit, and the dividers between rows are added.
     * Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public void getTotalHeightofListView(ListView listView1) {
        ListAdapter mAdapter = listView1.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView1);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView1.getLayoutParams();
        params.height = totalHeight + (listView1.getDividerHeight() * (mAdapter.getCount() - 1));
        listView1.setLayoutParams(params);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView1.requestLayout();
    }

    /**
     * Opens the paper list for the current subject and level with no grade, unlike
     * startTestForGrade.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), SimulatedTestPaperActivity.class);
        intent.putExtra("subject",subject);
        intent.putExtra("isHigh",isHighSchool);
        v.getId();
        LoginConstants.BaseStartActivity(getActivity(),intent,"三年模拟");
    }

    /**
     * Bus handler that takes the chosen subject's name and id, for example from
     * SubjectChooseFragment's item click, and reloads. The school level still comes from the
     * registry.
     */
    @Subscribe
    public void filterBean(SubjectContent subjectContent) {
        subject = subjectContent.getSubject();
        subjectId = subjectContent.getID();
        loadPapers();
    }

    /**
     * Works like onClick but also passes the header's grade label as "grade", for example 高三 or
     * 七年级.
     */
    private void startTestForGrade(String  grade) {
        Intent intent = new Intent(getActivity(), SimulatedTestPaperActivity.class);
        intent.putExtra("subject",subject);
        intent.putExtra("isHigh",isHighSchool);
        intent.putExtra("grade",grade);
        LoginConstants.BaseStartActivity(getActivity(),intent,"三年模拟");
    }
}
