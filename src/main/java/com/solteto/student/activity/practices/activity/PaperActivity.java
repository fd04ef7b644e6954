/*
 * Shows a set of questions either as pages of QuestionInfoFragment in a ViewPager or, for a graded
 * homework, as one HTML page in a WebView. onCreate picks the source from the intent extras: a
 * JSON list cached in AppPrefs under "problem", a random set fetched by category, a
 * practice-history record, a list of question ids, or paper or homework data from
 * QuestionHomeworkApi. Every fetching path ends in showQuestions, which loads collection flags,
 * parses each item's element list with parseContent, merges stored answers and scores, and then
 * installs the pager adapter or builds the web preview. The answer card round trip passes the list
 * back and forth through the same "problem" preference. confirmExit turns the answers into
 * practice records or a homework draft before the screen finishes.
 */
package com.solteto.student.activity.practices.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.QuestionHtml;
import net2.StringUtils;

import app.paper.data.QuestionDetail;
import app.paper.data.ResponseStatus;

import collection.CollectionStatus;

import app.exam.BigQuestion;
import app.exam.SubQuestion;

import app.question.ElementData;
import app.question.QuestionItem;

import callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.BaseUtils.json.collection.Question;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.BaseUtils.json.homework.HomeworkAnswer;
import com.solteto.student.BaseUtils.json.homework.MyAnswer;
import com.solteto.student.BaseUtils.json.homework.PaperDetailJson;
import com.solteto.student.BaseUtils.json.homework.TempHomeworkDetailJson;
import com.solteto.student.BaseUtils.json.work.WorkInfo;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.fragment.QuestionInfoFragment;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;
import com.solteto.student.utils.DateUtils;
import com.solteto.student.utils.DialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout webLayout, valueLayout, noHomeworkLayout, titleLayout;
	private TextView practiceButton;
	private ImageView backButton10, draftButton, answerCardButton,
			collectionButton;
	public ViewPager pager;
	private PopupWindow popupWindow;
	private boolean isCourseGuide = false;
	private FrameLayout courseGuide;
	public ProgressDialog progressDialog;
	/**
	 * When true, the adapter leaves out the extra summary page and the answer card is opened with
	 * "isParse". It is set for homework detail, for finished practice, and when a cached list is
	 * opened without notShow=true.
	 */
	public boolean reviewMode = false;
	public String category;
	public String questionName;
	public boolean finished = false;
	/**
	 * Zero-based sub-question index taken from the part of the "position" extra after "-".
	 * onActivityResult applies it to the current fragment's inner pager and then resets it to 0.
	 */
	public int pendingSubPosition = 0;
	private List<Topics> subTopics;
	private InputMethodManager inputMethodManager;
	public String subjectLabel = "";
	/**
	 * Seconds since the epoch, reset on every onStart. It is passed to the answer card as a string
	 * and formatted as the practice start time in confirmExit.
	 */
	public long startTime;
	private Question currentQuestion;
	private boolean collected;
	public static final int REQUEST_ANSWER_CARD = 123;
	/**
	 * Index of the selected pager page. It equals problems.size() on the summary page, which is
	 * why the collection and answer-card code compare it against the list size.
	 */
	private int currentIndex = 0;
	/**
	 * Every fragment the adapter creates is appended here, so a page that is rebuilt after being
	 * dropped adds a second entry.
	 */
	public List<QuestionInfoFragment> fragments = new ArrayList<QuestionInfoFragment>();
	public QuestionInfoFragment summaryFragment;
	private Dialog dialog;
	public String homeworkId;
	private String knowledgeFlag;
	private String questionTypeName;
	private String differentName;
	private String subjectName;
	private String subjectNum;
	/**
	 * The list every path fills and every view reads; entries are matched by index with
	 * questionDetails, homeworkAnswers and the collection states.
	 */
	public ArrayList<QuestionItem> problems;
	private int itemCount;
	/**
	 * Registered through setFragment; onActivityResult uses it to move to a sub-question and to
	 * forward other request codes.
	 */
	public QuestionInfoFragment currentFragment;
	/**
	 * Practice-history results in the same order as problems, used only when isRecord is set to
	 * copy the saved answers back in.
	 */
	private ArrayList<HomeworkAnswer> questionDetails;
	public int currentPosition;
	private List<CollectionStatus> collectionStates;
	public String practiceId;
	private boolean hasSubQuestions = false;
	/**
	 * Saved answers, scores and annotations per question, in the same order as problems; a
	 * non-null list also makes showWebPreview loop over its size.
	 */
	private ArrayList<HomeworkAnswer> homeworkAnswers;
	/**
	 * Set when the screen opens a practice-history record: showQuestions then copies answers from
	 * questionDetails, and confirmExit updates that record instead of adding a new one.
	 */
	public boolean isRecord = false;
	private TextView titleText;
	/**
	 * Set whenever a "question" or "homeworkData" extra is present; resolveSubjectLabel then uses
	 * sysTopic instead of category.
	 */
	public boolean isPaper = false;
	public String sysTopic;
	public String homeworkSubjectId;
	private WebView homeworkWeb;
	public ArrayList<QuestionDetail> questions;
	/**
	 * Ids in the order given by the "question" extra; loadProblems uses this order to sort the
	 * server's reply.
	 */
	private ArrayList<String> questionIds;
	public boolean isHomeworkDetail = false;

	public static final String KEY_HOMEWORK_ID = "homework_id";
	public static final String KEY_SUBJECT_ID = "subject_id";
	public static final String KEY_TYPE = "type";
	public static final String KEY_HOMEWORK_DATA = "homeworkData";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_HOMEWORK_DETAIL = "homeworkDetail";
	public static final String KEY_ANSWER = "answer";
	/**
	 * Result code that makes this screen report 2 to its caller and finish when the answer card
	 * returns it.
	 */
	public static final int RESULT_HOMEWORK_EXIT = 456;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper);
		initViews();

		// Show the swipe guide until the user has seen it once
		if ("".equals(AppPrefs.getData(PaperActivity.this, "paper_course"))) {
			// isHomeworkDetail still holds its initial false at this point, so the homework-detail
			// branch below hides the guide again.
			if (!isHomeworkDetail) {
				isCourseGuide = true;
				courseGuide.setBackgroundResource(R.drawable.practice_course_left);
				courseGuide.setVisibility(View.VISIBLE);
			}
		}
		// With neither a "question" nor a "homeworkData" extra, the source is chosen in this
		// order: the cached "problem" list, a "type" category, then a "workQuestionList" practice
		// record.
		if (getIntent().getStringExtra(KEY_QUESTION) == null
				&& getIntent().getStringExtra(KEY_HOMEWORK_DATA) == null) {
			// A non-empty "problem" preference means a list written by openAnswerCard is reused
			// instead of being fetched again.
			if (!StringUtils.isEmpty(AppPrefs.getData(this, "problem"))) {
				boolean notShow = getIntent().getBooleanExtra("notShow", false);
				if (getIntent().getExtras().getString(KEY_HOMEWORK_ID) != null) {
					inputMethodManager = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					homeworkId = getIntent().getExtras().getString(
							KEY_HOMEWORK_ID);
					homeworkSubjectId = getIntent().getExtras().getString(
							KEY_SUBJECT_ID);
				}
				if (getIntent().getExtras().getString(KEY_TYPE) != null
						&& KEY_HOMEWORK_DETAIL.equals(getIntent().getExtras()
								.getString(KEY_TYPE))) {
					reviewMode = true;
					isHomeworkDetail = true;
				}
				// Unless the caller passes notShow=true, the cached list opens read-only, and that
				// also removes the summary page.
				if (!notShow) {
					reviewMode = true;
				}
				String problemsJson = AppPrefs.getData(this, "problem");
				if (getIntent().getExtras().getString("error") != null) {
					answerCardButton.setVisibility(View.GONE);
				}
				problems = (ArrayList<QuestionItem>) JsonUtils.getObjects(problemsJson,
						QuestionItem.class);
				noHomeworkLayout.setVisibility(View.VISIBLE);
				// The extra is one-based, either "question" or "question-sub". For example "3-2"
				// gives currentPosition 2 and pendingSubPosition 1, and "4" gives currentPosition
				// 3. The extra must be present because contains is called on it.
				String position = getIntent().getStringExtra("position");
				if (position.contains("-")) {
					currentPosition = Integer.parseInt(position.substring(0,
							position.indexOf("-"))) - 1;
					pendingSubPosition = Integer.parseInt(position
							.substring(position.indexOf("-") + 1)) - 1;
				} else {
					currentPosition = Integer.parseInt(position) - 1;
				}

				// The adapter is installed directly without going through showQuestions, so
				// collection flags and parsed content come from the cached JSON as stored.
				pager.setAdapter(new QuestionPagerAdapter(
						getSupportFragmentManager()));
				pager.setCurrentItem(currentPosition);
				updateCollectionIcon();
			} else if (getIntent().getStringExtra("type") != null) {
				category = getIntent().getStringExtra("type");
				questionName = getIntent().getStringExtra("name");
				loadRandomQuestions(category);
			} else if (getIntent().getStringExtra("workQuestionList") != null) {
				String isOver = getIntent().getStringExtra("isOver");
				practiceId = getIntent().getStringExtra("practiceId");
				category = getIntent().getStringExtra("category");
				// isOver "1" marks a finished practice. The screen becomes read-only, and finished
				// makes showQuestions open the answer card as soon as the list is ready.
				if (isOver.equals("1")) {
					reviewMode = true;
					finished = true;
				}
				isRecord = true;
				// This local dialog shadows the field of the same name, so the callback dismisses
				// this one and not the field dialog used by the other paths.
				final ProgressDialog progressDialog = DialogUtils
						.showProgressDialog(this);
				progressDialog.setMessage(getResources().getString(
						R.string.progressDialog_getData));
				progressDialog.show();
				QuestionHomeworkApi.getPracticeHistoryDetail(practiceId,
						new JsonResponseCallback(PaperActivity.this) {

							@Override
							public void onSuccess(String result) {
								WorkInfo examDetail = JsonUtils.getObject(
										result, WorkInfo.class);
								// Each history result wraps one QuestionItem. questionDetails
								// keeps the full results in the same order so that showQuestions
								// can copy the saved answers back.
								problems = new ArrayList<QuestionItem>();
								for (int i = 0; i < examDetail.getResults()
										.size(); i++) {
									problems.add(examDetail.getResults().get(i)
											.getQuestions());
								}
								questionDetails = examDetail.getResults();
								progressDialog.dismiss();
								showQuestions(null, null, null);

							}
						});
			}
		} else {
			// Paper path: a "question" or "homeworkData" extra is present. Homework ids are read
			// here so the branches below can use them.
			isPaper = true;
			sysTopic = getIntent().getStringExtra("sys_topic");
			if (getIntent().getExtras().getString(KEY_HOMEWORK_ID) != null) {
				inputMethodManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				homeworkId = getIntent().getExtras().getString(
						KEY_HOMEWORK_ID);
				homeworkSubjectId = getIntent().getExtras().getString(
						KEY_SUBJECT_ID);
			}
			// Homework detail: graded answers are fetched with the answer id and "3", then
			// unpacked into problems and homeworkAnswers the same way as the saved-answers branch
			// below.
			if (getIntent().getExtras().getString(KEY_TYPE) != null
					&& KEY_HOMEWORK_DETAIL.equals(getIntent().getExtras()
							.getString(KEY_TYPE))) {
				reviewMode = true;
				final String answerId = getIntent().getExtras().getString("answer");
				final ProgressDialog progressDialog = DialogUtils.showProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
				progressDialog.show();
				QuestionHomeworkApi.GetPapersDetail(answerId, "3", new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String result) {
						TempHomeworkDetailJson paperDetailJson = JsonUtils.getObject(result, TempHomeworkDetailJson.class);
						List<HomeworkAnswer> HomeworkAnswerArray = paperDetailJson.getResults().getContent();
						problems = new ArrayList<QuestionItem>();
						for (int i = 0; i < HomeworkAnswerArray.size(); i++) {
							problems.add(HomeworkAnswerArray.get(i).getQuestions());
						}
						homeworkAnswers = (ArrayList<HomeworkAnswer>) HomeworkAnswerArray;

						showQuestions(null, null, null);
						progressDialog.dismiss();
					}
				});
				// These run as soon as the request is queued, before its callback, so
				// showQuestions later sees isHomeworkDetail set and builds the web preview instead
				// of the pager.
				isHomeworkDetail = true;
				courseGuide.setVisibility(View.GONE);
			}
			// Explicit question list: the document ids are kept in their given order, and
			// loadProblems fetches the items and restores that order.
			if (getIntent().getStringExtra(KEY_QUESTION) != null) {
				questions = (ArrayList<QuestionDetail>) JsonUtils
						.getObjects(getIntent().getStringExtra(KEY_QUESTION),
								QuestionDetail.class);
				questionIds = new ArrayList<String>();
				for (int i = 0; i < questions.size(); i++) {
					questionIds.add(questions.get(i).getDocumentid());
				}
				loadProblems();
			} else if (getIntent().getStringExtra(KEY_HOMEWORK_DATA) != null
					&& getIntent().getStringExtra(KEY_ANSWER) == null) {
				final ProgressDialog progressDialog = DialogUtils
						.showProgressDialog(this);
				progressDialog.setMessage(getResources().getString(
						R.string.progressDialog_getData));
				progressDialog.show();
				QuestionHomeworkApi.GetPapersDetail(homeworkId, "1",
						new JsonResponseCallback(PaperActivity.this) {
							@Override
							public void onSuccess(String result) {
								PaperDetailJson paperDetailJson = JsonUtils
										.getObject(result,
												PaperDetailJson.class);
								problems = paperDetailJson.getResults()
										.getPaper_stract();
								showQuestions(null, null, null);
								progressDialog.dismiss();
							}
						});
			} else if (getIntent().getStringExtra(KEY_HOMEWORK_DATA) != null
					&& getIntent().getStringExtra(KEY_ANSWER) != null
					&& (getIntent().getExtras().getString(KEY_TYPE) == null || !KEY_HOMEWORK_DETAIL
							.equals(getIntent().getExtras().getString(KEY_TYPE)))) {
				final ProgressDialog progressDialog = DialogUtils
						.showProgressDialog(this);
				progressDialog.setMessage(getResources().getString(
						R.string.progressDialog_getData));
				progressDialog.show();
				QuestionHomeworkApi.GetPapersDetail(homeworkId, "2",
						new JsonResponseCallback(PaperActivity.this) {
							@Override
							public void onSuccess(String result) {
								TempHomeworkDetailJson paperDetailJson = JsonUtils
										.getObject(result, TempHomeworkDetailJson.class);

								List<HomeworkAnswer> HomeworkAnswerArray = paperDetailJson
										.getResults().getContent();
								problems = new ArrayList<QuestionItem>();
								for (int i = 0; i < HomeworkAnswerArray.size(); i++) {
									problems.add(HomeworkAnswerArray.get(i)
											.getQuestions());
								}
								homeworkAnswers = (ArrayList<HomeworkAnswer>) HomeworkAnswerArray;

								showQuestions(null, null, null);
								progressDialog.dismiss();
							}
						});
			}
		}
		// Listeners are attached on every path, including those where loading is still in
		// progress.
		setListeners();
	}

	// Hides the soft keyboard if it is currently shown
	void resetResourceConfiguration() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when the user returns from the answer card or the draft screen, so the
		// timer restarts each time the screen becomes visible.
		startTime = System.currentTimeMillis() / 1000;
	}

	private void updateCollectionIcon() {
		// On the summary page (currentIndex == problems.size()) there is no item, so the icon
		// falls back to not collected.
		if (currentIndex < problems.size()) {
			collected = problems.get(currentIndex).isCollection();
			if (collected) {
				collectionButton.setImageResource(R.drawable.ic_collection_select);
			} else {
				collectionButton.setImageResource(R.drawable.ic_collection_normal);
			}
		} else {
			collectionButton.setImageResource(R.drawable.ic_collection_normal);
		}
	}

	/**
	 * Reads the filter settings from AppPrefs. knowledgeFlag "0" selects getRandQuesList, and any
	 * other value selects getRandQuesListNew. A subjectName extra overrides the stored subject and
	 * forces "0". An empty question count falls back to "5".
	 */
	private void loadRandomQuestions(String category) {
		knowledgeFlag = AppPrefs.getData(PaperActivity.this, "isKnowledge");
		questionTypeName = AppPrefs.getData(PaperActivity.this,
				"subjectQuestionName");
		differentName = AppPrefs
				.getData(PaperActivity.this, "subjectDifferentName");
		subjectName = getIntent().getStringExtra("subjectName");
		if (subjectName == null) {
			subjectName = AppPrefs.getData(PaperActivity.this,
					"subjectSubjectName");
		}else{
			knowledgeFlag = "0";
		}
		subjectNum = AppPrefs.getData(PaperActivity.this, "subjectNumName");
		if (subjectNum.isEmpty() || subjectNum.equals("")) {
			subjectNum = "5";
		}
		// This one subject name is replaced with a longer form before being sent.
		if(subjectName.equals("高中数学")){
			subjectName = "高中数学理";
		}
		// Uses the field dialog created in initViews; the failure callbacks dismiss it.
		progressDialog.setMessage(getResources().getString(
				R.string.progressDialog_getData));
		progressDialog.show();
		if(knowledgeFlag.equals("0")){
			QuestionHomeworkApi.getRandQuesList(subjectName, category,
					questionTypeName, differentName, subjectNum,
					new RequestCallback<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> stringResponseInfo) {
							webLayout.setVisibility(View.GONE);
							pager.setVisibility(View.VISIBLE);
							if (stringResponseInfo.result
									.contains("\"err_no\":2100")) { // session expired
								Toast.makeText(PaperActivity.this, "您需要重新登录",
										Toast.LENGTH_SHORT).show();
							} else {
								// questionIds is still null on this path, so showQuestions builds
								// the id list from the returned items.
								showQuestions(stringResponseInfo, questionIds, null);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							pager.setVisibility(View.GONE);
							webLayout.setVisibility(View.VISIBLE);
						}
					});
		}else{
			QuestionHomeworkApi.getRandQuesListNew(subjectName, category,
					questionTypeName, differentName, subjectNum,
					new RequestCallback<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> stringResponseInfo) {
							webLayout.setVisibility(View.GONE);
							pager.setVisibility(View.VISIBLE);
							if (stringResponseInfo.result
									.contains("\"err_no\":2100")) { // session expired
								Toast.makeText(PaperActivity.this, "您需要重新登录",
										Toast.LENGTH_SHORT).show();
							} else {
								String ssss = stringResponseInfo.result;
								showQuestions(stringResponseInfo, questionIds, null);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							pager.setVisibility(View.GONE);
							webLayout.setVisibility(View.VISIBLE);
						}
					});
		}

	}

	private void setListeners() {
		draftButton.setOnClickListener(this);
		answerCardButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		backButton10.setOnClickListener(this);
		practiceButton.setOnClickListener(this);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// While the guide is shown, landing on page 1 switches it to the right-hand image,
				// and landing back on page 0 hides it and stores "paper_course" so it is not shown
				// again.
				if (isCourseGuide) {
					if (position == 0) {
						courseGuide.setVisibility(View.GONE);
						AppPrefs.setData(PaperActivity.this, "paper_course", "ok");
					} else if (position == 1) {
						courseGuide
								.setBackgroundResource(R.drawable.practice_course_right);
					}
				}
				// Only homework screens hide the keyboard on a page change, because only they
				// assigned inputMethodManager.
				if (homeworkId != null) {
					resetResourceConfiguration();
				}

				currentIndex = position;

				// The page after the last question is the summary page; it shows the plain title
				// instead of the toolbar layout.
				if (position == problems.size()) {
					titleText.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.GONE);
				} else {
					titleText.setVisibility(View.GONE);
					titleLayout.setVisibility(View.VISIBLE);
				}
				updateCollectionIcon();
			}
		});
	}

	private void initViews() {
		courseGuide = (FrameLayout) findViewById(R.id.activity_paper_course);
		noHomeworkLayout = (LinearLayout) findViewById(R.id.activity_paper_no_homework);
		homeworkWeb = (WebView) findViewById(R.id.activity_paper_homework_web);
		backButton10 = (ImageView) findViewById(R.id.activity_paper_back);
		pager = (ViewPager) findViewById(R.id.paper_viewPager);
		draftButton = (ImageView) findViewById(R.id.head_draft_paper);
		answerCardButton = (ImageView) findViewById(R.id.head_answer_card);
		collectionButton = (ImageView) findViewById(R.id.head_collection);
		valueLayout = (LinearLayout) findViewById(R.id.activity_paper_value);
		webLayout = (LinearLayout) findViewById(R.id.activity_paper_web);
		practiceButton = (TextView) findViewById(R.id.activity_paper_btn);

		// This single dialog instance is reused by the loading, collection and saving flows.
		progressDialog = DialogUtils.showProgressDialog(this);

		titleLayout = (LinearLayout)findViewById(R.id.paper_title_one);
		titleText = (TextView)findViewById(R.id.paper_title);
	}

	private void showQuestions(ResponseInfo<String> stringResponseInfo,
			ArrayList<String> questionIdList, ArrayList<QuestionItem> data_list) {

		// The source is chosen in order: an explicit list is copied, otherwise the response is
		// parsed, otherwise the problems already set by the caller are kept. All onCreate
		// callbacks pass three nulls after filling problems.
		if (data_list != null) {
			problems = new ArrayList<QuestionItem>();
			problems.addAll(data_list);
		} else if (stringResponseInfo != null) {
			problems = (ArrayList<QuestionItem>) JsonUtils.getObjects(
					stringResponseInfo.result, QuestionItem.class);
		}

		// An empty list skips the collection query and shows valueLayout as the empty state.
		if (problems.size() != 0) {
			if (questionIdList == null) {
				questionIdList = new ArrayList<String>();

				for (int i = 0; i < problems.size(); i++) {
					questionIdList.add(problems.get(i).getOrigDocID());
				}
			}
			// The collection query is the gate for the rest of the pipeline. On failure, webLayout
			// is shown, and its button (activity_paper_btn) reloads through onClick.
			QuestionHomeworkApi.questionIdIsCollection(questionIdList,
					new RequestCallback<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							pager.setVisibility(View.GONE);
							webLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> stringResponseInfo) {
							if (stringResponseInfo.result
									.contains("\"err_no\":2100")) { // session expired
								Toast.makeText(PaperActivity.this, "您需要重新登录",
										Toast.LENGTH_SHORT).show();
							} else {
								String s = stringResponseInfo.result;
								Log.d("-------->>questionIdIsCollection", s);
								// An empty reply leaves collectionStates unchanged, so no flags
								// are touched below.
								if (!stringResponseInfo.result.equals("")) {
									collectionStates = JsonUtils.getObjects(
											stringResponseInfo.result,
											CollectionStatus.class);
								}
								Log.d("---------->>problemses.toString",
										problems.toString());
								// States are matched to problems by index. is_save 1 sets the
								// flag, 0 clears it, and any other value or a missing entry leaves
								// the item as it is.
								for (int i = 0; i < problems.size(); i++) {
									if (collectionStates != null && i < collectionStates.size() && collectionStates.get(i).getIs_save() == 1) {
										problems.get(i).setCollection(true);
									} else if (collectionStates != null && i < collectionStates.size() && collectionStates.get(i)
											.getIs_save() == 0) {
										problems.get(i).setCollection(false);
									}

									// Counts the "子题目" elements. parseContent later overwrites
									// this count with the size of the sub-topic list when the
									// question has sub-topics.
									itemCount = 0;
									List<ElementData> content = problems.get(i)
											.getContent();
									for (int j = 0; j < content.size(); j++) {
										if ("子题目".equals(content.get(j)
												.getElementName())) {
											itemCount++;
										}
									}
									problems.get(i).setItemCount(itemCount + "");
									parseContent(problems.get(i).getContent(),
											i);
									
									// This merge walks every question, not just index i, and
									// repeats on every outer pass. Later items are only parsed on
									// later passes, so the final pass is the one that copies
									// sub-topic answers for all of them. Only non-empty answers
									// are copied, so repeating the merge changes nothing.
									if (isRecord) {
										for (int j = 0; j < problems.size(); j++) {
											if(problems.get(j).getSubTopics() != null && problems.get(j).getSubTopics().size() != 0){
												for (int k = 0; k < problems.get(j).getSubTopics().size(); k++) {
													// The k-th entry of the sub array is expected to
													// belong to the k-th sub-topic of the same question.
													if (questionDetails.get(j).getSubArray().get(k).getMyAnswer() != null && !questionDetails.get(j).getSubArray().get(k).getMyAnswer().isEmpty()) {
														problems.get(j).getSubTopics().get(k).setMyAnswer(questionDetails.get(j).getSubArray().get(k).getMyAnswer());
													}
												}
											}else if (questionDetails.get(j).getMyAnswer() != null && !questionDetails.get(j).getMyAnswer().isEmpty()) {
												problems.get(j).setMyAnswer(questionDetails.get(j).getMyAnswer());
											}
										}
										
									}
									updateCollectionIcon();

								}
								
								// Homework answers are merged by index after parsing, so the
								// sub-topic lists exist. Text and pictures go through
								// cleanImageUrl, while scores are copied as they are.
								if (homeworkAnswers != null && homeworkAnswers.size() != 0) {
								for (int i = 0; i < homeworkAnswers.size(); i++) {
									if(homeworkAnswers.get(i).getCh_score() != null && !homeworkAnswers.get(i).getCh_score().isEmpty()){
										problems.get(i).setScore(homeworkAnswers.get(i).getCh_score());
									}
									if (homeworkAnswers.get(i).getMyAnswer() != null && !homeworkAnswers.get(i).getMyAnswer().isEmpty()) {
										String myAnswer = cleanImageUrl(homeworkAnswers.get(i).getMyAnswer());
										problems.get(i).setMyAnswer(myAnswer);
									}
									if (homeworkAnswers.get(i).getAnswer_pic() != null && !homeworkAnswers.get(i).getAnswer_pic().isEmpty()) {
										String answer_pic = cleanImageUrl(homeworkAnswers.get(i).getAnswer_pic());
										problems.get(i).setAnswer_pic(answer_pic);
									}
									if (homeworkAnswers.get(i).getJudging_text() != null && !homeworkAnswers.get(i).getJudging_text().isEmpty()) {
										String judging_text = cleanImageUrl(homeworkAnswers.get(i).getJudging_text());
										problems.get(i).setJudging_text(judging_text);
									}
									if (homeworkAnswers.get(i).getJudging_pic() != null && !homeworkAnswers.get(i).getJudging_pic().isEmpty()) {
										String judging_pic = cleanImageUrl(homeworkAnswers.get(i).getJudging_pic());
										problems.get(i).setJudging_pic(judging_pic);
									}
									// Sub-answers map by index onto the sub-topics built by
									// parseContent, so this list must not be longer than the
									// sub-topic list.
									List<HomeworkAnswer> subQs = homeworkAnswers.get(i).getSubArray();
									if (subQs!= null && subQs.size() != 0) {
										List<Topics> topicses = problems.get(i).getSubTopics();
										for (int j = 0; j < subQs.size(); j++) {
											
											if (subQs.get(j).getMyAnswer() != null && !subQs.get(j).getMyAnswer().isEmpty()) {
												String subMyAnswer = cleanImageUrl(subQs.get(j).getMyAnswer());
												topicses.get(j).setMyAnswer(subMyAnswer);
											}
											if (subQs.get(j).getAnswer_pic() != null && !subQs.get(j).getAnswer_pic().isEmpty()) {
												String subAnswer_pic = cleanImageUrl(subQs.get(j).getAnswer_pic());
												topicses.get(j).setAnswer_pic(subAnswer_pic);
											}
											if (subQs.get(j).getCh_score() != null && !subQs.get(j).getCh_score().isEmpty()) {
												topicses.get(j).setScore(subQs.get(j).getCh_score());
											}
											if (subQs.get(j).getJudging_text() != null && !subQs.get(j).getJudging_text().isEmpty()) {
												String judging_text = cleanImageUrl(subQs.get(j).getJudging_text());
												topicses.get(j).setJudging_text(judging_text);
											}
											if (subQs.get(j).getJudging_pic() != null && !subQs.get(j).getJudging_pic().isEmpty()) {
												String judging_pic = cleanImageUrl(subQs.get(j).getJudging_pic());
												topicses.get(j).setJudging_pic(judging_pic);
											}
										}
									}
								}
								}
								// Graded homework is shown as one HTML page; every other case gets
								// a fresh pager adapter sized from the merged list.
								if (isHomeworkDetail) {
									homeworkWeb.setVisibility(View.VISIBLE);
									noHomeworkLayout.setVisibility(View.GONE);
									showWebPreview();
								} else {
									homeworkWeb.setVisibility(View.GONE);
									noHomeworkLayout.setVisibility(View.VISIBLE);
									pager.setAdapter(new QuestionPagerAdapter(
											getSupportFragmentManager()));
								}

								// A finished practice goes straight to the answer card.
								if (finished) {
									openAnswerCard();
								}
							}
						}
					});
		} else {
			pager.setVisibility(View.GONE);
			valueLayout.setVisibility(View.VISIBLE);
			progressDialog.dismiss();
		}
	}
	
	private void showWebPreview() {
		
		// Every link navigation is intercepted and returns true, so the WebView never leaves the
		// page. Links containing "image" open ShowBigImage with the text after the last "=", for
		// example "...?p=a.png" gives "a.png".
		homeworkWeb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("image")) {
					String remotePath=url.substring(url.lastIndexOf("=")+1);
					Intent intent = new Intent(PaperActivity.this,ShowBigImage.class);
					intent.putExtra("remotepath", remotePath);
					startActivity(intent);
				}
				return true;
			}
		});
		
		// The asset template holds the placeholder "questionBody", which is replaced below by the
		// tables built in this loop.
		String detailAnswer=QuestionHtml.getFromAssets(this, "previewPaper.html");
		String strValue="";
		// The loop runs over homeworkAnswers, so problems must hold at least as many items.
		for (int i = 0; i < homeworkAnswers.size(); i++) {
			String Right_Answer = problems.get(i).getRightAnswer();
			String contentValue = "<table class=\"tb\" id=\"probletable2\">\n"
					+"   <tr><td><font style=\"font-weight:bold;\">"+(i+1)+"</font>. "+problems.get(i).getValue()+"</td></tr>\n";
			
			if (problems.get(i).getSubTopics() != null && problems.get(i).getSubTopics().size() != 0) {
				for (int j = 0; j < problems.get(i).getSubTopics().size(); j++) {
					contentValue += "<table class=\"tb\" id=\"probletable2\">\n"
							+ "   <tr><td><font style=\"font-weight:bold;\">("+(j+1)+")</font>. "+problems.get(i).getSubTopics().get(j).getElementContent()+"</td></tr>\n";
					List<String> options= problems.get(i).getSubTopics().get(j).getOption();
					String Type="0";
					// A non-null option list marks a choice sub-question. Its answer is HTML, so
					// the letters are dug out. Cut at the last "<", then while the text ends in
					// ">" cut back to the previous "<", then take the text after the last ">". For
					// example "<p><b>B</b></p>" becomes "<p><b>B</b>", then "<p><b>B", then "B".
					if (options != null) {// choice sub-question
						String Right_Answer_son = problems.get(i).getSubTopics().get(j).getAnswer();
						// Strip trailing tags to reach the answer letters
						String substring = Right_Answer_son.substring(0, Right_Answer_son.lastIndexOf("<"));
						while (">".equals(String.valueOf(substring.charAt(substring.length() - 1)))) {
							substring = substring.substring(0, substring.lastIndexOf("<"));
						}
						String substring_options = substring.substring(substring.lastIndexOf(">") + 1);
						String answer_right_options = "";
						char[] option_answer = new char[substring_options.length()];
						for (int k = 0; k < substring_options.length(); k++) {
							option_answer[k] = substring_options.charAt(k);
						}
						// Only letters found in optionLetters are kept. More than one letter, such
						// as "AC", sets Type "1", which renders the options with the "curr11"
						// class instead of "curr1".
						for (int p = 0; p < option_answer.length; p++) {
							for (int h = 0; h < optionLetters.length; h++) {
								if (String.valueOf(option_answer[p]).equals(optionLetters[h])) {
									answer_right_options += String.valueOf(option_answer[p]);
								}
							}
						}
						if (answer_right_options.length() > 1) {
							Type="1";
						}
						for (int k = 0; k < options.size(); k++) {
							if (Type.equals("0")) {
								contentValue += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>"
										+ optionLetters[k]
										+ "</span></p></div><p>"
										+ options.get(k) + "</p></div></td></tr>";
							} else {
								contentValue += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr11\"><p><span>"
										+ optionLetters[k]
										+ "</span></p></div><p>"
										+ options.get(k) + "</p></div></td></tr>";
							}
						}
					}
					
					// Student answer
					if (problems.get(i).getSubTopics().get(j).getMyAnswer() != null && !problems.get(i).getSubTopics().get(j).getMyAnswer().isEmpty() && problems.get(i).getSubTopics().get(j).getAnswer_pic() != null && !problems.get(i).getSubTopics().get(j).getAnswer_pic().isEmpty()) {
						contentValue += "<tr><td class=\"stuAnswer\">【学生答案】"+problems.get(i).getSubTopics().get(j).getMyAnswer()+ "<img src=\""+ problems.get(i).getSubTopics().get(j).getAnswer_pic() + " \"/><br/>";
					} else if (problems.get(i).getSubTopics().get(j).getMyAnswer() != null && !problems.get(i).getSubTopics().get(j).getMyAnswer().isEmpty()) {
						contentValue += "<tr><td class=\"stuAnswer\">【学生答案】"+problems.get(i).getSubTopics().get(j).getMyAnswer()
								+ "</td></tr>\n";
					} else if(problems.get(i).getSubTopics().get(j).getAnswer_pic() != null && !problems.get(i).getSubTopics().get(j).getAnswer_pic().isEmpty()){
						contentValue += "<tr><td class=\"stuAnswer\">【学生答案】<img src=\""
								+ problems.get(i).getSubTopics().get(j).getAnswer_pic()+"\" /><br/>";
					}
					
					// The answer row repeats the same extraction but filters against
					// QuestionHtml.OPTION_LABELS. Choice sub-questions show only the letters;
					// other sub-questions show the raw answer HTML.
					if(problems.get(i).getSubTopics().get(j).getAnswer() != null){
						String Right_Answer_son = problems.get(i).getSubTopics().get(j).getAnswer();
						String substring = Right_Answer_son.substring(0, Right_Answer_son.lastIndexOf("<"));
						while (">".equals(String.valueOf(substring.charAt(substring.length() - 1)))) {
							substring = substring.substring(0, substring.lastIndexOf("<"));
						}
						String substring_options = substring.substring(substring.lastIndexOf(">") + 1);
									
									String answer_right_options = null;
										if (substring_options != null) {
											String answer_right = "";
											char[] answer_Right = new char[substring_options.length()];
											for (int k = 0; k < substring_options.length(); k++) {
												answer_Right[k] = substring_options.charAt(k);
											}
											for (int k = 0; k < answer_Right.length; k++) {
												for (int p = 0; p < QuestionHtml.OPTION_LABELS.length; p++) {
													if (String.valueOf(answer_Right[k]).equals(
															QuestionHtml.OPTION_LABELS[p])) {
														answer_right += String.valueOf(answer_Right[k]);
													}
												}
											}
											answer_right_options = answer_right;
										}
										if (problems.get(i).getSubTopics().get(j).isChoice()) {
											contentValue += "   <tr><td class=\"rightAnswer\">【子题答案】"
													+ answer_right_options + "</td></tr>\n";
										}else{
											contentValue += "   <tr><td class=\"rightAnswer\">【子题答案】"
													+ problems.get(i).getSubTopics().get(j).getAnswer() + "</td></tr>\n";
										}
					}
					// Analysis, score and annotation rows are added only when present. An
					// annotation may be text, a picture, or both.
					if (problems.get(i).getSubTopics().get(j).getAnalytical() != null) {
						contentValue += "   <tr><td>【子题解析】"
								+ problems.get(i).getSubTopics().get(j).getAnalytical()
								+ "</td></tr>\n";
					}
					if (problems.get(i).getSubTopics().get(j).getScore() != null) {
						contentValue += "   <tr><td>【子题得分】<font color='#f5a000'>"
								+ problems.get(i).getSubTopics().get(j).getScore()
								+ "</font>分</td></tr>\n";
					}
					if (problems.get(i).getSubTopics().get(j).getJudging_text() != null && !problems.get(i).getSubTopics().get(j).getJudging_text().isEmpty() && problems.get(i).getSubTopics().get(j).getJudging_pic() != null && !problems.get(i).getSubTopics().get(j).getJudging_pic().isEmpty()) {
						contentValue += "   <tr><td>【子题批注】"+ problems.get(i).getSubTopics().get(j).getJudging_text()+"<img src=\""+ problems.get(i).getSubTopics().get(j).getJudging_pic()+" \"/><br/>";
					}else if(problems.get(i).getSubTopics().get(j).getJudging_text() != null && !problems.get(i).getSubTopics().get(j).getJudging_text().isEmpty()){
						contentValue += "   <tr><td>【子题批注】"+ problems.get(i).getSubTopics().get(j).getJudging_text()+"</td></tr>\n";
					}else if(problems.get(i).getSubTopics().get(j).getJudging_pic() != null && !problems.get(i).getSubTopics().get(j).getJudging_pic().isEmpty()){
						contentValue += "   <tr><td>【子题批注】<img src=\""+ problems.get(i).getSubTopics().get(j).getJudging_pic()+" \"/><br/>";
					}
					contentValue += "   </table>\n";
				}
			} else {
				// For a top-level question, the right answer already holds plain letters extracted
				// by parseContent, so no tag stripping is needed; "AB" alone selects Type "1".
				if (problems.get(i).getOption() != null  ) {// choice question
					String Type="0";
					
				if (Right_Answer!= null) {
					String answer_right_options="";
					char[] option_answer = new char[Right_Answer.length()];
					for (int k = 0; k < Right_Answer.length(); k++) {
						option_answer[k] = Right_Answer.charAt(k);
					}
					for (int p = 0; p < option_answer.length; p++) {
						for (int h = 0; h < optionLetters.length; h++) {
							if (String.valueOf(option_answer[p]).equals(optionLetters[h])) {
								answer_right_options += String.valueOf(option_answer[p]);
							}
						}
					}
					if (answer_right_options.length() > 1) {
						Type="1";
					}
				}
				for (int j = 0; j < problems.get(i).getOption().size(); j++) {
					if (Type.equals("0")) {
						contentValue += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>"
								+ optionLetters[j] + "</span></p></div><p>"
								+ problems.get(i).getOption().get(j)
								+ "</p></div></td></tr>\n";
					} else {
						contentValue += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr11\"><p><span>"
								+ optionLetters[j] + "</span></p></div><p>"
								+ problems.get(i).getOption().get(j)
								+ "</p></div></td></tr>\n";
					}
				}
				}
				// Student answer
					if (problems.get(i).getMyAnswer() != null && !problems.get(i).getMyAnswer().isEmpty() && problems.get(i).getAnswer_pic() != null && !problems.get(i).getAnswer_pic().isEmpty()) {
						contentValue += "<tr><td class=\"stuAnswer\">【学生答案】"+problems.get(i).getMyAnswer()+ "<img src=\""+ problems.get(i).getAnswer_pic() + " \"/><br/>";
					} else if (problems.get(i).getMyAnswer() != null && !problems.get(i).getMyAnswer().isEmpty()) {
						contentValue += "<tr><td class=\"stuAnswer\">【学生答案】"+problems.get(i).getMyAnswer()
								+ "</td></tr>\n";
					} else if(problems.get(i).getAnswer_pic() != null && !problems.get(i).getAnswer_pic().isEmpty()){
						contentValue += "<tr><td class=\"stuAnswer\">【学生答案】<img src=\""
								+ problems.get(i).getAnswer_pic()+"\" /><br/>";
					}
					// Choice questions (isChoose) show the filtered letters; other questions show
					// the stored right answer as it is.
					if(problems.get(i).getRightAnswer() != null){
						String Right_Answer_son = problems.get(i).getRightAnswer();
						String substring_options = Right_Answer_son;
										String answer_right_options = null;
										if (substring_options != null) {
											String answer_right = "";
											char[] answer_Right = new char[substring_options.length()];
											for (int k = 0; k < substring_options.length(); k++) {
												answer_Right[k] = substring_options.charAt(k);
											}
											for (int k = 0; k < answer_Right.length; k++) {
												for (int p = 0; p < QuestionHtml.OPTION_LABELS.length; p++) {
													if (String.valueOf(answer_Right[k]).equals(
															QuestionHtml.OPTION_LABELS[p])) {
														answer_right += String.valueOf(answer_Right[k]);
													}
												}
											}
											answer_right_options = answer_right;
										}
										if (problems.get(i).isChoose()) {
											contentValue += "   <tr><td class=\"rightAnswer\">【正确答案】"
													+ answer_right_options + "</td></tr>\n";
										}else{
											contentValue += "   <tr><td class=\"rightAnswer\">【正确答案】"
													+ problems.get(i).getRightAnswer() + "</td></tr>\n";
										}
					}
					
				
				if (problems.get(i).getParse() != null) {
					contentValue += "   <tr><td>【试题解析】" + problems.get(i).getParse()
							+ "</td></tr>\n";
				}

			}
			// Score and annotation rows apply to both plain questions and questions with
			// sub-questions, after their own rows.
			if (problems.get(i).getScore() != null) {
				contentValue += "   <tr><td>【本题得分】<font color='#f5a000'>" + problems.get(i).getScore()
						+ "</font>分</td></tr>\n";
			}
			if(problems.get(i).getJudging_text() != null && !problems.get(i).getJudging_text().isEmpty() && problems.get(i).getJudging_pic() != null && !problems.get(i).getJudging_pic().isEmpty()){
				contentValue += "   <tr><td>【本题批注】"+ problems.get(i).getJudging_text()+"<img src=\""+ problems.get(i).getJudging_pic()+" \"/><br/>";
			}else if(problems.get(i).getJudging_text() != null && !problems.get(i).getJudging_text().isEmpty()){
				contentValue += "   <tr><td>【本题批注】"+ problems.get(i).getJudging_text()+"</td></tr>\n";
			}else if(problems.get(i).getJudging_pic() != null && !problems.get(i).getJudging_pic().isEmpty()){ 
				contentValue += "   <tr><td>【本题批注】<img src=\""+ problems.get(i).getJudging_pic()+" \"/><br/>";
			}
			contentValue += "   </table>\n";
			strValue += contentValue;
		}
		// After the placeholder is filled, relative image sources are pointed at the API host, and
		// the "mml:" and ":mml" prefixes are removed so MathML tags lose their namespace.
		detailAnswer = detailAnswer.replace("questionBody", strValue);
		detailAnswer = detailAnswer.replace("src=\"images/", "src=\"http://api.school.example:82/");
        detailAnswer=detailAnswer.replace("mml:", "");
        detailAnswer=detailAnswer.replace(":mml", "");
		homeworkWeb.getSettings().setJavaScriptEnabled(true);
		// The asset base URL lets the template load files bundled in assets, and JavaScript is
		// enabled just before loading.
		homeworkWeb.loadDataWithBaseURL("file:///android_asset/", detailAnswer, "text/html", "UTF-8", "http://www.school.example");
		progressDialog.dismiss();
	}
	
	/**
	 * If the text contains "i-m-g", every hyphen is removed, for example "a-b <i-m-g>" becomes "ab
	 * <img>". Any other text is returned unchanged.
	 */
	private String cleanImageUrl(String url){
		if(url.contains("i-m-g") && url.contains("-")) {
			url = url.replace("-", "");
		}
		return url;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_paper_back:
			confirmExit();
			break;
		case R.id.head_draft_paper:
			 startActivity(new Intent(PaperActivity.this, DraftActivity.class));
			break;
		case R.id.head_answer_card:
			openAnswerCard();
			break;
		// Toggles the current question: not collected calls questionCollection, and collected
		// calls CancelCollection. On the summary page it only shows a toast.
		case R.id.head_collection:
			if (problems != null) {
				if (currentIndex < problems.size()) {
					collected = problems.get(currentIndex).isCollection();
					final String origDocID = problems.get(currentIndex).getOrigDocID();
					if (!collected) {
						String origSubjID = problems.get(currentIndex).getOrigSubjID();
						// The item is marked collected only when the reply decodes to
						// success_response 1. Failures are ignored, so the icon keeps its old
						// state.
						QuestionHomeworkApi.questionCollection(origDocID,origSubjID,new RequestCallback<String>() {
									@Override
									public void onFailure(HttpException error,String msg) {
									}

									@Override
									public void onSuccess(ResponseInfo<String> stringResponseInfo) {
										if (stringResponseInfo.result.contains("\"err_no\":2100")) { // session expired
											Toast.makeText(PaperActivity.this,"您需要重新登录",Toast.LENGTH_SHORT).show();
										} else {
											String SS = stringResponseInfo.result;
											ResponseStatus reponseStatus = JsonUtils.getObject(stringResponseInfo.result,ResponseStatus.class);
											int success_response = reponseStatus.getSuccess_response();
											if (success_response == 1) {
												Toast.makeText(PaperActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
												collectionButton.setImageResource(R.drawable.ic_collection_select);
												problems.get(currentIndex).setCollection(true);
											}
										}
									}
								});
					} else {
						// Cancelling updates the icon and flag on any successful reply, without
						// checking the body.
						QuestionHomeworkApi.CancelCollection(origDocID,new RequestCallback<String>() {
									@Override
									public void onFailure(HttpException error,String msg) {
									}

									@Override
									public void onSuccess(ResponseInfo<String> stringResponseInfo) {
										Toast.makeText(PaperActivity.this,"取消收藏成功",Toast.LENGTH_SHORT).show();
										collectionButton.setImageResource(R.drawable.ic_collection_normal);
										problems.get(currentIndex).setCollection(false);
									}
								});
					}
				} else {
					Toast.makeText(PaperActivity.this, "答题卡不能收藏哟！",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PaperActivity.this, "没有找到试题",Toast.LENGTH_SHORT).show();
			}
			break;
		// Retry button on the failure screen: it repeats the load that matches the extras that
		// started this screen.
		case R.id.activity_paper_btn:
			List<Question> question = JsonUtils.getObjects(
					getIntent().getStringExtra(KEY_QUESTION), Question.class);
			if (question != null) {
				loadProblems();
			} else {
				if (getIntent().getStringExtra(KEY_TYPE) != null) {
					loadRandomQuestions(getIntent().getStringExtra(KEY_TYPE));
				}else{
					String workQuestionList = getIntent().getStringExtra("workQuestionList");
					List<HomeworkAnswer> workAnswers = JsonUtils.getObjects(workQuestionList, HomeworkAnswer.class);
					if (workAnswers != null) {
						loadProblems();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// Letters used to label choice options
	private String[] optionLetters = { "A", "B", "C", "D", "E", "F", "G", "H" };

	/**
	 * Fetches full items for questionIds and passes them on in the requested order, shown with the
	 * field dialog.
	 */
	private void loadProblems() {
		progressDialog.setMessage(getResources().getString(
				R.string.progressDialog_getData));
		progressDialog.show();
		QuestionHomeworkApi.getProblem(questionIds, new RequestCallback<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> stringResponseInfo) {
				webLayout.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				if (stringResponseInfo.result
						.contains("\"err_no\":2100")) { // session expired
					Toast.makeText(PaperActivity.this, "您需要重新登录",
							Toast.LENGTH_SHORT).show();
				} else {
					String problemsJson = stringResponseInfo.result;
					ArrayList<QuestionItem> questions = (ArrayList<QuestionItem>) JsonUtils.getObjects(problemsJson,
							QuestionItem.class);
					// Restore the order of the requested ids
					Map<String, QuestionItem> problemsMap = new HashMap<String, QuestionItem>();
					ArrayList<QuestionItem> problemsList = new ArrayList<QuestionItem>();
					// Matches are collected into a map keyed by id, and the list is rebuilt in
					// request order. Requested ids [b, a] with reply [a, b] give [b, a]. An id
					// missing from the reply gives a null entry, and a repeated id gets the last
					// matching item.
					for (int i = 0; i < questionIds.size(); i++) {
						for (int j = 0; j < questions.size(); j++) {
							if(questionIds.get(i).equals(questions.get(j).getOrigDocID())){
								problemsMap.put(questionIds.get(i), questions.get(j));
							}
						}
					}
					
					for (int i = 0; i < questionIds.size(); i++) {
						problemsList.add(problemsMap.get(questionIds.get(i)));
					}
					
					// The rebuilt list is passed as data_list, so showQuestions uses it instead of
					// parsing the raw reply.
					showQuestions(stringResponseInfo, questionIds, problemsList);
					
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				pager.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void openAnswerCard() {
		
		// The subject label must be resolved before it is put into the intent below.
		resolveSubjectLabel();

		if (problems != null) {
			// Nothing happens from the summary page because currentIndex is not below the size
			// there.
			if (currentIndex < problems.size()) {
				Intent goToAnswerCardIntent = new Intent(PaperActivity.this, AnswerCardActivity.class);
				String jsonString = JSON.toJSONString(problems);
				// The answer card and onActivityResult read the list back from this preference
				// rather than from the intent.
				AppPrefs.setData(PaperActivity.this, "problem", jsonString);

				goToAnswerCardIntent.putExtra("notShow", true);
				goToAnswerCardIntent.putExtra("isPaper", isPaper);
				goToAnswerCardIntent.putExtra("sys_topic", sysTopic);
				goToAnswerCardIntent.putExtra("subjectName", subjectLabel);
				goToAnswerCardIntent.putExtra("questionName", questionName);
				goToAnswerCardIntent.putExtra("startTime", String.valueOf(startTime));
				goToAnswerCardIntent.putExtra("isRecord", isRecord);
				goToAnswerCardIntent.putExtra("practiceId", practiceId);
				if (finished) {
					goToAnswerCardIntent.putExtra("answerCard", true);
				}
				if (homeworkId != null) {
					goToAnswerCardIntent.putExtra(KEY_HOMEWORK_ID, homeworkId);
					goToAnswerCardIntent.putExtra(KEY_SUBJECT_ID, homeworkSubjectId);
				}
				if (isHomeworkDetail) {
					goToAnswerCardIntent.putExtra(KEY_TYPE, KEY_HOMEWORK_DETAIL);
					goToAnswerCardIntent.putExtra(KEY_ANSWER, homeworkAnswers);
				}
				if (reviewMode) {
					goToAnswerCardIntent.putExtra("isParse", "1");
				}
				// The result is handled in onActivityResult under REQUEST_ANSWER_CARD.
				startActivityForResult(goToAnswerCardIntent,REQUEST_ANSWER_CARD);
			}
		} else {
			Toast.makeText(PaperActivity.this, "没有找到试题", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void confirmExit() {

		// There are three exits. A practice with questions that is not read-only and not homework
		// asks to save a practice record. Unfinished homework asks to save a draft. Everything
		// else finishes at once.
		if (!reviewMode && problems != null && problems.size() != 0 && homeworkId == null) {
			dialog = DialogUtils.CustomDialogTwoOption(PaperActivity.this, getResources().getDrawable(R.drawable.note),"确定要退出？","此次练习记录将会保存在 \"我的练习\"","确定","取消",new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// The cancel button leaves without saving.
					case R.id.custom_dialog_two_cancel:
						dialog.dismiss();
						finish();
						break;
					case R.id.custom_dialog_two_ok:

						resolveSubjectLabel();
						long endTime2 = System.currentTimeMillis() / 1000;
						String startTimesS1 = DateUtils.longToStringTime(startTime + "","yyyy-MM-dd HH:mm:ss");
						String endTimeS2 = DateUtils.longToStringTime(endTime2 + "","yyyy-MM-dd HH:mm:ss");

						ArrayList<BigQuestion> bigQuestions = new ArrayList<BigQuestion>();
						// The subject id for the record is taken from the first question, so
						// problems must not be empty here; the condition above ensures that.
						homeworkSubjectId = problems.get(0).getOrigSubjID();

						for (int i = 0; i < problems.size(); i++) {
							BigQuestion bigQuestion = new BigQuestion();
							bigQuestion.setQuesID(problems.get(i).getOrigDocID());
							if(problems.get(i).getSubTopics() != null && problems.get(i).getSubTopics().size() != 0){
								ArrayList<SubQuestion> SubQuestions = new ArrayList<SubQuestion>();
								for (int j = 0; j < problems.get(i).getSubTopics().size(); j++) {
									SubQuestion subQuestion = new SubQuestion();
									subQuestion.setQuesID(problems.get(i).getOrigDocID());
									subQuestion.setSubQuesID(problems.get(i).getSubTopics().get(j).getTqID());
									String MyAnswer_son = problems.get(i).getSubTopics().get(j).getMyAnswer();
									if (MyAnswer_son == null) {
										MyAnswer_son = "";
									}
									subQuestion.setMyAnswer(MyAnswer_son);
									// Choice sub-questions get their letters extracted from the
									// answer HTML, as in showWebPreview. The result is "1" for an
									// exact match, "2" for a mismatch and "0" for a blank answer.
									// Non-choice sub-questions always get "3".
									if (problems.get(i).getSubTopics().get(j).isChoice()) {
										String Right_Answer_son = problems.get(i).getSubTopics().get(j).getAnswer();
										String substring = Right_Answer_son.substring(0, Right_Answer_son.lastIndexOf("<"));
										while (">".equals(String.valueOf(substring.charAt(substring.length() - 1)))) {
											substring = substring.substring(0, substring.lastIndexOf("<"));
										}
										String substring_options = substring.substring(substring.lastIndexOf(">") + 1);
										subQuestion.setRightAnswer(substring_options);
										if (MyAnswer_son != null && !MyAnswer_son.isEmpty()) {
											if (substring_options.equals(MyAnswer_son)) {
												subQuestion.setExamResult("1");
											} else {
												subQuestion.setExamResult("2");
											}
										} else {
											subQuestion.setExamResult("0");
										}

									} else {
										String Right_Answer_son = problems.get(i).getSubTopics().get(j).getAnswer();
										subQuestion.setRightAnswer(Right_Answer_son);

										subQuestion.setExamResult("3");
									}
									SubQuestions.add(subQuestion);
								}
								bigQuestion.setSubArray(SubQuestions);
								// The parent result is "1" when every sub-result is "1", and "2"
								// when any sub-result is "2". Other mixes, such as ["1","0"] or
								// ["3","3"], leave it unset.
								String examResultZT = "";
									boolean resultBoolean = false;
									for (int j = 0; j < SubQuestions.size(); j++) {
										if(!SubQuestions.get(j).getExamResult().equals("1")){
											resultBoolean = true;
										}
										examResultZT += SubQuestions.get(j).getExamResult();
									}
									if(resultBoolean && examResultZT.contains("2")){
										bigQuestion.setExamResult("2");
									}
									if(!resultBoolean){
										bigQuestion.setExamResult("1");
									}
							}else{
							String MyAnswer = problems.get(i).getMyAnswer();
							bigQuestion.setMyAnswer(MyAnswer);

							String rightAnswer = problems.get(i).getRightAnswer();
							bigQuestion.setRightAnswer(rightAnswer);

							// Choice questions compare the whole answer string with the right
							// letters, so "AB" only matches "AB". A null answer gives "0", and
							// non-choice questions get "3".
							if (problems.get(i).isChoose()) {
								if (rightAnswer == null) {
									rightAnswer = "";
								}
								if(MyAnswer==null) {
									bigQuestion.setExamResult("0");
								}else if (MyAnswer.equals(rightAnswer)) {
									bigQuestion.setExamResult("1");
								} else {
									bigQuestion.setExamResult("2");
								}
							}else{
								bigQuestion.setExamResult("3");
							}
							}
							bigQuestions.add(bigQuestion);
						}
						
						 String S = bigQuestions.toString();
						 String S2= JSON.toJSONString(bigQuestions);
						 Log.d("--------------->>bigQuestions.toString", S);
						 
						dialog.dismiss();
						progressDialog.setMessage(getResources().getString(R.string.progressDialog_updateData));
						progressDialog.show();
						// A reopened history record is updated by practiceId; otherwise a new
						// record is added together with its start time.
						if (isRecord) {
							QuestionHomeworkApi.updatePracticeHistory(homeworkSubjectId, bigQuestions, practiceId,endTimeS2,"0",new RequestCallback<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> stringResponseInfo) {
									String string = stringResponseInfo.result;
									Log.d("----------->>paperActivity--updatePracticeHistory",string);
									if (!isFinishing()) {
										progressDialog.dismiss();
									}
								}
								
								@Override
								public void onFailure(HttpException error,String msg) {
									showToast("请求失败");
									if (!isFinishing()) {
										progressDialog.dismiss();
									}
								}
							}) ;
						} else {
							QuestionHomeworkApi.addPracticeHistory(homeworkSubjectId, bigQuestions,subjectLabel,endTimeS2, startTimesS1,"0",new RequestCallback<String>() {
										
										@Override
										public void onSuccess(ResponseInfo<String> stringResponseInfo) {
											
											if (!isFinishing()) {
												progressDialog.dismiss();
											}
											Log.d("-------------->>addPracticeHistory",stringResponseInfo.result);
											Toast.makeText(PaperActivity.this, "添加练习记录成功",Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onFailure(HttpException error,String msg) {
											if (!isFinishing()) {
												progressDialog.dismiss();
											}
											Log.d("-------------->>addPracticeHistory",msg);
											Toast.makeText(PaperActivity.this, "添加练习记录失败",Toast.LENGTH_SHORT).show();
										}
									});
						}
						// finish is called right after the request is queued, which is why the
						// callbacks check isFinishing before dismissing the dialog.
						finish();
						break;
					}
				}
			});
		} else if (!reviewMode && problems != null && problems.size() != 0 && homeworkId != null) {
			dialog = DialogUtils.CustomDialogTwoOption(PaperActivity.this, getResources().getDrawable(R.drawable.note),
					"您的作业尚未完成" , "是否先暂存，下次可继续答题", "保存", "放弃",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.custom_dialog_two_cancel:
								dialog.dismiss();
								finish();
								break;
							case R.id.custom_dialog_two_ok:
								// The draft is built from problems by QuestionHtml.submitHomework
								// and sent with "2". Only success sets result 2 and finishes,
								// while failure keeps the screen open.
								List<MyAnswer> homeworkAnswers = QuestionHtml.submitHomework(problems);
								progressDialog.setMessage(getResources().getString(R.string.progressDialog_updateData));
								dialog.dismiss();
								progressDialog.show();
								
								QuestionHomeworkApi.SubStudentHomework(homeworkId, homeworkSubjectId, homeworkAnswers, "2", new JsonResponseCallback(PaperActivity.this) {
													@Override
													public void onSuccess(String result) {
														progressDialog.dismiss();
														Toast.makeText(PaperActivity.this, "暂存成功", Toast.LENGTH_SHORT).show();
														setResult(2);
														finish();
													}

													@Override
													public void onFailure(HttpException error, String msg) {
														Toast.makeText(PaperActivity.this, "暂存失败", Toast.LENGTH_SHORT).show();
														progressDialog.dismiss();
													}
												});
								break; 
							}
						}
					});

		}else {
			finish();
		}
	}
	
	/**
	 * Papers are labelled by their sys_topic extra, and other practice by its category.
	 */
	private void resolveSubjectLabel() {
		
		if (isPaper) {
			subjectLabel = sysTopic;
		}else{
			subjectLabel = category;
		}
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the list written by openAnswerCard, so a later launch does not pick it up from
		// the preference.
		AppPrefs.removeData(PaperActivity.this, "problem");
	}

	/**
	 * Walks the element list of one question in order and fills the item's text, options, answer,
	 * analysis and sub-topics. The first element must be "题目", because every later element reads
	 * currentQuestion.
	 */
	private void parseContent(List<ElementData> content, int position) {

		subTopics = problems.get(position).getSubTopics();
		// If the item already carries sub-topics, they are reused and the "子题目" elements below do
		// not build new ones.
		if (subTopics != null && subTopics.size() != 0) {
			hasSubQuestions = true;
		} else {
			subTopics = new ArrayList<Topics>();
		}

		Topics tempTopics = null;
		ArrayList<String> options = new ArrayList<String>();
		for (int i = 0; i < content.size(); i++) {
			String elementName = content.get(i).getElementName();
			String elementContent = content.get(i).getElementContent();
			String tqID = content.get(i).getTqID();
			if ("题目".equals(elementName)) {
				currentQuestion = new Question();
				String elementContent_GetXML = QuestionHtml.GetXMLContent(elementContent);
				problems.get(position).setValue(elementContent_GetXML);
				currentQuestion.setElementContent(elementContent_GetXML);
				currentQuestion.setTqID(tqID);
			} else if ("子题目".equals(elementName)) {
				// Each "子题目" closes the previous sub-topic with the options gathered so far, then
				// starts a new Topics from this element.
				currentQuestion.setSub_topics(true);
				if (!hasSubQuestions) {
					if (tempTopics != null) {
						tempTopics.setOption(options);
						subTopics.add(tempTopics);
						options = new ArrayList<String>();
					}
					tempTopics = new Topics();
					tempTopics.setElementContent(elementContent);
					tempTopics.setTqID(tqID);
				}
			} else if ("选项-A".equals(elementName)) {
				// The first option marks the question or sub-question as a choice
				if (currentQuestion.isSub_topics()) {
					if (tempTopics != null) {
						tempTopics.setChoice(true);
					}
				} else {
					currentQuestion.setChoice(true);
					problems.get(position).setChoose(true);
				}
				options.add(elementContent);
			} else if ("选项".equals(elementName.substring(0, 2))) {
				options.add(elementContent);
			} else if ("答案".equals(elementName)) {
				if (currentQuestion.isSub_topics()) {
					if (tempTopics != null) {
						tempTopics.setAnswer(elementContent);
					}
				} else {
					// For a choice question, only the option letters are kept as the right answer,
					// stripped from the HTML the same way as in showWebPreview; other questions
					// keep the answer HTML.
					currentQuestion.setAnswer(elementContent);
					if (currentQuestion.isChoice()) {
						String substring = elementContent.substring(0,
								elementContent.lastIndexOf("<"));
						while (">".equals(String.valueOf(substring
								.charAt(substring.length() - 1)))) {
							substring = substring.substring(0,
									substring.lastIndexOf("<"));
						}
						String substring_options = substring.substring(substring.lastIndexOf(">") + 1);
						problems.get(position).setRightAnswer(substring_options);
					}else{
						problems.get(position).setRightAnswer(elementContent);
					}
				}
			} else if ("解析".equals(elementName)) {
				if (currentQuestion.isSub_topics()) {
					if (tempTopics != null) {
						tempTopics.setAnalytical(elementContent);
					}
				} else {
					currentQuestion.setAnalytical(elementContent);
					problems.get(position).setParse(elementContent);
				}
			}
			// Options are attached only after the last element, once all of them have been
			// gathered.
			if (currentQuestion.isChoice() && i == content.size() - 1) {
				currentQuestion.setOption(options);
				problems.get(position).setOption(options);
			}
			// After the last element, the last sub-topic is flushed. The sub-topic list then
			// replaces the item's sub-topics, and its size replaces the item count.
			if (currentQuestion.isSub_topics() && i == content.size() - 1) {
				if (!hasSubQuestions) {
					if (tempTopics != null) {
						if (tempTopics.isChoice()) {
							tempTopics.setOption(options);
						}
						subTopics.add(tempTopics);
					}
				}
				currentQuestion.setTopics(subTopics);
				problems.get(position).setItemCount(subTopics.size() + "");
				problems.get(position).setSubTopics(subTopics);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed here so leaving always goes through confirmExit.
		case KeyEvent.KEYCODE_BACK:
			confirmExit();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_ANSWER_CARD:
			// The answer card picked a question. The list is reloaded from the preference, since
			// the card may have changed it. The one-based position is parsed as in onCreate, and
			// the pager jumps to it.
			if (resultCode == AnswerCardActivity.RESULT_SELECT_QUESTION) {
				if (!StringUtils.isEmpty(AppPrefs.getData(this, "problem"))) {
					titleText.setVisibility(View.GONE);
					titleLayout.setVisibility(View.VISIBLE);
					boolean notShow = data.getBooleanExtra("notShow", false);
					if (data.getExtras().getString(KEY_HOMEWORK_ID) != null) {
						inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
						homeworkId = data.getExtras().getString(KEY_HOMEWORK_ID);
						homeworkSubjectId = data.getExtras().getString(KEY_SUBJECT_ID);
					}
					if (data.getExtras().getString(KEY_TYPE) != null && KEY_HOMEWORK_DETAIL.equals(data.getExtras().getString(KEY_TYPE))) {
						reviewMode = true;
						Object returnedAnswers = data.getSerializableExtra(KEY_ANSWER);
						if (returnedAnswers instanceof ArrayList) {
							homeworkAnswers = (ArrayList<HomeworkAnswer>) returnedAnswers;
						}
						isHomeworkDetail = true;

					}
					if (!notShow) {
						reviewMode = true;
					}
					String problemsJson = AppPrefs.getData(this, "problem");
					problems = (ArrayList<QuestionItem>) JsonUtils.getObjects(
							problemsJson, QuestionItem.class);

					String position = data.getStringExtra("position");
					if (position.contains("-")) {
						currentPosition = Integer.parseInt(position.substring(
								0, position.indexOf("-"))) - 1;
						pendingSubPosition = Integer.parseInt(position
								.substring(position.indexOf("-") + 1)) - 1;
					} else {
						currentPosition = Integer.parseInt(position) - 1;
					}

					pager.setCurrentItem(currentPosition);
					// Wait for the page to attach before selecting the sub-question
					new Thread() {
						@Override
						public void run() {
							super.run();
							try {
								Thread.sleep(200);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Runs on the UI thread after the delay, when the page's
										// fragment has registered itself through setFragment.
										currentFragment.viewPager.setCurrentItem(pendingSubPosition);
										pendingSubPosition = 0;
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();

					updateCollectionIcon();
				}

			} else if (resultCode != RESULT_CANCELED) {
				if (resultCode == RESULT_HOMEWORK_EXIT) {
					setResult(2);
					finish();
				} else if (resultCode == AnswerCardActivity.RESULT_ANSWER_CHANGED) {
					finish();
				}
			}
			break;
		default:
			// All other request codes are handed to the registered fragment, so one must be set.
			currentFragment.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	private class QuestionPagerAdapter extends FragmentStatePagerAdapter {

		private int pageCount;

		public QuestionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages are created by position. The page at problems.size() exists only outside
			// review mode and is kept as summaryFragment.
			QuestionInfoFragment fragment = QuestionInfoFragment
					.getFragment(position);
			if (position == problems.size()) {
				summaryFragment = fragment;
			}
			fragments.add(fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			// An extra summary page follows the questions unless reviewing
			if (reviewMode) {
				pageCount = problems.size();
			} else {
				pageCount = problems.size() + 1;
			}
			return pageCount;
		}

	}

	/**
	 * Records the fragment that onActivityResult will drive.
	 */
	public void setFragment(QuestionInfoFragment fragment) {
		currentFragment = fragment;
	}

	private void showPopup(View v) {

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// A full-screen focusable popup; giving it a background drawable lets a touch outside or
		// the back key dismiss it.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		// Placed at the screen position of the given view, with no gravity applied.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
				location[1]);
	}
}
