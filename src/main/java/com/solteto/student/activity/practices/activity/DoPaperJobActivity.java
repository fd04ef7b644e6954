/*
 * Runs a question-answering screen. It loads a list of questions, either as a paper fetched by id
 * or as a generated set for a node. It shows each question on a ViewPager page and lets the
 * student collect questions, add them to an error book, toggle analysis and submit answers as
 * homework. Every load path stores the list in questions and calls showQuestions, which builds the
 * pager, the answer-sheet button fragment and a parallel problemGroups list parsed from the same
 * JSON; handlers then index questions (and, for analysis, problemGroups) by currentPosition, which
 * page selection keeps in step. Event-bus subscribers receive question lists, page-load
 * completion, next-question and jump requests, and analysis display. The right drawer is locked
 * closed in onCreate and on middle pages, and is unlocked on the last page or from the chooser's
 * extra button.
 */
package com.solteto.student.activity.practices.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net2.JsonResponseCallback;
import net2.QuestionHomeworkApi;
import net2.QuestionHtml;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.BaseUtils.json.homework.MyAnswer;
import com.solteto.student.MyApplication;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.ItemClickCallback;
import com.solteto.student.activity.practices.bean.QuestionData;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.activity.practices.bean.QuseionResultsEntitysJson;
import com.solteto.student.activity.practices.bean.ZhuKeGuanBeanJson;
import com.solteto.student.activity.practices.bean.starSchool.StarSchoolPaperDetail;
import com.solteto.student.common.ConfirmListener;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.DTextView;
import com.solteto.student.fragment.ExerciseAndTestLastOperationFragment;
import com.solteto.student.utils.BusProvider;
import com.squareup.otto.Subscribe;

import app.api.QuestionRequests;
import app.api.TeacherPaperRequests;
import event.AnalysisToggleEvent;
import event.NextQuestionEvent;
import event.PositionBean;
import event.ShowAnalysisEvent;
import app.exam.BigQuestion;
import app.practice.subject.QuestionBuilder;
import app.question.ElementData;
import app.question.QuestionItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习界面 Extras
 *
 * description 通过Extras传递过来页面的类型，
 *              1. 通过类型确定题库分类
 *              2. 通过题库分类， 确定调用的接口
 *              3. 通过调用接口， 显示界面
 */

public class DoPaperJobActivity extends OttoBaseActivity implements View.OnLayoutChangeListener {

    private static final int MODE_FIRST = 0;
    private static final int MODE_SECOND = 1;
    
