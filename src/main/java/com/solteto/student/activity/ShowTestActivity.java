/*
 * Shows one question as HTML in a WebView and lets the user remove it from their favourites or
 * mistake list. onCreate binds the views and reads the Test, error flag and subject name from the
 * Intent. It then runs parseContent, which turns the Test's ordered content elements into a
 * Question and, when sub-questions exist, a list of Topics. The Question's flags choose the
 * QuestionHtml page builder and whether the sub-question pager and the draggable floating bar are
 * shown; dragging the bar resizes the WebView through onTouch. The cancel button sends one of two
 * removal requests, and handleCancelResult turns the reply into a result code and closes the
 * screen.
 */
package com.solteto.student.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.QuestionHtml;
import net2.StringResponseCallback;

import com.solteto.student.BaseUtils.json.JsonPractices;
import com.solteto.student.BaseUtils.json.collection.Question;
import com.solteto.student.BaseUtils.json.collection.Son;
import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;
import com.solteto.student.fragment.ShowTestVPFragment;
import com.solteto.student.utils.DialogUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  试题详情
 *
 */
public class ShowTestActivity extends BaseActivity implements View.OnClickListener,View.OnLayoutChangeListener,View.OnTouchListener{
    /**
     * Holds the rendered question; adjustWebViewHeight, onTouch and onLayoutChange cast its layout
     * params to LinearLayout.LayoutParams, so it must stay a direct child of a LinearLayout.
     */
    private WebView problemWeb;
    private ViewPager testPager;	// 滑动组件
    private LinearLayout testView;	// 试题主体布局
    private LinearLayout suspensionView;	// 悬浮框整体布局
    private LinearLayout rootLayout;	// 根部局
    private ImageView cancelButton;	// 取消收藏
    private Test test;
    /**
     * Created inside parseContent by the "题目" element; every other element branch there reads it,
     * so that element has to come first in the content list.
     */
    private Question question;
    /**
     * Sub-questions in content order; the pager adapter reads this list for its page count and
     * hands it to each page fragment.
     */
    private List<Topics> topics; //子题集合
    private ArrayList<String> options;
    /**
     * Raw Y and WebView height captured on ACTION_DOWN; each ACTION_MOVE resizes from these start
     * values rather than from the previous move.
     */
    private int touchStartY;
    private int touchStartHeight;
    private ProgressDialog progressDialog;
    /**
     * Only checked against null: any "error" extra, even an empty one, makes the cancel button
     * remove the question from the mistake list instead of favourites.
     */
    private String errorFlag; //是否查看错题
    /**
     * Becomes the HTML title; it must be non-null, because onCreate calls equals on it.
     */
    public String subjectName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_test);

        // Views must be bound before the click listener is set, since cancelButton is null until
        // this call.
        resetResourceConfiguration();
        cancelButton.setOnClickListener(this);

        initTitleBar("试题详情");
        // The caller must put a Test under "Test"; its content list is parsed before anything is
        // rendered.
        test = (Test)getIntent().getSerializableExtra("Test");
        errorFlag= getIntent().getStringExtra("error");
        subjectName =getIntent().getStringExtra("subjectName");
        List<Son> content = test.getContent();
        parseContent(content);

        // Sub-question mode shows the pager area and hooks the drag bar; otherwise that area is
        // hidden and the WebView keeps its layout height.
        if (question.isSub_topics()) {
            testView.setVisibility(View.VISIBLE);
            testPager.setAdapter(new TestPagerAdapter(getSupportFragmentManager()));
            suspensionView.setOnTouchListener(this);

            problemWeb.setWebViewClient(new WebViewClient(){

                // Once the page has loaded the root layout has been measured, so the WebView can
                // take half of it and leave the rest to the pager.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    adjustWebViewHeight();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 点击图片
                    if (url.contains("image")) {
                        String image_url = url.substring(url.lastIndexOf("=") + 1);
                        Intent intent = new Intent(ShowTestActivity.this,ShowBigImage.class);
                        intent.putExtra("remotepath", image_url);
                        startActivity(intent);
                    }
                    return true;
                }
            });
        } else {
            testView.setVisibility(View.GONE);

            // Same image handling as above, but without the page-finished resize.
            problemWeb.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 点击图片
                    if (url.contains("image")) {
                        String image_url = url.substring(url.lastIndexOf("=") + 1);
                        Intent intent = new Intent(ShowTestActivity.this,ShowBigImage.class);
                        intent.putExtra("remotepath", image_url);
                        startActivity(intent);
                    }
                    return true;
                }
            });

        }

        // Html渲染
        String html_head = question.getElementContent();
        // Key-value inputs for the QuestionHtml builders: question body, answer, analysis and
        // title, plus "type" for sub-question pages.
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", html_head);
        map.put("answer",question.getAnswer());
        map.put("analytical", question.getAnalytical());
        // The subject "高中数学理" is titled with the shorter "高中数学"; any other name is used unchanged.
        if (subjectName.equals("高中数学理")){
            map.put("title", "高中数学");
        }else {
            map.put("title", subjectName);
        }

        // Choice is tested before sub_topics, but parseContent sets the question-level choice flag
        // only while no sub-question has been seen, so the two rarely overlap.
        if (question.isChoice()) {
            // 选择题
            options = question.getOption();
            QuestionHtml.setProblemAndAnswer(map, this, options, 0, 1, problemWeb);
        } else if (question.isSub_topics()) {
            // 含子题目的题
            map.put("type","1");
            QuestionHtml.HomeWorkMod(map, 1, 1, problemWeb);
        } else {
            // 非选择题
            QuestionHtml.setChoiceAndAnswerMy(map, this, 0, 1, problemWeb);
        }
    }

    /**
     * Binds the layout's views and creates the one progress dialog that onClick reuses for each
     * cancel request.
     */
    private void resetResourceConfiguration() {
        problemWeb = (WebView)findViewById(R.id.problem_web);
        testPager = (ViewPager)findViewById(R.id.show_test_vp);
        testView = (LinearLayout)findViewById(R.id.show_test_view);
        suspensionView = (LinearLayout)findViewById(R.id.show_test_suspension);
        rootLayout = (LinearLayout)findViewById(R.id.show_test_root);
        cancelButton = (ImageView)findViewById(R.id.show_test_cancel);

        progressDialog = DialogUtils.showProgressDialog(this);

    }

    /**
     * Relies on the root's measured height, which is only set after layout. Example: a 1600 px
     * root gives the WebView 800 px.
     */
    private void adjustWebViewHeight() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) problemWeb.getLayoutParams();
        linearParams.height = rootLayout.getMeasuredHeight() / 2;
        problemWeb.setLayoutParams(linearParams);
    }

    /**
     * One page per sub-question; each page is built from its index and the shared topics list.
     */
    class TestPagerAdapter extends FragmentPagerAdapter {
        public TestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ShowTestVPFragment.getFragment(position, topics);
        }

        @Override
        public int getCount() {
            return topics.size();
        }

    }

    /**
     * Walks the elements in order. "题目" creates the question, and each "子题目" files the previous
     * topic with the options gathered so far before starting a new one. Answer and analysis go to
     * the current topic once a sub-question has appeared, else to the question. Example: [题目, 子题目,
     * 选项-A, 选项-B, 答案, 子题目, 答案] yields two topics, the first a choice topic with two options.
     */
    private void parseContent(List<Son> content) {

        // 解析各种题目元素
        topics = new ArrayList<Topics>();
        Topics topic = null;
        // Options for whichever item is current; it is replaced with a fresh list whenever a topic
        // is filed, so options never carry over to the next sub-question.
        ArrayList<String> option = new ArrayList<String>();

        for (int i = 0; i < content.size(); i ++) {
            String elementName = content.get(i).getElementName();
            String elementContent = content.get(i).getElementContent();
            if ("题目".equals(elementName)) {
                question = new Question();
                String xmlContent = QuestionHtml.GetXMLContent(elementContent);
                question.setElementContent(xmlContent);
            }else if ("子题目".equals(elementName)) {
                question.setSub_topics(true);
                // The first "子题目" has no earlier topic to file.
                if (topic != null) {
                    topic.setOption(option);
                    topics.add(topic);
                    option = new ArrayList<String>();
                }
                topic = new Topics();
                topic.setElementContent(elementContent);
            } else if ("选项-A".equals(elementName)) {
                if (question.isSub_topics()) {
                    topic.setChoice(true);
                } else {
                    question.setChoice(true);
                }
                option.add(elementContent);
            }else if ("选项".equals(elementName.substring(0, 2))) {
                option.add(elementContent);
            }else if ("答案".equals(elementName)) {
                if (question.isSub_topics()) {
                    topic.setAnswer(elementContent);
                } else {
                    question.setAnswer(elementContent);
                }
            } else if ("解析".equals(elementName)) {
                if (question.isSub_topics()) {
                    topic.setAnalytical(elementContent);
                } else {
                    question.setAnalytical(elementContent);
                }
            }

            // On the last element, a choice question receives all gathered options.
            if (question.isChoice() && i == content.size() - 1) { // 选择题答案选项
                question.setOption(option);
            }

            // Also on the last element, the still-open topic is filed, getting options only if it
            // is a choice topic, and the list is attached to the question; otherwise the final
            // sub-question would be lost, since filing otherwise happens only when the next "子题目"
            // starts.
            if (question.isSub_topics() && i == content.size() - 1) {	// 子题目的最后一个子元素
                if (topic != null) {
                    if (topic.isChoice()) {
                        topic.setOption(option);
                    }
                    topics.add(topic);
                }
                question.setTopics(topics);
            }
        }

    }

    /**
     * The height is the start height plus the total drag distance, clamped to at least 162 px and
     * at most the root height minus 120. Example: start 500, drag up 400 gives 100, raised to 162;
     * with a 1600 root, start 500 and drag down 1200 gives 1700, capped at 1480. The event is
     * never reported as consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getRawY();
                touchStartHeight = problemWeb.getMeasuredHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) event.getRawY() - touchStartY;
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) problemWeb.getLayoutParams();
                linearParams.height = touchStartHeight + dy;
                if (linearParams.height < 162) {
                    linearParams.height = 162;
                } else if (linearParams.height > rootLayout.getMeasuredHeight() - 120) {
                    linearParams.height = rootLayout.getMeasuredHeight() - 120;
                }
                problemWeb.setLayoutParams(linearParams);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only the cancel button is handled. The dialog is shown first, and the request removes the
     * test by its original document id. Both failure callbacks dismiss the dialog; only the HTTP
     * failure also shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_test_cancel:
                progressDialog.setMessage("数据提交中，请稍等。。。");
                progressDialog.show();
                if (errorFlag!=null){
                    Log.d("-----------id",test.getOrigDocID());
                    QuestionHomeworkApi.CancelErrorCollection(test.getOrigDocID(), new StringResponseCallback(this) {
                        @Override
                        public void onSuccess(String result) {
                            handleCancelResult(result,"取消错题成功");
                        }

                        @Override
                        public void Failure(String result) {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            progressDialog.dismiss();
                            showToast("取消失败");
                        }
                    });
                }else {
                    QuestionHomeworkApi.CancelCollection(test.getOrigDocID(), new StringResponseCallback(this) {
                        @Override
                        public void onSuccess(String result) {
                            handleCancelResult(result,"取消收藏成功");
                        }

                        @Override
                        public void Failure(String result) {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            progressDialog.dismiss();
                            showToast("取消失败");
                        }
                    });
                }
                break;
        }

    }

    /**
     * The dialog is dismissed first, so it closes on either outcome. A success_response of 1 sends
     * result code 2 to the caller and closes the screen; any other value keeps it open with a
     * failure toast.
     */
    private void handleCancelResult(String resultString , String toast){
        progressDialog.dismiss();
        final JsonPractices  jsonPractices = JsonUtils.getObject(resultString, JsonPractices.class);
        if (jsonPractices.getSuccess_response()==1){
            setResult(2);
            showToast(toast);
            finish();
        }else {
            showToast("取消失败");
        }
    }

    /**
     * When the view's bottom moves up, the WebView shrinks by that distance from the height saved
     * at the last drag start.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) problemWeb.getLayoutParams();
            linearParams.height = touchStartHeight - (oldBottom - bottom);
            problemWeb.setLayoutParams(linearParams);
        }
    }
}
