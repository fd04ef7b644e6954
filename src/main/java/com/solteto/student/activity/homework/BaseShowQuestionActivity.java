/*
 * Abstract screen that pages through a list of questions read as JSON from the launching intent,
 * with previous/next buttons, a "第N题/共M题" counter, a question-picker fragment, a collect toggle,
 * an analysis toggle and an add-to-error-book action. onCreate reads the extras; a subclass then
 * calls resetResourceConfiguration to bind views and build questions, and after that initPager,
 * which needs those views and a non-empty list. The type extra (record, collection or error)
 * decides which controls are hidden and how the JSON is converted. currentPosition is shared
 * state, read by the collection, analysis and error-book actions.
 */
package com.solteto.student.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.activity.practices.ItemClickCallback;
import com.solteto.student.activity.practices.activity.QuestionChooseButtonFragment;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.bean.ExerciseRecordAnswer;
import com.solteto.student.bean.ExerciseRecordDetailBean;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.DTextView;
import com.solteto.student.utils.BusProvider;

import app.api.QuestionRequests;

import event.AnalysisToggleEvent;

import app.exam.BigQuestion;

import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseShowQuestionActivity extends OttoBaseActivity {
    /**
     * Intent extra keys a caller uses to launch a subclass; the type extra is compared against the
     * TYPE_ constants below.
     */
    public static String positionExtra = "postion"; // 初始选中的题目下标
    public static String contentExtra = "ShowContentData"; // 试题列表
    public static String exerciseNameExtra = "ExerciseName"; // 用来 做标题的名称
    public static String typeExtra = "Type"; // 类型
    public static int TYPE_RECORD = 1; // 做题记录
    public static int TYPE_COLLECTION = 2; // 收藏类型
    public static int TYPE_ERROR = 3; // 错题类型
    protected ViewPager viewPager;
    protected TextView nextButton; // 下一题
    protected TextView previousButton; // 上一题
    protected TextView positionCountTv;
    protected TextView commitButton;
    public List<QuseionResultsEntity> questions;
    protected ImageView collectionIv;
    protected TextView collectionTv;
    protected TextView analysisTv;
    private DrawerLayout drawerLayout;
    private View bottomView;
    private QuestionChooseButtonFragment chooseButtonFragment;
    protected DTextView addErrorTv;
    /**
     * Index of the page on screen; set by initPager and onPageSelected and read by every
     * per-question action.
     */
    private int currentPosition = 0;
    protected TextView deleteTv;
    protected String exerciseName = ""; // 传进来的练习名称
    protected int initialPosition = 0;
    /**
     * Stays -1 when no type extra is passed, which matches none of the TYPE_ constants, so no
     * branch hides any controls.
     */
    protected int type = -1; // 默认类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before resetResourceConfiguration, which branches on type and sets the title
        // from exerciseName.
        readIntentExtras();
    }

    private void readIntentExtras() {
        // getStringExtra returns null when the extra is absent, replacing the "" default; the
        // title code checks for that.
        exerciseName = getIntent().getStringExtra(exerciseNameExtra);
        initialPosition = getIntent().getIntExtra(positionExtra, 0);
        type = getIntent().getIntExtra(typeExtra, -1);
    }

    /**
     * Binds the views, wires their listeners and fills questions from contentExtra; it must run
     * before initPager, which uses viewPager, nextButton and questions.
     */
    protected void resetResourceConfiguration() {
        addErrorTv = (DTextView) findView(R.id.add_err_question_tv);
        addErrorTv.setOnMyClickListenser(new DTextView.OnTapListener() {
            @Override
            public void onClick() {
                addCurrentErrorQuestion();
            }
        });

        drawerLayout = (DrawerLayout) findView(R.id.drawerlayout);
        // Locked closed, so the drawer cannot be opened by a swipe gesture.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        analysisTv = (TextView) findView(R.id.show_analysis_tv);
        analysisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own label holds the toggle state: "查看解析" means analysis is hidden,
                // so a click shows it and relabels the button "收起解析", and the reverse.
                if ("查看解析".equals(analysisTv.getText().toString())) {
                    setAnalysisVisible(true);
                    analysisTv.setText("收起解析");
                } else {
                    setAnalysisVisible(false);
                    analysisTv.setVisibility(View.VISIBLE);
                    analysisTv.setText("查看解析");
                }
            }
        });
        viewPager = (ViewPager) findView(R.id.viewpager);
        titleView = (TextView) findView(R.id.title_content_tv);

        bottomView = findViewById(R.id.bottom);

        collectionIv = (ImageView) findView(R.id.collection_iv);
        collectionTv = (TextView) findView(R.id.collection_tv);

        commitButton = (TextView) findView(R.id.commit_tv);
        commitButton.setVisibility(View.GONE);
        deleteTv = (TextView) findView(R.id.del_tv);
        // In collection mode the bottom bar and star are hidden and the commit button becomes a
        // delete button that removes the question from the collection.
        if (type == TYPE_COLLECTION) {
            bottomView.setVisibility(View.GONE);

            collectionIv.setVisibility(View.GONE);
            collectionTv.setVisibility(View.GONE);

            commitButton.setVisibility(View.VISIBLE);
            commitButton.setBackgroundResource(R.drawable.ic_delete);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request sends the id of the list's first question; on err_no 0 the
                    // activity sets result code 1 and closes, otherwise it stays open with a
                    // failure toast.
                    QuestionRequests.CancelCollection(questions.get(0).getOrigDocID(), new JsonResponseCallback(BaseShowQuestionActivity.this) {
                        @Override
                        public void onSuccess(String result) {
                            // The response is read as a map, and only an err_no key with value 0
                            // counts as success; a missing key goes to the failure toast.
                            HashMap<String, Integer> map = JSON.parseObject(result, HashMap.class);
                            if (map.containsKey("err_no") && map.get("err_no") == 0) {
                                Toast.makeText(BaseShowQuestionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            } else {
                                Toast.makeText(BaseShowQuestionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
        // Error-book mode matches collection mode, and also hides the add-to-error button
        // (INVISIBLE, so it keeps its layout space); delete goes through cancelErrorCollection.
        if (type == TYPE_ERROR) {
            addErrorTv.setVisibility(View.INVISIBLE);
            collectionIv.setVisibility(View.GONE);
            collectionTv.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
            commitButton.setBackgroundResource(R.drawable.ic_delete);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionRequests.cancelErrorCollection(questions.get(0).getOrigDocID(), new JsonResponseCallback(BaseShowQuestionActivity.this) {
                        @Override
                        public void onSuccess(String result) {
                            HashMap<String, Integer> map = JSON.parseObject(result, HashMap.class);
                            if (map.containsKey("err_no") && map.get("err_no") == 0) {
                                Toast.makeText(BaseShowQuestionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            } else {
                                Toast.makeText(BaseShowQuestionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        if (exerciseName != null) {
            titleView.setText(exerciseName);
        }

        nextButton = (TextView) findView(R.id.next_one_question);
        previousButton = (TextView) findView(R.id.up_one_question);
        positionCountTv = (TextView) findView(R.id.question_postion_count_tv);
        // If this extra is absent, questions stays null, and initPager would then fail on
        // questions.size().
        String stirng = getIntent().getStringExtra(contentExtra);
        if (stirng != null) {
            // Record JSON wraps each question with the user's result; the loop turns each wrapped
            // question into a QuseionResultsEntity whose myAnswer holds "id.answer" pairs joined
            // by commas.
            if (type == TYPE_RECORD) { // 如果是记录
                commitButton.setVisibility(View.GONE);
                collectionTv.setPadding(0, 0, 50, 0);
                List<ExerciseRecordDetailBean> list = JSON.parseArray(stirng, ExerciseRecordDetailBean.class);
                questions = new ArrayList<QuseionResultsEntity>();
                for (ExerciseRecordDetailBean item : list) {
                    QuseionResultsEntity quseionResultsEntity = item.getQuestions();
                    String subCount = quseionResultsEntity.getSubQstNum();
                    // An item with is_right "3" gets no answer set at all.
                    if (!"3".equals(item.getIs_right())) {
                        // With no subquestions the answer is the question id plus the raw answer,
                        // e.g. id 123 and answer A give "123.A"; is_right "0" leaves it unset.
                        if (subCount.equals("0")) { // 如果子题数量为 0
                            if ("0".equals(item.getIs_right())) { // 为 "0" 时不设置我的答案
                            } else {
                                quseionResultsEntity.setMyAnswer(quseionResultsEntity.getOrigDocID() + "." + item.getMyAnswer());
                            }
                        } else {
                            // With subquestions, each subanswer whose is_right is not "3" is
                            // appended, and an item is_right of "0" skips them all; e.g.
                            // (q1,A,"1"), (q2,B,"3"), (q3,C,"2") give "q1.A,q3.C".
                            List<ExerciseRecordAnswer> recordAnswers = item.getSubArray();
                            String myAnswerWebViewNeed = "";
                            int can_do_subquestion_index = 0;
                            for (int i = 0; i < recordAnswers.size(); i++) {
                                ExerciseRecordAnswer answer = recordAnswers.get(i);
                                if ("3".equals(answer.getIs_right()) || "0".equals(item.getIs_right())) {

                                } else {
                                    // can_do_subquestion_index counts the pairs already appended,
                                    // so only the first one goes in without a leading comma.
                                    if (can_do_subquestion_index == 0) {
                                        myAnswerWebViewNeed = answer.getQuesId() + "." + answer.getMyAnswer();
                                    } else {
                                        myAnswerWebViewNeed = myAnswerWebViewNeed + "," + answer.getQuesId() + "." + answer.getMyAnswer();
                                    }
                                    can_do_subquestion_index++;
                                }
                            }
                            quseionResultsEntity.setMyAnswer(myAnswerWebViewNeed);
                        }
                    }
                    // Every record item is added, including those left without an answer, so page
                    // indexes match the record order.
                    questions.add(quseionResultsEntity);
                }
            } else {
                // Other types already carry QuseionResultsEntity JSON.
                questions = JSON.parseArray(stirng, QuseionResultsEntity.class);
            }
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questions != null) {
                    // ViewPager clamps the index to the last page, so on the last page the counter
                    // text does not change; the counter reads the position back after the move.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    int pos = viewPager.getCurrentItem();
                    positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1) + "题/共" + questions.size() + "题");
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the next button, this listener has no null check on questions.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1) + "题/共" + questions.size() + "题");
            }
        });

    }

    protected void initPager() {
        // questions must hold at least one entry, since updateCollectionState reads the entry at
        // initialPosition.
        final int countQuestion = questions.size();

        // One picker button per question; a tap moves the pager, and the page-change listener then
        // updates the counter and buttons.
        chooseButtonFragment = QuestionChooseButtonFragment.newInstance(countQuestion, "", new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int postion) {
                viewPager.setCurrentItem(postion);
            }
        });
        // replace, not add, so calling initPager again swaps the picker instead of stacking
        // another one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_choose_button, chooseButtonFragment).commit();

        if (countQuestion > 1) {
            nextButton.setVisibility(View.VISIBLE);
        }

        // Pages come from the subclass's createFragment; the count is read from questions on each
        // call.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }

            @Override
            public int getCount() {
                return questions.size();
            }

        });
        // The page-change listener is registered only further down, so this jump does not fire
        // onPageSelected; the next lines do the same updates by hand, apart from the picker's
        // setPosition.
        viewPager.setCurrentItem(initialPosition);
        currentPosition = initialPosition;
        updateCollectionState();

        positionCountTv.setText("第" + (viewPager.getCurrentItem() + 1) + "题/共" + questions.size() + "题");
        // updateNavigation takes a 1-based position, hence initialPosition + 1.
        updateNavigation(initialPosition + 1, questions.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                updateCollectionState();
                // Each question keeps its own analysis flag, so the button label and the
                // add-to-error button follow the page being shown.
                if (questions.get(i).isShowAnalysis()) {
                    analysisTv.setText("收起解析");
                    addErrorTv.setVisibility(View.VISIBLE);
                } else {
                    analysisTv.setText("查看解析");
                    addErrorTv.setVisibility(View.GONE);
                }
                updateNavigation(i + 1, questions.size());
                positionCountTv.setText("第" + (i + 1) + "题/共" + questions.size() + "题");
                // Keeps the picker's highlighted button in step with the pager.
                chooseButtonFragment.setPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * curPostion is 1-based; with count 5, page 1 hides previous, page 5 hides next and page 3
     * shows both; with count 1 both are hidden.
     */
    protected void updateNavigation(int curPostion, int count) {
        if (curPostion == 1) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(count == 1 ? View.INVISIBLE : View.VISIBLE);
        } else {
            if (curPostion == count) {
                nextButton.setVisibility(View.INVISIBLE);
                previousButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the star icon for the current question and reattaches the click listener; the listener
     * reads currentPosition at click time, not when it was attached.
     */
    private void updateCollectionState() {
        if (questions.get(currentPosition).isCollection()) {
            collectionIv.setImageResource(R.drawable.ic_collectioned);
        } else {
            collectionIv.setImageResource(R.drawable.ic_collection);
        }

        collectionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questions == null || questions.size() == 0) {
                    return;
                }
                if (questions.get(currentPosition).isCollection()) {
                    cancelCollection(currentPosition);
                } else {
                    collectQuestion(currentPosition);
                }
            }
        });
    }

    /**
     * Sends nothing when MyApplication reports the user as not logged in, and shows no message in
     * that case; the local flag and icon change only on err_no 0.
     */
    private void cancelCollection(final int poistion) {
        if (MyApplication.getInstance().isLoad()) {
            QuestionRequests.CancelCollection(questions.get(poistion).getOrigDocID(), new JsonResponseCallback(this) {
                @Override
                public void onSuccess(String result) {
                    HashMap<String, Integer> map = JSON.parseObject(result, HashMap.class);
                    if (map.containsKey("err_no") && map.get("err_no") == 0) {
                        questions.get(poistion).setCollection(false);
                        DialogUtils.showToastAtCenter(BaseShowQuestionActivity.this, "取消成功");
                        collectionIv.setImageResource(R.drawable.ic_collection);
                    } else {
                        DialogUtils.showToastAtCenter(BaseShowQuestionActivity.this, "取消失败");
                    }
                }
            });
        }
    }

    private void collectQuestion(final int poistion) {
        // This toast is shown before the login check, so it appears even when no request is sent.
        DialogUtils.showToastAtCenter(this, "收藏");
        // 判断是否登陆，登陆了才能收藏
        if (MyApplication.getInstance().isLoad()) {
            // The document id comes from the chosen position, while the subject, key and cascade
            // ids are taken from the first question in the list.
            QuestionRequests.collectionQuestion(questions.get(poistion).getOrigDocID(), questions.get(0).getOrigSubjID(), questions.get(0).getOrigKeyID(), questions.get(0).getOrigKeyCascadeID(), null, new JsonResponseCallback(this) {
                @Override
                public void onSuccess(String result) {
                    HashMap<String, Integer> map = JSON.parseObject(result, HashMap.class);
                    if (map.containsKey("err_no") && map.get("err_no") == 0) {
                        questions.get(poistion).setCollection(true);
                        DialogUtils.showToastAtCenter(BaseShowQuestionActivity.this, "收藏成功");
                        collectionIv.setImageResource(R.drawable.ic_collectioned);
                    } else {
                        DialogUtils.showToastAtCenter(BaseShowQuestionActivity.this, "收藏失败");
                    }
                }

                @Override
                public void onFailure(int errNo) {
                    // errNo 3001 is handled like success: the entry is marked collected and the
                    // filled icon shown; other failure codes leave the state unchanged.
                    if (3001 == errNo) {
                        questions.get(poistion).setCollection(true);
                        DialogUtils.showToastAtCenter(BaseShowQuestionActivity.this, "收藏成功");
                        collectionIv.setImageResource(R.drawable.ic_collectioned);
                    }
                }
            });
        }
    }

    /**
     * The add-to-error button shows only while analysis is open and the type is neither collection
     * nor error; the event carries currentPosition so bus subscribers know which question to
     * toggle.
     */
    protected void setAnalysisVisible(boolean isShow) {
        if (isShow && type != TYPE_COLLECTION && type != TYPE_ERROR) {
            addErrorTv.setVisibility(View.VISIBLE);
        } else {
            addErrorTv.setVisibility(View.GONE);
        }
        BusProvider.getBusInstance().post(new AnalysisToggleEvent(currentPosition, isShow));
    }

    /**
     * Gives add_err_question_tv the same action as the tap listener set in
     * resetResourceConfiguration.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_err_question_tv:
                addCurrentErrorQuestion();
                break;
        }
    }

    private void addErrorQuestions(List<BigQuestion> bigQuestions) {
        // A null or empty list sends no request.
        if (bigQuestions == null || bigQuestions.size() == 0) {
            return;
        }
        QuestionRequests.errorQuestionCollection(bigQuestions, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                Map<String, Integer> map = JSON.parseObject(result, HashMap.class);
                // err_no 2100 opens the login screen, 0 shows a success toast, and any other value
                // shows a failure toast.
                if (map.containsKey("err_no") && map.get("err_no") == 2100) {
                    Intent intent = new Intent(BaseShowQuestionActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (map.get("err_no") == 0) {
                    Toast.makeText(BaseShowQuestionActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseShowQuestionActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * With isAll true the list stays null, which addErrorQuestions ignores, so nothing is sent;
     * only the false path builds a request.
     */
    private void submitErrorQuestions(boolean isAll) {
        List<BigQuestion> bigQuestions = null;
        if (!isAll) {
            bigQuestions = new ArrayList<BigQuestion>();
            BigQuestion bigQuestion = new BigQuestion();
            // The current question is sent with is_right "2" and its stored myAnswer, which for
            // record type is the "id.answer" text built in resetResourceConfiguration.
            bigQuestion.setIsRight("2");

            QuseionResultsEntity item = questions.get(currentPosition);

            bigQuestion.setMyAnswer(item.getMyAnswer());

            bigQuestion.setQuesID(item.getOrigDocID());
            bigQuestion.setOrigKeyCascadeID(item.getOrigKeyCascadeID());
            bigQuestion.setSubject_id(item.getOrigSubjID());
            bigQuestion.setOrigKeyID(item.getOrigKeyID());
            bigQuestions.add(bigQuestion);
        }
        addErrorQuestions(bigQuestions);
    }

    private void addCurrentErrorQuestion() {
        submitErrorQuestions(false);
    }

    /**
     * Builds the page for the given index; the state pager adapter calls it whenever it needs that
     * page's fragment.
     */
    protected abstract Fragment createFragment(int position);
}
