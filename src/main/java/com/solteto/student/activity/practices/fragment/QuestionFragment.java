/*
 * Builds an expandable tree of chapters or knowledge points for the subject stored in AppPrefs.
 * loadTree picks the mode from the "isKnowledge" preference and asks SubjectDataManager for the
 * subject data. The parsed result only decides between the error layout, the empty layout and the
 * tree; the tree nodes themselves come from ChapterDataLoader. initTree wraps those nodes in a
 * TreeAdapter2, toggles every row and makes leaf taps show the node name, and the retry button
 * runs loadTree again.
 */
package com.solteto.student.activity.practices.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.StringUtils;

import app.tree.SearchResults;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.practices.bean.FileBean;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.ChapterDataLoader;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.solteto.student.view.tree.TreeNode;

import app.adapter.TreeAdapter2;

import app.practice.subject.SubjectDataManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment implements View.OnClickListener {
	private ListView treeView;
	/**
	 * Recreated by every loadTree call, then filled and handed to a new TreeAdapter2.
	 */
	private List<FileBean> fileBeans;
	private TreeAdapter2<FileBean> treeAdapter;
	private String subjectName;
	private ProgressDialog progressDialog;
	private LinearLayout emptyLayout,webLayout;
	private TextView button;
	private String isKnowledge,extra;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question, null);
		initViews(view);// 初始化
        loadTree();// 加载树

		button.setOnClickListener(this);


		return view;
	}


	private void initTree() {
		Log.d("lly",JSON.toJSONString(fileBeans));

		try {
			// If the constructor throws IllegalAccessException, the stack trace is printed and
			// treeView keeps whatever adapter it had before.
			treeAdapter = new TreeAdapter2<FileBean>(treeView, getActivity(), fileBeans, 10);

			// getCount() is read on each pass, so rows revealed by an expansion lengthen the loop
			// and are toggled too.
			for (int i = 0; i < treeAdapter.getCount(); i++) {
				treeAdapter.expandOrCollapse(i);
			}

			treeAdapter.setOnTreeNodeClickListener(new TreeBaseAdapter.OnTreeNodeClickListener() {
				@Override
				public void onClick(TreeNode node, int position) {
					// Only leaf nodes react to a tap, showing their name in a toast.
					if (node.isLeaf()) {
						Toast.makeText(getActivity().getApplicationContext(), node.getName(), Toast.LENGTH_SHORT).show();
					}
				}
			});

			treeView.setAdapter(treeAdapter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	private void loadTree(){
		fileBeans = new ArrayList<FileBean>();

		isKnowledge = AppPrefs.getData(getActivity(), "isKnowledge");
		subjectName = AppPrefs.getData(getActivity(), "subjectSubjectName");
		String result="";
		// Any value other than "0" or "1" leaves result empty, which shows webLayout.
		if (isKnowledge.equals("0")) {//按知识点
			result = SubjectDataManager.TransformationSubjectKnowledge(getActivity(), subjectName, false);
		} else if (isKnowledge.equals("1")) {//按章节
			result = SubjectDataManager.TransformationSubjectChapter(getActivity(), subjectName, false);
		}
		if (!StringUtils.isEmpty(result)) {
			webLayout.setVisibility(View.GONE);
			//返回的数据可用
			fileBeans.clear();

			// The parsed list is checked only for null and size; its nodes are not used to build
			// the tree.
			SearchResults knowledgeTreeList = JsonUtils.getObject(result, SearchResults.class);
			List<app.tree.TreeNode> list = knowledgeTreeList.getResults();
			// A null list changes neither layout and leaves the previous tree on screen.
			if (list != null) {
				if (list.size() > 0) {
					emptyLayout.setVisibility(View.GONE);

					List<FileBean> mDatast = null;

					if (isKnowledge.equals("0")) {
						//知识点层级
						mDatast = ChapterDataLoader.new2olderKnowledge(getActivity(), subjectName, null);
					} else if (isKnowledge.equals("1")) {
						//章节层级
						mDatast = ChapterDataLoader.new2olderChapter(getActivity(), subjectName, null);
					}
					// mDatast is assigned by this point because result can only be non-empty when
					// isKnowledge was "0" or "1".
					fileBeans.addAll(mDatast);
					initTree();
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}

			}

		} else {
			webLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews(View v) {
		treeView = (ListView) v.findViewById(R.id.id_tree);
		emptyLayout = (LinearLayout) v.findViewById(R.id.fragment_question_value);
		webLayout = (LinearLayout) v.findViewById(R.id.fragment_question_web);
		button = (TextView) v.findViewById(R.id.fragment_question_btn);
		progressDialog = DialogUtils.showProgressDialog(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){

			case R.id.fragment_question_btn:
				// Retry rebuilds fileBeans and the tree from scratch.
				loadTree();
				break;
		}
	}
}
