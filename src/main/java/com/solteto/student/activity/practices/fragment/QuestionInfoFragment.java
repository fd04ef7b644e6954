/*
 * Renders one page of the question pager hosted by PaperActivity, either a single question or,
 * when the page position equals the size of the activity's shared problems list, the answer card
 * that ends the pager. On a question page, parseContent turns the problem's element list into a
 * Question, with its stem, options, answer, analysis and sub-topics, and writes the right answer,
 * analysis and sub-topics back into the shared list. The page is then drawn in a WebView, using an
 * asset template for choice questions and QuestionHtml helpers for written answers. Answers come
 * back from page URLs the WebView intercepts, from the text watcher and from the photo
 * crop-and-upload flow, and each one is written straight into PaperActivity.problems. The card
 * page reads that same list to build its grid, and then either submits the homework or saves the
 * practice history.
 */
package com.solteto.student.activity.practices.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.AppPrefs;
import net2.ImageLoaders;
import net2.QuestionHtml;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.Photo;
import com.solteto.student.BaseUtils.json.collection.Question;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.BaseUtils.json.homework.MyAnswer;
import com.solteto.student.BaseUtils.json.question.LodeQuestion;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.AnswerCardActivity;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.activity.question.ContainsEmojiEditText;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;
import com.solteto.student.utils.AudioPlayerManager;
import com.solteto.student.utils.DateUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.BigImageJsInterface;
import com.solteto.student.utils.CameraUtils;
import com.solteto.student.utils.ContextHolderBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import app.adapter.GridAdapter;
import app.exam.BigQuestion;
import app.exam.SubQuestion;
import app.image.model.ImageItem;
import app.question.ElementData;
import app.question.QuestionItem;

import callback.RequestCallback;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;

