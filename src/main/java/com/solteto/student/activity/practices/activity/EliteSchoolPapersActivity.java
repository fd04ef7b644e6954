/*
 * Shows a tree of paper categories for one subject and textbook version, and opens the paper list
 * for a tapped node. A single FilterBean, subjectFilter, is the shared state: onCreate seeds it
 * from ExerciseProjectRegistry, and the three Otto handlers rewrite its subject, version or id as
 * the user picks them and rebuild the tree, except in the combined-subject case. The tree
 * callbacks then add grade and node ids before sending it in the intent. The bus registration in
 * onCreate is paired with the unregister in onDestroy.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.StringUtils;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.bean.FileBean;
import com.solteto.student.activity.practices.bean.SubjectAndVersion;
import com.solteto.student.activity.practices.fragment.SubjectChooseFragment;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.DataCache;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.solteto.student.view.tree.TreeNode;
import com.squareup.otto.Subscribe;

import app.adapter.TreeAdapter;

import app.practice.subject.ChapterFileBuilder;

import java.util.List;

public class EliteSchoolPapersActivity extends BaseActivity {
    public static final String TAG = "EliteSchoolPapersActivity";
    public static String HIGH_CURRENT_SUBJECT_KEY = "highCurrentSubject";
    public static String MIDDLE_CURRENT_SUBJECT_KEY = "middleCurrentSubject";
    @Bind(R.id.subject_and_versions)
    TextView subjectAndVersions;
    @Bind(R.id.elite_school_lv)
    ListView treeListview;

    /**
     * Sent as the "FilterBean" extra on every tree tap, so any field set earlier, such as subject,
     * version or node, carries into later taps until it is overwritten.
     */
    private FilterBean subjectFilter = new FilterBean();
    /**
     * Position of the chosen version, handed to the version dialog so it opens on that entry;
     * starts at the first.
     */
    private int versionIndex = 0;
    private String subjectName = "初中语文";
    private String versionName = "人教课标版";
    private String subjectId = "189";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elite_school_papers);
        BusProvider.getBusInstance().register(this);
        ButterKnife.bind(this);
        initTitleBar("名校组卷");

        getSupportFragmentManager().beginTransaction().replace(R.id.subject_choose_container, SubjectChooseFragment.newInstance("", "right")).commit();
        subjectAndVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showSelectVersionDialog(EliteSchoolPapersActivity.this, subjectName, versionIndex);

            }
        });

        // The registry's senior-school flag picks the default subject; subjectId is then replaced
        // by the registry default regardless of the field initialiser.
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            subjectName = "高中语文";
        } else {
            subjectName = "初中语文";
        }
        subjectId = ExerciseProjectRegistry.getDefaultSubjectId();
        subjectFilter.setSubjectName(subjectName);
        subjectFilter.setVersionName(versionName);
        subjectFilter.setSubjectId(subjectId);
        loadPapers(subjectName, versionName);
        subjectAndVersions.setText(versionName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBusInstance().unregister(this);
    }

    /**
     * Replaces the whole tree with the file list built for this subject and version; a new adapter
     * is built each time rather than the old one updated.
     */
    private void loadPapers(String subjeName, String versionName) {
        List<FileBean> mDatas = ChapterFileBuilder.makeMingXiaoZuJuan(this, subjeName, versionName);
        buildTree(mDatas);
    }

    /**
     * Handles a subject pick. The label drops the first two characters of the subject name, so
     * that name needs at least two; a four-character name gives version + '-' + its last two
     * characters. The filter is cached under the senior or junior key, so each school level keeps
     * its own last choice.
     */
    @Subscribe
    public void getFilterBean(SubjectAndVersion.ResultsEntity.ContentEntity subjectGrade) {
        subjectFilter.setSubjectId(subjectGrade.getID());
        subjectName = subjectGrade.getSubject();
        subjectFilter.setSubjectName(subjectGrade.getSubject());
        subjectFilter.setVersionName(subjectGrade.getVersionName());
        loadPapers(subjectFilter.getSubjectName(), subjectFilter.getVersionName());
        subjectAndVersions.setText(subjectFilter.getVersionName() + '-' + subjectFilter.getSubjectName().substring(2));
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(this).put(HIGH_CURRENT_SUBJECT_KEY, subjectFilter);
        } else {
            DataCache.get(this).put(MIDDLE_CURRENT_SUBJECT_KEY, subjectFilter);
        }
    }

    /**
     * If the TreeAdapter constructor throws IllegalAccessException, the trace is printed and the
     * list keeps whatever adapter it had before.
     */
    private void buildTree(List<FileBean> mDatas) {
        try {
            TreeAdapter<FileBean> mAdapter = new TreeAdapter<FileBean>(treeListview, this, mDatas,
                    2, true) {
                @Override
                public void getMItem(String name, String id, String parentName) {

                }

                @Override
                public void getMItem2(String name, String gradeId, String nodeIds) {
                    subjectFilter.setGradeId(gradeId);
                    subjectFilter.setNodeIdS(null);
                    subjectFilter.setNodeIdS(nodeIds);
                    Intent intent = new Intent(EliteSchoolPapersActivity.this, StarSchoolPaperListActivity.class);
                    intent.putExtra("FilterBean", subjectFilter);
                    EliteSchoolPapersActivity.this.startActivity(intent, "名校组卷");
                }
            };
            // Toggles every row once so the tree starts expanded; getCount is re-read on each
            // pass, so rows added by an expansion are toggled too.
            for (int k = 0; k < mAdapter.getCount(); k++) {
                mAdapter.expandOrCollapse(k);
            }
            mAdapter
                    .setOnTreeNodeClickListener(new TreeBaseAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, int position) {
                            // Only nodes at level 1 or deeper open the list; level 0 taps do
                            // nothing in this listener. With a parent, the grade id becomes the
                            // parent's id and the node ids join parent and child, e.g. parent 12
                            // and node 34 give "12_34"; the node label joins the parent's string
                            // form and the node name with '~'.
                            if (node.getLevel() >= 1) {
                                subjectFilter.setGradeId(node.getId() + "");
                                if (StringUtils.isEmpty(node.getParent() + "")) {
                                    subjectFilter.setNode(node.getName());
                                } else {
                                    subjectFilter.setGradeId(node.getParent().getId() + "");
                                    subjectFilter.setNode(node.getParent() + "~" + node.getName());
                                    subjectFilter.setNodeIdS(node.getParent().getId() + "_" + node.getId());
                                }
                                subjectFilter.setNodeId(node.getId() + "");
                                Intent intent = new Intent(EliteSchoolPapersActivity.this, StarSchoolPaperListActivity.class);
                                intent.putExtra("FilterBean", subjectFilter);
                                EliteSchoolPapersActivity.this.startActivity(intent, "名校组卷");
                            }
                        }
                    });

            treeListview.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * versionIndex is kept so the version dialog preselects it next time. This handler also
     * updates subjectFilter's versionName.
     */
    @Subscribe
    public void upDataEdition(SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity jcNameEntity) {
        versionIndex = jcNameEntity.getPosition();
        subjectFilter.setVersionName(jcNameEntity.getDisplayName());
        subjectAndVersions.setText(jcNameEntity.getDisplayName());
        // Unlike loadPapers, this rebuild uses new2older, with the subject kept in subjectName.
        List<FileBean> mDatas = ChapterFileBuilder.new2older(this, subjectName, jcNameEntity.getDisplayName());
        buildTree(mDatas);
    }

    /**
     * Handles a subject change that carries a subject id; it also updates subjectName and
     * subjectId, keeps the current version, and leaves the label and the cache untouched.
     */
    @Subscribe
    public void filterBean(SubjectContent subject) {
        subjectName = subject.getSubject();
        subjectId = subject.getID();
        subjectFilter.setSubjectId(subject.getID());
        subjectFilter.setSubjectName(subject.getSubject());
        // Subjects whose names contain either combined-subject marker keep the previous tree
        // instead of being reloaded.
        if (!(subject.getSubject().contains("理综")||subject.getSubject().contains("文综"))) {
            loadPapers(subjectName,subjectFilter.getVersionName());
        }
    }


}
