/*
 * Lets the user pick practice filters (category, subject, question type, difficulty and question
 * count) and stores them in AppPrefs for later screens. onCreate binds the views, then initData
 * rebuilds state from cached JSON and saved names in AppPrefs, and only then attaches listeners.
 * Each filter label opens one shared popup view through showPopup, which shows only the list at
 * the matching index. onItemClick updates the name and index fields, the label and the adapter
 * highlight, then dismisses the popup. Choosing a subject reloads the question-type and difficulty
 * lists, and commit writes every field back to AppPrefs before finishing with RESULT_OK.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonUtils;

import app.item.list.IdNameListResponse;

import com.solteto.student.R;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.activity.BaseActivity;

import app.result.ExamResponse;
import app.result.SubjectResult;

import app.adapter.SubjectAdapter;

import app.paper.filter.FilterResponse;

import java.util.ArrayList;

/**
 * Serves as click listener for the labels and buttons and as item listener for all five popup
 * lists, telling them apart by view id.
 */
public class ChooseSubjectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleText;
	/**
	 * 返回按钮
	 */
	private ImageView backButton8;

	private LinearLayout popupLayout;
	/**
	 * Replaced by a new instance on every showPopup call; onItemClick and dismissHandler close
	 * whichever instance was created last.
	 */
	private PopupWindow popupWindow;
	private View popupView;


	/**
	 * 弹出列表数组
	 */
	private ListView[] popupLists = new ListView[5];
	/**
	 * 列表——学科类型、学科、题型、难易程度、题数
	 */
	private ListView categoryList, subjectList, questionTypeList, difficultyList, countList;
	/**
	 * 列表下标
	 */
	private final int categoryListIndex = 0, subjectListIndex = 1, questionTypeListIndex = 2, difficultyListIndex = 3, countListIndex = 4;
	/**
	 * 文本组件——学科类型、学科、题型、难易程度、题数
	 */
	private TextView categoryText, subjectText, questionTypeText, difficultyText, countText;

	/**
	 * 清除筛选条件
	 */
	private LinearLayout clearLayout;

	private TextView commitButton;

	/**
	 * 两种类型里面的学科名称
	 */
	private ArrayList<String> chapterSubjects, knowledgeSubjects;
	/**
	 * 类型名称：按知识点，按章节；题数
	 */
	private ArrayList<String> categoryNames, countNames;
	/**
	 * 全部题型,全部难易程度
	 */
	private ArrayList<String> questionTypes, difficulties;
	/**
	 * 各列表的Adapter
	 */
	private SubjectAdapter categoryAdapter, chapterAdapter, knowledgeAdapter, questionTypeAdapter,
	  difficultyAdapter,countAdapter;
	/**
	 * 当前选择的名称
	 */
	private String categoryName, subjectName = null, questionTypeName, difficultyName,knowledgeFlag,countName;
	/**
	 * 选择的类型 0：按知识点, 1：按章节；其余为各列表选中位置
	 */
	private int categoryIndex, chapterIndex=-1, knowledgeIndex=-1, questionTypeIndex=-1, questionTypePosition, difficultyPosition, countPosition;

	private boolean pending = false;
	/**
	 * Parsed from the cached "questionTypeList" JSON; loadQuestionTypes looks its results map up
	 * by subject name.
	 */
	private ExamResponse questionTypeData;
	/**
	 * Parsed from the cached "subject" JSON and used as the source of both subject lists.
	 */
	private SubjectID subjectData;
	private IdNameListResponse typeHolder;

	/**
	 * 返回时延迟隐藏
	 */
	private Handler dismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 is posted with a 500 ms delay from the popwindow click case, so the
			// pop-out animation can play before the window disappears.
			switch (msg.what) {
				case 0:
					popupWindow.dismiss();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Result code handed to the caller by handleBack when the user leaves without choosing a
	 * subject.
	 */
	public static int noSubjectResult = 1234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_subject);
		bindViews();
		// Must follow bindViews, because initData writes into the bound TextViews and may call
		// loadQuestionTypes, which sets questionTypeText.
		initData();
		resetResourceConfiguration();
	}

	/**
	 * Registers the five filter labels, commit, clear and back for clicks, and the five popup
	 * lists for item clicks; onClick and onItemClick dispatch on view id.
	 */
	private void resetResourceConfiguration() {
		categoryText.setOnClickListener(this);
		subjectText.setOnClickListener(this);
		questionTypeText.setOnClickListener(this);
		difficultyText.setOnClickListener(this);
		countText.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		backButton8.setOnClickListener(this);

		categoryList.setOnItemClickListener(this);
		subjectList.setOnItemClickListener(this);
		questionTypeList.setOnItemClickListener(this);
		difficultyList.setOnItemClickListener(this);
		countList.setOnItemClickListener(this);
	}

	/***
	 * 绑定视图
	 */
	private void bindViews() {
		categoryText = (TextView) findViewById(R.id.choose_subject_grade);// 按知识点、按章节
		titleText = (TextView) findViewById(R.id.activity_choose_subject_title);
		titleText.setText("筛选");

		countText = (TextView) findViewById(R.id.choose_subject_num);
		backButton8 = (ImageView) findViewById(R.id.activity_choose_subject_back);
		subjectText = (TextView) findViewById(R.id.choose_subject_subject);
		questionTypeText = (TextView) findViewById(R.id.choose_subject_questions_type);
		difficultyText = (TextView) findViewById(R.id.choose_subject_different);
		commitButton = (TextView) findViewById(R.id.subject_commit);

		clearLayout = (LinearLayout) findViewById(R.id.choose_subject_clear);

		// Inflated once. Every PopupWindow built in showPopup wraps this same view, so the lists
		// and their adapters persist between openings.
		popupView = LayoutInflater.from(this).inflate(R.layout.choose_paper_popwindow, null);
		popupLayout = (LinearLayout) popupView.findViewById(R.id.paper_popwindow);
		categoryList = (ListView) popupView.findViewById(R.id.paper_pop_list_type);
		subjectList = (ListView) popupView.findViewById(R.id.paper_pop_list_way);
		questionTypeList = (ListView) popupView.findViewById(R.id.paper_pop_list_price);
		difficultyList = (ListView) popupView.findViewById(R.id.paper_pop_list_area);
		countList = (ListView) popupView.findViewById(R.id.paper_pop_list_num);
		// Array order matches showPopup's type_number argument: 0 category, 1 subject, 2 question
		// type, 3 difficulty, 4 count.
		popupLists[categoryListIndex] = categoryList;
		popupLists[subjectListIndex] = subjectList;
		popupLists[questionTypeListIndex] = questionTypeList;
		popupLists[difficultyListIndex] = difficultyList;
		popupLists[countListIndex] = countList;

	}

	/***
	 * 初始化数据
	 */
	private void initData() {
		chapterSubjects = new ArrayList<String>();
		knowledgeSubjects = new ArrayList<String>();
		// 题型等级年级数据
		String result = AppPrefs.getData(this, "questionTypeList");
		// Question types per subject, keyed by subject name and read later by loadQuestionTypes.
		questionTypeData = JsonUtils.getObject(result, ExamResponse.class);

		categoryName = AppPrefs.getData(this, "subjectTypeName");
		subjectName = AppPrefs.getData(this, "subjectSubjectName");
		questionTypeName = AppPrefs.getData(this, "subjectQuestionName");
		difficultyName = AppPrefs.getData(this, "subjectDifferentName");

		knowledgeFlag = AppPrefs.getData(this, "isKnowledge");
		countName = AppPrefs.getData(this, "subjectNumName");
		// Needs subjectName loaded above, because buildSubjectLists searches both lists for it to
		// set the initial highlight.
		buildSubjectLists();

		categoryText.setText(categoryName);
		//根据缓存初始化页面offset
		String questionPosition = AppPrefs.getData(this, "questionPosition");
		// An empty stored position falls back to entry 0, which is "不限" in the rebuilt lists;
		// otherwise the saved index is parsed.
		if (questionPosition.equals("")) {
			questionTypePosition = 0;
		} else {
			questionTypePosition = Integer.parseInt(questionPosition);
		}
		String differentPosition = AppPrefs.getData(this, "differentPosition");
		if (differentPosition.equals("")) {
			difficultyPosition = 0;
		} else {
			difficultyPosition = Integer.parseInt(differentPosition);
		}
		String numPosition = AppPrefs.getData(this, "numPosition");
		if(numPosition.isEmpty()){
			// With no saved count the default is position 3, which in countNames ("2".."10") is
			// "5". This matches the label updateFilterTexts shows when countName is empty.
			countPosition = 3;
		}else {
			countPosition = Integer.parseInt(numPosition);
		}
		// Both lists must exist before updateFilterTexts runs, since it calls loadQuestionTypes
		// when a subject is saved, and that method clears and refills them.
		questionTypes = new ArrayList<String>();
		difficulties = new ArrayList<String>();
		// Also sets categoryIndex from knowledgeFlag, so it has to run before categoryAdapter is
		// built below.
		updateFilterTexts();

		categoryNames = new ArrayList<String>();
		countNames = new ArrayList<>();
		categoryNames.add("按知识点");
		categoryNames.add("按章节");

		categoryAdapter = new SubjectAdapter(this, categoryNames, categoryIndex);
		// Counts 2 through 10; the value at any position is position + 2.
		for(int i=2;i<=10;i++){
			countNames.add(String.valueOf(i));
		}
		countAdapter = new SubjectAdapter(this,countNames,countPosition);
	}

	/**
	 * 更新筛选控件文本
	 */
	private void updateFilterTexts() {
		// An empty name means no filter: the label shows "不限" in xcolor. A chosen name shows in
		// the theme color.
		if (difficultyName.equals("")) {
			difficultyText.setText("不限");
			difficultyText.setTextColor(getResources().getColor(R.color.xcolor));
		} else {
			difficultyText.setText(difficultyName);
			difficultyText.setTextColor(getResources().getColor(R.color.theme));
		}

		if (questionTypeName.equals("")) {
			questionTypeText.setText("不限");
			questionTypeText.setTextColor(getResources().getColor(R.color.xcolor));
		} else {
			questionTypeText.setText(questionTypeName);
			questionTypeText.setTextColor(getResources().getColor(R.color.theme));
		}
		if (subjectName.equals("")) {
			subjectText.setText("不限");
			subjectText.setTextColor(getResources().getColor(R.color.xcolor));
		} else {
			subjectText.setText(subjectName);
			subjectText.setTextColor(getResources().getColor(R.color.theme));
			// A saved subject rebuilds the question-type and difficulty lists for it. This may
			// clear questionTypeName if that subject does not offer the saved type.
			loadQuestionTypes(subjectName);
		}
		if (categoryName.equals("")) {
			categoryText.setText("不限");
			categoryText.setTextColor(getResources().getColor(R.color.xcolor));
		} else {
			categoryText.setText(categoryName);
			categoryText.setTextColor(getResources().getColor(R.color.theme));
		}
		// Only the stored string "1" (written from categoryIndex by saveFilters) gives index 1;
		// anything else, including empty, gives 0.
		if(knowledgeFlag.equals("1")){
			categoryIndex = 1;
		}else {
			categoryIndex = 0;
		}
		// The count label is always theme-colored; with nothing saved it shows the default "5".
		if(countName.isEmpty()){
			countText.setText("5");
			countText.setTextColor(getResources().getColor(R.color.theme));
		}else {
			countText.setText(countName);
			countText.setTextColor(getResources().getColor(R.color.theme));
		}
	}

	/***
	 * 学科及章节数据
	 */
	private void buildSubjectLists() {
		String result = AppPrefs.getData(this, "subject");
		subjectData = JsonUtils.getObject(result, SubjectID.class);
		//解析有关知识点的学科list
		for (int i = 0; i < subjectData.getResults().size(); i++) {
			for (int j = 0; j < subjectData.getResults().get(i).getContent().size(); j++) {
				// Skips combined subjects whose names contain "理综" or "文综"; every other subject of
				// every result group is appended in order.
				if (!subjectData.getResults().get(i).getContent().get(j).getSubject().contains("理综") && !subjectData.getResults().get(i).getContent().get(j).getSubject().contains("文综"))
					knowledgeSubjects.add(subjectData.getResults().get(i).getContent().get(j).getSubject());
			}
		}

		// The last matching position wins. With no match, knowledgeIndex stays -1 and is passed to
		// the adapter as -1.
		for (int i = 0; i < knowledgeSubjects.size(); i++) {
			if (subjectName.equals(knowledgeSubjects.get(i))) {
				knowledgeIndex = i;
			}
		}
		knowledgeAdapter = new SubjectAdapter(this, knowledgeSubjects, knowledgeIndex);
		//解析关于章节的学科list
		for (int i = 0; i < subjectData.getResults().size(); i++) {
			for (int j = 0; j < subjectData.getResults().get(i).getContent().size(); j++) {
				// Uses the same filter as the loop above, so chapterSubjects ends up with the same
				// entries as knowledgeSubjects.
				if (!subjectData.getResults().get(i).getContent().get(j).getSubject().contains("理综") && !subjectData.getResults().get(i).getContent().get(j).getSubject().contains("文综"))
					chapterSubjects.add(subjectData.getResults().get(i).getContent().get(j).getSubject());
			}
		}

		for (int i = 0; i < chapterSubjects.size(); i++) {
			if (subjectName.equals(chapterSubjects.get(i))) {
				chapterIndex = i;
			}
		}
		// Unlike knowledgeIndex, an unmatched chapterIndex is forced to 0 before its adapter is
		// built.
		if(chapterIndex <0){
			chapterIndex = 0;
		}
		chapterAdapter = new SubjectAdapter(this, chapterSubjects, chapterIndex);
	}


	/**
	 * Rebuilds questionTypes and difficulties for the given subject and replaces both adapters, so
	 * the popups show the new lists the next time they open. The subject must be a key in
	 * questionTypeData's results map.
	 */
	private void loadQuestionTypes(String subject) {

		SubjectResult success_response = questionTypeData.getResults().get(subject);

		questionTypes.clear();
		// Entry 0 is always "不限", so list positions are one ahead of the subject's own type list.
		questionTypes.add("不限");
		for (int i = 0; i < success_response.getQues_type().size(); i++) {
			questionTypes.add(success_response.getQues_type().get(i).getQuestiontype());
		}
		// Reset before searching so an index from the previous subject cannot carry over.
		questionTypeIndex = -1;
		for (int i = 0; i < questionTypes.size(); i++) {
			if (questionTypeName.equals(questionTypes.get(i))) {
				questionTypeIndex = i;
			}
		}
		// Example: a saved name of "", or a type the new subject lacks, leaves the index at -1. It
		// becomes 0 and the name is cleared, so saveFilters stores no type filter.
		if(questionTypeIndex < 0){
			questionTypeIndex = 0;
			questionTypeText.setText("不限");
			questionTypeName = "";
			questionTypeText.setTextColor(getResources().getColor(R.color.black));
		}
		questionTypeAdapter = new SubjectAdapter(this, questionTypes, questionTypeIndex);

		difficulties.clear();
		difficulties.add("不限");
		// Difficulty choices come from the cached "paperAllTypes" JSON and do not depend on the
		// subject; the highlight keeps difficultyPosition.
		String temp = AppPrefs.getData(ChooseSubjectActivity.this, "paperAllTypes");
		FilterResponse dataListJson = JsonUtils.getObject(temp, FilterResponse.class);
		for (int i = 0; i < dataListJson.getResults().getDifficulty().size(); i++) {
			difficulties.add(dataListJson.getResults().getDifficulty().get(i).getDisplayName());
		}
		difficultyAdapter = new SubjectAdapter(this, difficulties, difficultyPosition);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_choose_subject_back:
				handleBack();
				break;
			case R.id.subject_commit:
				// Both branches apply the same checks in the same order: subject first, then
				// category. Only when both are set are the filters saved and the screen closed.
				if (categoryIndex == 1){
					if (subjectName.equals("")) {
						Toast.makeText(this, "请选择科目", Toast.LENGTH_SHORT).show();
					} else if (categoryName.equals("")) {
						Toast.makeText(this, "请选择科目类型", Toast.LENGTH_SHORT).show();
					} else
						finishWithResult();
				}else {
					if (subjectName.equals("")) {
						Toast.makeText(this, "请选择科目", Toast.LENGTH_SHORT).show();
					} else if (categoryName.equals("")) {
						Toast.makeText(this, "请选择科目类型", Toast.LENGTH_SHORT).show();
					} else
						finishWithResult();
				}
				break;
			case R.id.choose_subject_grade:
				// showPopup only toggles visibility and shows the window, so the adapter can be
				// attached right after it.
				showPopup(categoryText, 0);
				categoryList.setAdapter(categoryAdapter);
				break;
			case R.id.choose_subject_subject:
				showPopup(subjectText, 1);
				// categoryIndex 1 shows knowledgeSubjects and any other value chapterSubjects;
				// onItemClick reads the clicked name from the same choice of list.
				if (categoryIndex == 1)
					subjectList.setAdapter(knowledgeAdapter);
				else
					subjectList.setAdapter(chapterAdapter);
				break;
			case R.id.choose_subject_num:
				// Resyncs the highlight with countPosition, which the clear action changes without
				// touching this adapter.
				countAdapter.selectedIndex = countPosition;
				countAdapter.notifyDataSetChanged();
				showPopup(countText, 4);
				countList.setAdapter(countAdapter);
				break;
			case R.id.choose_subject_questions_type:
				showPopup(questionTypeText, 2);
				questionTypeList.setAdapter(questionTypeAdapter);
				break;
			case R.id.choose_subject_different:
				showPopup(difficultyText, 3);
				difficultyList.setAdapter(difficultyAdapter);
				break;
			case R.id.choose_subject_clear:
				// Resets question type, difficulty and count (to "5" at position 3) but keeps
				// subject and category. updateFilterTexts then redraws the labels and rebuilds the
				// type and difficulty adapters.
				questionTypeName = "";
				difficultyName = "";
				questionTypePosition = 0;
				difficultyPosition = 0;
				countName = "5";
				countPosition = 3;
				updateFilterTexts();
				Toast.makeText(this, "清除选项", Toast.LENGTH_SHORT).show();
				break;
			// Plays the pop-out animation on whichever list is visible, then posts message 0 so
			// dismissHandler closes the window after 500 ms.
			case R.id.popwindow:
				if (categoryList.getVisibility() == View.VISIBLE) {
					categoryList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
				}
				if (subjectList.getVisibility() == View.VISIBLE) {
					subjectList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
				}
				if(questionTypeList.getVisibility() == View.VISIBLE){
					questionTypeList.startAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_out_anim));
				}
				if(difficultyList.getVisibility() == View.VISIBLE){
					difficultyList.startAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_out_anim));
				}
				if(countList.getVisibility() == View.VISIBLE){
					countList.startAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_out_anim));
				}
				dismissHandler.sendEmptyMessageDelayed(0, 500);
				break;
		}
	}

	//将筛选条件返回
	private void finishWithResult() {
		// The result Intent carries no extras; the chosen filters travel only through the AppPrefs
		// entries that saveFilters writes.
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		saveFilters();
		finish();
	}

	/**
	 * 存储筛选状态
	 */
	private void saveFilters() {
		AppPrefs.setData(this, "subjectTypeName", categoryName);
		AppPrefs.setData(this, "subjectSubjectName", subjectName);
		// "不限" is normalized to "" so that, when initData reads the value back, an empty string
		// means no filter.
		if(questionTypeName.equals("不限")){
			questionTypeName = "";
		}
		AppPrefs.setData(this, "subjectQuestionName", questionTypeName);
		if(difficultyName.equals("不限")){
			difficultyName = "";
		}
		AppPrefs.setData(this, "subjectDifferentName", difficultyName);
		// categoryIndex is stored under "isKnowledge"; on the next launch updateFilterTexts turns
		// "1" back into index 1.
		AppPrefs.setData(this, "isKnowledge", String.valueOf(categoryIndex));
		AppPrefs.setData(this, "typePosition", String.valueOf(chapterIndex));
		AppPrefs.setData(this, "questionPosition", String.valueOf(questionTypePosition));
		AppPrefs.setData(this, "differentPosition", String.valueOf(difficultyPosition));
		AppPrefs.setData(this, "numPosition", String.valueOf(countPosition));
		AppPrefs.setData(this, "subjectNumName", String.valueOf(countName));
	}

	/**
	 * 返回结果
	 */
	private void handleBack() {
		// Leaving without a subject reports noSubjectResult to the caller. With a subject, no
		// result is set here.
		if(subjectName.equals("")){
			setResult(noSubjectResult);
			Toast.makeText(this, "请选择科目", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			finish();
		}

	}

	/***
	 * 显示弹出窗，只显示对应下标的列表
	 */
	private void showPopup(View v, int type_number) {
		// Exactly one of the five lists is left visible; type_number must be 0 to 4 to match the
		// popupLists order.
		for (int i = 0; i < popupLists.length; i++)
			if (type_number == i) {
				popupLists[i].setVisibility(View.VISIBLE);
			} else {
				popupLists[i].setVisibility(View.GONE);
			}
		// A new window is built on each call around the shared popupView. A non-null background
		// together with focusable and outside-touchable lets a tap outside or the back key close
		// it.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Anchors the window just below the tapped label.
		popupWindow.showAsDropDown(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.paper_pop_list_type:
				categoryIndex = position;
				categoryName = categoryNames.get(position);
				categoryText.setText(categoryName);
				categoryText.setTextColor(getResources().getColor(R.color.theme));
				categoryAdapter.selectedIndex = position;
				categoryAdapter.notifyDataSetChanged();

				// On a category switch, the current subjectName is searched for in the new
				// category's list. Position 1 uses knowledgeSubjects, matching the list the
				// subject popup shows for it.
				if (position == 1) {
					knowledgeIndex = -1;
					//先对比确定knowledgeIndex
					for (int i = 0; i < knowledgeSubjects.size(); i++) {
						if (subjectName.equals(knowledgeSubjects.get(i))) {
							knowledgeIndex = i;
						}
					}
					// If the subject is absent, the highlight falls back to entry 0 and the label
					// shows "不限", but subjectName itself is left unchanged.
					if(knowledgeIndex <0){
						knowledgeIndex = 0;
						subjectText.setText("不限");
					}
					knowledgeAdapter = new SubjectAdapter(this, knowledgeSubjects, knowledgeIndex);
				} else{
					chapterIndex = -1;
					//先来对比确定chapterIndex
					for(int i = 0;i<chapterSubjects.size();i++){
						if(subjectName.equals(chapterSubjects.get(i))){
							chapterIndex = i;
						}
					}
					if(chapterIndex<0){
						chapterIndex = 0;
						subjectText.setText("不限");
					}

					chapterAdapter = new SubjectAdapter(this, chapterSubjects, chapterIndex);
				}
				break;
			case R.id.paper_pop_list_way:
				// categoryIndex 0 reads chapterSubjects and otherwise knowledgeSubjects, mirroring
				// the adapter chosen when the popup opened.
				if (categoryIndex == 0) {
					subjectName = chapterSubjects.get(position);
					chapterAdapter.selectedIndex = position;
					chapterAdapter.notifyDataSetChanged();
					chapterIndex = position;
				} else {
					subjectName = knowledgeSubjects.get(position);
					knowledgeAdapter.selectedIndex = position;
					knowledgeAdapter.notifyDataSetChanged();
					knowledgeIndex = position;
				}
				subjectText.setText(subjectName);
				subjectText.setTextColor(getResources().getColor(R.color.theme));
				// Reloads question types and difficulties for the new subject, which may clear a
				// question type the subject does not offer.
				loadQuestionTypes(subjectName);
				break;
			case R.id.paper_pop_list_price:
				questionTypePosition = position;
				questionTypeName = questionTypes.get(position);
				questionTypeText.setText(questionTypeName);
				// Compares the shown text rather than the position; "不限" sits at index 0, so both
				// mean no filter.
				if(questionTypeText.getText().toString().equals("不限")){
					questionTypeText.setTextColor(getResources().getColor(R.color.black));
				}else{
					questionTypeText.setTextColor(getResources().getColor(R.color.theme));
				}
				questionTypeAdapter.selectedIndex = position;
				questionTypeAdapter.notifyDataSetChanged();
				break;
			case R.id.paper_pop_list_area:
				difficultyPosition = position;
				difficultyName = difficulties.get(position);
				difficultyText.setText(difficultyName);
				if(difficultyText.getText().toString().equals("不限")){
					difficultyText.setTextColor(getResources().getColor(R.color.black));
				}else {
					difficultyText.setTextColor(getResources().getColor(R.color.theme));
				}
				difficultyAdapter.selectedIndex = position;
				difficultyAdapter.notifyDataSetChanged();
				break;
			case R.id.paper_pop_list_num:
				countPosition = position;
				// Example: position 3 sets both the label and countName to "5".
				countText.setText(countNames.get(position));
				countName = countNames.get(position);
				countAdapter.selectedIndex = position;
				countAdapter.notifyDataSetChanged();
				break;
		}

		// Every branch ends by closing the popup, so a single tap both selects and dismisses.
		popupWindow.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key goes through handleBack so a missing subject is reported; returning super's
		// result keeps the default back handling as well.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 返回按钮
				handleBack();
				break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
