/*
 * Shows an answer card: a grid with one cell for each question, or one for each sub-question of a
 * compound question, built from the question list stored in preferences under "problem". Each cell
 * gets an image code: "s" or "n" for answered or unanswered, "ns" for non-choice items, and "c" or
 * "w" for graded choice items. Intent extras pick a mode. One mode shows answer status only. The
 * other grades choice items, counts correct cells and collects wrong questions, which are reported
 * to the error-collection API outside parse mode. The submit button either submits homework or
 * records the practice session and switches to graded mode. Tapping a cell or going back closes
 * the card with a result code for the caller.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.QuestionHtml;
import net2.StringResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.BaseUtils.json.homework.HomeworkAnswer;
import com.solteto.student.BaseUtils.json.homework.MyAnswer;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DateUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import app.adapter.GridAdapter;
import app.exam.BigQuestion;
import app.exam.SubQuestion;
import app.image.model.ImageItem;
import app.question.QuestionItem;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleView, subjectView;
	private GridView cardGrid;
	/**
	 * Scratch slot shared by the build methods and setQuestionImage; each new ImageItem must be
	 * assigned here before setQuestionImage writes its image code.
	 */
	private ImageItem currentCard;
	private ArrayList<ImageItem> cards;
	/**
	 * Loaded in onCreate from the "problem" preference; written back there as JSON before
	 * PaperActivity is opened.
	 */
	ArrayList<QuestionItem> questions;
	/**
	 * The value "1" selects the graded layout and stops buildCardsWithResults from uploading wrong
	 * questions.
	 */
	private String isParse;
	private LinearLayout resultLayout, parseLayout,summaryLayout;
	private ImageView backButton;
	/**
	 * Marks whether the current compound question has a wrong sub-question; it is reset at the
	 * start of each question.
	 */
	private boolean hasWrong = false;
	private List<Topics> subTopics;
	private TextView allParseButton, wrongParseButton;
	/**
	 * Created only by buildCardsWithResults; holds each wrong question once, even when several of
	 * its sub-questions are wrong.
	 */
	private ArrayList<QuestionItem> wrongQuestions;
	private Button submitButton;
	private boolean notShow,isRecord;
	/**
	 * Result codes for the caller; RESULT_SELECT_QUESTION also carries the intent that holds the
	 * chosen cell number.
	 */
	public static int RESULT_SELECT_QUESTION = 11112,
			RESULT_ANSWER_CHANGED = 11114;
	private String homeworkId;
	private String homeworkSubjectId;
	private boolean isHomeworkDetail = false;
	private ArrayList<HomeworkAnswer> homeworkAnswers;
	/**
	 * Stays true while the student is still answering; set to false by the "isAnswer" extra or
	 * after a practice submit, and this picks the result code returned on exit.
	 */
	private boolean answering = true;
	/**
	 * Incremented once for each correct choice cell during grading; shown in the summary as the
	 * number of correct cells.
	 */
	private int rightCount=0;
	private TextView rightNumView,allNumView;
	private boolean allChoice;
	private String origSubjId;
	public boolean answerCard = false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_card);
		// Views must be found before the extras are read, because the homework branches below
		// change submitButton and subjectView.
		initViews();
		String examData = AppPrefs.getData(AnswerCardActivity.this, "problem");
		questions = (ArrayList<QuestionItem>) JsonUtils.getObjects(examData,
				QuestionItem.class);
		notShow = getIntent().getBooleanExtra("notShow", false);
		isRecord = getIntent().getBooleanExtra("isRecord", false);
		isParse = getIntent().getStringExtra("isParse");
		// These checks call getExtras() directly, so the activity expects to be started with
		// extras; a homework id switches the button to homework submission and hides the subject
		// label.
		if (getIntent().getExtras().getString("homework_id") != null) {
			homeworkId = getIntent().getStringExtra("homework_id");
			homeworkSubjectId = getIntent().getExtras().getString("subject_id");
			submitButton.setText("提交作业");
			subjectView.setVisibility(View.GONE);
		}
		if (getIntent().getExtras().getString("type") != null) {
			if ("homeworkDetail".equals(getIntent().getExtras().getString(
					"type"))) {
				isHomeworkDetail = true;
				submitButton.setVisibility(View.GONE);
			}
		}
		if (getIntent().getExtras().getBoolean("answerCard")) {
			answerCard = getIntent().getExtras().getBoolean("answerCard");
		}
		if (getIntent().getExtras().getBoolean("isAnswer")) {
			answering = false;
		}
		// Runs only after every flag is read, since the layout and the card build depend on
		// isParse, notShow, answerCard and homeworkId.
		resetResourceConfiguration();
		bindListeners();
	}

	/**
	 * 根据传入数据显示布局
	 */
	private void resetResourceConfiguration() {
		// Three modes: isParse "1" gives graded cells and shows the result buttons only when
		// answerCard is set. notShow gives status-only cells with the parse layout. Anything else
		// gives graded cells with both the results and the summary.
		if (isParse != null && isParse.equals("1")) {
			buildCardsWithResults();
			parseLayout.setVisibility(View.GONE);
			if(answerCard){
				resultLayout.setVisibility(View.VISIBLE);
			}else{
				resultLayout.setVisibility(View.GONE); 	
			}
			summaryLayout.setVisibility(View.VISIBLE);
			// Counts are per cell, not per question: 3 correct out of 10 cells shows "3" and
			// "/10道".
			rightNumView.setText(""+rightCount);
			allNumView.setText("/"+cards.size()+"道");
		} else if (notShow) {
			buildCardsFromTopics();
			parseLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.GONE);
		} else {
			buildCardsWithResults();
			resultLayout.setVisibility(View.VISIBLE);
			parseLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.VISIBLE);
			rightNumView.setText(""+rightCount);
			allNumView.setText("/"+cards.size()+"道");
		}
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		cardGrid.setOnItemClickListener(this);
		allParseButton.setOnClickListener(this);
		wrongParseButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 在题目的作答页面根据当前试题的作答情况创建答题卡视图
	 */
	private void buildCardsFromTopics() {
		cards = new ArrayList<ImageItem>();
		for (int i = 0; i < questions.size(); i++) {
			subTopics = questions.get(i).getSubTopics();
			/*答题卡的模块：①一级题目只有一个小题②大题下有多个小题*/
			if (subTopics != null && subTopics.size() != 0) {/*②*/
				for (int k = 0; k < subTopics.size(); k++) {
					currentCard = new ImageItem();
					currentCard.setNum(i + 1 + "-" + (k + 1));
					// In homework mode every item can be answered, so a text answer or an answer
					// picture marks "s" and no answer marks "n", whatever the item type.
					if (homeworkId != null || isHomeworkDetail == true) {/*作业人人都有作答的资格。答题卡内容是文字打勾*/
						if (subTopics.get(k).getMyAnswer() != null&& !subTopics.get(k).getMyAnswer().isEmpty()|| subTopics.get(k).getAnswer_pic() != null&& !subTopics.get(k).getAnswer_pic().isEmpty()) {
							currentCard.setImage("s");
						} else {
							currentCard.setImage("n");
							}
					}else {
						// In practice mode only choice sub-questions show answered status; all
						// others get "ns".
						if (subTopics.get(k).isChoice() == true) {/*是客观题并且不为空，答题卡内容是图片打勾*/
							if (subTopics.get(k).getMyAnswer() != null&& !subTopics.get(k).getMyAnswer().isEmpty()) {
								currentCard.setImage("s");
							} else {/*是客观题并且为空，答题卡内容是图片未作答*/
								currentCard.setImage("n");
							}
						} else {/*是主观题，答题卡内容是图片主观题*/
							currentCard.setImage("ns");
							}
					}
					cards.add(currentCard);
				}
			} else {/*①*/
				currentCard = new ImageItem();
				currentCard.setNum("" + (i + 1));
				if (homeworkId != null || isHomeworkDetail == true) {
					setQuestionImage(i);
				} else {
					if (questions.get(i).isChoose() == true) {
						setQuestionImage(i);
					} else {
						currentCard.setImage("ns");
					}
				}
				cards.add(currentCard);
			}
		}
		// A new adapter replaces whatever the grid showed before, so this can be called again
		// after a mode change.
		GridAdapter adapter = new GridAdapter(AnswerCardActivity.this, cards);
		cardGrid.setAdapter(adapter);
	}

	/**
	 * 按第 i 题是否已作答（文字或图片）设置当前答题卡的图标
	 */
	private void setQuestionImage(int i) {
		// Writes into currentCard, so the caller must have created the cell for question i first.
		if (questions.get(i).getMyAnswer() != null&&!questions.get(i).getMyAnswer().isEmpty() || questions.get(i).getAnswer_pic() != null&& !questions.get(i).getAnswer_pic().isEmpty()) {
			currentCard.setImage("s");
		} else {
			currentCard.setImage("n");
		}
	}

	/**
	 * 根据试题的作答情况创建答题卡视图
	 */
	private void buildCardsWithResults() {
		// Both lists are rebuilt on each call, while rightCount keeps adding to its earlier value.
		cards = new ArrayList<ImageItem>();
		wrongQuestions = new ArrayList<QuestionItem>();
		for (int i = 0; i < questions.size(); i++) {
			hasWrong = false;
			/*答题卡的模块：①一级题目只有一个小题②大题下有多个小题*/
			if (!questions.get(i).getItemCount().equals("0")) {/*②*/
				for (int j = 0; j < Integer.parseInt(questions.get(i).getItemCount()); j++) {
					currentCard = new ImageItem();
					currentCard.setNum(i + 1 + "-" + (j + 1));
					if (questions.get(i).getSubTopics().get(j).isChoice() == true) {
						if (questions.get(i).getSubTopics().get(j).getAnswer() != null && questions.get(i).getSubTopics().get(j).getMyAnswer() != null) {
							if (!questions.get(i).getSubTopics().get(j).getMyAnswer().isEmpty()) {
								// 从答案的 HTML 中取出最内层标签里的选项文本
								String option = questions.get(i).getSubTopics().get(j).getAnswer().substring(0, questions.get(i).getSubTopics().get(j).getAnswer().lastIndexOf("<"));
								// Takes the option from the answer HTML: "<p><span>A,B</span></p>"
								// is cut to "<p><span>A,B</span>", then, because it still ends in
								// ">", to "<p><span>A,B", and the text after the last ">" gives
								// "A,B".
								while (">".equals(String.valueOf(option.charAt(option.length() - 1)))) {
									option = option.substring(0, option.lastIndexOf("<"));
								}
								option = option.substring((option.lastIndexOf(">") + 1));
								String right_answer = "";
								// Multi-option answers lose their commas, so "A,B" becomes "AB" to
								// match the stored answer. A single option leaves right_answer
								// empty and is compared directly below.
								if (option.contains(","))
								{
									String[] right_anser = option.split(",");
									for (int m = 0; m < right_anser.length; m++) {
										right_answer += right_anser[m];
									}
								}
								if (!right_answer.isEmpty()) {
									if (right_answer.equals(questions.get(i).getSubTopics().get(j).getMyAnswer())) {
										currentCard.setImage("c");
										rightCount++;
									} 
									else {
										currentCard.setImage("w");
										hasWrong = true;
										}
								}
								else {
									if (option.equals(questions.get(i).getSubTopics().get(j).getMyAnswer())) {
											currentCard.setImage("c");
											rightCount++;
									}
									else {
											currentCard.setImage("w");
											hasWrong = true;
										}
									}
							} else {
								currentCard.setImage("n");
							}
						} else {
							// Reached when the correct answer or the student's answer is null. A
							// null correct answer counts as wrong; otherwise a null student answer
							// shows as unanswered.
							if (questions.get(i).getSubTopics().get(j).getAnswer() == null) {
								currentCard.setImage("w");
								hasWrong = true;
							} else {
								if (questions.get(i).getSubTopics().get(j).getMyAnswer() == null) {
									currentCard.setImage("n");
								}
							}
						}
					} else {
						currentCard.setImage("ns");
					}
					cards.add(currentCard);
				}
				// A compound question is added to wrongQuestions once if any of its sub-questions
				// was wrong.
				if (hasWrong == true) {
					wrongQuestions.add(questions.get(i));
					hasWrong = false;
				}
			} else {/*①*/
				currentCard = new ImageItem();
				currentCard.setNum("" + (i + 1));
				if (questions.get(i).isChoose() == true) {
					if (questions.get(i).getRightAnswer() != null&& questions.get(i).getMyAnswer() != null) {
						if (!questions.get(i).getMyAnswer().isEmpty()) {
							String option = "";
							// For plain questions the commas are stripped from the student's
							// answer instead, so "A,C" becomes "AC" and is compared with
							// getRightAnswer().
							if (questions.get(i).getMyAnswer().contains(","))
							{
								String[] right_anser = questions.get(i).getMyAnswer().split(",");
								for (int m = 0; m < right_anser.length; m++) {
									option += right_anser[m];
								}
							}
							if (!option.isEmpty()) {
								if (option.equals(questions.get(i)
										.getRightAnswer())) {
									currentCard.setImage("c");
									rightCount++;
								} else {
									currentCard.setImage("w");
									wrongQuestions.add(questions.get(i));
								}
							} else {
								if (questions.get(i).getMyAnswer().equals(questions.get(i).getRightAnswer())) {
	                           currentCard.setImage("c");
	                           rightCount++;
                            } else {
                            	currentCard.setImage("w");
	                            wrongQuestions.add(questions.get(i));
                            }
							}
						} else {
							currentCard.setImage("n");
						}
					} else {
						// A null student answer shows as unanswered; an answer with a null correct
						// answer is marked wrong and collected.
						if (questions.get(i).getMyAnswer() == null) {
							currentCard.setImage("n");
						} else {
							if (questions.get(i).getRightAnswer() == null) {
								currentCard.setImage("w");
								wrongQuestions.add(questions.get(i));
							}
						}
					}
				} else {
					currentCard.setImage("ns");
				}
				cards.add(currentCard);
			}
		}
		GridAdapter adapter = new GridAdapter(AnswerCardActivity.this, cards);
		cardGrid.setAdapter(adapter);
		// Parse mode only displays the grades and never re-reports wrong questions.
		if (isParse != null && isParse.equals("1"))
			return;
		if (wrongQuestions != null && wrongQuestions.size() != 0) {
			ArrayList<Integer> errorQuestionList = new ArrayList<Integer>();
			for (int k = 0; k < wrongQuestions.size(); k++) {
				// Each getOrigDocID() must parse as an integer. The ids are joined with commas,
				// for example "12,15,20", and the subject id is taken from the first wrong
				// question.
				errorQuestionList.add(Integer.parseInt(wrongQuestions.get(k).getOrigDocID()));
			}
			String subjectID = wrongQuestions.get(0).getOrigSubjID();
			String errorList = "";
			for (int k = 0; k < errorQuestionList.size(); k++) {
				if (k + 1 != errorQuestionList.size()) {
					errorList = errorList + String.valueOf(errorQuestionList.get(k)) + ",";
				} else {
					errorList = errorList + String.valueOf(errorQuestionList.get(k));
				}
			}
			// Every callback is empty, so upload failures are not shown and the card does not
			// change.
			QuestionHomeworkApi.errorQuestionCollection(errorList, subjectID,
					new StringResponseCallback(this) {
						@Override
						public void onSuccess(String result) {
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}

						@Override
						public void Failure(String data) {
						}
					});
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.answer_card_title);
		titleView.setText("答题卡");
		cardGrid = (GridView) findViewById(R.id.activity_answer_card_gv);
		allParseButton = (TextView) findViewById(R.id.answer_all_parse);
		wrongParseButton = (TextView) findViewById(R.id.answer_wrong_parse);
		resultLayout = (LinearLayout) findViewById(R.id.answer_card_layout1);
		parseLayout = (LinearLayout) findViewById(R.id.answer_card_layout2);
		submitButton = (Button) findViewById(R.id.layout_answer_card_btn);
		backButton = (ImageView) findViewById(R.id.answer_card_back);
		subjectView = (TextView) findViewById(R.id.answer_tv_subject);
		// Subject name comes from the "subjectName" extra; homework mode hides this label later.
		String subject = getIntent().getStringExtra("subjectName");
		subjectView.setText(subject);
		summaryLayout = (LinearLayout) findViewById(R.id.layout_answer);
		rightNumView = (TextView) findViewById(R.id.tv_right_num);
		allNumView = (TextView) findViewById(R.id.tv_all_num);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_card_back:
			finishWithResult();
			break;
		// Overwrites the "problem" preference with the full list so PaperActivity opens every
		// question, starting at position "1".
		case R.id.answer_all_parse:
			/*所有题目的解析*/
			Intent intent = new Intent(AnswerCardActivity.this,PaperActivity.class);
			String problem = JSON.toJSONString(questions);
			AppPrefs.setData(AnswerCardActivity.this, "problem", problem);
			intent.putExtra("position", "1");
			startActivity(intent);
			break;

		case R.id.answer_wrong_parse:
			/*错题解析*/
			if (wrongQuestions.size() != 0) {
				Intent intentWrong = new Intent(AnswerCardActivity.this,
						PaperActivity.class);
				String wrongProblem = JSON.toJSONString(wrongQuestions);
				AppPrefs.setData(AnswerCardActivity.this, "problem",
						wrongProblem);
				intentWrong.putExtra("position", "1");
				intentWrong.putExtra("error", "error");
				startActivity(intentWrong);
			} else {
				Toast.makeText(AnswerCardActivity.this, "没有错题", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_answer_card_btn:
			/*提交作业或练习*/
			if (homeworkId != null) {
				List<MyAnswer> list = QuestionHtml.submitHomework(questions);
				QuestionHomeworkApi.SubStudentHomework(homeworkId,
						homeworkSubjectId, list, "1",
						new JsonResponseCallback(this) {
							@Override
							public void onSuccess(String result) {
								Toast.makeText(AnswerCardActivity.this, "提交成功",
										Toast.LENGTH_SHORT).show();
								// This tells the caller the homework was submitted.
								AnswerCardActivity.this.setResult(PaperActivity.RESULT_HOMEWORK_EXIT);
								AnswerCardActivity.this.finish();
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(AnswerCardActivity.this, "提交失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				// Records the practice, then rebuilds the card in graded mode. Clearing answering
				// makes any later exit report RESULT_ANSWER_CHANGED.
				submitPracticeRecord();
				notShow = false;
				resetResourceConfiguration();// 布局随条件自动调整
				answering = false;
			}
			break;
		default:
			break;
		}
	}

	private void finishWithResult() {
		// Once answers are shown, or when answerCard is set, the caller is told answers changed;
		// otherwise it gets 0.
		if (!answering) {
			setResult(RESULT_ANSWER_CHANGED);
		} else {
			if (answerCard == true) {
				setResult(RESULT_ANSWER_CHANGED);
			} else {
				setResult(0);
			}
		}
		finish();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The full list is written back to the "problem" preference because the wrong-parse button
		// may have replaced it.
		Intent intent = new Intent(AnswerCardActivity.this, PaperActivity.class);
		String problem = JSON.toJSONString(questions);
		AppPrefs.setData(AnswerCardActivity.this, "problem", problem);
		intent.putExtra("notShow", notShow);
		// Sends the cell's number string, such as "2-3", not the grid index.
		String position_select = String.valueOf(cards.get(position).getNum());/*点击题目的题号*/ 						
		intent.putExtra("position", position_select);
		if (homeworkId != null) {
			intent.putExtra("homework_id", homeworkId);
			intent.putExtra("subject_id", homeworkSubjectId);
		}
		if (isHomeworkDetail == true) {
			intent.putExtra("type", "homeworkDetail");
			intent.putExtra("answer", homeworkAnswers);
		}
		// After grading, this activity opens PaperActivity itself. While answering, it hands the
		// intent back through setResult and lets the caller go to the chosen question. It closes
		// in both cases.
		if (!answering) {
			setResult(RESULT_ANSWER_CHANGED);
			startActivity(intent);
		} else {
			setResult(RESULT_SELECT_QUESTION, intent);
		}
		finish();
	}

	/**
	 * 提交练习记录
	 */
	private void submitPracticeRecord() {
		String subject = "";
		// The record title comes from "sys_topic" for papers and from "questionName" otherwise.
		if (getIntent().getBooleanExtra("isPaper", false)) {
			subject = getIntent().getStringExtra("sys_topic");
		} else {
			subject = getIntent().getStringExtra("questionName");
		}
		// End time is taken in seconds, and both times are formatted by DateUtils with the same
		// pattern.
		long endTime = System.currentTimeMillis() / 1000;/*获取系统时间*/
		String startTimeString = getIntent().getStringExtra("startTime");
		/*开始时间*/
		String startTimes = DateUtils.longToStringTime("" + startTimeString,
				"yyyy-MM-dd HH:mm:ss");
		/*结束时间*/
		String endTimes = DateUtils.longToStringTime("" + endTime,
				"yyyy-MM-dd HH:mm:ss");
		ArrayList<BigQuestion> bigQuestions = new ArrayList<BigQuestion>();
		// Reads the first question, so the list must not be empty; the subject id is used for the
		// history record.
		origSubjId = questions.get(0).getOrigSubjID();/*科目*/
		/*试题集数据*/
		for (int i = 0; i < questions.size(); i++) {
			/*问题*/
			BigQuestion bigQuestion = new BigQuestion();
			bigQuestion.setQuesID(questions.get(i).getOrigDocID());
			allChoice = true;
			if (questions.get(i).getSubTopics() != null&& questions.get(i).getSubTopics().size() != 0) {
				ArrayList<SubQuestion> subQuestions = new ArrayList<SubQuestion>();
				for (int j = 0; j < questions.get(i).getSubTopics().size(); j++) {
					/*答案*/
					SubQuestion subQuestion = new SubQuestion();
					subQuestion.setQuesID(questions.get(i).getOrigDocID());
					subQuestion.setSubQuesID(questions.get(i).getSubTopics().get(j).getTqID());
					String myAnswer = questions.get(i).getSubTopics().get(j).getMyAnswer();
					// A null answer becomes "" so the comparisons below have a string to compare.
					if (myAnswer == null) {
						myAnswer = "";
					}
					subQuestion.setMyAnswer(myAnswer);
					if (questions.get(i).getSubTopics().get(j).isChoice() == true) {
						String option = "";
						if (questions.get(i).getSubTopics().get(j).getAnswer() != null) {
							// Same HTML option extraction as in buildCardsWithResults; a null
							// answer leaves the option empty.
							option = questions.get(i).getSubTopics().get(j).getAnswer().substring(0, questions.get(i).getSubTopics().get(j).getAnswer().lastIndexOf("<"));
							while (">".equals(String.valueOf(option.charAt(option.length() - 1)))) {
								option = option.substring(0, option.lastIndexOf("<"));
							}
							option = option.substring((option.lastIndexOf(">") + 1));
						}
						subQuestion.setRightAnswer(option);
						/************答题记录*************/
						// 答题情况(0：未做，
						// 1：正确，
						// 2：错误
						// 3：主观题)
						if (myAnswer == null || myAnswer.isEmpty()) {
							subQuestion.setExamResult("0");
						} else {
							// Commas are removed from the correct option: "A,B" becomes "AB",
							// which matches a stored answer "AB" and gives result "1".
							if (option.replace(",", "").equals(myAnswer)) {
								subQuestion.setExamResult("1");
							} else {
								subQuestion.setExamResult("2");
							}
						}
					} else {
						String answer = questions.get(i).getSubTopics().get(j).getAnswer();
						subQuestion.setRightAnswer(answer);
						subQuestion.setExamResult("3");
						allChoice = false;
					}
					subQuestions.add(subQuestion);
				}
				bigQuestion.setSubArray(subQuestions);

				// Compound result: all sub-results "1" give "1", and any "2" gives "2". A mix of
				// only "0", "1" and "3", such as "13", leaves the question's result unset.
				String result = "";
				boolean wrong = false;
				for (int m = 0; m < subQuestions.size(); m++) {
					if (!subQuestions.get(m).getExamResult().equals("1"))
						wrong = true;
					result += subQuestions.get(m).getExamResult();
				}
				if (wrong == true && result.contains("2")) {
					bigQuestion.setExamResult("2");
				}
				if (wrong == false) {
					bigQuestion.setExamResult("1");
				}
				

			} else {
				/*答案*/
				String myAnswer = questions.get(i).getMyAnswer();
				bigQuestion.setMyAnswer(myAnswer);
				String rightAnswer = questions.get(i).getRightAnswer();
				bigQuestion.setRightAnswer(rightAnswer);
				/************答题记录*************/
				// 答题情况(0：未做，
				// 1：正确，
				// 2：错误
				// 3：主观题)
				if (questions.get(i).isChoose() == true) {
					// A null correct answer becomes "", so any non-empty student answer is graded
					// "2".
					if (rightAnswer == null) {
						rightAnswer = "";
					}
					if (myAnswer == null || myAnswer.isEmpty()) {
						bigQuestion.setExamResult("0");
					} else {
						if (myAnswer.replace(",", "").equals(rightAnswer)) {
							bigQuestion.setExamResult("1");
						} else {
							bigQuestion.setExamResult("2");
						}
					}
				} else {
					bigQuestion.setExamResult("3");
				}
			}
			bigQuestions.add(bigQuestion);
		}
		// A replayed record updates the existing history entry named by "practiceId"; otherwise a
		// new entry is added with the title and the start time. Both calls pass "1".
		if(isRecord){
			String hisId = getIntent().getStringExtra("practiceId");
			QuestionHomeworkApi.updatePracticeHistory(questions.get(0).getOrigSubjID(), bigQuestions, hisId, endTimes, "1", new RequestCallback<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					Log.d("----------->>AnswerCardActivity--updatePracticeHistory", response.result);
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					Log.d("----------->>AnswerCardActivity--updatePracticeHistory", msg);
				}
			});
		} else{
			QuestionHomeworkApi.addPracticeHistory(origSubjId, bigQuestions, subject, endTimes, startTimes, "1", new StringResponseCallback(this) {
						@Override
						public void onSuccess(String result) {
						}
						@Override
						public void onFailure(HttpException error, String msg) {
						}
						@Override
						public void Failure(String data) {
						}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes with the same result codes as the back button; the key is then still
			// passed to the default handling.
			finishWithResult();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
