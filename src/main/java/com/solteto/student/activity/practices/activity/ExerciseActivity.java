/*
 * Shows a swipeable pager of practice questions and lets the user step through them, reveal answer
 * analysis, bookmark questions and send wrong ones to an error book. onCreate wires the buttons,
 * then either rebuilds the question list from saved state or calls loadQuestions, which picks one
 * of three server requests according to the FilterBean in the intent. Every load path stores the
 * list in `questions` and calls setupQuestions, which builds the chooser fragment, parses a
 * parallel `questionItems` list, installs the pager adapter and tracks the page in
 * `currentPosition`. Most handlers read `questions.get(currentPosition)`, so
 * refreshCurrentQuestion runs after each change of that index. Otto bus events drive advancing,
 * dismissing the loading dialog and the analysis text.
 */
package com.solteto.student.activity.practices.activity;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net2.QuestionHtml;
import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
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

import app.question.QuestionItem;
import app.question.ElementData;

import app.api.QuestionRequests;
import app.api.TeacherPaperRequests;

import app.exam.BigQuestion;
import app.practice.subject.QuestionBuilder;

import event.NextQuestionEvent;
import event.ShowAnalysisEvent;
import event.AnalysisToggleEvent;
import event.PositionBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习、测试界面
 */

public class ExerciseActivity extends OttoBaseActivity implements View.OnLayoutChangeListener {
    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;
    /**
     * Key of the serializable FilterBean read in onCreate; it selects the load path and which
     * controls are shown.
     */
    public static final String EXTRA_FILTER_BEAN = "FilterBean";
    public static final String EXTRA_PAPER_ID = "PaperId";
    public static final String EXTRA_PAPER_NAME = "PaPerName";
    TextView changeQuestionTypeTv;
    ExerciseAndTestLastOperationFragment lastOperationFragment;
    /**
     * Set in onPageSelected and cleared when scrolling goes idle, so onPageScrollStateChanged can
     * tell a real page change from an overscroll past the last page.
     */
    boolean pageSelected;
    public ViewPager viewPager; // 题目ViewPager
    private View rootLayout, bottomLayout; // 根布局、底部栏
    private int screenHeight = 0;
    /**
     * One third of the screen height; a root layout change larger than this is taken as the soft
     * keyboard opening or closing.
     */
    private int keyboardHeightThreshold = 0;
    private DTextView addErrQuestionTv;
    /**
     * Read from the knowledge-point response; 1 makes the type button offer "挑战主观题", any other
     * value offers "只做客观题".
     */
    private int isObjective; // 服务器返回的 isObjective
    private QuestionChooseButtonFragment chooseButtonFragment;
    private FilterBean filterBean;
    private Intent dataIntent;
    private TextView commitTv;
    private List<Topics> subTopics; // 子题目
    private QuestionData questionData; // 题目数据
    private TextView nextQuestionTv; // 下一道
    private TextView upQuestionTv; // 上一道
    private TextView positionCountTv; // 当前第几题/共几题
    /**
     * Built from `questions` by parseQuestionItems, so index i here is the same question as index
     * i in `questions`.
     */
    public ArrayList<QuestionItem> questionItems;
    /**
     * The list the pager, chooser, bookmark and error-book code all index by `currentPosition`; it
     * is replaced on every load and saved in onSaveInstanceState.
     */
    public List<QuseionResultsEntity> questions; // 题库响应实体
    private String node; // 知识点
    private TextView titleContentTv; // 标题
    private TextView collectionTv; // 收藏
    private ImageView collectionIv; // 当前题目收藏图标
    private Dialog positionDialog;
    private TextView changeABatchTv; // 切换一批
    private DrawerLayout drawer; // 切换一批的draw layout
    private TextView showAnalysisTv; // 显示隐藏解析
    private boolean manualAdd = false;
    /**
     * Index of the page on screen; it is updated in setupQuestions and onPageSelected.
     */
    private int currentPosition = 0; // 当前第几个
    /**
     * Collects drawer states between two idle states; the list is emptied each time the drawer
     * settles to idle.
     */
    private List<Integer> drawerStates = new ArrayList<>(); // drawerLayout状态数组
    /**
     * Sent with the knowledge-point request and flipped by the change_question_type button before
     * a reload.
     */
    private String orderType = "1"; // 获取题目类型 1 客观题 2 主观题
    /**
     * Only ever set to true, so once one item brings its own sub-topics, later items in the same
     * activity skip building sub-topics from their "子题目" elements.
     */
    private boolean hasSubTopics = false; // 如果说第一次加载有子题目，则不再处理题目,true表示有子题目
    private String subjectName = "高中数学";
    private List<String> questionIds = new ArrayList<>();
    private String title = "";
    String subjectId = null; // 科目id
    String nodeId = null; // 知识点id
    private String paperId = "";
    ProgressDialog loadingDialog = null; // 等待框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        rootLayout = findViewById(R.id.root_layout);
        bottomLayout = findViewById(R.id.bottom);
        // Example: a 1920 px tall display gives a threshold of 640 px.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardHeightThreshold = screenHeight / 3;
        rootLayout.addOnLayoutChangeListener(this);
        collectionTv = findView(R.id.collection_tv);

