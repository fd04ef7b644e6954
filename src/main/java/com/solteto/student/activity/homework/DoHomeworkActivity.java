/*
 * Shows a homework paper one question per page in the pager from BaseShowQuestionActivity, where
 * the student answers and then submits or saves a draft. doHomeWork starts it with type "1" for a
 * new paper, and doHomeWorkContinue with type "2" for a saved draft. onCreate reads the extras and
 * calls loadPaperDetail. Its success callback fills the shared questions list, calls initPager and
 * dismisses the loading dialog. The back button, the back key and back(View) all open the save
 * prompt in readIntentExtras: OK calls commitHomework(2) and cancel finishes. commitHomework turns
 * questions into MyAnswer objects and sends them; on success it sets RESULT_OK and finishes.
 */
package com.solteto.student.activity.homework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import net2.JsonResponseCallback;
import net2.QuestionHomeworkApi;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.homework.HomeworkAnswer;
import com.solteto.student.BaseUtils.json.homework.MyAnswer;
import com.solteto.student.BaseUtils.json.homework.PaperDetailJson;
import com.solteto.student.BaseUtils.json.homework.TempHomeworkDetailJson;
import com.solteto.student.R;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.common.ConfirmListener;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.DoHomeWorkFragment;
import com.squareup.otto.Subscribe;

import event.NextQuestionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 写答案界面
 */
public class DoHomeworkActivity extends BaseShowQuestionActivity implements View.OnLayoutChangeListener{

    /**
     * Intent extra keys; EXTRA_TYPE holds "1" or "2" and is passed on as the type argument of
     * loadPaperDetail.
     */
    public static final String EXTRA_HOMEWORK_ID = "homework_id";
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_TYPE = "Type1";
    public static final String EXTRA_HOMEWORK_NAME = "HOMEWORK_Name";


    private String type2;
    private String homeworkId;
    private String subjectId;

    private View bottomView2;


    /**
     * Height of the default display in pixels; layoutThreshold is a third of it, e.g. 1920 gives
     * 640, and onLayoutChange uses it to tell a keyboard opening or closing from smaller layout
     * changes.
     */
    private int screenHeight=0;
    private int layoutThreshold=0;

