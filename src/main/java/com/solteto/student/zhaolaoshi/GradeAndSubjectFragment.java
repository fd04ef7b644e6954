/*
 * Builds a grade-then-subject filter panel for finding a teacher and posts the chosen subject on
 * the event bus when the confirm button is pressed. Subject data is parsed from JSON cached in app
 * preferences, while primary-school subjects come from PrimarySubjects instead. Tapping a grade
 * sets gradeIndex and refills the subject grid; tapping a subject sets subjectIndex. The confirm
 * handler reads both indices to pick the subject ID and display name, so the grid handlers must
 * run before it for a non-default choice.
 */
package com.solteto.student.zhaolaoshi;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import net2.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.PrimarySubjects;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;

import event.ZhaoLaoShiFilterEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current grade and subject selection in gradeIndex and subjectIndex, which the grid
 * listeners write and the confirm handler reads.
 */
public class GradeAndSubjectFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Grade code: 0 means no limit, 1 middle school, 2 high school, 3 primary; it is not the grade
     * grid position.
     */
    private int gradeIndex = 0;
    private int selectedGradePosition = 0;
    private int subjectIndex = 0;
    private List<String> gradeNames = new ArrayList<>();
    private List<String> subjectNames = new ArrayList<>();
    /**
     * Secondary subject names with their first two characters removed, used for both middle and
     * high school.
     */
    private List<String> allSubjectNames = new ArrayList<>();
    private List<SubjectContent> subjectContents;
    List<Subject> subjects;
    private GridView gradeGridView;
    private GridView subjectGridView;
    private RadioGroup radioGroupGrade;
    private AbstractListAdapter gradeAdapter;
    private AbstractListAdapter subjectAdapter;
    private String mParam1;
    private String mParam2;
    private Button okButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GradeAndSubjectFragment.
     */

    public static GradeAndSubjectFragment newInstance(String param1, String param2) {
        // Puts both strings in the arguments Bundle so onCreate can read them back, including
        // after the system recreates the fragment.
        GradeAndSubjectFragment fragment = new GradeAndSubjectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GradeAndSubjectFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grade_and_subject, container, false);
        // Cached subject JSON; the parse below assumes this entry is present and well formed.
        String json = AppPrefs.getData(getActivity(), "subject");
        okButton = (Button) view.findViewById(R.id.ok_tv);
        okButton.setClickable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gradeIndex == -1) {
                    DialogUtils.showToastAtCenter(getActivity(), "请选择年级");
                } else {
                    // grade_id is never assigned here, so every posted event carries null for it.
                    String subjectId = "", subjectName, grade_id = null;
                    // With no grade limit, the subject ID stays the empty string.
                    if (gradeIndex == 0) {
                        subjectName = "不限";
                    } else if (gradeIndex == 3) {
                        // Primary names are shown without a prefix, so "小学" is added back for the
                        // posted name.
                        subjectName = "小学" + PrimarySubjects.getXiaoXueSubjectNames().get(subjectIndex);
                        subjectId = PrimarySubjects.getXiaoXueSubjectIDs().get(subjectIndex);
                    } else {
                        // gradeIndex 1 reads results[0] and gradeIndex 2 reads results[1], so high
                        // school needs at least two results and subjectIndex must lie within that
                        // grade's content list.
                        subjectId = subjects.get(gradeIndex - 1).getContent().get(subjectIndex).getID();
                        subjectName = subjects.get(gradeIndex - 1).getContent().get(subjectIndex).getSubject();
                    }
                    BusProvider.getBusInstance().post(new ZhaoLaoShiFilterEvent(subjectId, subjectName, grade_id));
                }
            }
        });
        // Parsed before any list is built; the loop at the subject-name step reads results[0], so
        // an empty result list would throw there.
        subjects = JSON.parseObject(json, SubjectID.class).getResults();
        gradeGridView = (GridView) view.findViewById(R.id.grade_gv);
        subjectGridView = (GridView) view.findViewById(R.id.subject_gv);
        // Grid positions follow this order, which differs from the gradeIndex codes; the grade
        // click handler converts between them.
        gradeNames.add("不限");
        gradeNames.add("高中");
        gradeNames.add("初中");
        gradeNames.add("小学");
        gradeGridView.setSelected(true);
        gradeGridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A transparent selector removes the default press highlight on both grids.
        gradeGridView.setSelector(new ColorDrawable(0));
        subjectGridView.setSelector(new ColorDrawable(0));
        subjectGridView.setSelected(true);
        subjectGridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        radioGroupGrade = (RadioGroup) view.findViewById(R.id.radio_group_grade);
        radioGroupGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                subjectGridView.setVisibility(View.VISIBLE);
                // Starts every change from the shared secondary list, so only the primary case
                // needs to replace it.
                subjectNames.clear();
                subjectNames.addAll(allSubjectNames);
                switch (i) {
                    case R.id.radio_buxian:
                        // No limit hides the subject choice and resets both indices to the
                        // default.
                        subjectGridView.setVisibility(View.INVISIBLE);
                        subjectIndex = 0;
                        gradeIndex = 0;
                        break;
                    case R.id.small_school:
                        gradeIndex = 3;
                        subjectNames.clear();
                        subjectNames.addAll(PrimarySubjects.getXiaoXueSubjectNames());
                        break;
                    case R.id.mid_school:
                        gradeIndex = 1;
                        break;
                    case R.id.high_school:
                        gradeIndex = 2;
                        break;
                }
                // Redraws the subject grid after its backing list was rewritten.
                subjectAdapter.notifyDataSetChanged();
            }
        });

        gradeAdapter = new AbstractListAdapter<String>(getActivity(), gradeNames, R.layout.list_item_zhao_lao_shi_filter_by_grade) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv, item);
            }
        };

        subjectNames.clear();
        allSubjectNames.clear();
        for (int i = 0; i < subjects.get(0).getContent().size(); i++) {
            // substring(2) drops the first two characters, so a four-character name keeps only its
            // last two; names shorter than two characters would throw.
            allSubjectNames.add(subjects.get(0).getContent().get(i).getSubject().substring(2));
        }

        // gradeIndex is still 0 when the view is first built, so this normally takes the shared
        // list.
        if (gradeIndex == 3) {
            subjectNames.addAll(PrimarySubjects.getXiaoXueSubjectNames());
        } else {
            subjectNames.addAll(allSubjectNames);
        }


        subjectAdapter = new AbstractListAdapter<String>(getActivity(), subjectNames, R.layout.list_item_zhao_lao_shi_filter_by_grade) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv, item);
            }
        };

        gradeGridView.setAdapter(gradeAdapter);
        subjectGridView.setAdapter(subjectAdapter);
        // Checks the first cell of each grid to match the initial gradeIndex 0 and subjectIndex 0.
        gradeGridView.setItemChecked(0, true);
        subjectGridView.setItemChecked(0, true);
        gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    subjectGridView.setVisibility(View.INVISIBLE);
                    // Choosing no limit moves the subject selection back to its first entry so a
                    // hidden, stale choice is not posted later.
                    subjectGridView.setSelection(0);
                    subjectGridView.setItemChecked(0, true);
                    subjectIndex = 0;

                }else{
                    subjectGridView.setVisibility(View.VISIBLE);
                }
                selectedGradePosition = position;
                // Position 0 and 3 keep their value; for example, tapping 初中 at position 2 yields
                // gradeIndex 1, which the confirm handler maps to results[0].
                gradeIndex = position;
                // grid positions map to grade indices: 1 = high school, 2 = middle school, 3 = primary
                if(position==1){
                    gradeIndex = 2;
                }
                if(position==2){
                    gradeIndex = 1;
                }
                if(position==3){
                    gradeIndex = 3;
                }
                // Refills the subject list for the new grade; subjectIndex is kept as it was.
                subjectNames.clear();
                if (gradeIndex == 3) {
                    subjectNames.addAll(PrimarySubjects.getXiaoXueSubjectNames());
                } else {
                    subjectNames.addAll(allSubjectNames);
                }
                subjectAdapter.notifyDataSetChanged();

            }
        });

        // Hidden at start because the default grade is no limit; it is shown once a specific grade
        // is tapped.
        subjectGridView.setVisibility(View.INVISIBLE);
        subjectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (gradeIndex == -1) {
                    DialogUtils.showToastAtCenter(getActivity(), "请先选择年级");
                    view.setSelected(false);
                } else {
                    okButton.setClickable(true);
                    // Grid position equals the index into the current subject list, which is what
                    // the confirm handler looks up.
                    subjectIndex = i;
                }
            }
        });
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