        addErrQuestionTv = findView(R.id.add_err_question_tv);
        addErrQuestionTv.setOnMyClickListenser(new DTextView.OnTapListener() {
            @Override
            public void onClick() {
                addToErrorBook(true);
            }
        });

        // The static fragment is inflated by setContentView, so its view already exists here and
        // the type and batch buttons are looked up inside it.
        lastOperationFragment = (ExerciseAndTestLastOperationFragment) getSupportFragmentManager().findFragmentById(R.id.last_operation_fragment);
        changeQuestionTypeTv = (TextView) lastOperationFragment.getView().findViewById(R.id.change_question_type);

        showAnalysisTv = findView(R.id.show_analysis_tv);
        showAnalysisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions != null) {
                    // The button text holds the toggle state: "查看解析" means analysis is hidden;
                    // showing it requires a logged-in user, hiding it does not.
                    if ("查看解析".equals(showAnalysisTv.getText().toString())) {
                        if (!MyApplication.getInstance().isLoad()) {
                            Intent intent = new Intent(ExerciseActivity.this, UserLoginActivity.class);
                            startActivity(intent);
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

        drawer = findView(R.id.drawerlayout);
        // Kept locked closed until updateNavigation reaches the last question, so the batch/type
        // drawer cannot be swiped open earlier.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (slideOffset == 0) {// 关闭
                    int x = drawerView.getScrollX();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Every state change is recorded before the switch; only the idle case empties the
                // list.
                drawerStates.add(newState);
                String TAG = "孙";
                switch (newState) {
                    case DrawerLayout.STATE_IDLE:// 空闲
                        // 连续两次是:1,0 则关闭，只显示一次则打开
                        if (drawerStates.size() == 2 && drawerStates.get(0) == 1) {
                        }
                        drawerStates.clear();
                        break;
                    case DrawerLayout.STATE_DRAGGING:// 拖动
                        Log.i(TAG, "拖动状态");
                        break;
                    case DrawerLayout.STATE_SETTLING:// 设置
                        Log.i(TAG, "设置状态");
                        break;
                }
            }
        });

        changeABatchTv = (TextView) lastOperationFragment.getView().findViewById(R.id.change_a_batch_tv);
        collectionIv = findView(R.id.collection_iv);
        // Initial handler only; refreshCurrentQuestion replaces it with one that toggles between
        // collecting and cancelling.
        collectionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectQuestion(currentPosition);
            }
        });

        collectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses cancel or collect from the flag kept on the current question, which the
                // request callbacks update after a success.
                if (questions.get(currentPosition).isCollection()) {
                    cancelCollection(currentPosition);
                } else {
                    collectQuestion(currentPosition);
                }
            }
        });
        

        titleContentTv = findView(R.id.title_content_tv);
        // The filter may be absent; only the fields copied here are guarded against that.
        filterBean = (FilterBean) getIntent().getSerializableExtra(EXTRA_FILTER_BEAN);
        if (filterBean != null) {
            subjectName = filterBean.getSubjectName();
            node = filterBean.getNode();
            title = filterBean.getNode();
            subjectId = filterBean.getSubjectId();
            nodeId = filterBean.getNodeId();
            if (filterBean.isTingLing()) {
                changeQuestionTypeTv.setVisibility(View.GONE);
            }
        }
        titleContentTv.setText(title);

        nextQuestionTv = findView(R.id.next_one_question);
        upQuestionTv = findView(R.id.up_one_question);
        // Hidden at start because the pager opens on the first question; updateNavigation shows it
        // once the page moves.
        upQuestionTv.setVisibility(View.INVISIBLE);
        positionCountTv = findView(R.id.question_postion_count_tv);
        viewPager = findView(R.id.viewpager);
        commitTv = findView(R.id.commit_tv);
        commitTv.setVisibility(View.GONE);

        nextQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index, so on the last of 5 questions getCurrentItem stays 4
                // and the counter still reads "第5题/共5题".
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1) + "题/共" + questions.size() + "题");
            }
        });
        upQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1) + "题/共" + questions.size() + "题");
            }
        });

        // Kept as a field; the load paths read paper IDs from filterBean instead.
        paperId = getIntent().getStringExtra(EXTRA_PAPER_ID);

        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAll();
            }
        });
        // After recreation the list comes back from the JSON string saved in onSaveInstanceState,
        // so no request or loading dialog is needed.
        if (null != savedInstanceState && null != savedInstanceState.getString("questionList")) {
            String questionsStr = savedInstanceState.getString("questionList");
            questions = JSON.parseArray(questionsStr, QuseionResultsEntity.class);
            Log.e("重建", "savedInstanceState不为空 questionList" + (questions == null) + " isObjective" + isObjective);
            isObjective = savedInstanceState.getInt("isObjective",0);
            orderType = savedInstanceState.getString("orderType");
            // Saved state may lack the type, so it falls back to the objective default "1".
            if (orderType == null) orderType = "1";
            setupQuestions(false);
        } else {
            // Kept in a field so either an empty-result path or webViewLoadFinished can dismiss it
            // later.
            loadingDialog = DialogUtils.showLoading(this, "正在智能出题请稍后...");
            loadQuestions(false);
        }

    }

    /**
     * 获取知识点，根据知识点id获取题目
     *
     * @param isChangeABatch true表示切换一批
     */
    private void loadQuestions(final boolean isChangeABatch) {


        // Three sources: Paper fetches by test IDs, StarSchool fetches an assembled paper by ID,
        // anything else asks for questions by knowledge point or chapter. Each success callback
        // ends in setupQuestions.
        if (filterBean != null && filterBean.getFilterType().equals(FilterBean.FilterByType.Paper)) {
            QuestionRequests.getQusestionsByIds(filterBean.getTestIDs(), new JsonResponseCallback(this) {
                @Override
                public void onSuccess(String resultString) {
                    QuseionResultsEntitysJson json = JSON.parseObject(resultString, QuseionResultsEntitysJson.class);
                    List<QuseionResultsEntity> list = json.getResults();
                    // An empty paper closes the activity right away instead of showing an empty
                    // pager.
                    if (list == null || list.size() == 0) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(ExerciseActivity.this, "暂无相关题目", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        if (list.get(0) instanceof QuseionResultsEntity) {
                            questions = list;
                            // This path always passes false, so a reload from here does not reset
                            // the page to the first question.
                            setupQuestions(false);
                        }
                    }
                }
            });
        } else if (filterBean != null && filterBean.getFilterType().equals(FilterBean.FilterByType.StarSchool)) {
            //星校组卷
            TeacherPaperRequests.getPaperContentByPaperId(filterBean.getPaperId()
                    , new JsonResponseCallback(this) {
                        @Override
                        public void onSuccess(String result) {
                            StarSchoolPaperDetail starSchoolPaperDetail = JSON.parseObject(result, StarSchoolPaperDetail.class);
                            questions = starSchoolPaperDetail.getResults().getPaper_stract();
                            setupQuestions(isChangeABatch);
                        }
                    });
        } else {
            // Type 1 asks by knowledge point, type 2 by chapter; orderType then selects objective
            // or subjective questions.
            int type = 1;
            if (filterBean != null && filterBean.getFilterType().equals(FilterBean.FilterByType.Chapter)) {
                type = 2;
            }
            QuestionRequests.getQuestionListByZhuKe(nodeId, subjectName, node, type, orderType, filterBean.getIs_zhen(), new JsonResponseCallback(this) {
                        @Override
                        public void onSuccess(String resultString) {
                            ZhuKeGuanBeanJson result = JSON.parseObject(resultString, ZhuKeGuanBeanJson.class);
                            // Stored before setupQuestions runs because that method decides the
                            // type button's label from it.
                            isObjective = result.getResults().getIsObjective();
                            questions = result.getResults().getQuestions();
                            setupQuestions(isChangeABatch);
                        }
                    });
        }
    }

    /**
     * Serialises the server entities to JSON and parses them back as QuestionItem, so each item
     * gets the same content elements and the two lists line up by index.
     */
    private void parseQuestionItems(String result) {
        questionItems = (ArrayList<QuestionItem>) JSON.parseArray(result, QuestionItem.class);
        ArrayList<String> questionIdList = new ArrayList<>();
        for (int i = 0; i < questionItems.size(); i++) {
            questionIdList.add(questionItems.get(i).getOrigDocID());
        }

        // 统计每道题有多少个子题
        for (int i = 0; i < questionItems.size(); i++) {
            int elementCount = 0;
            List<ElementData> content = questionItems.get(i).getContent();
            for (int j = 0; j < content.size(); j++) {
                if ("子题目".equals(content.get(j).getElementName())) {
                    elementCount++;
                }
            }
            questionItems.get(i).setItemCount("" + elementCount);
            parseQuestionContent(questionItems.get(i).getContent(), i);
        }
    }

    /**
     * 解析题目元素，填充选项、答案、解析及子题目
     *
     * @param content  题目元素列表
     * @param position 第几项
     */
    private void parseQuestionContent(List<ElementData> content, int position) {
        // Reuses the shared `subTopics` field per item; a server-provided list is kept as is,
        // otherwise a fresh list is filled from the elements below.
        subTopics = questionItems.get(position).getSubTopics();

        if (subTopics != null && subTopics.size() != 0) {
            hasSubTopics = true;
        } else {
            subTopics = new ArrayList<>();
        }
        // `topic` is the sub-topic being assembled; it is flushed into `subTopics` when the next
        // "子题目" starts or at the last element.
        Topics topic = null;
        // Collects options for the current sub-topic or for the main question; a new list starts
        // after each flushed sub-topic.
        ArrayList<String> option = new ArrayList<>(); // 放选项的数组
        //遍历题目
        for (int i = 0; i < content.size(); i++) {
            String elementName = content.get(i).getElementName();
            String elementContent = content.get(i).getElementContent();
            String tqID = content.get(i).getTqID();

            // Each item's content is expected to start with its "题目" element, since every later
            // branch reads `questionData`, which this creates.
            if ("题目".equals(elementName)) {
                questionData = new QuestionData();
                String xmlContent = QuestionHtml.GetXMLContent(elementContent);
                questionItems.get(position).setValue(xmlContent);
                questionData.setElementContent(xmlContent);
                questionData.setTqID(tqID);
            } else if ("子题目".equals(elementName)) {
                // Once an item has a sub-topic, later choice, answer and analysis elements go to
                // the current topic rather than the main question.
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
                    questionItems.get(position).setChoose(true);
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
                    if (questionData.isChoice() == true) {
                        // Strips trailing closing tags to find the choice letter. Example:
                        // "<p><span>B</span></p>" cuts at "</p>" to "<p><span>B</span>", which
                        // still ends in ">", so it cuts again to "<p><span>B"; the text after the
                        // last ">" gives "B".
                        String substring = elementContent.substring(0, elementContent.lastIndexOf("<"));
                        while (">".equals(String.valueOf(substring.charAt(substring.length() - 1)))) {
                            substring = substring.substring(0, substring.lastIndexOf("<"));
                        }
                        // 取得实际选项值，如“A”，“B”等
                        String substring_options = substring.substring(substring.lastIndexOf(">") + 1);
                        questionItems.get(position).setRightAnswer(substring_options);
                    } else {
                        // Non-choice answers keep the whole content as the right answer.
                        questionItems.get(position).setRightAnswer(elementContent);
                    }
                }
            } else if ("解析".equals(elementName)) {
                if (questionData.isSub_topics()) {
                    if (topic != null) {
                        topic.setAnalytical(elementContent);
                    }
                } else {
                    questionData.setAnalytical(elementContent);
                    questionItems.get(position).setParse(elementContent);
                }
            }
            // 如果有选项 就加入到主题目中
            if (questionData.isChoice()) {
                if (i == content.size() - 1) {
                    questionData.setOption(option);
                    questionItems.get(position).setOption(option);
                }
            }

            // At the last element the pending topic is flushed, with options only if it is a
            // choice topic, and the item count becomes the number of sub-topics.
            if (questionData.isSub_topics()) {
                if (i == content.size() - 1) {
                    if (!hasSubTopics) {
                        if (topic != null) {
                            if (topic.isChoice()) {
                                topic.setOption(option);
                            }
                            subTopics.add(topic);
                        }
                    }
                    questionData.setTopics(subTopics);
                    questionItems.get(position).setItemCount(subTopics.size() + "");
                    questionItems.get(position).setSubTopics(subTopics);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加入错题本
     */
    private void addToErrorBook(boolean isShouDong) {
        // Anonymous users are sent to login; otherwise only the current question is submitted,
        // with a toast on the result.
        if (!MyApplication.getInstance().isLoad()) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            buildErrorQuestions(false, isShouDong);
        }
    }

    private void submitErrorQuestions(List<BigQuestion> bigQuestions, final boolean isShouDong) {
        // Nothing is sent for a null or empty list, so callers need not check.
        if (bigQuestions == null || bigQuestions.size() == 0) {
            return;
        }

        QuestionRequests.errorQuestionCollection(bigQuestions, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                // err_no 2100 opens the login screen, 0 is success; other codes are failures.
                // Toasts appear only when the user pressed the button.
                Map<String, Integer> map = JSON.parseObject(result, HashMap.class);
                if (map.containsKey("err_no") && map.get("err_no") == 2100) {
                    Intent intent = new Intent(ExerciseActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (map.get("err_no") == 0) {
                    if (isShouDong) {
                        Toast.makeText(ExerciseActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (isShouDong) {
                        Toast.makeText(ExerciseActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 提交
     */
    private void submitAll() {
        // Submits every question built by QuestionBuilder, without toasts.
        buildErrorQuestions(true, false);
    }

    /**
     * @param isAll        是所有的错题本都提交
     * @param isShouDong
     */
    private void buildErrorQuestions(boolean isAll, boolean isShouDong) {
        // With isAll the builder works over all items and entities; otherwise one BigQuestion is
        // built from the current entity's IDs and answer, with isRight set to "2".
        ArrayList<BigQuestion> bigQuestions;
        if (isAll) {
            bigQuestions = QuestionBuilder.makeErrorQuestions(subjectId, questionItems, questions);
        } else {
            bigQuestions = new ArrayList<>();
            BigQuestion bigQuestion = new BigQuestion();
            bigQuestion.setIsRight("2");
            QuseionResultsEntity item = questions.get(currentPosition);
            bigQuestion.setMyAnswer(item.getMyAnswer());
            bigQuestion.setQuesID(item.getOrigDocID());
            bigQuestion.setOrigKeyCascadeID(item.getOrigKeyCascadeID());
            bigQuestion.setSubject_id(subjectId);
            bigQuestion.setOrigKeyID(item.getOrigKeyID());
            bigQuestions.add(bigQuestion);
        }
        submitErrorQuestions(bigQuestions, isShouDong);
    }

    /**
     * 收到题目列表后设置题目界面
     *
     * @param json 返回的题目json
     */
    @Subscribe
    public void setQuestionWithColllection(QuseionResultsEntitysJson json) {
        List<QuseionResultsEntity> list = json.getResults();
        if (list == null || list.size() == 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(ExerciseActivity.this, "暂无相关题目", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (list.get(0) instanceof QuseionResultsEntity) {
                questions = list;
                setupQuestions(false);
            }
        }
    }

    /**
     * 根据获取的json设置题目界面
     *
     * @param isChangeABatch true表示是切换了批次
     */
    private void setupQuestions(final boolean isChangeABatch) {
        // Load callbacks can arrive after the user has left, so a finishing activity builds no UI.
        if (this.isFinishing()) return;
        int countQuestion = questions.size();
        if (countQuestion == 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(ExerciseActivity.this, "暂无相关题目", Toast.LENGTH_SHORT).show();
            // An empty first load closes the activity; an empty batch or type change only shows
            // the toast and leaves the activity open.
            if (!isChangeABatch) {
                finish();
            }
            return;
        }
        // The chooser gets one button per question; a click index equal to questions.size(), one
        // past the last question, runs the reveal-all-and-submit action instead of jumping to a
        // page.
        chooseButtonFragment = QuestionChooseButtonFragment.newInstance(countQuestion, "批", new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int postion) {
                if (postion == questions.size()) {
                    if (!MyApplication.getInstance().isLoad()) {
                        Intent intent = new Intent(ExerciseActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (questions == null && questions.size() == 0) {
                            return;
                        }
                        // Marks every question to show analysis, submits all, returns to the first
                        // page and posts ShowAnalysisEvent so show() switches the analysis button
                        // text.
                        for (QuseionResultsEntity quseionResultsEntity : questions) {
                            quseionResultsEntity.setShowAnalysis(true);
                        }
                        submitAll();
                        viewPager.setCurrentItem(0);
                        chooseButtonFragment.setPosition(0);
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        BusProvider.getBusInstance().post(new ShowAnalysisEvent());
                    }
                } else {
                    viewPager.setCurrentItem(postion);
                }
            }
        });
        // commitAllowingStateLoss lets this run from a network callback even after the state has
        // been saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_choose_button, chooseButtonFragment).commitAllowingStateLoss();
        if (isChangeABatch) {
            upQuestionTv.setVisibility(View.INVISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Paper and star-school sets are fixed, so switching type or batch is hidden for them.
        if (filterBean.getFilterType() == FilterBean.FilterByType.Paper || filterBean.getFilterType() == FilterBean.FilterByType.StarSchool) {//如果是组卷
            changeQuestionTypeTv.setVisibility(View.GONE);
            changeABatchTv.setVisibility(View.GONE);
        } else {
            changeABatchTv.setVisibility(View.VISIBLE);
            if (changeQuestionTypeTv != null) {
                // isObjective 1 offers the subjective set. Otherwise the button offers "只做客观题",
                // but it is hidden while objective questions are already loaded.
                if (isObjective == 1) {
                    changeQuestionTypeTv.setVisibility(View.VISIBLE);
                    changeQuestionTypeTv.setText("挑战主观题");
                    if (orderType.equals("2")) {
                    }
                } else {
                    changeQuestionTypeTv.setVisibility(View.VISIBLE);
                    changeQuestionTypeTv.setText("只做客观题");
                    if (orderType.equals("1")) {
                        changeQuestionTypeTv.setText("只做客观题");
                        changeQuestionTypeTv.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The next button is left as it is for a single question.
        if (countQuestion > 1)
            nextQuestionTv.setVisibility(View.VISIBLE);
        positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1) + "题/共" + questions.size() + "题");

        // The JSON string is parsed into questionItems here and again, one entity at a time, by
        // the adapter for each page.
        String dataJson = JSON.toJSONString(questions);

        parseQuestionItems(dataJson);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page fragment receives its index and its own question as JSON rather than a
                // shared object.
                return ExerciseFragment.newInstance(position, JSON.toJSONString(questions.get(position)));
            }

            @Override
            public int getCount() {
                return questions.size();
            }

        });

        // A batch change starts again at page 0; other loads keep the pager's current page.
        if (isChangeABatch) {
            viewPager.setCurrentItem(0);
        }
        // Syncs the shared index and the bookmark/analysis controls before any page-change
        // callback has fired.
        currentPosition = viewPager.getCurrentItem();
        refreshCurrentQuestion();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the last two pixel offsets; when they are equal at idle, the final scroll
                // callbacks did not move the page, e.g. 0 and 0 when dragging past the end.
                scrollOffsets[0] = scrollOffsets[1];
                scrollOffsets[1] = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                pageSelected = true;
                currentPosition = position;
                refreshCurrentQuestion();
                updateNavigation(position + 1, questions.size());
                positionCountTv.setText("第" + (position + 1) + "题/共" + questions.size() + "题");

                chooseButtonFragment.setPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 在最后一题继续滑动且未翻页时打开侧滑
                    if (currentPosition + 1 == questions.size() && !pageSelected && scrollOffsets[0] == scrollOffsets[1]) {
                        drawer.openDrawer(Gravity.RIGHT);
                    }
                    pageSelected = false;
                }

            }
        });

        // Runs last so the listening filter hides the type button even after the branches above
        // made it visible.
        if (filterBean.isTingLing()) {
            changeQuestionTypeTv.setVisibility(View.GONE);
        }
    }

    private int[] scrollOffsets = new int[2];

    /**
     * The loading dialog stays up until a page fragment reports its content finished loading, not
     * just until the data arrives.
     */
    @Subscribe
    public void webViewLoadFinished(ExerciseFragment.PageFinishedEvent dialogEvent) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 根据题目当前页数设置“上一页”，“下一页”按钮状态
     *
     * @param curPostion 当前页
     * @param count      总页数
     */
    private void updateNavigation(int curPostion, int count) {
        // curPostion is 1-based. With count 5: 1 hides "previous" and shows "next"; 5 hides "next"
        // and unlocks the drawer; 3 shows both and relocks it. With count 1 the first branch wins,
        // so "next" is hidden and the drawer stays locked.
        if (curPostion == 1) {
            upQuestionTv.setVisibility(View.INVISIBLE);
            nextQuestionTv.setVisibility(count == 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (curPostion == count) {// 最后一题
            nextQuestionTv.setVisibility(View.GONE);
            upQuestionTv.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (filterBean.getFilterType() != FilterBean.FilterByType.Paper && filterBean.getFilterType() == FilterBean.FilterByType.StarSchool) {
            }
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            nextQuestionTv.setVisibility(View.VISIBLE);
            upQuestionTv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void nextQuestion(NextQuestionEvent event) {
        // On the last question the drawer opens only if the filter asks for it; otherwise the
        // pager advances one page.
        int size = questions.size();
        if (size - 1 == viewPager.getCurrentItem()) {

            if (filterBean.isAutoOpenDrawerLayout()) {// 是否自动打开侧滑
                drawer.openDrawer(Gravity.RIGHT);
            }
        } else {
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        // Waits 100 ms off the UI thread, then moves the pager back on the UI
                        // thread, since views may only be touched there.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ExerciseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 有题目时按返回键弹出结束做题确认框。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While questions are loaded the back key shows the exit confirmation and super is
        // skipped, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (questions == null || questions.size() == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                showExitWarning();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 是否确定结束做题
     */
    private void showExitWarning() {
        // Only OK finishes the activity; cancel leaves everything as it was.
        DialogUtils.showExitCurViewWarning(this, "是否确定结束做题?", new ConfirmListener() {
            @Override
            public void onOk() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param poistion
     */
    private void cancelCollection(final int poistion) {
        // On err_no 0 the local flag and icon switch to not collected; any other code only shows a
        // failure toast.
        if (!MyApplication.getInstance().isLoad()) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            QuestionRequests.CancelCollection(questions.get(poistion).getOrigDocID(), new JsonResponseCallback(this) {
                @Override
                public void onSuccess(String result) {
                    HashMap<String, Integer> map = JSON.parseObject(result, HashMap.class);
                    if (map.containsKey("err_no") && map.get("err_no") == 0) {
                        questions.get(poistion).setCollection(false);
                        DialogUtils.showToastAtCenter(ExerciseActivity.this, "取消成功");
                        collectionIv.setImageResource(R.drawable.ic_collection);
                    } else {
                        DialogUtils.showToastAtCenter(ExerciseActivity.this, "取消失败");
                    }
                }
            });
        }
    }

    /**
     * Sends the entity's document, subject, key and cascade IDs; the local flag and icon change
     * only after the server confirms.
     */
    private void collectQuestion(final int poistion) {
        if (questions != null) {
            if (!MyApplication.getInstance().isLoad()) {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
            } else {
                final QuseionResultsEntity quseionResultsEntity = questions.get(poistion);
                QuestionRequests.collectionQuestion(quseionResultsEntity.getOrigDocID(),
                        quseionResultsEntity.getOrigSubjID(),
                        quseionResultsEntity.getOrigKeyID(),
                        quseionResultsEntity.getOrigKeyCascadeID(),
                        null,
                        new JsonResponseCallback(this) {
                            @Override
                            public void onSuccess(String resultString) {
                                HashMap<String, Integer> map = JSON.parseObject(resultString, HashMap.class);
                                if (map.containsKey("err_no") && map.get("err_no") == 0) {
                                    questions.get(poistion).setCollection(true);
                                    DialogUtils.showToastAtCenter(ExerciseActivity.this, "收藏成功");
                                    collectionIv.setImageResource(R.drawable.ic_collectioned);
                                } else {
                                    DialogUtils.showToastAtCenter(ExerciseActivity.this, "收藏失败");
                                }
                            }

                            @Override
                            public void onFailure(int errNo) {
                                // Error code 3001 is handled exactly like a successful collect.
                                if (3001 == errNo) {
                                    questions.get(poistion).setCollection(true);
                                    DialogUtils.showToastAtCenter(ExerciseActivity.this, "收藏成功");
                                    collectionIv.setImageResource(R.drawable.ic_collectioned);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Shows the add-to-error-book button only if analysis is open and the question was marked for
     * it; the analysis text and bookmark icon follow the current question's flags.
     */
    private void refreshCurrentQuestion() {
        QuseionResultsEntity quseionResultsEntity = questions.get(currentPosition);
        if (quseionResultsEntity.isShowAnalysis()) {

            if (quseionResultsEntity.isShowAddErrorView()) {
                addErrQuestionTv.setVisibility(View.VISIBLE);
            } else {
                addErrQuestionTv.setVisibility(View.GONE);
            }
            showAnalysisTv.setText("收起解析");
        } else {
            addErrQuestionTv.setVisibility(View.GONE);
            showAnalysisTv.setVisibility(View.VISIBLE);
            showAnalysisTv.setText("查看解析");
        }

        if (questions.get(currentPosition).isCollection()) {
            collectionIv.setImageResource(R.drawable.ic_collectioned);
        } else {
            collectionIv.setImageResource(R.drawable.ic_collection);
        }

        // Replaces the onCreate listener so the icon toggles between collect and cancel according
        // to the current flag.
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

    /**
     * Bus subscriber: closes the position dialog, then jumps the pager to the chosen index.
     */
    @Subscribe
    public void changePosition(PositionBean bean) {
        positionDialog.dismiss();
        viewPager.setCurrentItem(bean.getPosition());
    }

    /**
     * 设置DrawerLayout右滑动距离
     *
     * @param drawerLayout          需要设置滑动距离的DrawerLayout
     * @param displayWidthPercentage 占屏幕宽的百分比
     */
    public void setDrawerRightEdgeSize(DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Widens the right-edge swipe zone by setting the private mRightDragger and mEdgeSize
        // fields through reflection; any exception is swallowed, leaving the default edge size.
        if (drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field rightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");//Right
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = rightDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(rightDragger);

            // 设置新的边缘大小
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Never shrinks the zone: e.g. a 1080 px wide screen at 0.3 gives max(current, 324).
            edgeSizeField.setInt(rightDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
        } catch (Exception e) {
        }
    }

    /*********************************************************
     *                    点击事件                            *
     **********************************************************/

    /**
     * 切换一批
     *
     * @param view
     */
    public void changeABatch(View view) {
        // Closes the drawer, shows the loading dialog and reloads with isChangeABatch true, so
        // setupQuestions resets to the first page and relocks the drawer.
        drawer.closeDrawers();
        loadingDialog = DialogUtils.showLoading(this, "正在智能出题请稍后...");
        loadQuestions(true);
    }

    /**
     * 返回
     *
     * @param view
     */
    @Override
    public void back(View view) {
        showExitWarning();
    }

    /**
     * Click handler for views that name it in the layout, dispatched by view ID.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_err_question_tv:// 加入错题本
                addToErrorBook(true);
                break;
            case R.id.look_all_analysis_tv:
                if (!MyApplication.getInstance().isLoad()) {
                    Intent intent = new Intent(ExerciseActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Same reveal-all-and-submit action as the chooser's extra button, but here
                    // the drawer is also closed and no ShowAnalysisEvent is posted.
                    if (questions == null && questions.size() == 0) {
                        return;
                    }
                    for (QuseionResultsEntity quseionResultsEntity : questions) {
                        quseionResultsEntity.setShowAnalysis(true);
                    }
                    submitAll();
                    viewPager.setCurrentItem(0);
                    drawer.closeDrawers();
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                break;
            case R.id.change_question_type:// 改变题目类型
                changeQuestionTypeTv = (TextView) v;
                // The button's current label decides the type requested next: "挑战主观题" asks for
                // subjective ("2"), otherwise objective ("1").
                if (changeQuestionTypeTv.getText().toString().equals("挑战主观题")) {
                    orderType = "2";
                } else {
                    orderType = "1";
                }
                drawer.closeDrawers();// 关闭菜单
                upQuestionTv.setVisibility(View.GONE);
                loadingDialog = DialogUtils.showLoading(ExerciseActivity.this, "正在智能出题请稍后...");
                loadQuestions(true);
                break;

            default:
                break;
        }
    }

    /**
     * 查看当前解析
     *
     * @param isShow 显示解析还是隐藏
     */
    private void toggleAnalysis(boolean isShow) {
        // 子题目显示加入错题本
        if (questions != null) {
            // For a choice question, a one-item error list is built from the current item; the
            // add-to-error-book button stays only if it is non-empty, and the list is submitted
            // without a toast.
            if (isShow) {
                addErrQuestionTv.setVisibility(View.VISIBLE);
                QuestionItem item = questionItems.get(currentPosition);
                if (item.isChoose()) {
                    ArrayList<QuestionItem> problemsArrayList = new ArrayList<>();
                    problemsArrayList.add(item);
                    questions.get(currentPosition).setShowAddErrorView(true);
                    ArrayList<BigQuestion> bigQuestions = QuestionBuilder.makeErrorQuestions(subjectId, problemsArrayList, null);
                    if (bigQuestions != null && bigQuestions.size() != 0) {
                        addErrQuestionTv.setVisibility(View.VISIBLE);
                        questions.get(currentPosition).setShowAddErrorView(true);
                    } else {
                        addErrQuestionTv.setVisibility(View.GONE);
                        questions.get(currentPosition).setShowAddErrorView(false);
                    }
                    submitErrorQuestions(bigQuestions, false);
                }
            } else {
                addErrQuestionTv.setVisibility(View.GONE);
            }
            // Fragments receive the position and the new state over the bus and show or hide their
            // own analysis.
            BusProvider.getBusInstance().post(new AnalysisToggleEvent(currentPosition, isShow));
        }

    }

    /*********************************************************
     *                    生命周期函数                        *
     **********************************************************/

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e("恢复数据", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the question list and the two type values that onCreate reads back;
        // questionItems is rebuilt from the list by setupQuestions.
        if (questions != null) {
            outState.putString("questionList", JSON.toJSONString(questions));
            outState.putInt("isObjective", isObjective);
            outState.putString("orderType", orderType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 软键盘弹出时隐藏底部栏，收起时恢复
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardHeightThreshold)) {
            bottomLayout.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardHeightThreshold)) {
            bottomLayout.setVisibility(View.VISIBLE);
            viewPager.setPadding(0,0,0,65);
        }
    }

    @Subscribe
    public void show(ShowAnalysisEvent showAllAnalysistEvent) {

        // Changes only the label; the analysis flags were set by the sender before posting.
        showAnalysisTv.setText("收起解析");

    }
}
