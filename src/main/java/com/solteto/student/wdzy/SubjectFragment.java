/*
 * Offers a single-choice grid of subject names and, when OK is pressed, posts the chosen subject
 * as a ZhaoLaoShiFilterEvent on the shared bus. onCreateView reads the stored "subject" JSON from
 * AppPrefs, parses it into Subject entries and builds the grid list from the first entry's content
 * names, ending with the "未提交" label that starts selected. Item clicks record selectedPosition,
 * and the OK listener reads that index back into subjectNames, so both depend on the list built in
 * onCreateView. gradeLevel decides which name source is used and whether clicks and OK are
 * refused.
 */
package com.solteto.student.wdzy;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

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

public class SubjectFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstArg;
    private String secondArg;

    private List<SubjectContent> subjectContents;

    private GridView subjectGridView;
    private AbstractListAdapter subjectAdapter;
    private Button okButton;

    /**
     * Read by the click handlers and the list builder: -1 makes them show a toast instead of
     * acting, 3 switches the grid to the names from PrimarySubjects, and any other value uses the
     * names from the stored JSON.
     */
    private int gradeLevel=1;
    private int pendingCount=0;
    /**
     * Index into subjectNames of the current choice; it is set to the last entry when the grid is
     * built.
     */
    private int selectedPosition=0;

    private List<String> gradeNames =new ArrayList<>();
    private List<String> subjectNames =new ArrayList<>();
    /**
     * Subject names from the first stored Subject, each with its first two characters removed.
     */
    private List<String> contentSubjectNames=new ArrayList<>();
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SubjectFragment.
     */
    public static SubjectFragment newInstance(String param1, String param2) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public SubjectFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }
    List<Subject> subjects;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_subject_wdzy, container, false);
        String subjectJson= AppPrefs.getData(getActivity(),"subject");
        okButton = (Button) v.findViewById(R.id.ok_tv);
        okButton.setClickable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gradeLevel==-1){
                    DialogUtils.showToastAtCenter(getActivity(), "请选择年级");
                }else {
                    // The trailing "未提交" label is turned into "不限" before posting, and the grade
                    // is always sent as null.
                    String subject = subjectNames.get(selectedPosition);
                    String grade=null;
                    if (subject.equals("未提交")){
                        subject="不限";
                    }

                    BusProvider.getBusInstance().post(new ZhaoLaoShiFilterEvent("",subject,grade));
                }
            }
        });
        subjects = JSON.parseObject(subjectJson, SubjectID.class).getResults();
        subjectGridView = (GridView) v.findViewById(R.id.subject_gv);
        subjectGridView.setSelector(new ColorDrawable(0));
        gradeNames.add("不限");
        gradeNames.add("高中");
        gradeNames.add("初中");
        gradeNames.add("小学");
        subjectGridView.setSelected(true);
        subjectGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        subjectNames.clear();
        contentSubjectNames.clear();
        // Only the first Subject's content is used; an empty results list makes get(0) throw, and
        // a name shorter than two characters makes substring throw, while for example "ABmath"
        // becomes "math".
        for (int i=0;i<subjects.get(0).getContent().size();i++){
            contentSubjectNames.add(subjects.get(0).getContent().get(i).getSubject().substring(2));
        }
        if (gradeLevel==3){
            subjectNames.addAll(PrimarySubjects.getXiaoXueSubjectNames());
        }else {
            subjectNames.addAll(contentSubjectNames);
        }
        // Appended after the subject names, so it is always the last item; it is preselected below
        // and mapped to "不限" in the OK handler.
        subjectNames.add("未提交");
        subjectAdapter = new AbstractListAdapter<String>(getActivity(),subjectNames,R.layout.list_item_zhao_lao_shi_filter_by_grade) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv, item);
            }
        };
        subjectGridView.setAdapter(subjectAdapter);
        // The last item starts checked, so pressing OK without touching the grid posts "不限" as the
        // subject.
        selectedPosition=subjectNames.size()-1;
        subjectGridView.setItemChecked(selectedPosition,true);
        subjectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (gradeLevel==-1){
                    DialogUtils.showToastAtCenter(getActivity(), "请先选择年级");
                    // Clears the tapped cell's selected state so a refused tap shows no highlight.
                    view.setSelected(false);
                }else {
                    okButton.setClickable(true);
                    // Only the index is stored; the name is looked up in subjectNames when OK is
                    // pressed, so the list must not change in between.
                    selectedPosition=i;
                }
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
