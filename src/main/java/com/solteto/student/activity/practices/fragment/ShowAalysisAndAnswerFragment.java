/*
 * Shows a bundled HTML page in a WebView and feeds it the JSON string this fragment was created
 * with. newInstance stores a position and that string in the arguments, and onCreate reads them
 * back. onCreateView loads the page and, once loading finishes, calls the page's dealData with the
 * parsed JSON. The page can call back through the object registered as "contact". Its showWkList
 * parses the same string, lists the WK entries in a dialog and opens the URL of the chosen one, so
 * dataJson is shared by the page load and the bridge.
 */
package com.solteto.student.activity.practices.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.activity.practices.bean.WeiKeBean;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.utils.WebViewUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShowAalysisAndAnswerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShowAalysisAndAnswerFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int position;
    /**
     * Raw JSON from the arguments. It stays null if the fragment had no arguments, and it is both
     * sent to the page and parsed by the bridge.
     */
    private String dataJson;

    private WebView webView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param postion Parameter 1.
     * @param item    Parameter 2.
     * @return A new instance of fragment ShowAalysisAndAnswerFragment.
     */
    public static ShowAalysisAndAnswerFragment newInstance(int postion, String item) {
        // The values go into the arguments bundle rather than into fields, so the framework can
        // hand them back to onCreate when it recreates the fragment.
        ShowAalysisAndAnswerFragment fragment = new ShowAalysisAndAnswerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, postion);
        args.putString(ARG_PARAM2, item);
        fragment.setArguments(args);
        return fragment;
    }

    public ShowAalysisAndAnswerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_PARAM1);
            dataJson = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        webView = (WebView) view.findViewById(R.id.web_engine);
        webView.setBackgroundColor(getActivity().getResources().getColor(R.color.webview));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WeiKeListBridge(), "contact");//webviewJSbridge，"contact"H5里面调用的
        //处理跨域问题
        WebViewUtils.close_same_origin(webView);
        //加载URL
        webView.loadUrl("file:///android_asset/xuesheng/lianxijilu.html");//展示链接
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs only after the page has loaded, so dealData already exists. The string
                // is embedded as a quoted literal, and JSON.parse in the page turns it into an
                // object.
                webView.loadUrl("javascript:dealData(JSON.parse(" + toScriptString(dataJson) + "))");
            }
        });
        return view;
    }


    private static String toScriptString(String value) {
        return JSON.toJSONString(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    class WeiKeListBridge {

        public WeiKeListBridge(){
        }

        @JavascriptInterface
        public void showWkList() {
            final QuseionResultsEntity quseionResultsEntity = JSON.parseObject(dataJson, QuseionResultsEntity.class);
            DialogUtils.showWeiKe(getActivity(), quseionResultsEntity.getWkData(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the tapped row in the dialog and shadows the fragment
                    // field. It indexes the same WK list that the dialog shows.
                    NetActivity.showWeiKe((BaseActivity) getActivity(), ((WeiKeBean) quseionResultsEntity.getWkData().get(position)).getWk_url());
                }
            });
        }

    }

}