    private String homeworkName;
    private ProgressDialog loadingDialog;
    private View rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_homework);
        this.homeworkId = "";
        this.subjectId = "";
        bottomView2 = findViewById(R.id.bottom);
        rootLayout=findViewById(R.id.root_layout);
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        layoutThreshold = screenHeight/3;
        rootLayout.addOnLayoutChangeListener(this);

        // Stays up until the loadPaperDetail callback dismisses it, on failure or after initPager
        // on success.
        loadingDialog = DialogUtils.showLoading(this, "正在加载数据请稍后...");
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    readIntentExtras();
                }
            });
        }


        homeworkId = getIntent().getStringExtra(EXTRA_HOMEWORK_ID);
        subjectId = getIntent().getExtras().getString(EXTRA_SUBJECT_ID);
        // Only "1" and "2" fill questions in loadPaperDetail; any other value still reaches
        // initPager with questions left unchanged.
        type2 = getIntent().getExtras().getString(EXTRA_TYPE);
        homeworkName = getIntent().getExtras().getString(EXTRA_HOMEWORK_NAME);

        this.resetResourceConfiguration();
        this.titleView.setText(homeworkName);
        commitButton.setVisibility(View.VISIBLE);
        this.initTitleBar(this.exerciseName);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    readIntentExtras();
                }
            });
        }

        this.loadPaperDetail(type2);
        // A tap submits with status 1 only once questions hold at least one item, so a tap before
        // the paper loads, or on an empty paper, does nothing.
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (questions == null || questions.size() == 0) {
                    return;
                }
                commitHomework(1);
            }
        });
    }

    /**
     * Asks for result code 1; the caller receives RESULT_OK after a successful submit or save.
     */
    public static void doHomeWork(Activity context, String homeWorkID, String subjectId, String homeworkName) {
        Intent intent = new Intent(context, DoHomeworkActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, homeWorkID);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_TYPE, "1");
        intent.putExtra(EXTRA_HOMEWORK_NAME, homeworkName);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Same as doHomeWork, but type "2" makes loadPaperDetail read the saved draft with the
     * student's earlier answers, using result code 2.
     */
    public static void doHomeWorkContinue(Activity context, String homeWorkID, String subjectId, String homeworkName) {
        Intent intent = new Intent(context, DoHomeworkActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, homeWorkID);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_TYPE, "2");
        intent.putExtra(EXTRA_HOMEWORK_NAME, homeworkName);
        context.startActivityForResult(intent, 2);
    }

    /**
     * Each page's fragment gets its position and its question serialized to a JSON string with
     * fastjson.
     */
    @Override
    protected Fragment createFragment(int postion) {
        return DoHomeWorkFragment.newInstance(postion, JSON.toJSONString(questions.get(postion)));
    }

    @Override
    public void back(View view) {
        readIntentExtras();
    }

    /**
     * 根据试卷ID获取试卷
     *
     * @param type
     *            1:第一次获取试卷 2:获取暂存试卷
     */
    private void loadPaperDetail(final String type) {
        // On failure the dialog is only dismissed, so the pager is never set up and the commit
        // button does nothing.
        QuestionHomeworkApi.GetPapersDetail(homeworkId, type, new JsonResponseCallback(this) {
            @Override
            public void onFailure(int errNo) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                // A new paper is taken directly from paper_stract1.
                if ("1".equals(type)) {// 第一次获取试卷
                    PaperDetailJson paperDetailJson = JSON.parseObject(result, PaperDetailJson.class);
                    questions = paperDetailJson.getResults().getPaper_stract1();
                }
                // A draft is rebuilt item by item from content; each HomeworkAnswer wraps its
                // question in getQuestions1, and the stored answers and pictures are merged into
                // that question.
                if ("2".equals(type)) {// 获取暂存试卷 暂存提交：比第一次获取多 myAnswer 属性

                    TempHomeworkDetailJson tempHomeworkDetailJson = JSON.parseObject(result,
                            TempHomeworkDetailJson.class);
                    List<HomeworkAnswer> content = tempHomeworkDetailJson.getResults().getContent();
                    questions = new ArrayList<QuseionResultsEntity>();
                    for (int i = 0; i < content.size(); i++) {
                        QuseionResultsEntity item = content.get(i).getQuestions1();
                        item.myAnswerPicFrom=content.get(i).getMyAnswerPicFrom();
                        item.setMyAnswer(content.get(i).getMyAnswer());

                        List<HomeworkAnswer> homeworkAnswers = content.get(i).getSubArray();

                        // A non-empty subArray marks a composite question. position counts every
                        // sub item in order, including those with no answer, so position i matches
                        // the i-th sub item and commitHomework can read answers back by position.
                        if (homeworkAnswers.size() != 0) {// 复合题
                            int position = 0;
                            for (HomeworkAnswer homeworkAnswer : homeworkAnswers) {
                                if (homeworkAnswer.getMyAnswer() != null
                                        && !"".equals(homeworkAnswer.getMyAnswer())) {
                                    item.setSubQuestionPositionAnswer(position, homeworkAnswer
                                            .getMyAnswer());
                                }
                                // 设置1：子题ID与答案对应
                                item.subQestionMyAnswer.put(homeworkAnswer.getSub_testid(),
                                        homeworkAnswer.getMyAnswer());
                                // 设置2：位置与子题ID对应
                                item.subQuestionPositionQuestionId.put(position,
                                        homeworkAnswer.getSub_testid());

                                position++;

                                // 图片
                                String pic = homeworkAnswer.getAnswer_pic();
                                // Sub items without a picture skip only the picture steps; their
                                // answer and position mappings are already recorded above.
                                if (pic == null || "".equals(pic)) {
                                    continue;
                                }
                                item.setMyAnswerPic(homeworkAnswer.getSub_testid() + "." + pic);
                                item.subQuestionAnswerPic.put(homeworkAnswer.getSub_testid(), pic);
                            }
                        } else {
                            // For a single question the display answer is prefixed with the
                            // question id, while the raw answer is kept for submission, e.g. id
                            // "Q7" and answer "B" give "Q7.B" for display and "B" to commit.
                            String myAnswer = content.get(i).getMyAnswer();
                            if (myAnswer != null && !"".equals(myAnswer)) {
                                item.setMyAnswer(item.getOrigDocID() + "."
                                        + content.get(i).getMyAnswer());
                                item.setMyAnswerCommit(content.get(i).getMyAnswer());
                            }
                            // 单体题图片
                            String questionid_pic = content.get(i).getAnswer_pic();

                            String questionid = item.getOrigDocID();
                            if (questionid_pic != null) {
                                // A picture value that contains the question id is stored with
                                // every "id." removed, e.g. "Q7.a.jpg" becomes "a.jpg" under key
                                // "Q7".
                                if (questionid_pic.contains(questionid)) {
                                    item.subQuestionAnswerPic.put(questionid, questionid_pic.replace(questionid+".", ""));
                                }
                            }
                        }
                        // 试题答案的草稿图片
                        item.setMyAnswerPic(content.get(i).getAnswer_pic());
                        // 初始化题的图片来源
                        item.initMyAnswerPicFrom();
                        questions.add(item);

                    }

                }
                // Runs only after questions is filled, since createFragment reads questions by
                // position.
                initPager();
                loadingDialog.dismiss();
            }
        });
    }

    @Subscribe
    public void nextQuestion(NextQuestionEvent event) {
        // Waits 100 ms on a background thread, then moves the pager one page forward on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });

            }
        }.start();

    }

    /**
     * 提交作业
     *
     * @param homework_status
     *            1：提交 2：暂存
     */
    public void commitHomework(final int homework_status) {

        // Builds one MyAnswer for each question; homework_status 1 submits and 2 saves a draft,
        // and the value is sent as a string.
        List<MyAnswer> myAnswerList = new ArrayList<MyAnswer>();
        for (QuseionResultsEntity item : questions) {

            MyAnswer myAnswer = new MyAnswer();

            myAnswer.setAnswer(item.getMyAnswerCommit());

            myAnswer.setQuestion_id(item.getOrigDocID());
            myAnswer.setMyAnswerPicFrom(item.getMyAnswerPicFrom());
            String subQstNumStr = item.getSubQstNum();
            // Integer.parseInt throws NumberFormatException for a non-numeric count. A count of
            // zero or less takes the single-question branch, which sends the question's own
            // picture.
            int subQstNum = Integer.parseInt(subQstNumStr);
            if (subQstNum > 0) {
                List<MyAnswer> myAnswerList_topic = new ArrayList<MyAnswer>();
                // Sub answers, ids and pictures are read by position 0 to subQstNum-1, matching
                // the position mappings recorded in loadPaperDetail.
                for (int i = 0; i < subQstNum; i++) {
                    MyAnswer myAnswer_topic = new MyAnswer();
                    myAnswer_topic.setQuestion_id(item.getSubQuestionIdByPostion(i));// 子题
                    myAnswer_topic.setAnswer(item.getSubQuestionMyAnswerByPostion(i));

                    myAnswer_topic.setAnswer_pic(item.getSubQuestionMyAnswerPicByPostion(i));
                    // 由position_questionID拿到:index,questionId,对应的图片

                    myAnswerList_topic.add(myAnswer_topic);
                }
                myAnswer.setSubquestion(myAnswerList_topic);
            } else {
                myAnswer.setAnswer_pic(item.getMyAnswerPic());
            }

            myAnswerList.add(myAnswer);
        }

        // Only success is handled here: it shows a toast, sets RESULT_OK and finishes.
        // HomeWorkActivity refreshes its list when it receives that result.
        QuestionHomeworkApi.SubStudentHomework(homeworkId, subjectId, myAnswerList, String.valueOf(homework_status),  new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                DialogUtils.showToastAtCenter(DoHomeworkActivity.this, "提交成功。");
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // The back key behaves as usual only while no questions are loaded; otherwise it opens the
        // save prompt and returns false. All other keys get the default handling.
        boolean keyread = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (questions == null || questions.size() == 0) {
                keyread = super.onKeyDown( keyCode, event);
            }else{
                readIntentExtras();
            }
        }else{
            keyread = super.onKeyDown( keyCode, event);
        }

        return keyread ;
    }

    private void readIntentExtras(){
        // Choosing OK saves the draft with status 2, which finishes the screen on success;
        // choosing cancel leaves at once without saving.
        DialogUtils.showExitDoHomeWorkWarning(this, "是否暂存作业?", new ConfirmListener() {
            @Override
            public void onOk() {
                commitHomework(2);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 软键盘弹出时隐藏底部栏，收起时恢复
        if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom > layoutThreshold)){
            // Both bottoms must be non-zero and the root's bottom must drop by more than the
            // threshold, e.g. with a threshold of 640, a change from 1800 to 1000 (a drop of 800)
            // hides the bar.
            bottomView2.setVisibility(View.GONE);

        }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > layoutThreshold)){
            // A rise of more than the threshold shows the bar again and gives the pager 65 px of
            // bottom padding.
            bottomView2.setVisibility(View.VISIBLE);
            viewPager.setPadding(0, 0, 0, 65);
        }
    }
}
