/*
 * Renders one sub-question of a PaperActivity question in a WebView page of a ViewPager, taking
 * its index and the parent's index from getFragment's arguments and reading and writing the
 * activity's shared problems list. For choice questions, page load restores the saved answer or,
 * in review mode, shows correct and chosen options through JavaScript; option taps arrive as URLs
 * that store the answer and may advance after 200 ms via handler. Other questions render a review,
 * homework-check or plain layout, and tapping showLayout hides the keyboard. Image links open
 * ShowBigImage in both paths.
 */
package com.solteto.student.activity.practices.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import net2.QuestionHtml;

import app.question.QuestionItem;

import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;
import com.solteto.student.utils.BigImageJsInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试题详情ViewPager中的Fragment
 */
public class QuestionInfoVPFragment extends Fragment implements View.OnClickListener {

    private static final String POSITION_KEY = "position";
    private static final String PARENT_POSITION_KEY = "parent_position";
    public static final String ENCODING = "UTF-8";
    private LinearLayout showLayout;
    private List<Topics> topics;
    private int position;
    private int parentPosition;
    private PaperActivity paperActivity;
    /**
     * Copied from PaperActivity.reviewMode; chooses between restoring the saved answer and showing
     * the analysis.
     */
    private boolean showAnalysis;
    private ArrayList<QuestionItem> problems;
    /**
     * 软键盘输入法 管理者
     */
    private InputMethodManager inputMethodManager;
    private WebView webView;
    /**
     * Cleared once the correct answer has more than one option letter, so option taps on
     * multi-answer questions do not move to the next page.
     */
    private boolean canAutoAdvance = true;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 comes from an option tap. Example: with 3 sub-topics, position 0 or 1
            // moves the parent fragment's viewPager one page on, while position 2 moves
            // PaperActivity's pager to question parentPosition+1.
            switch (msg.what) {
                case 1:
                    if(topics.size() != position+1){
                        ((QuestionInfoFragment) getParentFragment()).viewPager.setCurrentItem(position + 1);
                    }else {
                        ((PaperActivity)getActivity()).pager.setCurrentItem(parentPosition+1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static QuestionInfoVPFragment getFragment(int position, List<Topics> topics, int parentPosition) {
        // Only the two indices go into the arguments; onCreateView reads the topic list from
        // PaperActivity.problems.
        QuestionInfoVPFragment fragment = new QuestionInfoVPFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        bundle.putInt(PARENT_POSITION_KEY, parentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questioninfo_vp, null);
        // Needs the bundle set by getFragment; a fragment created without arguments gets null from
        // getArguments.
        position = getArguments().getInt(POSITION_KEY);
        parentPosition = getArguments().getInt(PARENT_POSITION_KEY);
        // The host activity must be PaperActivity, since the sub-topics are read from its problems
        // list.
        topics = ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics();
        paperActivity = (PaperActivity) getActivity();
        /**初始化选项布局*/
        initViews(view);
        BigImageJsInterface javaClass = new BigImageJsInterface(getActivity());
        /**添加监听事件*/
        webView.addJavascriptInterface(javaClass, "js_invoke");

        if (topics.get(position).isChoice()) {
            //选择题
            List<String> option = topics.get(position).getOption();//选项
            paperActivity = (PaperActivity) getActivity();
            problems = paperActivity.problems;//里面包含了题目
            showAnalysis = ((PaperActivity) getActivity()).reviewMode;
            QuestionHtml.setProblem(problems, parentPosition, ((PaperActivity) getActivity()).isHomeworkDetail, showAnalysis, topics.get(position).getElementContent(), getActivity(), option, position, topics.size(), webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("------------------->>onPageFinished", "onPageFinished");
                    Log.d("------------------->>parentKey", parentPosition + "");
                    ArrayList<QuestionItem> problemList = ((PaperActivity) getActivity()).problems;
                    String myAnswer = problemList.get(parentPosition).getSubTopics().get(position).getMyAnswer();
                    String rightAnswer = ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics().get(position).getAnswer();

                    // Strips the HTML around the answer. Example: "<p><b>AB</b></p>" is cut before
                    // its last "<" to "<p><b>AB</b>", which still ends in ">", so it is cut again
                    // to "<p><b>AB"; the text after the last ">" gives "AB".
                    if (rightAnswer != null && rightAnswer.lastIndexOf("<") >= 0) {
                        String answer = rightAnswer.substring(0, rightAnswer.lastIndexOf("<"));
                        while (">".equals(String.valueOf(answer.charAt(answer.length() - 1)))) {
                            answer = answer.substring(0, answer.lastIndexOf("<"));
                        }
                        rightAnswer = answer.substring(answer.lastIndexOf(">") + 1);
                    }

                    String answer_right_options = null;
                    String answer_my_options = null;

                    // Keeps, in order, each character equal to one of QuestionHtml.OPTION_LABELS;
                    // every other character is dropped.
                    if (rightAnswer != null) {
                        String rightTemp = "";
                        char[] array = new char[rightAnswer.length()];
                        for (int i = 0; i < rightAnswer.length(); i++) {
                            array[i] = rightAnswer.charAt(i);
                        }
                        for (int i = 0; i < array.length; i++) {
                            for (int j = 0; j < QuestionHtml.OPTION_LABELS.length; j++) {
                                if (String.valueOf(array[i]).equals(QuestionHtml.OPTION_LABELS[j])) {
                                    rightTemp += String.valueOf(array[i]);
                                }
                            }
                        }
                        answer_right_options = rightTemp;//标准答案
                        // Multiple letters are comma-joined, e.g. "ABD" becomes "A,B,D"; a single
                        // letter stays as it is.
                        if (rightTemp.length() > 1) {
                            canAutoAdvance = false;
                            for (int i = 0; i < rightTemp.length() - 1; i++) {
                                if (i == 0)
                                    answer_right_options = rightTemp.charAt(i) + "," + rightTemp.charAt(i + 1);
                                else
                                    answer_right_options = answer_right_options + "," + rightTemp.charAt(i + 1);
                            }
                        }
                    }

                    // Answering mode passes the saved answer to the page's saveAnswer script;
                    // review mode passes both answers to showParse.
                    if (!showAnalysis) {
                        if (myAnswer != null) {
                            view.loadUrl("javascript:saveAnswer('" + myAnswer + "')");
                        }
                    } else {
                        if (myAnswer != null) {
                            answer_my_options = myAnswer.trim();
                            // Same comma join as for the correct answer, e.g. "AC" gives "A,C";
                            // for answers longer than one character the join reads the untrimmed
                            // myAnswer and replaces the trimmed value.
                            if (myAnswer.length() > 1) {
                                for (int i = 0; i < myAnswer.length() - 1; i++) {
                                    if (i == 0)
                                        answer_my_options = myAnswer.charAt(i) + "," + myAnswer.charAt(i + 1);
                                    else
                                        answer_my_options = answer_my_options + "," + myAnswer.charAt(i + 1);
                                }
                            }
                        }
                        Log.d("-------aaa", "javascript:showParse('" + answer_right_options + "','" + answer_my_options + "')");
                        // String concatenation turns a null answer into the text "null" inside the
                        // script call.
                        view.loadUrl("javascript:showParse('" + answer_right_options + "','" + answer_my_options + "')");

                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The image path is the text after the last "=" in the URL, passed as
                    // "remotepath".
                    if (url.contains("image")) {
                        String image_url = url.substring(url.lastIndexOf("=") + 1);
                        Intent intent = new Intent(getActivity(), ShowBigImage.class);
                        intent.putExtra("remotepath", image_url);
                        startActivity(intent);
                    }

                    if (url.contains("optionName")) {
                        // The tapped options follow the last "="; commas are removed, so "A,C" is
                        // stored as "AC" on the shared Topics object, where the activity and other
                        // pages read it.
                        String myAnswer = url.substring(url.lastIndexOf("=") + 1).replace(",", "");
                        String answer = topics.get(position).getAnswer();
                        ArrayList<QuestionItem> problemList = ((PaperActivity) getActivity()).problems;
                        Topics subTopics = problemList.get(parentPosition).getSubTopics().get(position);
                        subTopics.setMyAnswer(myAnswer);

                        if (canAutoAdvance) {
                            // The delayed message gives the page a moment to show the choice
                            // before handler turns the page.
                            handler.sendEmptyMessageDelayed(1, 200);
                        }
                    }
                    // Returning true keeps the WebView from navigating to any of these URLs.
                    return true;
                }
            });
        } else {

            showLayout.setOnClickListener(this);
            // inputMethodManager is set only on this branch, which is also the only one that
            // registers the click that calls hideKeyboard.
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            webView.setWebViewClient(new WebViewClient() {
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
            // Analysis view. With isHomeworkDetail set, it also shows the student's answer, score,
            // pictures and the judging text and pictures.
            if (((PaperActivity) getActivity()).reviewMode) {
                // Keys read by QuestionHtml.setChoiceAndAnswer; subjectName is the 1-based label,
                // e.g. position 0 gives "(1)".
                Map<String, String> map = new HashMap();
                map.put("content", topics.get(position).getElementContent());
                map.put("answer", topics.get(position).getAnswer());
                map.put("analytical", topics.get(position).getAnalytical());
                map.put("subjectName", "(" + (position + 1) + ")");
                if (((PaperActivity) getActivity()).isHomeworkDetail) {
                    map.put("isHomeworkParse", "1");
                    map.put("myanswer", ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics().get(position).getMyAnswer());
                    map.put("score", ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics().get(position).getScore());
                    map.put("pic", ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics().get(position).getAnswer_pic());
                    map.put("eva_value", ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics().get(position).getJudging_text());
                    map.put("eva_pic", ((PaperActivity) getActivity()).problems.get(parentPosition).getSubTopics().get(position).getJudging_pic());
                }
                QuestionHtml.setChoiceAndAnswer(map, getActivity(), position, topics.size(), webView);
            } else if (((PaperActivity) getActivity()).homeworkId != null) {//作业检错
                Map<String, String> map = new HashMap();
                map.put("content", topics.get(position).getElementContent());
                map.put("title", "(" + (position + 1) + ")");
                QuestionHtml.HomeWorkMod(map, position + 1, topics.size(), webView);
            } else {
                // Only the 1-based label and the question content are passed here.
                QuestionHtml.setChoice("(" + (position + 1) + ")", topics.get(position).getElementContent(), getActivity(), position, topics.size(), webView);
            }
        }
        return view;
    }

    /**
     * 重写这个方法，销毁webview
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Destroys the WebView when the fragment leaves its activity.
        if(webView != null){
            webView.destroy();
        }
    }

    private void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.questioninfo_web);
        showLayout = (LinearLayout) view.findViewById(R.id.fragment_questioninfo_show);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fragment_questioninfo_show://点击隐藏键盘

                hideKeyboard();
                break;
        }
    }

    void hideKeyboard() {
        // Acts only when the window's soft input mode is not STATE_HIDDEN and some view has focus,
        // whose window token the keyboard is hidden from.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
