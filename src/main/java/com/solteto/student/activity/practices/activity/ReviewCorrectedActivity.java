/*
 * Shows a corrected homework paper in a WebView page loaded from the app's assets. The paper
 * detail is fetched by homework id, and each answered question becomes a QuseionResultsEntity
 * carrying the student's answers, answer pictures, score and marker comments. The whole record is
 * then passed as JSON to the page's dealData function. JsBridge, exposed to the page as "contact",
 * lets the page open a large picture or a WeiKe list for a question index into the questions
 * field.
 */
package com.solteto.student.activity.practices.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.QuestionHomeworkApi;

import net2.JsonResponseCallback;

import homework.HomeworkRecord;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.homework.HomeWorkDetail;
import com.solteto.student.BaseUtils.json.homework.HomeworkAnswer;
import com.solteto.student.BaseUtils.json.homework.TempHomeworkDetailJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.activity.practices.bean.WeiKeBean;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewCorrectedActivity extends BaseActivity {
    @Bind(R.id.web_engine) WebView webEngine;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_corrected);
        ButterKnife.bind(this);
        initTitleBar("作业查看");
        // The loading dialog is dismissed in both onSuccess and onFailure of the detail request.
        loadingDialog = DialogUtils.showLoading(this, "正在加载...");

        homeworkId = getIntent().getStringExtra(HOMEWORK_ID_EXTRA);

        webEngine.getSettings().setJavaScriptEnabled(true);
        WebViewUtils.close_same_origin(webEngine);
        webEngine.loadUrl("file:///android_asset/zuoye/zuoyejilu_no_score.html");
        // Page scripts reach JsBridge through the name "contact".
        webEngine.addJavascriptInterface(new JsBridge(), "contact");
        paperName = getIntent().getStringExtra("paper_name");

        QuestionHomeworkApi.GetPapersDetail(homeworkId,"3",new JsonResponseCallback(this) {
            @Override
            public void onFailure(int errNo) {
                loadingDialog.dismiss();
            }

            @Override public void onSuccess(String result) {
                loadingDialog.dismiss();
                TempHomeworkDetailJson tempHomeworkDetailJson=JSON.parseObject(result,TempHomeworkDetailJson.class);
                List<HomeworkAnswer> content=tempHomeworkDetailJson.getResults().getContent();
                questions = new ArrayList<>();
                // Builds questions in the same order as content, so an index passed to showWkList
                // points to the matching question.
                for(int i=0;i<content.size();i++){

                    QuseionResultsEntity item=content.get(i).getQuestions1();
                    // The raw answer is set first; the branches below overwrite it with an
                    // id-prefixed form when there is something to show.
                    item.setMyAnswer(content.get(i).getMyAnswer());

                    HomeworkAnswer contentItem=content.get(i);
                    List<HomeworkAnswer> homeworkAnswers = content.get(i).getSubArray();
                    String show_judging_text ="";
                    // The parent's comment is prefixed with its original document id, for example
                    // "12.Well done", and sub-question comments are appended after it below.
                    if(contentItem.getJudging_text() != null && !contentItem.getJudging_text().equals("")) {
                        show_judging_text = item.getOrigDocID() + "."+contentItem.getJudging_text();
                    }


                    // With sub-questions, answers are joined as subId.answer pairs: subs s1
                    // answering A and s2 answering C give "s1.A,s2.C". position counts every sub,
                    // answered or not, so it stays in step with the order of subArray.
                    if(homeworkAnswers.size()!=0){
                        int position=0;
                        String myAnswerTemps="";

                        for(HomeworkAnswer homeworkAnswer:homeworkAnswers){
                            if(homeworkAnswer.getMyAnswer()!=null && !"".equals(homeworkAnswer.getMyAnswer()))
                                item.setSubQuestionPositionAnswer(position,homeworkAnswer.getMyAnswer());

                            // Every sub's answer is keyed by sub id, and its id by position,
                            // whether or not it was answered.
                            item.subQestionMyAnswer.put(homeworkAnswer.getSub_testid(),homeworkAnswer.getMyAnswer());
                            item.subQuestionPositionQuestionId.put(position,homeworkAnswer.getSub_testid());
                            if(!myAnswerTemps.equals("")) {
                                myAnswerTemps=myAnswerTemps+","+homeworkAnswer.getSub_testid()+"."+homeworkAnswer.getMyAnswer();
                            }
                            else
                                myAnswerTemps=homeworkAnswer.getSub_testid()+"."+homeworkAnswer.getMyAnswer();

                            String pic=homeworkAnswer.getAnswer_pic();
                            // Only subs that have a picture record one, keyed by sub id.
                            if(pic!=null && !"".equals(pic)){
                                item.setMyAnswerPic(homeworkAnswer.getSub_testid()+"."+pic+"");
                                item.subQuestionAnswerPic.put(homeworkAnswer.getSub_testid(),pic);
                            }

                            String judging_text = homeworkAnswer.getJudging_text();
                            if(judging_text!=null && !"".equals(judging_text)){
                                if(show_judging_text.equals("")) {
                                    show_judging_text = homeworkAnswer.getSub_testid() + "."+judging_text;
                                } else {
                                    show_judging_text = show_judging_text+","+homeworkAnswer.getSub_testid() + "."+judging_text;
                                }

                            }

                            position++;
                        }
                        item.setMyAnswer(myAnswerTemps);

                    }else{
                        // Without sub-questions, the picture and answer are prefixed with the
                        // document id, giving for example "12.B", while setMyAnswerCommit keeps
                        // the bare "B".
                        item.setMyAnswerPic(item.getOrigDocID()+"."+content.get(i).getAnswer_pic());
                        String myAnswer=content.get(i).getMyAnswer();
                        if(myAnswer!=null && !"".equals(myAnswer)) {
                            item.setMyAnswer(item.getOrigDocID()+"."+content.get(i).getMyAnswer());
                            item.setMyAnswerCommit(content.get(i).getMyAnswer());
                        }
                    }
                    item.setCh_score(content.get(i).getCh_score());
                    item.setJudging_text(show_judging_text);

                    questions.add(item);

                }
                // Paper-level totals come from the same response; the name is set only when a
                // paper_name extra was supplied.
                HomeworkRecord homeworkCorrectedBean=new HomeworkRecord();
                homeworkCorrectedBean.setContent(questions);
                HomeWorkDetail homeWorkDetail=tempHomeworkDetailJson.getResults();
                homeworkCorrectedBean.setZf(homeWorkDetail.getZf());
                homeworkCorrectedBean.setRemark(homeWorkDetail.getRemark());
                homeworkCorrectedBean.setHomework_time(homeWorkDetail.getHomework_time());
                homeworkCorrectedBean.setSubmit_time(homeWorkDetail.getSubmit_time());
                homeworkCorrectedBean.setScore(homeWorkDetail.getScore());
                if (paperName != null)
                    homeworkCorrectedBean.setName(paperName);
                // The record is passed as a JSON literal argument to dealData in the loaded page.
                webEngine.loadUrl("javascript:dealData(" + JSON.toJSONString(homeworkCorrectedBean) + ")");
            }

        });
    }
    String paperName;
    ProgressDialog loadingDialog;
    private String homeworkId = "";

    public static final String HOMEWORK_ID_EXTRA = "homework_id";

    /**
     * Null until the detail response arrives; showWkList returns early in that case.
     */
    public List<QuseionResultsEntity> questions;

    public class JsBridge {
        @JavascriptInterface public void lookPic(final String url) {
            // The WebView calls bridge methods off the UI thread, so the work is posted to the
            // view's thread.
            webEngine.post(new Runnable() {
                @Override public void run() {
                    DialogUtils.showBigImgByUrl(ReviewCorrectedActivity.this, url);
                }
            });
        }

        @JavascriptInterface
        public void showWkList(final int postion) {
            webEngine.post(new Runnable() {
                @Override public void run() {
                    if (questions == null) return;
                    // postion indexes questions, and each list row opens the URL of the matching
                    // WeiKeBean in that question's WeiKe data.
                    DialogUtils.showWeiKe(ReviewCorrectedActivity.this, questions.get(postion).getWkData(), new AdapterView.OnItemClickListener() {
                        @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            NetActivity.showWeiKe(ReviewCorrectedActivity.this, ((WeiKeBean) questions.get(postion).getWkData().get(i)).getWk_url());
                        }
                    });
                }
            });
        }
    }
}
