/*
 * Shows one question, chosen by the id in EXTRA_ID, together with a paged list of its answers
 * fetched through SoltetoApi.getQuestionInfo. The question fields live in headView. When answers
 * exist, headView is the header of the answer list; when there are none, it is moved into
 * teacherInfoLayout next to valueLayout. Pull-down reloads page 1 through loadQuestionInfo, and
 * pull-up advances page and appends through loadMoreAnswers. Leaving through back() returns result
 * code 1 when needRefresh is set, which makes MyQuestionActivity reload its list.
 */
package com.solteto.student.activity.person.question;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.ImageLoaders;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.myquestion.questionInfo.Answer;
import com.solteto.student.BaseUtils.json.myquestion.questionInfo.QuestionInfo;
import com.solteto.student.BaseUtils.json.myquestion.questionInfo.QuestionInfoJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class QuestionInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeView;

    private TextView browseView;

    private TextView answerView;

    private TextView contentView;

    private TextView rewardView;

    private TextView courseView;

    private QuestionInfo questionInfo;

    private int page = 1;

    private TextView wifiButton;

    private LinearLayout wifiLayout;

    /**
     * MyQuestionActivity puts the question id under this key.
     */
    public static final String EXTRA_ID = "id";

    /**
     * Static, so it holds the reward value of the most recently loaded question across all
     * instances.
     */
    public static String rewardIntegration;

    private PullToRefreshListView answerListView;

    private AnswerAdapter answerAdapter;

    private List<Answer> answers;

    private String questionId;

    /**
     * back() returns result code 1 only while this is true.
     */
    public boolean needRefresh = false;

    private LinearLayout teacherInfoLayout;

    private View headView;

    private LinearLayout valueLayout;

    private ImageView iconView;//问题图片

    private ProgressDialog progressDialog;

    public TextView okButton;//正确答案

    public TextView noButton;//错误答案

    private ImageView backButton6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_info);
        initTitleBar("问题详情");
        // Inflated without a parent so it can be placed either as a list header or inside
        // teacherInfoLayout.
        headView = getLayoutInflater().inflate(R.layout.teacher_info_head, null);
        initHeadViews(headView);
        questionId = getIntent().getStringExtra(EXTRA_ID);
        // initHeadViews must run before this, since loading uses progressDialog and the views it
        // looks up.
        loadQuestionInfo(questionId);
        backButton6.setOnClickListener(this);
    }

    private void initHeadViews(View headView) {
        courseView = (TextView) headView.findViewById(R.id.question_info_course);
        rewardView = (TextView) headView.findViewById(R.id.question_info_reward);
        contentView = (TextView) headView.findViewById(R.id.question_info_content);
        browseView = (TextView) headView.findViewById(R.id.question_info_browse);
        answerView = (TextView) headView.findViewById(R.id.question_info_answer);
        timeView = (TextView) headView.findViewById(R.id.question_info_time);
        // Several of these lookups use the activity layout rather than headView, because those
        // views are not part of the header.
        valueLayout = (LinearLayout) findViewById(R.id.activity_question_info_value);
        iconView = (ImageView) headView.findViewById(R.id.question_info_icon);
        answerListView = (PullToRefreshListView) findViewById(R.id.question_info_listView);
        wifiLayout = (LinearLayout) findViewById(R.id.activity_question_info_wifi);
        wifiButton = (TextView) findViewById(R.id.activity_question_info_wifi_btn);
        backButton6 = (ImageView) findViewById(R.id.question_info_back);
        answerListView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView answerLv = answerListView.getRefreshableView();
        // The header is added before any adapter is set, which older Android versions require for
        // ListView headers.
        answerLv.addHeaderView(headView);
        noButton = (TextView) headView.findViewById(R.id.question_info_no);
        okButton = (TextView) headView.findViewById(R.id.question_info_ok);
        teacherInfoLayout = (LinearLayout) findViewById(R.id.teacher_info_layout);

        progressDialog = DialogUtils.showProgressDialog(this);

    }

    private void loadQuestionInfo(final String questionId) {
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
        progressDialog.show();
        // The pull listeners are registered again on every call, including retries; each setter
        // replaces the previous listener.
        SoltetoApi.getQuestionInfo(questionId, String.valueOf(page), new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                Log.d("---------->>getQuestionInfo resultString", "" + resultString.toString());
                wifiLayout.setVisibility(View.GONE);
                QuestionInfoJson questionInfoJson = JsonUtils.getObject(resultString, QuestionInfoJson.class);

                // Only the first entry of the results array is used.
                questionInfo = questionInfoJson.getResults().get(0);
                rewardIntegration = questionInfo.getIntegration();
                answers = questionInfo.getAnswer();
                bindQuestion(questionInfo);
                // A view can have only one parent, so headView is detached before being reused.
                // With answers it stays with the list header; without answers it is added to
                // teacherInfoLayout, and addView would fail if it still had a parent.
                if (questionInfo.getAnswer().size() > 0) {
                    answerListView.setVisibility(View.VISIBLE);
                    valueLayout.setVisibility(View.GONE);
                    detachHeadView();
                    answerAdapter = new AnswerAdapter(QuestionInfoActivity.this, answers, questionInfo);
                    answerListView.setAdapter(answerAdapter);
                } else {
                    answerListView.setVisibility(View.GONE);
                    detachHeadView();
                    teacherInfoLayout.addView(headView);
                    valueLayout.setVisibility(View.VISIBLE);
                }

                // This method also serves pull-down, so the refresh header has to be closed here.
                answerListView.onRefreshComplete();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                answerListView.onRefreshComplete();
                progressDialog.dismiss();
                // The layout shown on failure contains wifiButton, whose click calls
                // loadQuestionInfo again.
                wifiLayout.setVisibility(View.VISIBLE);
            }
        });

        iconView.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        answerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadQuestionInfo(questionId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and is not rolled back if the request
                // fails.
                page++;
                loadMoreAnswers(String.valueOf(page));
            }
        });

    }

    private void detachHeadView() {
        // Removes headView from its current parent, if any, and requests a new layout so the
        // parent redraws without it.
        ViewGroup parent = (ViewGroup) headView.getParent();
        if (parent != null) {
            parent.removeViewInLayout(headView);
            parent.requestLayout();
        }
    }

    /**
     * 加载更多答案
     *
     * @param page 页码
     */
    private void loadMoreAnswers(String page) {
        SoltetoApi.getQuestionInfo(questionId, page, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                wifiLayout.setVisibility(View.GONE);
                // With no adapter yet, meaning the first load failed or had no answers, this
                // response is ignored and a full reload from page 1 is done instead.
                if (answerAdapter == null) {
                    answerListView.onRefreshComplete();
                    QuestionInfoActivity.this.page = 1;
                    loadQuestionInfo(questionId);
                    return;
                }
                QuestionInfoJson questionInfoJson = JsonUtils.getObject(resultString, QuestionInfoJson.class);
                // The question header is not rebound here; only the answer list grows.
                questionInfo = questionInfoJson.getResults().get(0);
                List<Answer> newAnswers = questionInfo.getAnswer();
                if (newAnswers.size() == 0) {
                    Toast.makeText(QuestionInfoActivity.this, "已没有更多数据", Toast.LENGTH_LONG).show();
                }
                // The new answers are appended to the list passed to AnswerAdapter when it was
                // built, and notifyDataSetChanged then redraws the rows.
                answers.addAll(newAnswers);
                answerAdapter.notifyDataSetChanged();

                answerListView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                answerListView.onRefreshComplete();
                wifiLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindQuestion(QuestionInfo result) {
        //图片
        if (result.getPic() != null) {
            // A picture path of null, "" or "0" hides the icon; any other value is loaded without
            // changing visibility.
            if (!result.getPic().equals("")) {
                if (!result.getPic().equals("0")) {
                    ImageLoaders.getUtils().display(iconView, result.getPic());
                } else {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
        //课程
        if (result.getGrade_name() != null && result.getSubject_name() != null) {
            if ("0".equals(result.getGrade_name()) || "0".equals(result.getSubject_name())) {
                courseView.setText("");
            } else {
                courseView.setText(result.getGrade_name() + result.getSubject_name());
            }
        } else {
            courseView.setText("");
        }
        //悬赏积分
        if (result.getIntegration() != null) {
            rewardView.setText("悬赏" + result.getIntegration() + "积分");
        }
        //问题内容
        if (result.getContent() != null) {
            if ("0".equals(result.getContent())) {
                contentView.setText("");
            } else {
                contentView.setText(result.getContent());
            }
        }
        //浏览人数
        if (result.getRead_num() != null) {
            // Counts carry a person suffix here; an empty read count is shown as zero.
            if ("".equals(result.getRead_num())) {
                browseView.setText("0人");
            } else {
                browseView.setText(result.getRead_num() + "人");
            }
        }
        //回答人数
        if (result.getAnswer() != null) {
            if (result.getAnswer().size() == 0) {
                answerView.setText("0人");
            } else {
                answerView.setText(result.getAnswer().size() + "人");
            }
        } else {
            answerView.setText("0人");
        }
        //发布时间
        if (result.getTime() != null) {
            // As in the list row, "0" gets a fixed placeholder text and any other value is
            // formatted by DateUtils.
            if (!result.getTime().equals("0")) {
                String time = DateUtils.longToStringTime(result.getTime(), "MM月dd日 HH:mm:ss");
                timeView.setText(time);
            } else {
                timeView.setText("时间追溯到上古世纪");
            }
        }
        //正确错误按钮
        if (result.getType() != null) {
            // Only "0" and "1" change the buttons; any other type leaves both as they were.
            if ((result.getType()).equals("0")) {//错误
                noButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
            } else if ((result.getType()).equals("1")) {//正确
                noButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_info_back://返回
                back();
                break;
            case R.id.activity_question_info_wifi_btn://重新加载
                loadQuestionInfo(questionId);
                break;
            case R.id.question_info_icon:
                // The full-size viewer receives the question's picture path under "remotepath".
                Intent intent = new Intent(this, ShowBigImage.class);
                intent.putExtra("remotepath", questionInfo.getPic());
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press goes through back() so the result code can be set. Repeated key
        // events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void back() {
        // Result code 1 is what MyQuestionActivity.onActivityResult checks before reloading its
        // list.
        if (needRefresh)
            setResult(1);
        finish();
    }
}
