/*
 * Shows the listening topics of one subject as a grid of colored cards; tapping a card starts
 * ExerciseActivity filtered to that topic. loadKnowledgeTree gets the subject's knowledge JSON
 * from SubjectDataManager and uses it only to decide what to show. When the parsed result list is
 * non-empty, it loads the cards from ChapterDataLoader.new2olderListening and builds the grid
 * through setupGridView. initViews must run first because both methods use the views it binds, and
 * the reload control runs loadKnowledgeTree again.
 */
package com.solteto.student.activity.practices.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.StringUtils;

import app.practice.subject.SubjectDataManager;
import app.tree.SearchResults;
import app.tree.TreeNode;

import com.solteto.student.R;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.bean.FileBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.ChapterDataLoader;
import com.solteto.student.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BreakThroughsInListeningTreeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BreakThroughsInListeningTreeFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance; onCreate reads back only the subject name.
     */
    private static final String ARG_SUBJECT_NAME = "param1";
    private static final String ARG_ITEM = "param2";
    private String subjectName;
    private GridView gridView;
    /**
     * Replaced with a new list on each loadKnowledgeTree call; the click handler reads this field
     * directly, while the adapter keeps the list it was built with, so the two agree only after
     * setupGridView runs again.
     */
    private List<FileBean> fileList;
    private AbstractListAdapter<FileBean> adapter;
    private String subjectNameCache;
    private String isKnowledgeCache;
    private String cachedName;
    private ProgressDialog progressDialog;
    private LinearLayout emptyView;
    private LinearLayout webContainer;
    private TextView reloadButton;

    /**
     * Copied into each FilterBean as is_zhen; it stays 0 unless a caller sets this public field
     * before a card is tapped.
     */
    public int zhenFlag = 0;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param subjectName Parameter 1.
     * @param item Parameter 2.
     * @return A new instance of fragment BreakThroughsInListeningTreeFragment.
     */
    public static BreakThroughsInListeningTreeFragment newInstance(String subjectName, String item) {
        BreakThroughsInListeningTreeFragment fragment = new BreakThroughsInListeningTreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUBJECT_NAME, subjectName);
        args.putString(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    public BreakThroughsInListeningTreeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, subjectName stays null and is passed as null to the data loaders and
        // the filter.
        if (getArguments() != null) {
            subjectName = getArguments().getString(ARG_SUBJECT_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_break_in_listening_point, null);
        initViews(view);
        // The data comes back directly from local calls, so the grid is filled before the view is
        // returned.
        loadKnowledgeTree();
        reloadButton.setOnClickListener(this);
        return view;
    }

    private void setupGridView() {
        // A new adapter is built on every successful load, bound to the fileList of that moment.
        adapter = new AbstractListAdapter<FileBean>(getActivity(), fileList, R.layout.list_item_ting_li_zhi_dian) {
            @Override
            public void convert(ViewHolder helper, FileBean item, int position) {
                helper.setText(R.id.name, item.getName());
                final CardView cardView = helper.getView(R.id.cardview);
                // Card colors cycle through six shades by position, e.g. position 7 gives 7 % 6 =
                // 1 and the liten_1 color; the default branch applies only to negative positions.
                switch (position % 6) {
                    case 0:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_0));
                        break;
                    case 1:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_1));
                        break;
                    case 2:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_2));
                        break;
                    case 3:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_3));
                        break;
                    case 4:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_4));
                        break;
                    case 5:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_5));
                        break;
                    default:
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.liten_2));
                        break;

                }

            }
        };
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterBean filterBean = new FilterBean();
                Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                filterBean.setTingLing(true);
                // The subject id is one of two fixed values chosen by
                // ExerciseProjectRegistry.isIsGaoZhong(), not derived from subjectName.
                if(ExerciseProjectRegistry.isIsGaoZhong()){
                    filterBean.setSubjectId("165");
                }else{
                    filterBean.setSubjectId("194");
                }

                // position indexes fileList directly, since a GridView has no header rows to
                // offset.
                String nodeName = fileList.get(position).getName();
                filterBean.setSubjectName(subjectName);
                // The id becomes a string by concatenation, and the node gets a fixed listening
                // prefix, e.g. a card named Dialogue gives 听力~Dialogue.
                filterBean.setNodeId(fileList.get(position).get_id() + "");
                filterBean.setNode("听力~" + nodeName);
                filterBean.setIs_zhen(zhenFlag);
                intent.putExtra("FilterBean", filterBean);
                startActivity(intent);
            }
        });
        gridView.setAdapter(adapter);
    }

    private void loadKnowledgeTree() {
        fileList = new ArrayList<>();
        isKnowledgeCache = AppPrefs.getData(getActivity(), "isKnowledge");
        subjectNameCache = AppPrefs.getData(getActivity(), "subjectSubjectName");
        // The JSON only gates the display: the tree is parsed to check that results exist, but the
        // cards themselves come from ChapterDataLoader.
        String json = SubjectDataManager.TransformationSubjectKnowledge(getActivity(), subjectName, false);
        if (!StringUtils.isEmpty(json)) {
            webContainer.setVisibility(View.GONE);
            fileList.clear();
            SearchResults knowledgeTreeList = JsonUtils.getObject(json, SearchResults.class);
            List<TreeNode> list = knowledgeTreeList.getResults();
            // A null result list changes no visibility, leaving both views as they were.
            if (list != null) {
                if (list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                   List<FileBean>  mDatast = ChapterDataLoader.new2olderListening(getActivity(), subjectName);
                    fileList.addAll(mDatast);
                    setupGridView();

                } else {
                    // An empty tree shows emptyView, while webContainer is shown only when the
                    // JSON itself is empty.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            webContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.id_tree);
        emptyView = (LinearLayout) view.findViewById(R.id.fragment_question_value);
        webContainer = (LinearLayout) view.findViewById(R.id.fragment_question_web);
        reloadButton = (TextView) view.findViewById(R.id.fragment_question_btn);
        progressDialog = DialogUtils.showProgressDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload re-reads the local data and rebuilds the grid when results exist.
            case R.id.fragment_question_btn:
                loadKnowledgeTree();
                break;
        }

    }
}
