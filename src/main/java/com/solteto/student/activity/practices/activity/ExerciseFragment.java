/*
 * Renders one question from the host activity's shared question lists in a WebView page loaded
 * from app assets, picked by the position argument. The host, ExerciseActivity or
 * DoPaperJobActivity, supplies both the result entities and the matching question items. The page
 * gets a JavaScript bridge for this question and, once loaded, receives the item data while a
 * PageFinishedEvent goes out on the bus. A later ShowAnalysisEvent calls the page's lookParse
 * function.
 */
package com.solteto.student.activity.practices.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solteto.student.R;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.fragment.BaseDoQuestionFragment;
import com.solteto.student.utils.WebViewUtils;
import com.solteto.student.utils.BusProvider;
import com.squareup.otto.Subscribe;

import app.question.QuestionItem;

import event.ShowAnalysisEvent;
import event.AnalysisToggleEvent;

import app.question2.QuestionJsBridge;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExerciseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerciseFragment extends BaseDoQuestionFragment {

    private static final String ARG_POSITION = "param1";
    private static final String ARG_ITEM = "param2";
    ArrayList<QuestionItem> questionList;
    private String itemValue;

    /**
     * Stores the question index and the item string in the arguments, which onCreate reads back
     * into position and itemValue.
     */
    public static ExerciseFragment newInstance(int postion, String item) {
        ExerciseFragment fragment = new ExerciseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, postion);
        args.putString(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    public ExerciseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
            itemValue = getArguments().getString(ARG_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        // Both host types expose the same lists; any other host leaves results as it was, and a
        // null results skips all WebView setup.
        if (getActivity() instanceof ExerciseActivity) {
            results = ((ExerciseActivity) getActivity()).questions;
        }
        if (getActivity() instanceof DoPaperJobActivity) {
            results = ((DoPaperJobActivity) getActivity()).questions;
        }
        if (results == null) {
            //fragment被系统回收了
            Log.e("回收", "回收");
        } else {
            // position indexes results and questionList alike, so both host lists must be parallel
            // and hold at least position + 1 entries.
            QuseionResultsEntity quseionResultsEntity = results.get(position);
            String listenerUrl = quseionResultsEntity.getListening_url();
            // The listening controls are set up and shown only for a question with a non-empty
            // listening URL.
            if (null != listenerUrl && !"".equals(listenerUrl)) {
                initViews(view);
                listenLayout.setVisibility(View.VISIBLE);
            }
            if (getActivity() instanceof ExerciseActivity) {
                questionList = ((ExerciseActivity) getActivity()).questionItems;
            }
            if (getActivity() instanceof DoPaperJobActivity) {
                questionList = ((DoPaperJobActivity) getActivity()).problemGroups;
            }
            webView = (WebView) view.findViewById(R.id.web_engine);
            webView.getSettings().setJavaScriptEnabled(true);
            // The bridge is exposed to the page's scripts under the name "contact" and is built
            // for this position's entity and question item.
            webView.addJavascriptInterface(new QuestionJsBridge(getActivity(), results.get(position), webView, questionList.get(position)), "contact");
            WebViewUtils.close_same_origin(webView);
            webView.loadUrl("file:///android_asset/xuesheng/lianyuce.html");
            webView.setWebViewClient(new WebViewClient() {
                                         @Override
                                         public void onPageFinished(WebView view, String url) {
                                             super.onPageFinished(view, url);
                                             // itemValue is pasted unquoted into the script call,
                                             // so it must already be a valid JavaScript
                                             // expression, such as a JSON object literal.
                                             webView.loadUrl("javascript:dealData(" + itemValue + ")");
                                             BusProvider.getBusInstance().post(new PageFinishedEvent());
                                         }
                                     }
            );
        }
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    @Subscribe
    public void showOrHideAnalysist(AnalysisToggleEvent showOrHideAnalysistEvent) {
        super.showOrHideAnalysist(showOrHideAnalysistEvent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Posted from onPageFinished to say the page has loaded; its show flag is left at false there.
     */
    public class PageFinishedEvent {
        private boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    @Subscribe
    public void show(ShowAnalysisEvent showAllAnalysistEvent) {
        // onCreateView may not reach the WebView setup. A reclaimed fragment never assigns
        // webView here.
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:lookParse()");
    }
}