public class QuestionInfoFragment extends Fragment implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener,
		View.OnFocusChangeListener, View.OnLayoutChangeListener, View.OnLongClickListener, View.OnTouchListener {
	public static Bitmap previewBitmap;
	/**
	 * Listening audio states: IDLE until the first play tap, PLAYING once the player is prepared,
	 * toggling with PAUSED on later taps, COMPLETED when the track ends, and back to IDLE when the
	 * page stops being visible.
	 */
	public static final int STATE_PLAYING = 1;// 正在播放的状态
	public static final int STATE_PAUSED = 2;// 正在暂停的状态
	public static final int STATE_COMPLETED = 3;// 播放完成的状态
	public static final int STATE_IDLE = 4;// 初始状态
	/**
	 * Player returned by AudioPlayerManager.startPlay; it stays null until the first play tap,
	 * which is why the seek listener, pausePlayer and setUserVisibleHint check it before use.
	 */
	MediaPlayer mediaPlayer;// 播放音频
	private int playState = STATE_IDLE;// 默认初始状态
	private static final String ARG_POSITION = "position";
	/**
	 * Pager position read from the arguments; the value problems.size() marks the answer card page
	 * rather than a question.
	 */
	private int questionIndex;
	private String subjectId;// 在线类课程id origSubjID
	private Question currentQuestion;
	private WebView problemWebView;
	private LinearLayout subTopicView;
	private LinearLayout suspensionLayout;// 子试题悬挂
	private LayoutInflater layoutInflater;
	public ViewPager viewPager; // viewpager
	private List<Topics> topics;
	private QuestionPagerAdapter pagerAdapter; // viewpager adapter
	/**
	 * Sub-topic pages keyed by their nested pager index, filled as QuestionPagerAdapter.getItem
	 * creates them.
	 */
	private Map<Integer, QuestionInfoVPFragment> subFragments; // viewpager
	private PaperActivity paperActivity;// 试卷activity
	private String htmlContent;
	/**
	 * Raw screen Y and WebView height captured on ACTION_DOWN in onTouch, so each move event
	 * resizes relative to where the drag started; onLayoutChange also starts from
	 * webViewStartHeight.
	 */
	private int touchStartY;
	private int webViewStartHeight;
	private RelativeLayout editLayout;// 输入框最底层视图
	private String paperTitle = "";// 试卷名字
	/*****************************************************
	 * 听力播放声音
	 * */
	String listeningUrl ;
	private SeekBar audioSeekBar;
	private ImageView playImage;

	/******************************************************
	 * 渲染选择题
	 * 
	 */
	private LinearLayout rootLayout;
	private View rootView;
	/**
	 * Both are set in renderChoiceHtml and read later inside its WebViewClient callbacks, so they
	 * must be assigned before the page finishes loading.
	 */
	private String rightAnswer;// 正确答案
	private String userAnswer;// 当前用户答案
	private int originalPosition;// 记录question原始位置
	/**
	 * True when the shared problem already carries sub-topics from an earlier parse; parseContent
	 * then keeps that list instead of rebuilding it, so answers already stored on the Topics
	 * objects survive the page being recreated.
	 */
	private boolean hasSubTopics = false;// 子题列表是否已存在
	private View listeningLayout;// 听力播放界面
	/******************************************************
	 * 渲染简答题
	 */
	private LinearLayout shortAnswerLayout;// 简答题栏目
	private ContainsEmojiEditText answerEdit;// 答案编写
	private Button answerCardButton;// 答题卡
	private TextView cardTitle;// 答题卡标题
	private GridView answerCardGrid;// 答题卡
	private ArrayList<ImageItem> answerCardItems;// 答题卡数据
	private ImageItem currentCardItem;
	String localPicPath;
	private Button addImageButton;// 图片上传
	private ImageView answerImage;// 图片替换
	public static final String ENCODING_UTF8 = "UTF-8";
	/**
	 * renderChoiceHtml indexes this by option position, so at most eight options can get a label;
	 * the same labels decide which characters of a right answer count as choices.
	 */
	private String[] optionLabels = { "A", "B", "C", "D", "E", "F", "G", "H" };// 选项抬头
	private ArrayList<String> optionList;
	private ArrayList<String> choiceOptions;
	private Dialog photoDialog;// 选择对话框
	public Uri cameraImageUri;// 摄像头data
	private Photo uploadedPhoto = null;
	private ProgressDialog uploadDialog;// 上传图片对话框
	private int pagePosition;
	private int photoSource = -13;
	public RelativeLayout loadingLayout; // 视图布局
	/**
	 * Cleared in onPageFinished when the right answer has more than one label, so a tap on a
	 * multi-answer question records the choice without advancing to the next page.
	 */
	private boolean autoJump = true;// 是否执行跳转action
	private int fragmentPosition;
	private QuestionItem currentProblem;

	/**
	 * The position goes into the arguments bundle, which setupView reads, so the page index
	 * survives the fragment being recreated; fragmentPosition is only set on this instance.
	 */
	public static QuestionInfoFragment getFragment(int position) {
		QuestionInfoFragment fragment = new QuestionInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, position);
		fragment.setArguments(bundle);
		fragment.fragmentPosition = position;
		return fragment;
	}

	/**
	 * The view comes from setupView and is null when the activity has no problems or when the card
	 * page is requested in review mode; the fragment then shows nothing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		layoutInflater = inflater;
		setupView(inflater);
		return rootView;
	}

	/**
	 * Builds either a question page or the card page from PaperActivity.problems. For a question
	 * it binds views, sets up optional listening audio, parses content into currentQuestion, then
	 * picks a WebViewClient and renderer by whether the question has sub-topics, is a choice and
	 * is shown in review mode.
	 */
	private void setupView(LayoutInflater inflater) {
		subFragments = new HashMap<>();
		uploadDialog = DialogUtils.showProgressDialog(getActivity());
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		questionIndex = getArguments().getInt(ARG_POSITION);
		originalPosition = questionIndex;
		// With no problems list no view is inflated at all.
		if (((PaperActivity) getActivity()).problems != null) {
			if (questionIndex != ((PaperActivity) getActivity()).problems.size()) {
				// 题目界面
				rootView = inflater.inflate(R.layout.problem_webview, null);
				bindViews(rootView);// 视图集合
				listeningLayout = rootView.findViewById(R.id.listenLayout);
				// The JavaScript object is registered as "js_invoke", the name that the
				// judging-image onclick built in renderChoiceHtml calls as
				// window.js_invoke.showBigImg.
				BigImageJsInterface jsInterface = new BigImageJsInterface(getActivity());
				problemWebView.addJavascriptInterface(jsInterface, "js_invoke");
				currentProblem = ((PaperActivity) getActivity()).problems.get(questionIndex);
				// The listening bar appears only when the problem has a non-empty audio URL;
				// otherwise audioSeekBar and playImage stay null.
				if (currentProblem.getListening_url() != null && !"".equals(currentProblem.getListening_url())) {
					listeningLayout.setVisibility(View.VISIBLE);
					audioSeekBar = (SeekBar) rootView.findViewById(R.id.skbProgress);
					audioSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
					listeningUrl = currentProblem.getListening_url();
					playImage = (ImageView) rootView.findViewById(R.id.operate_iv);
					playImage.setOnClickListener(new View.OnClickListener() {
						// The first tap in IDLE only asks startPlay for a player and starts a
						// one-second progress timer; the switch below has no IDLE case, so actual
						// playback begins in onPrepared. Later taps pause, resume, or restart from
						// zero after completion.
						@Override
						public void onClick(View v) {
							// 未开始播放
							if (playState == STATE_IDLE) {
								// 开始播放音频
								mediaPlayer = AudioPlayerManager.getInstance().startPlay(listeningUrl, new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
									}
								});
								// 设置定时器,用来更新进度条
								Timer mTimer = new Timer();
								// 定时更新播放进度的Task
								TimerTask mTimerTask = new TimerTask() {
									// Runs on the timer thread each second and touches the views
									// only through runOnUiThread; it skips while paused, while the
									// user holds the seek bar, and once the fragment is detached.
									public void run() {
										// 当正在播放的时候
										if (mediaPlayer != null && mediaPlayer.isPlaying() && !audioSeekBar.isPressed()) {
											if (getActivity() == null) {
												return;
											}
											// 取得当前的进度，并更新到进度条中
											getActivity().runOnUiThread(new Runnable() {

												@Override
												public void run() {
													int position = mediaPlayer.getCurrentPosition();
													int duration = mediaPlayer.getDuration();
													if (duration > 0) {
														// Scales the playback position to the bar's range,
														// e.g. max 100, position 30000 ms and duration
														// 120000 ms give progress 25; a zero duration is
														// skipped to avoid dividing by zero.
														long pos = audioSeekBar.getMax() * position / duration;
														audioSeekBar.setProgress((int) pos);
													}
												}
											});

										}
									}
								};
								// 每1秒钟设置进度条一下
								mTimer.schedule(mTimerTask, 0, 1000);

								// On track end the icon and bar reset and the state becomes
								// COMPLETED, so the next tap seeks to zero and plays again rather
								// than creating a new player.
								mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										if (playImage != null) {
											// 设置播放按钮的样式
											playImage.setImageResource(R.drawable.ic_play);
											playState = STATE_COMPLETED;
											audioSeekBar.setProgress(0);
										}
									}
								});

								// Playback starts only here, when preparation is done, and the
								// state becomes PLAYING and the seek bar enabled only if the play
								// icon view exists.
								mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

									@Override
									public void onPrepared(MediaPlayer mp) {
										mediaPlayer.start();
										if (playImage != null) {
											playImage.setImageResource(R.drawable.ic_pause);
											playState = QuestionInfoFragment.STATE_PLAYING;
											audioSeekBar.setEnabled(true);
										}
									}

								});

							}
							// 执行暂停/播放操作
							switch (playState) {
							// 播放状态
							case QuestionInfoFragment.STATE_PLAYING:
								playImage.setImageResource(R.drawable.ic_play);
								if (mediaPlayer.isPlaying()) {
									mediaPlayer.pause();
								}
								playState = QuestionInfoFragment.STATE_PAUSED;
								break;

							// 暂停状态
							case QuestionInfoFragment.STATE_PAUSED:
								mediaPlayer.start();
								playState = QuestionInfoFragment.STATE_PLAYING;
								playImage.setImageResource(R.drawable.ic_pause);
								break;

							// 播放完成状态
							case QuestionInfoFragment.STATE_COMPLETED:
								// Rewinds before start because a completed player would otherwise
								// restart at its end position.
								mediaPlayer.seekTo(0);
								mediaPlayer.start();
								playState = QuestionInfoFragment.STATE_PLAYING;
								playImage.setImageResource(R.drawable.ic_pause);
								break;
							}

						}
					});
				}

				// parseContent must run before any use of currentQuestion, since the stem element
				// is what creates it.
				List<ElementData> content = currentProblem.getContent();
				parseContent(content, questionIndex);// 分析结构数据
				// Composite question: sub-topics go into a nested pager of QuestionInfoVPFragment
				// pages, and the suspension bar becomes a drag handle that resizes the WebView
				// through onTouch.
				if (currentQuestion.isSub_topics()) {// 子试题项
					subTopicView.setVisibility(View.VISIBLE);
					// viewpager
					pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager());
					viewPager.setAdapter(pagerAdapter);
					suspensionLayout.setOnTouchListener(this);
					// Shows the loading overlay while the page loads; on finish it hides the
					// overlay, sets the WebView to half the root height and dismisses the
					// activity's progress dialog.
					problemWebView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							super.onPageStarted(view, url, favicon);
							loadingLayout.setBackgroundResource(R.drawable.practice_wait);
							loadingLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							loadingLayout.setVisibility(View.GONE);
							adjustWebViewHeight();
							((PaperActivity) getActivity()).progressDialog.dismiss();
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Any URL containing "image" is treated as an image tap, and the text
							// after the last '=' is passed on as the remote path, e.g. a URL
							// ending in "=pic.jpg" opens ShowBigImage with "pic.jpg". Returning
							// true keeps the WebView from ever navigating away.
							if (url.contains("image")) {
								String image_url = url.substring(url.lastIndexOf("=") + 1);
								Intent intent = new Intent(getActivity(), ShowBigImage.class);
								intent.putExtra("remotepath", image_url);
								startActivity(intent);
							}
							return true;
						}
					});
					// The page listener is attached only for homework, because onPageSelected
					// swaps the written-answer editor per sub-topic and that editor is shown only
					// for homework.
					if (((PaperActivity) getActivity()).homeworkId != null) {// 作业项
						viewPager.setOnPageChangeListener(this);

					}
				} else {// 非子试题
					subTopicView.setVisibility(View.GONE);
					// A single written-answer question gets a client without the height
					// adjustment; a choice question gets its client from renderChoiceHtml instead.
					if (!currentQuestion.isChoice()) {// 非子试题 简答题
						problemWebView.setWebViewClient(new WebViewClient() {
							@Override
							public void onPageStarted(WebView view, String url, Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
								loadingLayout.setBackgroundResource(R.drawable.practice_wait);
								loadingLayout.setVisibility(View.VISIBLE);
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
								loadingLayout.setVisibility(View.GONE);
								((PaperActivity) getActivity()).progressDialog.dismiss();
							}

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								if (url.contains("image")) {
									String image_url = url.substring(url.lastIndexOf("=") + 1);
									Intent intent = new Intent(getActivity(), ShowBigImage.class);
									intent.putExtra("remotepath", image_url);
									startActivity(intent);
								}
								return true;
							}
						});

					}
				}
				// Choice questions are rendered from the asset template; every other case goes
				// through QuestionHtml below.
				if (currentQuestion.isChoice()) {// 题目为选择实体
					choiceOptions = currentQuestion.getOption();
					renderChoiceHtml(((PaperActivity) getActivity()).problems.get(questionIndex).getSubject(), choiceOptions, questionIndex, ((PaperActivity) getActivity()).problems.size());

				} else {// 题目为简答
					// The answer editor is shown only for homework, and for a composite question
					// only when the current sub-topic is not a choice; at creation the nested
					// pager is at item 0, so the first sub-topic decides.
					if (((PaperActivity) getActivity()).homeworkId != null && (!currentQuestion.isSub_topics() || (currentQuestion.isSub_topics() && !((Topics) currentQuestion.getTopics().get(viewPager.getCurrentItem()))
				        	.isChoice()))) {
						shortAnswerLayout.setVisibility(View.VISIBLE);
						if (!currentQuestion.isSub_topics()) {

							// Local and remote answer pictures are both checked; when both exist
							// the remote one is displayed last and so replaces the local one.
							if (((PaperActivity) getActivity()).problems.get(questionIndex).getLocal_pic() != null) {
								addImageButton.setVisibility(View.GONE);
								answerImage.setVisibility(View.VISIBLE);
								String local_pic = ((PaperActivity) getActivity()).problems.get(questionIndex).getLocal_pic();
								ImageLoaders.getUtils().display(answerImage, local_pic);
							}
							if (((PaperActivity) getActivity()).problems.get(questionIndex).getAnswer_pic() != null) {
								addImageButton.setVisibility(View.GONE);
								answerImage.setVisibility(View.VISIBLE);
								String answer_pic = ((PaperActivity) getActivity()).problems.get(questionIndex).getAnswer_pic();
								ImageLoaders.getUtils().display(answerImage, answer_pic);
							}
							// The saved text is restored before the text watcher is attached
							// further down, so restoring does not write the value back into the
							// problem.
							if (((PaperActivity) getActivity()).problems.get(questionIndex).getMyAnswer() != null) {
								answerEdit.setText(((PaperActivity) getActivity()).problems.get(questionIndex).getMyAnswer());
							} else {
								answerEdit.setText("");
							}
						} else {
							if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getLocal_pic() != null) {
								addImageButton.setVisibility(View.GONE);
								answerImage.setVisibility(View.VISIBLE);
								String local_pic = ((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getLocal_pic();
								ImageLoaders.getUtils().display(answerImage, local_pic);
							}
							if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getAnswer_pic() != null) {
								addImageButton.setVisibility(View.GONE);
								answerImage.setVisibility(View.VISIBLE);
								String answer_pic = ((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getAnswer_pic();
								ImageLoaders.getUtils().display(answerImage, answer_pic);
							}
							if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getMyAnswer() != null) {
								answerEdit.setText(((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getMyAnswer());
							} else {
								answerEdit.setText("");
							}
						}
						answerEdit.addTextChangedListener(this);
						answerEdit.setOnFocusChangeListener(this);
						rootLayout.setOnClickListener(this);
						addImageButton.setOnClickListener(this);
						answerImage.setOnClickListener(this);
						answerImage.setOnLongClickListener(this);
					}
					// The stem markup produced by parseContent is the page content for every
					// written-answer layout.
					String html_head = currentQuestion.getElementContent();
					String subject = ((PaperActivity) getActivity()).problems.get(questionIndex).getSubject();
					// One subject name is swapped for a shorter display name before it is passed
					// to the page, the same mapping renderChoiceHtml applies.
					if ("高中数学理".equals(subject)) {
						subject = "高中数学";
					}
					// Practice mode shows only the question; review mode also passes the answer
					// and analysis.
					if (!((PaperActivity) getActivity()).reviewMode) { // 简答题目练习
						// Composite questions and homework use the homework layout, with "type"
						// set to "1" for composite; plain practice uses setChoice.
						if (currentQuestion.isSub_topics() || ((PaperActivity) getActivity()).homeworkId != null) { // 简答作业练习
							Map<String, String> hashMap = new HashMap<>();
							hashMap.put("content", html_head);
							hashMap.put("title", subject);
							if (currentQuestion.isSub_topics()) {
								hashMap.put("type", "1");
							}
							// The question number is passed 1-based along with the total, e.g.
							// index 4 of 10 questions shows as 5 of 10.
							QuestionHtml.HomeWorkMod(hashMap, questionIndex + 1, ((PaperActivity) getActivity()).problems.size(), problemWebView);
						} else {
							QuestionHtml.setChoice(subject, html_head, getActivity(), questionIndex, ((PaperActivity) getActivity()).problems.size(), problemWebView);
						}
					} else { // 简答题目解析
						// Review mode passes the stem, the reference answer, the analysis and the
						// subject under fixed keys that QuestionHtml reads.
						Map<String, String> hashMap = new HashMap<>();
						hashMap.put("content", html_head);
						hashMap.put("answer", currentQuestion.getAnswer());
						hashMap.put("analytical", currentQuestion.getAnalytical());
						hashMap.put("subjectName", subject);
						if (currentQuestion.isSub_topics()) {
							hashMap.put("type", "1");
						}
						// Graded homework detail of a single question adds the student's text,
						// score, answer picture and the teacher's comment text and picture.
						if (((PaperActivity) getActivity()).isHomeworkDetail && !currentQuestion.isSub_topics()) {// 作业实体
							hashMap.put("isHomeworkParse", "1");// 作业成绩识别
							hashMap.put("myanswer", ((PaperActivity) getActivity()).problems.get(questionIndex).getMyAnswer());
							hashMap.put("score", ((PaperActivity) getActivity()).problems.get(questionIndex).getScore());
							hashMap.put("pic", ((PaperActivity) getActivity()).problems.get(questionIndex).getAnswer_pic());
							hashMap.put("eva_value", ((PaperActivity) getActivity()).problems.get(questionIndex).getJudging_text());
							hashMap.put("eva_pic", ((PaperActivity) getActivity()).problems.get(questionIndex).getJudging_pic());
						}
						QuestionHtml.setChoiceAndAnswer(hashMap, getActivity(), questionIndex, ((PaperActivity) getActivity()).problems.size(), problemWebView);
					}
				}

			} else if (!((PaperActivity) getActivity()).reviewMode) {
				// 答题卡
				rootView = inflater.inflate(R.layout.layout_answer_card, null);
				cardTitle = (TextView) rootView.findViewById(R.id.answer_fragment_tv_subject);
				if (((PaperActivity) getActivity()).homeworkId != null) {
					cardTitle.setVisibility(View.GONE);
				}
				answerCardButton = (Button) rootView.findViewById(R.id.answer_card_btn);
				if (((PaperActivity) getActivity()).homeworkId != null) {
					answerCardButton.setText("提交作业");
				}
				answerCardButton.setOnClickListener(this);
				// Fills the grid straight away; setUserVisibleHint refreshes it again each time
				// the card page becomes visible.
				reFreshCard();
			}
		}
	}

	/******************************************************
	 * 隐藏软键盘操作
	 * 
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * Does nothing when the window's soft input state is hidden or when no view has focus, since
	 * the hide call needs the focused view's window token.
	 */
	void hideKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

		} else {
			if (getActivity().getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/*****************************************************
	 * 渲染选择网络试题
	 */

	private void renderChoiceHtml(String subjectName, ArrayList<String> options, final int position, int size) {
		// Builds the choice-question HTML by filling placeholders in an asset template, loads it,
		// and installs a WebViewClient that restores or reports answers once the page loads and
		// catches the page's answer and image URLs.
		String optionsHtml = ""; // 选项集合
		userAnswer = ((PaperActivity) getActivity()).problems.get(position).getMyAnswer();
		rightAnswer = ((PaperActivity) getActivity()).problems.get(position).getRightAnswer(); // 拿到正确答案
		// "0" means single answer and "1" multiple; the type is found by keeping only the
		// characters of the right answer that are option labels, e.g. "BD" keeps two letters and
		// gives "1", while "B" gives "0".
		String type = "0";
		if (rightAnswer != null) {
			String right = "";
			char[] chars = new char[rightAnswer.length()];
			for (int i = 0; i < rightAnswer.length(); i++) {
				chars[i] = rightAnswer.charAt(i);
			}
			for (int i = 0; i < chars.length; i++) {
				for (int j = 0; j < optionLabels.length; j++) {
					if (String.valueOf(chars[i]).equals(optionLabels[j])) {
						right += String.valueOf(chars[i]);
					}
				}
			}

			if (right.length() > 1) {
				type = "1";
			}

		}
		// Practice uses question.html and review uses questionParse.html; single-answer rows use
		// style curr1 in both, multi-answer rows curr4 in practice and curr8 in review, so the
		// template script can tell the kinds apart.
		if (!((PaperActivity) getActivity()).reviewMode) {

			htmlContent = getFromAssets("question.html");
			for (int i = 0; i < options.size(); i++) {
				if (type.equals("0")) {
					optionsHtml += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>" + optionLabels[i] + "</span></p></div><p>" + options.get(i) + "</p></div></td></tr>";
				} else {
					optionsHtml += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr4\"><p><span>" + optionLabels[i] + "</span></p></div><p>" + options.get(i) + "</p></div></td></tr>";
				}
			}
		} else {
			htmlContent = getFromAssets("questionParse.html");
			for (int i = 0; i < options.size(); i++) {

				if (type.equals("0")) {
					optionsHtml += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>" + optionLabels[i] + "</span></p></div><p>" + options.get(i) + "</p></div></td></tr>";
				} else {
					optionsHtml += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr8\"><p><span>" + optionLabels[i] + "</span></p></div><p>" + options.get(i) + "</p></div></td></tr>";
				}

			}
			// The analysis stored by parseContent is placed into the "questionParse" placeholder
			// together with a result sentence.
			String parse = ((PaperActivity) getActivity()).problems.get(position).getParse(); // 解析
			// For graded homework the score defaults to zero points when missing, and the comment
			// block is added only when comment text or a comment picture exists, with its heading
			// written once.
			if (((PaperActivity) getActivity()).isHomeworkDetail) {// 针对作业进行
				String score = "";
				String eva = "";
				if (((PaperActivity) getActivity()).problems.get(position).getScore() != null) {
					score = "<font color='#f5a000'>" + ((PaperActivity) getActivity()).problems.get(position).getScore() + "分</font>";
				} else {
					score = "<font color='#f5a000'>0分</font>";
				}
				if (((PaperActivity) getActivity()).problems.get(position).getJudging_text() == null
						|| ((PaperActivity) getActivity()).problems.get(position).getJudging_text().isEmpty()) {

				} else {
					eva += "<br/><br/><font color='#f5a000'>评价：</font><br/>" + ((PaperActivity) getActivity()).problems.get(position).getJudging_text() + "<br/>";
				}
				// The comment picture is shown as a 44-pixel thumbnail whose onclick calls the
				// registered js_invoke object with the picture URL.
				if (((PaperActivity) getActivity()).problems.get(position).getJudging_pic() == null
						|| ((PaperActivity) getActivity()).problems.get(position).getJudging_pic().isEmpty()) {

				} else {
					if (eva.isEmpty()) {
						eva += "<br/><br/><font color='#f5a000'>评价：</font><br/>";
					}
					eva += "<img src=\"" + ((PaperActivity) getActivity()).problems.get(position).getJudging_pic()
							+ "\" seekbar_backgroud  id=\"img_note\" style=\"cursor:pointer;height:44px;width:44px\" border=\"0\" onclick=\"window.js_invoke.showBigImg('"
							+ ((PaperActivity) getActivity()).problems.get(position).getJudging_pic() + "')\"/>" + "<br/>";
				}
				// Correctness is exact string equality with the right answer, so order matters:
				// "CA" against a right answer of "AC" takes the wrong-answer sentence. An empty or
				// null answer takes the unanswered sentence.
				if (userAnswer != null && !userAnswer.isEmpty()) {
					if (userAnswer.equals(rightAnswer)) {
						htmlContent = htmlContent.replace("questionParse", "回答正确，正确答案是" + rightAnswer + "，本题得分：" + score + "<br/><br/><font color='#f5a000'>解析：</font><br/>" + parse + eva);
					} else {
						htmlContent = htmlContent.replace("questionParse", "回答错误，正确答案是" + rightAnswer + "，你的答案是" + userAnswer + "，本题得分：" + score + "<br/><br/><font color='#f5a000'>解析：</font><br/>" + parse + eva);
					}

				} else {
					htmlContent = htmlContent.replace("questionParse", "你未作答，正确答案是" + rightAnswer + "，本题得分：" + score + "<br/><br/><font color='#f5a000'>解析：</font><br/>" + parse + eva);
				}
			} else {
				if (userAnswer != null && !userAnswer.isEmpty()) {
					if (userAnswer.equals(rightAnswer)) {
						htmlContent = htmlContent.replace("questionParse", "正确答案是" + rightAnswer + "，你的答案是" + userAnswer + "<br/><br/><font color='#f5a000'>解析：</font><br/>" + parse);
					} else {
						htmlContent = htmlContent.replace("questionParse", "正确答案是" + rightAnswer + "，你的答案是" + userAnswer + ",回答错误" + "<br/><br/><font color='#f5a000'>解析：</font><br/>" + parse);
					}

				} else {
					htmlContent = htmlContent.replace("questionParse", "正确答案是" + rightAnswer + "，你未作答" + "<br/><br/><font color='#f5a000'>解析：</font><br/>" + parse);
				}
			}
		}
		// Same subject name mapping as the written-answer path in setupView.
		subjectName = "高中数学理".equals(subjectName) ? "高中数学" : subjectName;
		htmlContent = htmlContent.replace("subjectName", subjectName);
		// Placeholders: "option0" takes the stem, "saveValue" a hidden span holding the answer
		// type for the page script, and the single option row is replaced by all generated rows.
		htmlContent = htmlContent.replace("option0", currentQuestion.getElementContent());
		htmlContent = htmlContent.replace("saveValue", "<span id=\"questype\" style=\"display:none;\">" + type + "</span>");
		htmlContent = htmlContent.replace("<tr><td>option</td></tr>", optionsHtml);

		loadHtml(htmlContent, position, size);

		// The client is replaced on each render; its callbacks use the rightAnswer and userAnswer
		// fields assigned above.
		problemWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingLayout.setBackgroundResource(R.drawable.practice_wait);
				loadingLayout.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingLayout.setVisibility(View.GONE);

				// 将正确答案转换成逗号分隔的选项,多选题不自动跳题
				String answer_right_options = null;
				// Builds a comma-separated right answer for the page script: "ABD" becomes "A,B"
				// at i=0 and then "A,B,D" at i=1. More than one valid label also turns off
				// auto-advance.
				if (rightAnswer != null) {
					String right = "";
					char[] chars = new char[rightAnswer.length()];
					for (int i = 0; i < rightAnswer.length(); i++) {
						chars[i] = rightAnswer.charAt(i);
					}
					for (int i = 0; i < chars.length; i++) {
						for (int j = 0; j < optionLabels.length; j++) {
							if (String.valueOf(chars[i]).equals(optionLabels[j])) {
								right += String.valueOf(chars[i]);
							}
						}
					}
					if (right.length() > 1) {
						autoJump = false;
						String options_final = "";
						for (int i = 0; i < right.length() - 1; i++) {
							if (i == 0) {
								options_final = right.charAt(i) + "," + right.charAt(i + 1);
							} else {
								options_final += "," + right.charAt(i + 1);
							}
						}
						answer_right_options = options_final;
					} else {
						answer_right_options = right;
					}

				}

				// Practice mode restores a previous choice through the page's saveAnswer function;
				// review mode calls showParse with the right and given answers, and a null value
				// is passed as the text null.
				if (!((PaperActivity) getActivity()).reviewMode) {
					if (userAnswer != null) {
						view.loadUrl("javascript:saveAnswer('" + userAnswer + "')");
					}

				} else {
					String answer_my_options = null;
					// A single-letter answer is passed trimmed; longer answers are joined with
					// commas character by character, e.g. "CD" becomes "C,D".
					if (userAnswer != null) { // 将本地答案转换成string,例：若userAnswer的值为CD,那么optionName的值为C,D
						answer_my_options = userAnswer.trim();
						if (userAnswer.length() > 1) {
							String options_final = "";
							for (int i = 0; i < userAnswer.length() - 1; i++) {
								if (i == 0) {
									options_final = userAnswer.charAt(i) + "," + userAnswer.charAt(i + 1);
								} else {
									options_final += "," + userAnswer.charAt(i + 1);
								}
							}
							answer_my_options = options_final;
						}
					}
					Log.d("-------aaa", "javascript:showParse('" + answer_right_options + "','" + answer_my_options + "')");
					view.loadUrl("javascript:showParse('" + answer_right_options + "','" + answer_my_options + "')");
				}
				((PaperActivity) getActivity()).progressDialog.dismiss();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The page reports a choice as a URL containing "optionName"; the text after the
				// last '=' with commas removed becomes the stored answer, e.g. "A,C" is stored as
				// "AC".
				if (url.contains("optionName")) {
					String substring = url.substring(url.lastIndexOf("=") + 1);
					String myAnswer = substring.replace(",", "");
					// paperActivity is assigned only here, and jumpHandler depends on it, so an
					// auto-jump can only follow a choice tap.
					paperActivity = (PaperActivity) getActivity();
					paperActivity.problems.get(position).setMyAnswer(myAnswer);
					// On the last question the summary card is refreshed immediately so its grid
					// shows the new answer.
					if ((position + 1) == ((PaperActivity) getActivity()).problems.size()) {
						paperActivity.summaryFragment.reFreshCard();
					}
					// A single-answer choice advances to the next page after 200 ms through
					// jumpHandler.
					if (autoJump) {
						jumpHandler.sendEmptyMessageDelayed(1, 200);
					}
				}

				// Image taps are handled as in the other clients, after any answer URL check.
				if (url.contains("image")) {
					String image_url = url.substring(url.lastIndexOf("=") + 1);
					Intent intent = new Intent(getActivity(), ShowBigImage.class);
					intent.putExtra("remotepath", image_url);
					startActivity(intent);
				}
				return true;
			}
		});

	}

	/**
	 * Fills the number and total placeholders, makes relative image paths absolute on the question
	 * server, and strips the "mml:" prefixes from MathML tags before loading.
	 */
	private void loadHtml(String html, int position, int size) {

		// Every occurrence of "child" becomes the 1-based number and every "parents" the total,
		// e.g. position 2 of 10 gives "3" and "10".
		html = html.replace("child", position + 1 + "");
		html = html.replace("parents", size + "");
		html = html.replace("src=\"images/", "src=\"http://api.studyhub.example:82/");
		html = html.replace("mml:", "");
		html = html.replace(":mml", "");
		// JavaScript must be on for the template's saveAnswer and showParse functions and for the
		// onclick handlers.
		problemWebView.getSettings().setJavaScriptEnabled(true);
		// The asset folder is the base URL, so the template's relative style and script paths
		// resolve against the app's assets.
		problemWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", ENCODING_UTF8, "http://www.studyhub.example");
	}

	/******************************************************
	 * 更新答题卡
	 * 
	 */
	public void reFreshCard() {
		// Rebuilds the grid from the shared problems. A problem whose item count is not "0" gets
		// one cell per sub-topic labelled "question-sub" 1-based, e.g. "3-2"; others get a single
		// number. Cell codes are "n" for unanswered, "s" for answered and "ns" for practice items
		// that cannot be graded.
		updatePaperTitle();
		cardTitle.setText(paperTitle);
		answerCardItems = new ArrayList<ImageItem>();
		for (int i = 0; i < ((PaperActivity) getActivity()).problems.size(); i++) {
			if (!((PaperActivity) getActivity()).problems.get(i).getItemCount().equals("0")) {
				List<Topics> subTopics = ((PaperActivity) getActivity()).problems.get(i).getSubTopics();
				for (int j = 0; j < subTopics.size(); j++) {
					currentCardItem = new ImageItem();
					currentCardItem.setNum(i + 1 + "-" + (j + 1));
					// In homework any text or picture counts as answered; in practice only choice
					// items are tracked and written ones are marked "ns".
					if (((PaperActivity) getActivity()).homeworkId != null) {
						if ((subTopics.get(j).getMyAnswer() == null || subTopics.get(j).getMyAnswer().isEmpty())
								&& (subTopics.get(j).getAnswer_pic() == null || subTopics.get(j).getAnswer_pic().isEmpty())) {
							currentCardItem.setImage("n");
						} else {
							currentCardItem.setImage("s");
						}
					} else {
						if (subTopics.get(j).isChoice()) {
							if (subTopics.get(j).getMyAnswer() == null || subTopics.get(j).getMyAnswer().isEmpty()) {
								currentCardItem.setImage("n");
							} else {
								currentCardItem.setImage("s");
							}
						} else {
							currentCardItem.setImage("ns");
						}
					}
					answerCardItems.add(currentCardItem);
				}
			} else {
				// Single problems use updateCardItem, which writes into currentCardItem, so the
				// item must be created first.
				currentCardItem = new ImageItem();
				currentCardItem.setNum((i + 1) + "");
				if (((PaperActivity) getActivity()).homeworkId != null) {
					updateCardItem(i);
				} else {
					if (((PaperActivity) getActivity()).problems.get(i).isChoose()) {
						updateCardItem(i);
					} else {
						currentCardItem.setImage("ns");
					}
				}

				answerCardItems.add(currentCardItem);
			}
		}
		// The grid lives in the card layout, so this method works only on the page that inflated
		// it.
		answerCardGrid = (GridView) rootView.findViewById(R.id.answer_card_gv);
		GridAdapter adapter = new GridAdapter(getActivity(), answerCardItems);
		answerCardGrid.setAdapter(adapter);
		answerCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final String location = answerCardItems.get(position).getNum().toString();
				// A "3-2" label gives question 3 and sub-topic 2: the outer pager moves to index
				// 2, and after a 200 ms pause the sub pager of the activity's current fragment
				// moves to index 1; setUserVisibleHint of the newly shown page is what makes it
				// currentFragment.
				if (location.contains("-")) {
					int item = Integer.parseInt(location.substring(0, location.lastIndexOf("-")));
					final int anInt = Integer.parseInt(location.substring(location.indexOf("-") + 1));
					((PaperActivity) getActivity()).currentPosition = item - 1;
					((PaperActivity) getActivity()).pendingSubPosition = anInt - 1;
					((PaperActivity) getActivity()).pager.setCurrentItem(item - 1);
					new Thread() {
						@Override
						public void run() {
							super.run();
							try {
								sleep(200);
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										((PaperActivity) getActivity()).currentFragment.viewPager.setCurrentItem(anInt - 1);
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();

				} else {
					((PaperActivity) getActivity()).pager.setCurrentItem(Integer.parseInt(location) - 1);
				}

			}
		});
	}

	/**
	 * Marks problem i as "s" when it has either answer text or an answer picture, otherwise "n".
	 */
	private void updateCardItem(int i) {
		if ((((PaperActivity) getActivity()).problems.get(i).getMyAnswer() == null || ((PaperActivity) getActivity()).problems.get(i).getMyAnswer().isEmpty())
				&& (((PaperActivity) getActivity()).problems.get(i).getAnswer_pic() == null || ((PaperActivity) getActivity()).problems.get(i).getAnswer_pic().isEmpty())) {
			currentCardItem.setImage("n");
		} else {
			currentCardItem.setImage("s");
		}
	}

	/**
	 * All ids belong to the question layout, so these fields stay null on the card page.
	 */
	private void bindViews(View rootView) {
		problemWebView = (WebView) rootView.findViewById(R.id.problem_web);
		viewPager = (ViewPager) rootView.findViewById(R.id.problem_vp);
		subTopicView = (LinearLayout) rootView.findViewById(R.id.problem_view);
		suspensionLayout = (LinearLayout) rootView.findViewById(R.id.problem_suspension);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.problem_root);
		shortAnswerLayout = (LinearLayout) rootView.findViewById(R.id.provlem_webview_bottom);
		answerEdit = (ContainsEmojiEditText) rootView.findViewById(R.id.problem_webview_edit);
		addImageButton = (Button) rootView.findViewById(R.id.problem_webview_add_image);
		answerImage = (ImageView) rootView.findViewById(R.id.problem_webview_image);
		editLayout = (RelativeLayout) rootView.findViewById(R.id.problem_webview_edit_layout);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.problem_webview_hide);
	}

	/**
	 * Reads the whole asset in one read sized by available() and decodes it as UTF-8; any
	 * exception returns an empty string.
	 */
	public String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, ENCODING_UTF8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One handler serves the photo dialog buttons (the dialog is built with this fragment as
	 * listener), the card button, the root layout, and the add-image and answer-image views.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.cancel_dialog:// 取消对话框
			photoDialog.dismiss();
			break;
		// The camera URI is kept so the 112 result can crop the photo it points to.
		case R.id.openCamera_dialog:// 打开相机
			cameraImageUri = CameraUtils.openCamera(getActivity());
			photoDialog.dismiss();
			break;
		case R.id.openPhotos_dialog:// 打开相册
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			CameraUtils.openPhotos(getActivity());
			photoSource = 1;
			photoDialog.dismiss();
			break;
		// Homework converts the problems into MyAnswer entries and submits them; practice stores
		// the problems as JSON under "problem" for AnswerCardActivity, starts it with request code
		// 123 and then saves the practice history.
		case R.id.answer_card_btn:
			// 点击答题卡
			ArrayList<QuestionItem> problemses = ((PaperActivity) getActivity()).problems;
			if (((PaperActivity) getActivity()).homeworkId != null) {// 作业提交
				List<MyAnswer> list = QuestionHtml.submitHomework(problemses);
				submitHomeworkAnswers(list);
			} else {
				intent = new Intent(getActivity(), AnswerCardActivity.class);
				String string = JSON.toJSONString(problemses);
				AppPrefs.setData(getActivity(), "problem", string);
				intent.putExtra("isAnswer", true);
				((PaperActivity) getActivity()).startActivityForResult(intent, 123);
				//提交历史记录
				savePracticeHistory();
			}
			break;
		case R.id.problem_root:// 根布局点击事件
			hideKeyboard();
			break;
		case R.id.problem_webview_add_image:// 添加答案图片
			photoDialog = DialogUtils.showPhotoDialog(this, getActivity());
			break;
		// Shows the answer picture full screen, preferring the local file over the uploaded URL,
		// taken from the current sub-topic for composite questions.
		case R.id.problem_webview_image:

			Intent intent_show = new Intent(getActivity(), ShowBigImage.class);
			if (currentQuestion.isSub_topics()) {
				if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getLocal_pic() != null) {
					// 如果是本地路径：
					File file = new File(((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getLocal_pic());
					Uri uri = Uri.fromFile(file);
					intent_show.putExtra("uri", uri);
				} else {
					// 如果是网络路径：
					intent_show.putExtra("remotepath", ((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).getAnswer_pic());
				}
			} else {
				if (((PaperActivity) getActivity()).problems.get(questionIndex).getLocal_pic() != null) {
					// 如果是本地路径：
					File file = new File(((PaperActivity) getActivity()).problems.get(questionIndex).getLocal_pic());
					Uri uri = Uri.fromFile(file);
					intent_show.putExtra("uri", uri);
				} else {
					// 如果是网络路径：
					intent_show.putExtra("remotepath", ((PaperActivity) getActivity()).problems.get(questionIndex).getAnswer_pic());
				}
			}
			startActivity(intent_show);
			break;
		}
	}

	/**
	 * On success the host activity finishes with result code 2; on failure only a toast is shown
	 * and the answers stay in memory.
	 */
	private void submitHomeworkAnswers(List<MyAnswer> myAnswerList) {
		QuestionHomeworkApi.SubStudentHomework(((PaperActivity) getActivity()).homeworkId, ((PaperActivity) getActivity()).homeworkSubjectId, myAnswerList, "1", new JsonResponseCallback(getActivity()) {

			@Override
			public void onSuccess(String result) {
				Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
				getActivity().setResult(2);
				getActivity().finish();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Destroys the WebView when the fragment leaves its activity; the card page never created one.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (problemWebView != null) {
			problemWebView.destroy();
		}
	}

	/**
	 * Walks the content elements in order: the stem element creates currentQuestion, a
	 * sub-question element starts a new Topics and files the previous one with its collected
	 * options, option elements gather into the current option list, and answer and analysis
	 * elements go to the open topic or the question. The stem element must come before any other
	 * element.
	 */
	private void parseContent(List<ElementData> content, int position) {
		topics = ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics();
		if (topics == null || topics.size() == 0) {
			topics = new ArrayList<>();
		} else {
			hasSubTopics = true;
		}
		Topics topic = null;
		ArrayList<String> option = new ArrayList<>();
		// Options are collected in one list that is handed over and renewed each time a new
		// sub-topic begins.
		for (int i = 0; i < content.size(); i++) {
			String elementName = content.get(i).getElementName();
			String elementContent = content.get(i).getElementContent();
			if ("题目".equals(elementName)) {
				currentQuestion = new Question();
				String xmlContent = QuestionHtml.GetXMLContent(elementContent);
				currentQuestion.setElementContent(xmlContent);
			} else if ("子题目".equals(elementName)) {
				// With existing sub-topics the list is left as it is; only the composite flag is
				// set.
				currentQuestion.setSub_topics(true);
				if (!hasSubTopics) { // 子题列表为空
					if (topic != null) {
						topic.setOption(option);
						topics.add(topic);
						option = new ArrayList<>();
					}
					topic = new Topics();
					topic.setElementContent(elementContent);
				}
			} else if ("选项-A".equals(elementName)) {
				// The option labelled A marks its topic, or the whole question, as a choice.
				if (currentQuestion.isSub_topics()) { // 复合实体
					if (topic != null) {
						topic.setChoice(true);
					}
				} else {
					currentQuestion.setChoice(true);
				}
				option.add(elementContent);
			} else if ("选项".equals(elementName.substring(0, 2))) {
				option.add(elementContent);
			} else if ("答案".equals(elementName)) {
				if (currentQuestion.isSub_topics()) {
					if (topic != null) {
						topic.setAnswer(elementContent);
					}

				} else {
					currentQuestion.setAnswer(elementContent);
					// For a choice question the right answer is the text inside the innermost tag:
					// "<p><b>AC</b></p>" is cut at the last '<' to "<p><b>AC</b>", the loop cuts
					// the trailing tag to leave "<p><b>AC", and the text after the last '>' is
					// "AC".
					if(currentQuestion.isChoice()){//选择题
						String substring = elementContent.substring(0, elementContent.lastIndexOf("<"));
						while ((">".equals(String.valueOf(substring.charAt(substring.length() - 1))))) {
							substring = substring.substring(0, substring.lastIndexOf("<"));
						}
						String substring_options = substring.substring(substring.lastIndexOf(">") + 1);
						((PaperActivity) getActivity()).problems.get(position).setRightAnswer(substring_options);
					}else{//简答
						((PaperActivity) getActivity()).problems.get(position).setRightAnswer(elementContent);
					}
					
				}
			} else if ("解析".equals(elementName)) {
				if (currentQuestion.isSub_topics()) {
					if (topic != null) {
						topic.setAnalytical(elementContent);
					}

				} else {
					currentQuestion.setAnalytical(elementContent);
					((PaperActivity) getActivity()).problems.get(position).setParse(elementContent);

				}

			}
			// The option list is handed to a single choice question only after the last element.
			if (currentQuestion.isChoice()) { // 单体选择实体
				if (i == content.size() - 1) {
					currentQuestion.setOption(option);
				}
			}

			// After the last element the final topic is filed, with its options only if it is a
			// choice, and the topic list and its size as item count are written back to the shared
			// problem.
			if (currentQuestion.isSub_topics()) { // 存在子题
				if (i == content.size() - 1) { // 遍历完成
					if (!hasSubTopics) { // 子题列表为空
						if (topic != null) {
							if (topic.isChoice()) {
								topic.setOption(option);
							}
							topics.add(topic);
						}

					}
					currentQuestion.setTopics(topics);
					((PaperActivity) getActivity()).problems.get(questionIndex).setItemCount(topics.size() + "");
					((PaperActivity) getActivity()).problems.get(questionIndex).setSubTopics(topics);
				}
			}

		}
	}

	/**
	 * Dragging the suspension bar resizes the WebView by the vertical distance moved, clamped
	 * between 162 px and the root height minus 120 px, e.g. start 600 dragged up 100 gives 500.
	 * Returning false lets the touch be handled further.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// Y轴开始
			touchStartY = (int) event.getRawY();
			webViewStartHeight = problemWebView.getMeasuredHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getRawY() - touchStartY;
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) problemWebView.getLayoutParams();
			linearParams.height = webViewStartHeight + y;
			if (linearParams.height < 162) {
				linearParams.height = 162;
			} else if (linearParams.height > (rootLayout.getMeasuredHeight() - 120)) { // 编辑框区域
				linearParams.height = rootLayout.getMeasuredHeight() - 120;
			}
			problemWebView.setLayoutParams(linearParams);
			break;
		}

		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Each keystroke stores the trimmed text on the sub-topic selected in the nested pager, or on
	 * the problem itself, so the shared list always holds the latest answer.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 简答题目内容改变监听
		if (currentQuestion.isSub_topics()) {
			((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem()))
					.setMyAnswer(answerEdit.getText().toString().trim());
		} else {
			((PaperActivity) getActivity()).problems.get(questionIndex).setMyAnswer(answerEdit.getText().toString().trim());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Runs when the nested sub-topic pager changes page, a listener attached for homework only.
	 * The keyboard is hidden after 200 ms on the UI thread, and the answer editor is set up for
	 * the newly selected sub-topic.
	 */
	@Override
	public void onPageSelected(int position) {
		new Thread() { // 隐藏虚拟键盘事件
			@Override
			public void run() {
				super.run();
				try {
					sleep(200);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideKeyboard();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Written sub-topics show the editor with their saved text, cursor at the end, and their
		// picture with local first, then remote, else the add button; choice sub-topics hide the
		// editor.
		if (!((Topics) currentQuestion.getTopics().get(position)).isChoice()) {
			shortAnswerLayout.setVisibility(View.VISIBLE);
			answerEdit.addTextChangedListener(this);
			rootLayout.setOnClickListener(this);
			addImageButton.setOnClickListener(this);
			answerImage.setOnClickListener(this);
			answerImage.setOnLongClickListener(this);
			answerEdit.setOnFocusChangeListener(this);
			// The watcher is attached before setText, so restoring writes the same text back,
			// trimmed, to this sub-topic, which is already the pager's current item.
			if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(position)).getMyAnswer()!= null) {
				answerEdit.setText(((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(position)).getMyAnswer());
			} else {
				answerEdit.setText("");
			}
			answerEdit.setSelection(answerEdit.getText().toString().length());
			if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(position)).getLocal_pic() != null) {
				addImageButton.setVisibility(View.GONE);
				answerImage.setVisibility(View.VISIBLE);
				String local_pic = ((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(position)).getLocal_pic();
				ImageLoaders.getUtils().display(answerImage, local_pic);
			} else if (((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(position)).getAnswer_pic() != null) {
				addImageButton.setVisibility(View.GONE);
				answerImage.setVisibility(View.VISIBLE);
				String answer_pic = ((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(position)).getAnswer_pic();
				ImageLoaders.getUtils().display(answerImage, answer_pic);
			} else {
				addImageButton.setVisibility(View.VISIBLE);
				answerImage.setVisibility(View.GONE);
			}
		} else {
			shortAnswerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Converts bar progress to milliseconds as the bar moves, e.g. duration 120000, progress 50
	 * and max 100 give 60000, but seeks only when the user releases the bar, so dragging does not
	 * seek repeatedly.
	 */
	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		int seekPosition;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mediaPlayer != null) {
				seekPosition = mediaPlayer.getDuration() * progress / seekBar.getMax();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(seekPosition);
			}
		}

	}

	/**
	 * One QuestionInfoVPFragment per topic, each given the shared topics list and this question's
	 * original position; the count follows the topics list.
	 */
	class QuestionPagerAdapter extends FragmentStatePagerAdapter {

		public QuestionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			QuestionInfoVPFragment f = QuestionInfoVPFragment.getFragment(i, topics, originalPosition);
			subFragments.put(i, f);
			return f;
		}

		@Override
		public int getCount() {
			return topics.size();
		}
	}

	/**
	 * Message 1 moves the outer pager to the next index; after the last question that index is the
	 * card page, since the card sits at problems.size().
	 */
	private Handler jumpHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 自动跳到下一题
				paperActivity.pager.setCurrentItem(questionIndex + 1);
				break;
			}
		}
	};

	/**
	 * A long press on the answer picture reopens the photo dialog so the picture can be replaced;
	 * returning true stops a click from following.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.problem_webview_image:
			photoDialog = DialogUtils.showPhotoDialog(this, getActivity());// 添加对话框
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Switches the input bar background between active and normal as the answer field gains or
	 * loses focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			editLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			editLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}
	}

	/**
	 * When the view's bottom moves up, the WebView shrinks by the same amount from the height
	 * recorded at the last drag start, e.g. a 300 px rise on a 700 px start gives 400.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		if (bottom < oldBottom) { // 界面缩小
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) problemWebView.getLayoutParams();
			linearParams.height = webViewStartHeight - (oldBottom - bottom);
			problemWebView.setLayoutParams(linearParams);
		}
	}

	/**
	 * Sets the WebView to half the measured root height; it runs after page load, when the root
	 * has been measured.
	 */
	private void adjustWebViewHeight() {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) problemWebView.getLayoutParams();
		linearParams.height = rootLayout.getMeasuredHeight() / 2;
		problemWebView.setLayoutParams(linearParams);
	}

	/**
	 * 开始结束练习 保存历史记录
	 */
	private void savePracticeHistory() {
		// 保存试卷历史记录
		updatePaperTitle();
		// Builds a result list for every problem and sends it as a new practice history or as an
		// update of an existing one. Times are formatted from seconds, and the activity's
		// startTime is formatted the same way. Result codes are "0" unanswered, "1" right, "2"
		// wrong and "3" written, which is not graded.
		long l = System.currentTimeMillis() / 1000; // 当前系统时间
		String startTimes = DateUtils.longToStringTime(((PaperActivity) getActivity()).startTime + "", "yyyy-MM-dd HH:mm:ss");
		String endTimes = DateUtils.longToStringTime(l + "", "yyyy-MM-dd HH:mm:ss");
		ArrayList<BigQuestion> bigQuestions = new ArrayList<>();
		// The subject comes from the first problem, so the list must not be empty.
		subjectId = ((PaperActivity) getActivity()).problems.get(0).getOrigSubjID();
		for (int i = 0; i < ((PaperActivity) getActivity()).problems.size(); i++) {
			BigQuestion bigQuestion = new BigQuestion();
			bigQuestion.setQuesID(((PaperActivity) getActivity()).problems.get(i).getOrigDocID());// 大题目ID
			if (((PaperActivity) getActivity()).problems.get(i).getSubTopics() == null || ((PaperActivity) getActivity()).problems.get(i).getSubTopics().size() == 0) {// 单体实体
				String myAnswer = ((PaperActivity) getActivity()).problems.get(i).getMyAnswer(); // 我的答案
				bigQuestion.setMyAnswer(myAnswer);
				String rightAnswer = ((PaperActivity) getActivity()).problems.get(i).getRightAnswer();// 获取正确答案
				bigQuestion.setRightAnswer(rightAnswer);
				// Only problems flagged as choice are graded, by exact comparison with a right
				// answer defaulted to empty.
				if (((PaperActivity) getActivity()).problems.get(i).isChoose()) {
					if (rightAnswer == null) {
						rightAnswer = "";
					}
					if (myAnswer == null || myAnswer.isEmpty()) { // 未作答
						bigQuestion.setExamResult("0");
					} else {
						if (myAnswer.equals(rightAnswer)) {
							bigQuestion.setExamResult("1");
						} else {
							bigQuestion.setExamResult("2");
						}
					}
				} else {
					bigQuestion.setExamResult("3"); // 简答
				}
			} else {// 复合实体
				// Composite problems get one SubQuestion per topic, with a missing answer stored
				// as an empty string.
				ArrayList<SubQuestion> childQuestions = new ArrayList<>();
				String child = "";
				boolean isFinished = false;
				for (int j = 0; j < ((PaperActivity) getActivity()).problems.get(i).getSubTopics().size(); j++) {
					SubQuestion childQuestion = new SubQuestion();
					childQuestion.setQuesID(((PaperActivity) getActivity()).problems.get(i).getOrigDocID());// 大题目ID
					childQuestion.setSubQuesID(((Topics) ((PaperActivity) getActivity()).problems.get(i).getSubTopics().get(j)).getTqID());
					String s1 = ((Topics) ((PaperActivity) getActivity()).problems.get(i).getSubTopics().get(j)).getMyAnswer();
					if (s1 == null) {
						s1 = "";
					}
					childQuestion.setMyAnswer(s1);
					if (((Topics) ((PaperActivity) getActivity()).problems.get(i).getSubTopics().get(j)).isChoice()) { // 分析子题目答案
						String answer = ((Topics) ((PaperActivity) getActivity()).problems.get(i).getSubTopics().get(j)).getAnswer();
						// Choice sub-topic answers drop one trailing tag and keep the text after
						// the last '>', e.g. "<p>B</p>" gives "B".
						String substring = answer.substring(0, answer.lastIndexOf("<"));
						answer = substring.substring(substring.lastIndexOf(">") + 1);
						childQuestion.setRightAnswer(answer);
						if (s1 == null || s1.isEmpty()) { // 未作答
							childQuestion.setExamResult("0");
						} else {
							if (s1.equals(answer)) {
								childQuestion.setExamResult("1");
							} else {
								childQuestion.setExamResult("2");
							}
						}
					} else {
						String answer = ((Topics) ((PaperActivity) getActivity()).problems.get(i).getSubTopics().get(j)).getAnswer();
						childQuestion.setRightAnswer(answer);
						childQuestion.setExamResult("3");
					}

					childQuestions.add(childQuestion);
				}
				bigQuestion.setSubArray(childQuestions);
				// The parent result is "1" when every child is "1" and "2" when any child is "2";
				// a mix of only "0", "1" and "3" sets no result, e.g. "13" leaves it unset.
				for (int j = 0; j < childQuestions.size(); j++) {
					if (!childQuestions.get(j).getExamResult().equals("1")) {
						isFinished = true;
					}
					child += childQuestions.get(j).getExamResult();
				}
				if (isFinished) {
					if (child.contains("2")) {
						bigQuestion.setExamResult("2"); // 错误
					}
				}
				if (!isFinished) {
					bigQuestion.setExamResult("1"); // 正确
				}

			}
			bigQuestions.add(bigQuestion);
		}
		// When the activity resumes a recorded practice the existing entry is updated by
		// practiceId and end time; otherwise a new entry is added with title and both times. Both
		// callbacks ignore the result.
		if (((PaperActivity) getActivity()).isRecord) {
			String practiceId = ((PaperActivity) getActivity()).practiceId;
			String origSubjID = ((PaperActivity) getActivity()).problems.get(0).getOrigSubjID();
			QuestionHomeworkApi.updatePracticeHistory(origSubjID, bigQuestions, practiceId, endTimes, "1", new RequestCallback<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> stringResponseInfo) {
					String result = stringResponseInfo.result;
				}

				@Override
				public void onFailure(HttpException e, String s) {

				}
			});
		} else {
			QuestionHomeworkApi.addPracticeHistory(subjectId, bigQuestions, paperTitle, endTimes, startTimes, "1", new RequestCallback<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> stringResponseInfo) {

				}

				@Override
				public void onFailure(HttpException e, String s) {

				}
			});
		}

	}

	/**
	 * Requests 111 (gallery) and 112 (camera) hand the picture to CameraUtils.cutPicture and keep
	 * the returned local path; request 110 is the crop result, which shows that path, stores it on
	 * the problem or current sub-topic, and uploads it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {// 完成结果拍照
			switch (requestCode) {
			case 111:// 相册
				localPicPath = CameraUtils.cutPicture(getActivity(), data.getData(), false);
				break;
			case 112:// 拍照
				localPicPath = CameraUtils.cutPicture(getActivity(), cameraImageUri, false);
				break;
			case 110:// 裁剪结果
				addImageButton.setVisibility(View.GONE);
				answerImage.setVisibility(View.VISIBLE);
				ImageLoaders.getUtils().display(answerImage, localPicPath);
				if (currentQuestion.isSub_topics()) {
					((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).setLocal_pic(localPicPath);
				} else {
					((PaperActivity) getActivity()).problems.get(questionIndex).setLocal_pic(localPicPath);
				}
				uploadDialog.setMessage("图片正在上传,请稍候。。。");
				uploadDialog.show();
				// On upload success the returned URL becomes the answer picture of the same
				// target, read from the sub pager's current item at response time, and the
				// progress dialog closes.
				NetworkFileUtils.uploadFile(MyApplication.getInstance().getToken(), localPicPath, "public", new ContextHolderBase(getActivity()) {
					@Override
					public void onSuccess(String resultString) {
						LodeQuestion questions = JsonUtils.getObject(resultString, LodeQuestion.class);

						String pic_data = questions.getResults().getUrl();
						if (currentQuestion.isSub_topics()) {
							((Topics) ((PaperActivity) getActivity()).problems.get(questionIndex).getSubTopics().get(viewPager.getCurrentItem())).setAnswer_pic(pic_data);
						} else {
							((PaperActivity) getActivity()).problems.get(questionIndex).setAnswer_pic(pic_data);
						}
						uploadDialog.dismiss();
					}
				});
				break;
			}

		} else {
			// Any cancelled or failed result clears the pending local path.
			localPicPath = null;
		}
	}

	/**
	 * 更新试卷标题
	 */
	private void updatePaperTitle() {
		// Papers use the system topic as title and other practices use the category.
		if (((PaperActivity) getActivity()).isPaper) {
			paperTitle = ((PaperActivity) getActivity()).sysTopic;
		} else {
			paperTitle = ((PaperActivity) getActivity()).category;
		}
	}

	/**
	 * When shown, the page registers itself as the activity's current fragment, which the card's
	 * sub-topic jump relies on, and the card page refreshes its grid. When hidden, audio is
	 * stopped and reset to IDLE, so the next tap asks startPlay for a player again.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (getActivity() != null) {
				((PaperActivity) getActivity()).setFragment(this);
				if (questionIndex == ((PaperActivity) getActivity()).problems.size()) {
					reFreshCard();
				}
			}
		} else {
			// 不可见的
			if (getActivity() != null && mediaPlayer != null) {
				mediaPlayer.stop();
				audioSeekBar.setProgress(0);
				audioSeekBar.setEnabled(false);
				playState = QuestionInfoFragment.STATE_IDLE;
				playImage.setImageResource(R.drawable.ic_play);
			}
		}
	}

	/**
	 * Pausing the fragment pauses audio and records PAUSED, so a later tap resumes rather than
	 * restarting.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (playState == STATE_PLAYING) {// 暂停时，若音乐正在播放，则暂停音乐播放
			pausePlayer();
		}
	}

	/**
	 * 音乐播放暂停操作
	 */
	private void pausePlayer() {
		if (mediaPlayer != null && getActivity() != null) {
			playState = STATE_PAUSED;
			mediaPlayer.pause();
		}
	}
}
