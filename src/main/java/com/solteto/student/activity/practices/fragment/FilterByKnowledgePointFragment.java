/*
 * Shows a knowledge-point tree for one subject and opens ExerciseActivity when a node is chosen.
 * onCreate copies the three arguments. onCreateView binds the list and notice views, then calls
 * loadDefaultSubject, which picks a starting subject and builds the tree through
 * ChapterFileBuilder.makeZhenTi and bindTree. mSubjectName and mSubjectId hold the current
 * subject, and each node click reads them to fill the FilterBean sent to the exercise screen. A
 * SubjectContent event on the bus replaces that subject and rebuilds the tree, or hides the tree
 * for combined science or arts subjects.
 */
package com.solteto.student.activity.practices.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net2.StringUtils;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.R;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.bean.FileBean;
import com.solteto.student.fragment.OttoBaseFragment;
import com.solteto.student.utils.LoginConstants;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.squareup.otto.Subscribe;


import app.adapter.TreeAdapter;

import app.practice.subject.ChapterFileBuilder;

import java.util.List;

public class FilterByKnowledgePointFragment extends OttoBaseFragment {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private static final String PARAM3_KEY = "param3";
    private String initialSubjectId;
    private String initialSubjectName;
    private String examType;
    /**
     * Notice view shown in place of the tree when the chosen subject contains "理综" or "文综".
     */
    private View mLizhongView;
    /**
     * 为true时才响应科目切换事件
     */
    private boolean mAcceptUpdates = true;

    public FilterByKnowledgePointFragment() {
    }

