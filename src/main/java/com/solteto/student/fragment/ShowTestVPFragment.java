/*
 * Renders one question from a shared Topics list into a WebView as a single pager page.
 * getFragment puts the position in the arguments and keeps the list in a field. onCreateView
 * builds a map of content, answer, analysis and number, then hands it to one of two QuestionHtml
 * methods chosen by isChoice. Link taps whose URL contains "image" open ShowBigImage with the text
 * after the last "=".
 */
package com.solteto.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net2.QuestionHtml;

import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTestVPFragment extends Fragment {

    public static final String ENCODING = "UTF-8";

    private static final String POSITION_KEY = "position";

    private WebView webView;
    private List<Topics> topics;

    public static ShowTestVPFragment getFragment(int position, List<Topics> topics) {
        ShowTestVPFragment fragment = new ShowTestVPFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        fragment.setArguments(bundle);
        fragment.topics = topics;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showtest_vp, null);
        webView = (WebView) view.findViewById(R.id.showtest_web);

        // topics is not in the bundle, so a page recreated by the system has none to show.
        if (topics == null) {
            return view;
        }
        int position = getArguments().getInt(POSITION_KEY);
        //传入问题和答案
        Map<String, String> map = new HashMap<>();
        map.put("content", topics.get(position).getElementContent());  //问题
        map.put("answer", topics.get(position).getAnswer());  //答案
        map.put("analytical", topics.get(position).getAnalytical()); //解析
        // Display number is one-based; for example, position 2 gives "(3)".
        map.put("title", "(" + (position + 1) + ")");  //问题编号

        // Only this branch passes the option list; the other branch renders from the map alone.
        if (topics.get(position).isChoice()) {  //判断是否为选择题
            List<String> options = topics.get(position).getOption();  //选项
            QuestionHtml.setProblemAndAnswer(map, getActivity(), options, position,
                    topics.size(), webView);
        } else {
            QuestionHtml.setChoiceAndAnswerMy(map, getActivity(),
                    position, topics.size(), webView);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                if (url.contains("image")) {
                    String image_url = url.substring(url.lastIndexOf("=") + 1);
                    // 跳转到查看大图
                    Intent intent = new Intent(getActivity(),
                            ShowBigImage.class);
                    intent.putExtra("remotepath", image_url);
                    startActivity(intent);
                }
                // Returning true for every URL stops the WebView from loading links itself, so
                // non-image links do nothing.
                return true;
            }
        });

        return view;
    }
}
