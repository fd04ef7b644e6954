/*
 * Renders one question from the hosting activity's question list in a WebView: it loads a bundled
 * HTML page and, once the page has finished, calls the page's dealData function with the item
 * string. The activity must be a BaseShowQuestionActivity, and position2 must be a valid index
 * into its questions, because both the JS bridge and the listening check read
 * results.get(position2). Analysis toggles arrive over the Otto bus and are passed on to
 * BaseDoQuestionFragment, and a ShowEvent is posted after every page load.
 */
package com.solteto.student.activity.practices.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solteto.student.R;
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.fragment.BaseDoQuestionFragment;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.WebViewUtils;
import com.squareup.otto.Subscribe;

import app.question2.QuestionJsBridge;

import event.AnalysisToggleEvent;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ClickShowAnswerQuestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClickShowAnswerQuestionFragment extends BaseDoQuestionFragment {
    private static final String ARG_POSITION = "param1";
    private static final String ARG_ITEM = "param2";
    private int position2;
    private String itemValue;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param postion Parameter 1.
     * @param item Parameter 2.
     * @return A new instance of fragment ClickShowAnswerQuestionFragment.
     */
    public static ClickShowAnswerQuestionFragment newInstance(int postion, String item) {
        ClickShowAnswerQuestionFragment fragment = new ClickShowAnswerQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, postion);
        args.putString(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    public ClickShowAnswerQuestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so without newInstance the first question
            // is shown.
            position2 = getArguments().getInt(ARG_POSITION);
            itemValue = getArguments().getString(ARG_ITEM);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        // results, webView and listenLayout are inherited fields of BaseDoQuestionFragment that
        // this method fills in.
        results = ((BaseShowQuestionActivity) getActivity()).questions;
        webView = (WebView) view.findViewById(R.id.web_engine);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before the page loads so the bridge can be called; the page sees
        // it as contact, and it wraps this question and the WebView.
        webView.addJavascriptInterface(new QuestionJsBridge(getActivity(), results.get(position2), webView,null), "contact");
        WebViewUtils.close_same_origin(webView);
        QuseionResultsEntity quseionResultsEntity = results.get(position2);
        String listenerUrl = quseionResultsEntity.getListening_url();
        // Only questions with a non-empty listening URL bind the listening views and make the
        // listening layout visible.
        if(listenerUrl!=null && !"".equals(listenerUrl) ) {
            initViews(view);
            listenLayout.setVisibility(View.VISIBLE);
        }
        webView.loadUrl("file:///android_asset/xuesheng/lianyuce.html");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // itemValue is inserted into the script text as is, so it must be a valid
                // JavaScript expression such as JSON text; a null value becomes dealData(null).
                webView.loadUrl("javascript:dealData(" + itemValue + ")");
                // Posted after every page finish, with show left at its default of false.
                BusProvider.getBusInstance().post(new ShowEvent());
            }
        });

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

    public class PositionEvent {

        private int postion;

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }


    }

    /**
     * Event posted on the bus after the question page loads; as an inner class, each instance
     * holds a reference to this fragment.
     */
    public class ShowEvent {

        private boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }


    }
}
