/*
 * Lets the user pick a subject from an icon grid, then shows that subject's chapter tree for a
 * textbook edition and opens ExerciseActivity for a chosen chapter. The grid and the tree list
 * share the screen. Picking a subject hides the grid and shows the list with an edition bar. The
 * title back button, the hardware back key and back all return to the grid before they finish the
 * activity. Edition changes arrive as an Otto event from the version dialog and rebuild the tree.
 * The subject list and edition data are read from JSON stored in AppPrefs.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net2.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.bean.FileBean;
import com.solteto.student.activity.practices.bean.SubjectAndVersion;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.solteto.student.view.tree.TreeNode;
import com.squareup.otto.Subscribe;

import app.adapter.ListenTreeAdapter;

import app.practice.subject.ChapterFileBuilder;

import net2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SynchronousTestActivity extends OttoBaseActivity implements View.OnClickListener{
    private GridView gridView;
    private ListView listView;
    private TextView editionText;
    private LinearLayout editionView;
    private String subjectName;
    /**
     * Subject entries parsed from the stored subject JSON; only getSubjectId uses them, to map a
     * subject name to its ID.
     */
    private List<Subject> subjects;
    /**
     * One icon per grid cell. The array's length sets the number of cells, and its order must
     * match the position branches in the grid click listener.
     */
    private int[] icons = new int[]{R.drawable.ic_chinese, R.drawable.ic_math, R.drawable.ic_english, R.drawable.ic_physics, R.drawable.ic_chemistry, R.drawable.ic_biology, R.drawable.ic_politics, R.drawable.ic_history, R.drawable.ic_geography};
    private boolean loaded = false;
    /**
     * Chooses the senior or junior variant of each subject name, and which results entry
     * showEditionName reads.
     */
    private boolean isGaoZhong = false;
    /**
     * Position of the last edition picked in the dialog, passed back in so the dialog opens on
     * that choice.
     */
    private int editionPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronous_test);
        initTitleBar("同步测验");
        if (backButton != null) {
            // Replaces the title bar's back action: while the tree is showing it returns to the
            // grid, and otherwise it finishes the activity.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }
                }
            });
        }

        //读取保存的学科列表
        String subjectJson = AppPrefs.getData(this, "subject");
        subjects = JSON.parseObject(subjectJson, SubjectID.class).getResults();
        gridView = (GridView) findViewById(R.id.synchronous_gv);
        listView = (ListView) findViewById(R.id.synchronous_lv);
        editionView = (LinearLayout) findViewById(R.id.synchronous_edition_view);
        editionText = (TextView) findViewById(R.id.synchronous_edition_tv);
        isGaoZhong = ExerciseProjectRegistry.isIsGaoZhong();
        List<String> data = new ArrayList<>();

        // The grid items are only index strings. convert uses the position to pick the icon, so
        // the strings themselves are never shown.
        for (int i = 0; i < icons.length; i++) {
            data.add("" + i);
        }

        AbstractListAdapter<String> adapter = new AbstractListAdapter<String>(this, data, R.layout.adapter_synchronous) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setImageResource(R.id.synchronous_iv, icons[position]);
            }
        };
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps to a subject in the same order as the icons, and isGaoZhong picks
                // the senior or junior name of that pair. For example, position 2 picks the third
                // subject pair. Any position outside 0 to 8 keeps the previous subjectName.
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
                resetResourceConfiguration();
            }
        });
    }

    //配置资源
    private void resetResourceConfiguration() {
        // Swaps the grid for the tree view and shows the edition bar, then loads the chapters
        // passing null as the edition name.
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        editionView.setVisibility(View.VISIBLE);
        editionView.setOnClickListener(this);
        showEditionName();
        List<FileBean> mDatas = ChapterFileBuilder.new2older(this, subjectName, null);
        buildTree(mDatas);
    }

    //显示默认版本
    private void showEditionName() {
        // Reads the stored edition JSON; results entry 1 is used for senior level and entry 0
        // otherwise. For each content entry whose subject equals subjectName, the label is set to
        // that entry's first edition display name, and a later match overwrites an earlier one. If
        // nothing matches, the label keeps its previous text.
        String jcJson = AppPrefs.getData(SynchronousTestActivity.this, "jcListBySubjectId");
        SubjectAndVersion subjectAndVersion = JSON.parseObject(jcJson, SubjectAndVersion.class);
        List<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity> data = new ArrayList<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity>();
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            for (int i = 0; i < subjectAndVersion.getResults().get(1).getContent().size(); i++) {
                if (subjectName.equals(subjectAndVersion.getResults().get(1).getContent().get(i).getSubject())) {
                    editionText.setText(subjectAndVersion.getResults().get(1).getContent().get(i).getJcName().get(0).getDisplayName());
                }
            }
        } else {
            for (int i = 0; i < subjectAndVersion.getResults().get(0).getContent().size(); i++) {
                if (subjectName.equals(subjectAndVersion.getResults().get(0).getContent().get(i).getSubject())) {
                    editionText.setText(subjectAndVersion.getResults().get(0).getContent().get(i).getJcName().get(0).getDisplayName());
                }
            }
        }
    }

    private void buildTree(List<FileBean> mDatas) {
        ListenTreeAdapter<FileBean> mAdapter = null;
        try {
            // The tree adapter is built over the chapter beans. Both getMItem and the leaf click
            // listener below launch ExerciseActivity with a Chapter filter.
            mAdapter = new ListenTreeAdapter<FileBean>(listView, this, mDatas, 10, false) {

                @Override
                public void getMItem(String name, String id, String parentName) {
                    Intent intent = new Intent(SynchronousTestActivity.this, ExerciseActivity.class);
                    FilterBean filterBean = new FilterBean();
                    filterBean.setFilterType(FilterBean.FilterByType.Chapter);
                    filterBean.setNodeId(id);
                    // The node label joins a parent and a name with a tilde. When the parent name
                    // is empty, the current edition label takes its place, giving the edition
                    // label, a tilde, then the chapter name.
                    if (StringUtils.isEmpty(parentName)) {
                        filterBean.setNode(editionText.getText().toString() + "~" + name);
                    } else {
                        filterBean.setNode(parentName + "~" + name);
                    }
                    filterBean.setSubjectName(subjectName);
                    filterBean.setSubjectId(getSubjectId(subjectName));
                    intent.putExtra("FilterBean", filterBean);
                    startActivity(intent, "同步测验");
                }
            };
            // 默认展开
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.expandOrCollapse(i);
            }
            mAdapter.setOnTreeNodeClickListener(new TreeBaseAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, int position) {
                    // Only leaf nodes open exercises; clicks on other nodes do nothing in this
                    // listener.
                    if(node.isLeaf()){
                        Intent intent = new Intent(SynchronousTestActivity.this, ExerciseActivity.class);
                        FilterBean filterBean = new FilterBean();
                        filterBean.setFilterType(FilterBean.FilterByType.Chapter);
                        filterBean.setNodeId(node.getId() + "");
                        if (node.getParent() == null) {
                            filterBean.setNode(editionText.getText().toString() + "~" + node.getName());
                        } else {
                            filterBean.setNode(node.getParent().getName() + "~" + node.getName());
                        }
                        filterBean.setSubjectName(subjectName);
                        filterBean.setSubjectId(getSubjectId(subjectName));
                        intent.putExtra("FilterBean", filterBean);
                        startActivity(intent,"同步测验");
                    }
                }
            });
            listView.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    //获取学科ID
    private String getSubjectId(String subjectName) {
        // Scans every content entry of every subject and keeps the ID of the last one whose
        // subject equals the name; returns null when none matches.
        String subjectId = null;
        for (int i = 0; i < subjects.size(); i++) {
            for (int j = 0; j < subjects.get(i).getContent().size(); j++) {
                if (subjectName.equals(((SubjectContent) subjects.get(i).getContent().get(j)).getSubject())) {
                    subjectId = ((SubjectContent) subjects.get(i).getContent().get(j)).getID();
                }
            }
        }
        return subjectId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.synchronous_edition_view:
                //版本号对话框
                DialogUtils.showSelectVersionDialog(this, subjectName, editionPosition);
                break;
        }
    }

    /**
     * 版本号选择事件
     */
    @Subscribe
    public void upDataEdition(SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity data) {
        // Otto delivers the edition picked in the dialog here. The handler records its position,
        // updates the label and rebuilds the tree from that edition's chapters.
        editionPosition = data.getPosition();
        editionText.setText(data.getDisplayName());
        List<FileBean> mDatas = ChapterFileBuilder.new2older(this, subjectName, data.getDisplayName());
        buildTree(mDatas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown;
        // Back while the tree is showing returns to the grid and hides the edition bar without
        // calling super, so the activity stays open. Otherwise the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                editionView.setVisibility(View.GONE);
                isOnKeyDown = false;
            } else {
                isOnKeyDown = super.onKeyDown(keyCode, event);
            }
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    @Override
    public void back(View v) {
        // Applies the same rule as the back key: return to the grid if the tree is showing,
        // otherwise finish.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            editionView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

}