    /**
     * Packs subject id, subject name and exam type into the bundle under param1, param2 and
     * param3; onCreate reads them back by the same keys, so the parameter order matters.
     */
    public static FilterByKnowledgePointFragment newInstance(
            String param1,
            String param2,
            String param3
    ) {
        FilterByKnowledgePointFragment fragment = new FilterByKnowledgePointFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        args.putString(PARAM3_KEY, param3);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three fields stay null, yet examType is compared with "1" on every
        // node click, so the fragment expects to be built through newInstance.
        if (getArguments() != null) {
            initialSubjectId = getArguments().getString(PARAM1_KEY);
            initialSubjectName = getArguments().getString(PARAM2_KEY);
            examType = getArguments().getString(PARAM3_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_by_knowledge_point, container, false);
        // bindViews must run first, because loadSubject ends in bindTree, which hands mListView to
        // the adapter.
        bindViews(view);
        loadDefaultSubject();
        return view;
    }

    /**
     * Decides the subject for the first load. A passed-in name keeps its passed-in id unless it
     * contains "理综" or "文综". Those names, like a missing or empty one, fall back to the Chinese
     * subject of the school level: id "109" when ExerciseProjectRegistry reports senior high,
     * "189" otherwise. Example: a name "理综" on senior high becomes "高中语文" with id "109", while
     * "高中物理" stays unchanged with its given id.
     */
    private void loadDefaultSubject() {
        mSubjectName = initialSubjectName;
        mSubjectId = initialSubjectId;
        if (!StringUtils.isEmpty(mSubjectName)) { // 如果在入口传进来了科目，先用它
            if (mSubjectName.contains("理综") || mSubjectName.contains("文综")) {  // 不支持该科目
                if (ExerciseProjectRegistry.isIsGaoZhong()) { // 高中切换
                    mSubjectName = "高中语文";
                    mSubjectId = "109";
                } else { // 初中切换
                    mSubjectName = "初中语文";
                    mSubjectId = "189";
                }
            }
            loadSubject(mSubjectName);
        } else { // 是初中的话，默认初中语文，高中的话默认高中语文。
            if (ExerciseProjectRegistry.isIsGaoZhong()) {
                mSubjectName = "高中语文";
                mSubjectId = "109";
            } else {
                mSubjectName = "初中语文";
                mSubjectId = "189";
            }
            loadSubject(mSubjectName);
        }
    }

    // 按科目名加载知识点树
    private void loadSubject(final String subject) {
        // Builds nodes from the subject name alone; the id is only read later, in the click
        // handlers.
        List<FileBean> mDatas = ChapterFileBuilder.makeZhenTi(getActivity(), subject);
        bindTree(mDatas);
    }

    private TreeAdapter<FileBean> mAdapter;
    private String mDefaultTypeLabel = "选择题";
    private String mAllLabel = "全部";

    @Override
    protected void bindViews(View view) {
        mLizhongView = view.findViewById(R.id.lizhong_wenzhong_tv);
        mListView = (ListView) view.findViewById(R.id.filter_knowledge_point_tree);
    }

    /**
     * Does the same rebuild as loadSubject but leaves mSubjectName and mSubjectId untouched, so
     * later clicks still report the subject stored before.
     */
    public void updateData(String subject) {
        List<FileBean> mDatas = ChapterFileBuilder.makeZhenTi(getActivity(), subject);
        bindTree(mDatas);
    }

    /**
     * Builds a new TreeAdapter over the node list and installs it on mListView, replacing any
     * earlier tree. There are two click paths: the adapter's getMItem callback and the
     * OnTreeNodeClickListener. Both fill the same kind of FilterBean from the current subject
     * fields and differ only in where the node name and id come from.
     */
    private void bindTree(List<FileBean> mDatas) {
        try {
            TreeAdapter<FileBean> mAdapter = new TreeAdapter<FileBean>(mListView, getActivity(),
                    mDatas, 10, true) {
                @Override
                public void getMItem(String str, String nodeid, String parent_list) {

                    Intent intent = new Intent(getActivity(),
                            ExerciseActivity.class);
                    FilterBean filterBean = new FilterBean();
                    filterBean.setSubjectId(mSubjectId);
                    filterBean.setNode(str);
                    filterBean.setNodeId(nodeid);
                    filterBean.setSubjectName(mSubjectName);
                    filterBean.setFilterType(FilterBean.FilterByType.KnowledgePoint);
                    intent.putExtra("FilterBean", filterBean);
                    // When examType is "1", the mock-exam section opens without marking the bean.
                    // Any other value sets is_zhen to 1 and picks the gaokao or zhongkao label by
                    // school level.
                    if (examType.equals("1")) {
                        LoginConstants.BaseStartActivity(getActivity(), intent, "三年模拟");
                    }else{
                        filterBean.setIs_zhen(1);
                        if (ExerciseProjectRegistry.isIsGaoZhong()){
                            LoginConstants.BaseStartActivity(getActivity(), intent, "五年高考");
                        }else {
                            LoginConstants.BaseStartActivity(getActivity(), intent, "五年中考");
                        }
                    }
                }
            };
            // 默认全部展开
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Passes each index below getCount to expandOrCollapse once; getCount is read
                // again before every pass.
                mAdapter.expandOrCollapse(i);
            }
            mAdapter.setOnTreeNodeClickListener(new TreeBaseAdapter.OnTreeNodeClickListener() {
                // Only nodes at level 1 or deeper, or leaves, start an exercise; a level-0 node
                // with children builds no intent here. The node id is turned into a string by
                // concatenation.
                @Override
                public void onClick(com.solteto.student.view.tree.TreeNode node, final int position) {
                    // 普通节点
                    if (node.getLevel() >= 1 || node.isLeaf()) {
                        Intent intent = new Intent(getActivity(),
                                ExerciseActivity.class);
                        FilterBean filterBean = new FilterBean();
                        filterBean.setSubjectId(mSubjectId);
                        filterBean.setNode(node.getName());
                        filterBean.setNodeId(node.getId() + "");
                        filterBean.setSubjectName(mSubjectName);
                        filterBean.setFilterType(FilterBean.FilterByType.KnowledgePoint);
                        intent.putExtra("FilterBean", filterBean);
                        if (examType.equals("1")) {
                            LoginConstants.BaseStartActivity(getActivity(), intent, "三年模拟");
                        }else{
                            filterBean.setIs_zhen(1);
                            if (ExerciseProjectRegistry.isIsGaoZhong()){
                                LoginConstants.BaseStartActivity(getActivity(), intent, "五年高考");
                            }else {
                                LoginConstants.BaseStartActivity(getActivity(), intent, "五年中考");
                            }
                        }
                    }
                }
            });
            // Replaces the list's adapter; up to this line the previous tree stays visible.
            mListView.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            // The TreeAdapter constructor can throw IllegalAccessException. It is only printed and
            // setAdapter is skipped, so the list keeps its previous tree or stays empty.
            e.printStackTrace();
        }
    }

    /**
     * The current subject. loadDefaultSubject and the subject event write it; both click handlers
     * read it when filling the FilterBean.
     */
    private String mSubjectName;
    private String mSubjectId;

    // 科目切换时重新载入知识点树，理综、文综不支持
    @Subscribe
    public void filterBean(SubjectContent subjectContent) {
        // While mAcceptUpdates is false, every SubjectContent event is ignored. Name and id are
        // stored before the combined-subject check, so they change even when the tree gets hidden.
        // Unlike loadDefaultSubject, no fallback to Chinese happens here.
        if (mAcceptUpdates) {
            mSubjectName = subjectContent.getSubject();
            mSubjectId = subjectContent.getID();
            if (subjectContent.getSubject().contains("理综") || subjectContent.getSubject()
                    .contains("文综")) {
                // Hides the tree without rebuilding it, so the old nodes stay in the adapter until
                // a supported subject arrives.
                mListView.setVisibility(View.GONE);
                mLizhongView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mLizhongView.setVisibility(View.GONE);
                loadSubject(mSubjectName);
            }
        }
    }

    private ListView mListView;

}