	/**
	 * Intent extra keys. onCreate reads the FilterBean under FILTER_BEAN_KEY and the paper id
	 * under PAPER_ID_KEY; the FilterBean's filter type decides which request loadQuestions sends.
	 */
	public static final String FILTER_BEAN_KEY = "FilterBean";
	public static final String PAPER_NAME_KEY = "PaPerName";
	public static final String PAPER_ID_KEY = "PaperId";
	private View rootLayout;
	private View bottomView;
	private int screenHeight = 0;//屏幕高度
	/**
	 * Computed in onCreate as a third of the screen height. onLayoutChange treats a bottom-edge
	 * change larger than this as the soft keyboard appearing or leaving.
	 */
	private int keyboardThreshold = 0;//键盘高度界限
	/**
	 * Holds the last two pixel offsets reported by onPageScrolled, shifted on each call as
	 * [previous, latest]. onPageScrollStateChanged compares them to decide whether a drag on the
	 * last page moved anything.
	 */
	private int[] pageOffsets = new int[2];
    private List<String> pendingItems = new ArrayList<String>();
	private FilterBean filterBean;
	private DTextView addErrorQuestionTv;//添加错题
	/**
	 * Scratch state for parseQuestionContent: subTopics, questionData and hasSubTopics are
	 * overwritten for each question it parses and are not tied to currentPosition.
	 */
	private List<Topics> subTopics;
	private QuestionData questionData;
	private TextView changeABatchTv;
	TextView questionTypeTv;
	private Intent intent;
	private String nodeName = "";
	private String paperId = "";
	private String node;
	private boolean hasSubTopics = false;
	private ImageView collectionIv;
	private TextView titleContentTv;
	private String subjectName = "高中数学";
	String subjectId = null;
	String nodeId = null;
    ProgressDialog loadingDialog = null;
	ExerciseAndTestLastOperationFragment lastOperationFragment;
	private TextView commitTv;
    private boolean pending = false;
    /**
     * Zero-based index of the shown page. It is set after the adapter is installed and on every
     * page selection, and it indexes both questions and problemGroups.
     */
    private int currentPosition = 0;
	private TextView collectionTv;
	TextView analysisTv;
    /**
     * Flag from the node question request; a value of 1 makes showQuestions offer the
     * subjective-question toggle. It is saved and restored with the question list.
     */
    private int isObjective;
	private TextView showAnalysisTv;
	private Dialog dialog;
    /**
     * Drawer states reported since the drawer was last idle; the list is cleared on each
     * STATE_IDLE.
     */
    private List<Integer> drawerStateHistory = new ArrayList<Integer>();
	private TextView nextQuestionTv;
	private TextView upQuestionTv;
	private TextView positionCountTv;
	private QuestionChooseButtonFragment questionChooseFragment;
	public ViewPager viewPager;
	private DrawerLayout drawerLayout;
    /**
     * Built by countSubItems from the JSON of questions, so entry i describes the same question as
     * questions.get(i). toggleAnalysis relies on this alignment.
     */
    public ArrayList<QuestionItem> problemGroups;
    /**
     * Current question list, replaced whole by each load, bus delivery or restore. It is null
     * until the first list arrives, and several handlers check for that.
     */
    public List<QuseionResultsEntity> questions;
    /**
     * Order type sent with the node request, either "1" or "2". The question type button switches
     * it according to its label before reloading.
     */
    private String orderType = "1";
	/**
	 * Wires views and listeners, reads the FilterBean, then either fetches questions or rebuilds
	 * them from saved JSON. It fetches on a first start or when the bundle has no saved list. The
	 * last-operation fragment must be attached from the layout, because its view is searched for
	 * three buttons right after setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);
        rootLayout = findViewById(R.id.root_layout);
        bottomView = findViewById(R.id.bottom);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920-pixel screen gives a threshold of 640, so the root's bottom must move by
        // more than 640 pixels in one layout pass to count as the keyboard.
        keyboardThreshold = screenHeight / 3; //阈值设置为屏幕高度的1/3
        rootLayout.addOnLayoutChangeListener(this);
		collectionTv = (TextView) findView(R.id.collection_tv);
		addErrorQuestionTv = (DTextView) findView(R.id.add_err_question_tv);
		// Manual add: passing true as isShouDong makes submitErrorQuestions toast the outcome.
		addErrorQuestionTv.setOnMyClickListenser(new DTextView.OnTapListener() {
			@Override
			public void onClick() {
				addErrorQuestion( true);
			}
		});
		lastOperationFragment = (ExerciseAndTestLastOperationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.last_operation_fragment);
		questionTypeTv = (TextView) lastOperationFragment.getView()
				.findViewById(R.id.change_question_type);
		analysisTv = (TextView) lastOperationFragment.getView().findViewById(
				R.id.look_all_analysis_tv);

		analysisTv.setText("提交作业");
		showAnalysisTv = (TextView) findView(R.id.show_analysis_tv);
        showAnalysisTv.setVisibility(View.INVISIBLE);
		// The button's own text holds the state. With the view label, logged-out users go to login
		// and logged-in users get analysis shown; with the other label, analysis is hidden and the
		// view label restored. Nothing happens before questions load.
		showAnalysisTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (questions != null) {
                    if ("查看解析".equals(showAnalysisTv.getText().toString())) {
                        if (!MyApplication.getInstance().isLoad()) {
                            Intent intent = new Intent(DoPaperJobActivity.this, UserLoginActivity.class);
                            startActivity(intent);
                            return;
                        } else {
                            toggleAnalysis(true);
                            showAnalysisTv.setText("收起解析");
                        }
                    } else {
                        toggleAnalysis(false);
                        showAnalysisTv.setVisibility(View.VISIBLE);
                        showAnalysisTv.setText("查看解析");
                    }
                }
			}
		});
		drawerLayout = (DrawerLayout) findView(R.id.drawerlayout);
		// Starts with the drawer locked closed. updateNavButtons and the answer sheet's extra
		// button unlock it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View view, float v) {
                if (v == 0) {
                    view.getScrollX();
                }
            }

			@Override
			public void onDrawerOpened(View view) {

			}

			@Override
			public void onDrawerClosed(View view) {

			}

			@Override
			public void onDrawerStateChanged(int i) {
                // Each state is appended, and the list is emptied when the drawer settles, so it
                // holds the states of one gesture at a time.
                drawerStateHistory.add(i);
                String TAG = "孙";
				switch ( i ) {
					case DrawerLayout.STATE_DRAGGING:
						Log.i(TAG,"拖动状态");
						break;
					case DrawerLayout.STATE_IDLE:
						if(drawerStateHistory.size() == 2 && drawerStateHistory.get(0) == 1){
						}
						drawerStateHistory.clear();
						break;
					case DrawerLayout.STATE_SETTLING:
						Log.i(TAG,"设置状态");
						break;
				}
			}
		});
		changeABatchTv = (TextView) lastOperationFragment.getView()
				.findViewById(R.id.change_a_batch_tv);
		collectionIv = (ImageView) findView(R.id.collection_iv);
		collectionIv.setVisibility(View.INVISIBLE);
		// This first handler only collects. refreshQuestionState replaces it with one that toggles
		// between collecting and cancelling.
		collectionIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                collectQuestion(currentPosition);
			}
		});
		// Toggles according to the current question's collection flag. It assumes questions has
		// loaded and currentPosition is in range.
		collectionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                QuseionResultsEntity entity = questions.get(currentPosition);
                if (entity.isCollection()) {
                    cancelCollection(currentPosition);
                } else {
                    collectQuestion(currentPosition);
                }
			}
		});
		titleContentTv = (TextView) findView(R.id.title_content_tv);
		// Without a FilterBean, the default subject name and an empty node name stay in place, and
		// the title shows the empty string.
		filterBean = (FilterBean) getIntent().getSerializableExtra(
				FILTER_BEAN_KEY);
		if (filterBean != null) {
			subjectName = filterBean.getSubjectName();
			node = filterBean.getNode();
			nodeName = filterBean.getNode();
			subjectId = filterBean.getSubjectId();
			nodeId = filterBean.getNodeId();
			if(filterBean.isTingLing()){
				questionTypeTv.setVisibility(View.GONE);
			}
		}
		titleContentTv.setText(nodeName);
		nextQuestionTv = (TextView) findView(R.id.next_one_question);
		upQuestionTv = (TextView) findView(R.id.up_one_question);
		upQuestionTv.setVisibility(View.INVISIBLE);
		positionCountTv = (TextView) findView(R.id.question_postion_count_tv);
		viewPager = (ViewPager) findView(R.id.viewpager);
		commitTv = (TextView) findView(R.id.commit_tv);
		commitTv.setVisibility(View.GONE);
		// ViewPager clamps setCurrentItem to the page range, so pressing past either end leaves
		// the page unchanged. The counter is rewritten from the resulting item.
		nextQuestionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1)
						+ "题/共" + questions.size() + "题");
			}
		});
		upQuestionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1)
						+ "题/共" + questions.size() + "题");
			}
		});
		paperId = getIntent().getStringExtra(PAPER_ID_KEY);
		commitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetResourceConfiguration();
			}
		});
		// A saved list skips the network. questions, isObjective and orderType come from the
		// bundle written by onSaveInstanceState, and showQuestions(false) rebuilds the pager.
		// orderType falls back to "1" when absent.
		if (null == savedInstanceState
				|| savedInstanceState.getString("questionList") == null) {
            loadingDialog = DialogUtils.showLoading(this, "正在加载数据请稍后...");
			loadQuestions(false);
		} else {
			String questionsStr = savedInstanceState.getString("questionList");
			questions = JSON.parseArray(questionsStr,
					QuseionResultsEntity.class);
            Log.e("重建",
					"savedInstanceState不为空 questionList" + (questions == null)
							+ " isObjective" + isObjective);
            isObjective = savedInstanceState.getInt("isObjective", 0);
            orderType = savedInstanceState.getString("orderType");
            if(orderType == null) {
                orderType = "1";
            }
			showQuestions(false);
		}
	}

	/**
	 * Fetches questions and hands them to showQuestions, passing isChangeABatch through so that an
	 * empty reload keeps the screen open. Paper and StarSchool filters both load paper content by
	 * the filter's paper id. Any other filter asks for generated questions by node, subject and
	 * orderType.
	 */
	private void loadQuestions(final boolean isChangeABatch) {
		if(filterBean!=null && filterBean.getFilterType().equals(FilterBean.FilterByType.Paper)){ //加载作业
			TeacherPaperRequests.getPaperContentByPaperId(filterBean.getPaperId(), new JsonResponseCallback(this){
				@Override
				public void onSuccess(String result){
					StarSchoolPaperDetail starSchoolPaperDetail = JSON.parseObject(result, StarSchoolPaperDetail.class);
					questions = starSchoolPaperDetail.getResults().getPaper_stract();
					showQuestions(isChangeABatch);
				}
			});
		}else if(filterBean!=null && filterBean.getFilterType().equals(FilterBean.FilterByType.StarSchool)){
			TeacherPaperRequests.getPaperContentByPaperId(filterBean.getPaperId(), new JsonResponseCallback(this){
				@Override
				public void onSuccess(String result){
					StarSchoolPaperDetail starSchoolPaperDetail = JSON.parseObject(result, StarSchoolPaperDetail.class);
					questions = starSchoolPaperDetail.getResults().getPaper_stract();
					showQuestions(isChangeABatch);
				}
			});
		}else{
			// Request type is 1 by default and 2 for chapter filters; for example, a Chapter
			// filter sends type=2 with the current orderType.
			int type = 1;
		
			if(filterBean!=null && filterBean.getFilterType().equals(FilterBean.FilterByType.Chapter)){
				type=2;
			}
			QuestionRequests.getQuestionListByZhuKe( nodeId , subjectName, node ,type,orderType,filterBean.getIs_zhen(),new JsonResponseCallback(this) {
				@Override
				public void onSuccess(String resultString) {
					ZhuKeGuanBeanJson result = JSON.parseObject(resultString, ZhuKeGuanBeanJson.class);
	                // Only this path updates isObjective, which drives the question type button.
	                isObjective = result.getResults().getIsObjective();
					questions = result.getResults().getQuestions();
					showQuestions(isChangeABatch);
				}

			});
		}
	}

	// 统计小题数，设置到 ProblemGroup Bean中
	private void countSubItems(String result) {
        // Round-trips the questions JSON into QuestionItem objects, so problemGroups mirrors
        // questions index for index. It then sets each item's count of elements named "子题目".
        // Example: a title, two "子题目" elements and their answers give a count of "2".
        // parseQuestionContent may overwrite the count with the number of collected sub-topics.
        problemGroups = (ArrayList<QuestionItem>) JSON.parseArray(result,QuestionItem.class);
        List<String> quStringList = new ArrayList<String>();
        for (int i = 0; i < problemGroups.size(); i++) {
            quStringList.add(problemGroups.get(i).getOrigDocID());
        }
        for (int i = 0; i < problemGroups.size(); i++) {
            int elementCount = 0;
            List<ElementData> content = problemGroups.get(i).getContent();
            for (int j = 0; j < content.size(); j++) {
				if ("子题目".equals(content.get(j).getElementName())) {
					elementCount++;
				}
			}
			problemGroups.get(i).setItemCount(elementCount + "");
			parseQuestionContent(problemGroups.get(i).getContent(), i);
		}
	}

	// 解析题目内容 问题 答案 解析（ 客观题 和 主观题 区分，每个小题也区分）
	private void parseQuestionContent(List<ElementData> content, int position) {
		// Walks one question's element list in order as a small state machine. Sub-topics that
		// came from the server are kept; otherwise they are assembled here. Later branches read
		// questionData, which only a "题目" element resets, so that element is expected before the
		// others.
		subTopics = problemGroups.get(position).getSubTopics();
		if (subTopics == null || subTopics.size() == 0) {
			subTopics = new ArrayList<Topics>();
			hasSubTopics = false;
		} else {
			hasSubTopics = true;
		}
		Topics topic = null;
		// Options gathered since the last flush, shared by the main question and by each assembled
		// sub-topic.
		ArrayList<String> option = new ArrayList<String>();
		for (int i = 0; i < content.size(); i++) {
			String elementName = content.get(i).getElementName();
			String elementContent = content.get(i).getElementContent();
			String tqID = content.get(i).getTqID();
			if ("题目".equals(elementName)) {
				questionData = new QuestionData();
				elementContent = QuestionHtml.GetXMLContent(elementContent);
				problemGroups.get(position).setValue(elementContent);
				questionData.setElementContent(elementContent);
				questionData.setTqID(tqID);
			} else if ("子题目".equals(elementName)) {
				questionData.setSub_topics(true);
				if (!hasSubTopics) {
					if (topic != null) {
						topic.setOption(option);
						subTopics.add(topic);
						option = new ArrayList<String>();
					}
					topic = new Topics();
					topic.setElementContent(elementContent);
					topic.setTqID(tqID);

				}
			} else if ("选项-A".equals(elementName)) {
				if (questionData.isSub_topics()) {
					if (topic != null) {
						topic.setChoice(true);
					}
				} else {
					questionData.setChoice(true);
					problemGroups.get(position).setChoose(true);
				}
				option.add(elementContent);
			} else if ("选项".equals(elementName.substring(0, 2))) {
				option.add(elementContent);
			} else if ("答案".equals(elementName)) {
				if (questionData.isSub_topics()) {
					if (topic != null) {
						topic.setAnswer(elementContent);
					}
				} else {
					questionData.setAnswer(elementContent);
					// For a choice question, the right answer is the text of the innermost tag.
					// Example: "<p><b>C</b></p>" is cut at the last '<' to "<p><b>C</b>". That
					// ends with '>', so it is cut again to "<p><b>C", and the text after the last
					// '>' gives "C". The answer must contain a '<' for the first cut to succeed.
					if(questionData.isChoice()){
						String substring = elementContent
								.substring(0, elementContent.lastIndexOf("<"));
						while ((">").equals(String.valueOf(substring.charAt(substring.length() -1 )))){
							substring = substring.substring(0, substring.lastIndexOf("<"));
						}
						substring = substring.substring(substring.lastIndexOf(">")+1);
						problemGroups.get(position).setRightAnswer(substring);
					}else{
						problemGroups.get(position).setRightAnswer(elementContent);
					}
				}
			} else if ("解析".equals(elementName)) {
				if (questionData.isSub_topics()) {
					if (topic != null) {
						topic.setAnalytical(elementContent);
					}
				} else {
					questionData.setAnalytical(elementContent);
					problemGroups.get(position).setParse(elementContent);
				}
			}
			// Options are attached only on the final element, after every option element has been
			// seen.
			if (questionData.isChoice()) {
				if (i == content.size() - 1) {
					questionData.setOption(option);
					problemGroups.get(position).setOption(option);
				}
			}
			// On the final element, the assembled or server sub-topics are stored on both
			// questionData and the problem item, and the item count becomes their number.
			if (questionData.isSub_topics()) {
				if (i == content.size() - 1) {
					if (!hasSubTopics) {
						if (topic != null) {
							if(topic.isChoice()){
								topic.setOption(option);
							}
							subTopics.add(topic);
						}
					}
					questionData.setTopics(subTopics);
					problemGroups.get(position).setItemCount(
							subTopics.size() + "");
					problemGroups.get(position).setSubTopics(subTopics);
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requires a logged-in user and otherwise opens the login screen. It adds only the current
	 * question (isAll false).
	 */
	private void addErrorQuestion(boolean isShouDong) {
		if (!MyApplication.getInstance().isLoad()) {
			Intent intent = new Intent(DoPaperJobActivity.this, UserLoginActivity.class);
			startActivity(intent);
			return;
		} else {
			addErrorQuestions( false, isShouDong);
		}
	}

	/**
	 * 提交错题
	 * @param bigQuestions
	 * @param isShouDong 是否手动加入
     */
	private void submitErrorQuestions(List<BigQuestion> bigQuestions, final boolean isShouDong){
		// A null or empty list sends nothing.
		if(bigQuestions == null || bigQuestions.size() == 0){
			return;
		}
		QuestionRequests.errorQuestionCollection(bigQuestions, new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String result) {
				// Reads err_no from the reply: 2100 opens the login screen, 0 is success, and
				// anything else is failure. Toasts appear only for manual adds.
				Map<String,Integer> map = JSON.parseObject(result, HashMap.class);
				if(map.containsKey("err_no") && map.get("err_no") == 2100){
					Intent intent = new Intent(DoPaperJobActivity.this, UserLoginActivity.class);
					startActivity(intent);
				}else if(map.get("err_no") == 0){
					if(isShouDong){
						Toast.makeText(DoPaperJobActivity.this,"加入成功",Toast.LENGTH_SHORT).show();
					}
				}else{
					if(isShouDong){
						Toast.makeText(DoPaperJobActivity.this,"加入失败",Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}

	/**
	 * Thin entry point used by the commit button and by the submit case in onClick.
	 */
	private void resetResourceConfiguration() {
		submitHomework();
	}
	private void submitHomework() {
        loadingDialog = DialogUtils.showLoading(this, "正在提交请稍后");
		// Builds one MyAnswer per question, in list order, holding the committed answer, question
		// id and picture source.
		List<MyAnswer> myAnswerList = new ArrayList<MyAnswer>();
		for (QuseionResultsEntity item : DoPaperJobActivity.this.questions) {
			MyAnswer myAnswer = new MyAnswer();
			myAnswer.setAnswer(item.getMyAnswerCommit());

			myAnswer.setQuestion_id(item.getOrigDocID());
			myAnswer.setMyAnswerPicFrom(item.getMyAnswerPicFrom());
			String subQstNumStr = item.getSubQstNum();
			// subQstNum is parsed from a string field, so it must be numeric. When it is positive,
			// each sub-question gets its own child MyAnswer with id, text and picture. Otherwise
			// the question's committed picture is attached directly. Example: "3" yields three
			// children for indices 0 to 2.
			int subQstNum = Integer.parseInt(subQstNumStr);
			if(subQstNum > 0){
			   List<MyAnswer> myAnswerList_topic = new ArrayList<MyAnswer>();
			   for(int i=0; i<subQstNum; i++){
			    	MyAnswer myAnswer_topic = new MyAnswer();
			    	myAnswer_topic.setQuestion_id( item.getSubQuestionIdByPostion(i) );
			    	myAnswer_topic.setAnswer( item.getSubQuestionMyAnswerByPostion( i ) );
			    	myAnswer_topic.setAnswer_pic( item.getSubQuestionMyAnswerPicByPostion( i ) );
			    	myAnswerList_topic.add(myAnswer_topic);
			   }
			   myAnswer.setSubquestion( myAnswerList_topic );
			}else{
			   myAnswer.setAnswer_pic(item.getCommitMyAnswerPic());
			}
			myAnswerList.add(myAnswer);
		}
 		// Success shows a toast, reports RESULT_OK to the caller and finishes. Failure runs the
 		// default handling and dismisses the loading dialog, leaving the screen open.
 		QuestionHomeworkApi.SubStudentHomework(filterBean.getHomeworkId(),myAnswerList, new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String result) {
                com.solteto.student.common.DialogUtils.showToastAtCenter(DoPaperJobActivity.this, "提交成功。");
				DoPaperJobActivity.this.setResult(Activity.RESULT_OK);
				DoPaperJobActivity.this.finish();
                dismissLoading();
			}

			@Override
            public void onFailure(int err_no, String msg) {
                super.onFailure(err_no, msg);
                dismissLoading();
            }
		});
	}


	/**
	 * 自己选择出错题或者自动从题目列表取出出错试题
	 * @param isAll
     */
	private void addErrorQuestions(boolean isAll , boolean isShouDong) {
		// With isAll true, QuestionBuilder derives error questions from every item. Otherwise a
		// single BigQuestion is built from the current question's ids and answer, with isRight set
		// to "2".
		ArrayList<BigQuestion> bigQuestions ;
		if(isAll){
			bigQuestions = QuestionBuilder.makeErrorQuestions(this.subjectId,
					this.problemGroups,this.questions);
		}else {
			bigQuestions = new ArrayList<BigQuestion>();
			BigQuestion bigQuestion = new BigQuestion();
			bigQuestion.setIsRight("2");
			QuseionResultsEntity item = this.questions.get(currentPosition);
			bigQuestion.setMyAnswer(item.getMyAnswer());
			bigQuestion.setQuesID(item.getOrigDocID());
			bigQuestion.setOrigKeyCascadeID(item.getOrigKeyCascadeID());
			bigQuestion.setSubject_id(this.subjectId);
			bigQuestion.setOrigKeyID(item.getOrigKeyID());
			bigQuestions.add(bigQuestion);
		}
		submitErrorQuestions(bigQuestions , isShouDong);
	}


	/***
	 * 加入 收藏列表
	 * @param json /
     */
	@Subscribe
	public void setQuestionWithColllection(QuseionResultsEntitysJson json) {
		// Bus delivery of a question list. An empty list closes the screen after a toast. A list
		// whose first element is not a QuseionResultsEntity is ignored. Otherwise the list
		// replaces questions and the pager is rebuilt.
		List<QuseionResultsEntity> list = json.getResults();
		if (list == null || list.size() == 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
			Toast.makeText(DoPaperJobActivity.this, "暂无相关题目", Toast.LENGTH_SHORT)
					.show();
			DoPaperJobActivity.this.finish();
		} else {
			if (!(list.get(0) instanceof QuseionResultsEntity)) {
				return;
			}
			questions = list;
			showQuestions(false);
		}
	}

	private void showQuestions(final boolean isChangeABatch) {
        // Skipped while finishing, since network callbacks can arrive after the screen closes.
        if(!isFinishing()){
            int countQuestion = questions.size();
            // Empty result: on the first load the screen closes; on a batch change it stays open
            // with the previous pager.
            if (countQuestion == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(DoPaperJobActivity.this, "暂无相关题目", Toast.LENGTH_SHORT).show();
                if (!isChangeABatch) {
                    DoPaperJobActivity.this.finish();
                }
            } else {
                // The chooser gets one button per question plus a final "完" button. A click at
                // index questions.size() is that extra button: it sends logged-out users to login,
                // and for logged-in users it opens and unlocks the drawer. Any other index jumps
                // the pager.
                questionChooseFragment = QuestionChooseButtonFragment.newInstance(countQuestion, "完", new ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        if(postion == questions.size()){
                            if (!MyApplication.getInstance().isLoad()) {
                                Intent intent = new Intent(DoPaperJobActivity.this, UserLoginActivity.class);
                                startActivity(intent);
                                return;
                            } else {
                                if (questions == null && questions.size() == 0) {
                                    return;
                                }
                                drawerLayout.openDrawer(5);
                                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            }
                        }else{
                            viewPager.setCurrentItem(postion);
                        }
                    }
                });
                // commitAllowingStateLoss lets the replacement go through even when this runs from
                // a callback after the state has been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_choose_button, questionChooseFragment).commitAllowingStateLoss();
                if (isChangeABatch) {
                    upQuestionTv.setVisibility(View.INVISIBLE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                // Paper-style filters hide both the type and batch buttons. Otherwise the type
                // button's label depends on isObjective; when isObjective is not 1 and orderType
                // is "1", the button is hidden.
                if(filterBean.getFilterType() == FilterBean.FilterByType.Paper || filterBean.getFilterType() == FilterBean.FilterByType.StarSchool){ //作业
                    questionTypeTv.setVisibility(View.GONE);
                    changeABatchTv.setVisibility(View.GONE);
                }else{
                    changeABatchTv.setVisibility(View.VISIBLE);
                    if (questionTypeTv != null) {
                        if (isObjective == 1) {//包含主观题
                            questionTypeTv.setVisibility(View.VISIBLE);
                            questionTypeTv.setText("挑战主观题");
                            if(orderType.equals("2")){
                            }
                        } else {
                            questionTypeTv.setVisibility(View.VISIBLE);
                            questionTypeTv.setText("只做客观题");
                            if (orderType.equals("1")) {//选中客观题 就不需要显示这个按钮了
                                this.questionTypeTv.setText("只做客观题");
                                questionTypeTv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (countQuestion > 1) {
                    nextQuestionTv.setVisibility(View.VISIBLE);
                }
                positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1)
                        + "题/共" + questions.size() + "题");
                // Must run before any handler reads problemGroups. It rebuilds that list from the
                // same JSON each time the questions change.
                countSubItems(JSON.toJSONString(questions));
                // FragmentStatePagerAdapter creates pages on demand; each page receives its index
                // and its question serialized as JSON.
                viewPager.setAdapter(new FragmentStatePagerAdapter(
                        getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return ExerciseFragment.newInstance(position, JSON.toJSONString(questions.get(position)));
                    }

                    @Override
                    public int getCount() {
                        return questions.size();
                    }
                });
                if (isChangeABatch) {
                    viewPager.setCurrentItem(0);
                }
                // currentPosition must be set before refreshQuestionState, which indexes questions
                // with it.
                this.currentPosition = viewPager.getCurrentItem();
                refreshQuestionState();			//刷新收藏按钮 显示隐藏添加错题本蓝条
                viewPager.setOnPageChangeListener(
                        new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {
                                // Shifts the window so pageOffsets[0] holds the previous offset
                                // and pageOffsets[1] the newest.
                                pageOffsets[0] = pageOffsets[1];
                                pageOffsets[1] = i1;
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Marks that this gesture changed pages, which blocks the
                                // end-of-list check in onPageScrollStateChanged.
                                pageSelected = true;
                                currentPosition = position;
                                refreshQuestionState();
                                //position 从0开始的
                                updateNavButtons(position + 1, DoPaperJobActivity.this.questions.size());
                                positionCountTv.setText("第" + (position + 1) + "题/共"
                                        + DoPaperJobActivity.this.questions.size() + "题");
                                questionChooseFragment.setPosition(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {
                                // A drag that settles on the last question opens the drawer when
                                // no page was selected and the last two offsets are equal.
                                // pageSelected is then reset for the next gesture.
                                if (i == ViewPager.SCROLL_STATE_IDLE) {
                                    if ((currentPosition + 1 == questions.size())
                                            && !pageSelected
                                            && (pageOffsets[0] == pageOffsets[1])) {
                                        drawerLayout.openDrawer(5);
                                    }
                                    pageSelected = false;
                                }
                            }
                        }
                );
                if(filterBean.isTingLing()){
                    questionTypeTv.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Set by onPageSelected and cleared when scrolling becomes idle.
     */
    boolean pageSelected;

    @Subscribe
    public void webViewLoadFinished(ExerciseFragment.PageFinishedEvent dialogEvent){
        // Closes the loading dialog once a page reports its content finished, so the dialog shown
        // in onCreate stays up until then.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
	/**
	 * 更新按钮 开始和结尾显隐
	 * @param curPostion
	 * @param count
	 */
	private void updateNavButtons(int curPostion, int count) {
		// curPostion is one-based. Example with count 5: position 1 hides previous, 5 hides next
		// and unlocks the drawer, and 2 to 4 show both buttons and relock it. The first-page check
		// comes first, so with one question only that branch runs and the drawer lock is left
		// unchanged.
		if (curPostion == 1) {
			upQuestionTv.setVisibility(View.INVISIBLE);
			if (count == 1) {
			nextQuestionTv.setVisibility(View.INVISIBLE);
			}
		} else if (curPostion == count) {
				nextQuestionTv.setVisibility(View.GONE);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				if(filterBean.getFilterType() != FilterBean.FilterByType.Paper && filterBean.getFilterType() == FilterBean.FilterByType.StarSchool){
				}
        } else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			nextQuestionTv.setVisibility(View.VISIBLE);
			upQuestionTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示下一题 或者 滑出答题卡片
	 * @param nextQuestionEvent 点击下一题
	 */
	@Subscribe
	public void nextQuestion(NextQuestionEvent nextQuestionEvent){

		// At the last question, opens the drawer only when the filter allows it. Otherwise it
		// advances one page after a 100 ms sleep on a worker thread, posting the page change back
		// to the UI thread.
		int size = questions.size();
		if(((size-1) == viewPager.getCurrentItem())){
			if(filterBean.isAutoOpenDrawerLayout()){
				drawerLayout.openDrawer(5);
			}
		}else{
			new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewPager.setCurrentItem(viewPager.getCurrentItem()+1);

						}
					});
				}
			}.start();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With questions loaded, back shows the confirm dialog and returns false without calling
		// super, so default back handling does not run. The dialog's OK finishes the screen.
		boolean isSuccess = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (questions != null && questions.size() != 0) {
				confirmExit();
			} else {
				isSuccess = super.onKeyDown(keyCode, event);
			}
		} else {
			isSuccess = super.onKeyDown(keyCode, event);
		}
		return isSuccess;
	}

	private void confirmExit() {
		DialogUtils.showExitCurViewWarning(this, "是否确定结束做题?", new ConfirmListener() {
			@Override
			public void onOk() {
				DoPaperJobActivity.this.finish();
			}

			@Override
			public void onCancel() {
			}
		});
	}



	private void cancelCollection(final int poistion) {
		// Works only for logged-in users. On err_no 0 the question's collection flag is cleared
		// and the icon reset; any other reply toasts failure and leaves the flag as it was.
		if (!MyApplication.getInstance().isLoad()) {
			Intent intent = new Intent(DoPaperJobActivity.this, UserLoginActivity.class);
			startActivity(intent);
			return;
		} else {
			QuestionRequests.CancelCollection(questions.get(poistion).getOrigDocID(),new JsonResponseCallback(this) {
				@Override
				public void onSuccess(String result) {
					HashMap<String, Integer> map = JSON.parseObject(result, HashMap.class);
					if (map.containsKey("err_no") && map.get("err_no") == 0) {
						questions.get(poistion).setCollection(false);
						DialogUtils.showToastAtCenter(DoPaperJobActivity.this, "取消成功");
						collectionIv.setImageResource(R.drawable.ic_collection);
					} else {
						DialogUtils.showToastAtCenter(DoPaperJobActivity.this, "取消失败");
					}
				}
			});
		}
	}

	/**
	 * 收藏试题
	 * @param poistion
     */
	private void collectQuestion(final int poistion) {
		// Does nothing before questions load. Success, or an onFailure code of 3001, marks the
		// question collected and sets the filled icon. Both paths write to the position captured
		// when the request started.
		if(questions!=null) {
			if (!MyApplication.getInstance().isLoad()) {
				Intent intent = new Intent(DoPaperJobActivity.this,
						UserLoginActivity.class);
				startActivity(intent);
				return;
			} else {
				QuseionResultsEntity quseionResultsEntity = questions.get(poistion);
				QuestionRequests.collectionQuestion(quseionResultsEntity.getOrigDocID(),quseionResultsEntity.getOrigSubjID(),quseionResultsEntity.getOrigKeyID(),quseionResultsEntity.getOrigKeyCascadeID(), null,new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String resultString) {
						HashMap<String, Integer> map = JSON.parseObject(resultString, HashMap.class);
						if (map.containsKey("err_no") && map.get("err_no") == 0) {
							questions.get(poistion).setCollection(true);
							DialogUtils.showToastAtCenter(DoPaperJobActivity.this, "收藏成功");
							collectionIv.setImageResource(R.drawable.ic_collectioned);
						} else {
							DialogUtils.showToastAtCenter(DoPaperJobActivity.this, "收藏失败");
						}
					}

					@Override
					public void onFailure(int errNo) {
						if (3001 ==errNo) {
							questions.get(poistion).setCollection(true);
							DialogUtils.showToastAtCenter(DoPaperJobActivity.this, "收藏成功");
							collectionIv.setImageResource(R.drawable.ic_collectioned);
						}
					}
				});
			}
		}
	}

	/**
	 * 刷新题目状态  答案解析的显示隐藏 添加错题本蓝条的显示 隐藏
	 */
	private void refreshQuestionState() {
		// Reapplies per-question state after a page or list change. The analysis label and error
		// bar come from the entity's flags, and the collection icon from its collection flag. The
		// click handler it installs toggles according to the flag at click time.
		QuseionResultsEntity quseionResultsEntity = questions.get(currentPosition);
		if (quseionResultsEntity.isShowAnalysis()) {
			if (quseionResultsEntity.isShowAddErrorView()) {
				addErrorQuestionTv.setVisibility(View.VISIBLE);
			} else {
				addErrorQuestionTv.setVisibility(View.GONE);
			}
			showAnalysisTv.setText("收起解析");
		} else {
			addErrorQuestionTv.setVisibility(View.GONE);
			showAnalysisTv.setText("查看解析");
		}
		if (questions.get(currentPosition).isCollection()) {
			collectionIv.setImageResource(R.drawable.ic_collectioned);
		} else {
			collectionIv.setImageResource(R.drawable.ic_collection);
		}
		collectionIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (questions.get(currentPosition).isCollection()) {
                    cancelCollection(currentPosition);
                } else {
                    collectQuestion(currentPosition);
                }
			}
		});
	}

	@Subscribe
	public void changePosition(PositionBean bean) {
		// Bus jump request: dismisses the dialog field if one is set, then moves the pager, which
		// clamps an out-of-range position.
		if (dialog != null) {
			dialog.dismiss();
		}
		viewPager.setCurrentItem(bean.getPosition());
	}

	public void setDrawerRightEdgeSize(DrawerLayout drawerLayout,
									   float displayWidthPercentage) {
		// Widens the right drawer's drag edge through reflection on DrawerLayout's private
		// mRightDragger and that helper's mEdgeSize. The edge never shrinks: it becomes the larger
		// of its current size and the given share of the screen width. For example, 1080 pixels at
		// 0.3 gives 324. Any reflection error is caught and ignored.
		if (drawerLayout == null) {
			return;
		}
		try {
			Field rightDraggerField = drawerLayout.getClass().getDeclaredField(
					"mRightDragger");
			rightDraggerField.setAccessible(true);

			ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField
					.get(drawerLayout);

			Field edgeSizeField = rightDragger.getClass().getDeclaredField(
					"mEdgeSize");
			edgeSizeField.setAccessible(true);
			int edgeSize = edgeSizeField.getInt(rightDragger);
			DisplayMetrics dm = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(dm);

			edgeSizeField.setInt(rightDragger,
					Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
		} catch (Exception e) {
		}
	}

	public void changeABatch(View view) {

		// Closes the drawer, then reloads with isChangeABatch true, so an empty reply keeps the
		// current screen.
		drawerLayout.closeDrawers();
		loadingDialog = DialogUtils.showLoading(this,
				"正在加载数据请稍后...");
		loadQuestions(true);
	}

	/**
	 * Asks for the same confirmation as the back key.
	 */
	@Override
	public void back(View view) {
		confirmExit();
	}

	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.add_err_question_tv: {
				// Same manual add as the DTextView tap listener.
				addErrorQuestion( true);
			}
			break;
			case R.id.look_all_analysis_tv: {// 提交作业
				// Submit path: requires login and loaded questions, sends the homework, then
				// returns the pager to the first question and locks the drawer closed.
				if (!MyApplication.getInstance().isLoad()) {
					Intent intent = new Intent(DoPaperJobActivity.this, UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				if (questions == null || questions.size() == 0) {
					return;
				}
				DoPaperJobActivity.this.resetResourceConfiguration();
				//去第一题 锁定侧拉
				viewPager.setCurrentItem(0);//滑到第一题
				drawerLayout.closeDrawers();//关闭侧拉
				drawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定侧拉
			}
			break;
			case R.id.change_question_type: {

				// The clicked view's label picks the order: "挑战主观题" selects "2", and anything else
				// selects "1". The questions are then reloaded as a batch change.
				questionTypeTv = (TextView) view;
				if (questionTypeTv.getText().toString().equals("挑战主观题")) {
					orderType = "2";
				} else {
					orderType = "1";
				}
				drawerLayout.closeDrawers();//关闭侧拉
				upQuestionTv.setVisibility(View.GONE);
				loadingDialog = DialogUtils.showLoading(DoPaperJobActivity.this, "正在智能出题请稍后...");
				loadQuestions(true);
			}
			break;
		}
	}

	/**
	 * 切换答案解析显示隐藏
	 * @param isShow
     */
	private void toggleAnalysis(boolean isShow) {
		if (questions == null) {
			return;
		}
		// Showing analysis on a choice question marks it for the error bar and files it silently
		// through QuestionBuilder (isShouDong false). If the builder returns nothing, the bar is
		// hidden and the flag cleared. In either case the toggle is posted on the bus with the
		// current position.
		if (isShow) { //显示题目解析
			addErrorQuestionTv.setVisibility(View.VISIBLE);
			QuestionItem item = problemGroups.get(currentPosition);
            if(item.isChoose()){
                ArrayList<QuestionItem> problemsArrayList = new ArrayList<QuestionItem>();
                problemsArrayList.add(item);
                questions.get(currentPosition).setShowAddErrorView(true);
                ArrayList<BigQuestion> bigQuestions = QuestionBuilder.makeErrorQuestions(subjectId ,
                        problemsArrayList,null);
                if(bigQuestions == null || bigQuestions.size() == 0){
                    addErrorQuestionTv.setVisibility(View.GONE);
                    questions.get(currentPosition).setShowAddErrorView(false);
                }else{
                    addErrorQuestionTv.setVisibility(View.VISIBLE);
                    questions.get(currentPosition).setShowAddErrorView(true);
                }
                submitErrorQuestions(bigQuestions,false);
            }
		} else {//关闭解析
			addErrorQuestionTv.setVisibility(View.GONE);
		}
		BusProvider.getBusInstance().post(new AnalysisToggleEvent(currentPosition, isShow));
	}



	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.e("恢复数据", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved only once questions exist. onCreate reads these keys to rebuild the screen without
		// a request.
		if (questions != null) {
			outState.putString("questionList",
					JSON.toJSONString(this.questions));
			outState.putInt("isObjective", this.isObjective);
            outState.putString("orderType" , this.orderType);
		}
        super.onSaveInstanceState(outState);
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example with a 640 threshold: a bottom edge going from 1800 to 1000 (down 800) hides the
        // bottom bar. Rising again by more than 640 shows the bar and resets the pager's bottom
        // padding. Zero bottoms, as on the first layout, are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) { //高度减少超过阈值说明键盘出现了
            bottomView.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {//高度增加超过阈值说明键盘退回去了
            bottomView.setVisibility(View.VISIBLE);
            viewPager.setPadding(0, 0, 0, 65);
        }
    }

	@Subscribe
	public void show(ShowAnalysisEvent showAllAnalysistEvent) {
		// Only switches the label to the hide-analysis text.
		showAnalysisTv.setText("收起解析");
	}

	private void dismissLoading(){
        // Dismisses only when the dialog is showing and the screen is not finishing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if(!isFinishing()){
                loadingDialog.dismiss();
            }
        }
    }
}
