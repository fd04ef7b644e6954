/*
 * Shows a pull-to-refresh list of exam papers fetched page by page from
 * QuestionHomeworkApi.getPaper, filtered by subject, year, type and area values read from
 * AppPrefs. onCreateView fills the list with placeholder rows, then loadPaperData fetches page 0
 * and replaces them. Pulling down reloads page 0 through loadPapers(1), and pulling up appends the
 * next page through loadPapers(2); both share pageIndex. Tapping a paper flattens its question
 * groups into one list and starts PaperActivity with it as JSON, and the retry button runs
 * loadPaperData again.
 */
package com.solteto.student.activity.practices.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;

import app.paper.data.PaperInfo;
import app.paper.data.QuestionDetail;
import app.paper.data.QuestionGroup;

import app.adapter.PaperAdapter2;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷Fragment
 */
public class PaperFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private WebView webView;
    private View rootView;
    private PullToRefreshListView paperListView;
    private PaperAdapter2 adapter;
    /**
     * Request filters, set by loadPaperData and reused unchanged by every loadPapers call, so
     * loadPaperData must run before any pull.
     */
    private String PaperSubject,typeName,yearName,areaName;
    /**
     * Backing list of the adapter: every load changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<PaperInfo> papers = new ArrayList<PaperInfo>();
    /**
     * Questions of the last tapped paper, rebuilt on each tap.
     */
    public ArrayList<QuestionDetail> question;
    private ProgressDialog progressDialog;
    private LinearLayout webLayout,emptyLayout;
    private TextView button;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int actionId = msg.what;

        }

    };
    /**
     * Page number sent with pull requests: pull-down sets it to 0, pull-up raises it before the
     * request and lowers it again if that page comes back empty or the request fails.
     */
    private int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paper, null);
        initViews(rootView);
        // Thirteen references to one empty PaperInfo fill the list while the first request is
        // pending; loadPaperData's success handler clears them, and they remain if that request
        // fails.
        PaperInfo paperContent = new PaperInfo();
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);
        papers.add(paperContent);

        adapter = new PaperAdapter2(getActivity(), papers);
        // The adapter starts with this flag on. It is turned off once the first load succeeds.
        adapter.setMyIVisable(true);
        paperListView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which drive the two refresh callbacks set in
        // bindListeners.
        paperListView.setMode(PullToRefreshBase.Mode.BOTH);


        // Runs after initViews and setAdapter because it uses progressDialog, the layouts and the
        // adapter.
        loadPaperData();//加载数据
        bindListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void bindListeners() {
        paperListView.setOnItemClickListener(this);
        paperListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page; type 1 replaces the list instead of appending.
                pageIndex = 0;
                loadPapers(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: from page 0 this requests page 1 and appends it; if page 1 is empty,
                // pageIndex returns to 0 so the next pull asks for page 1 again.
                pageIndex++;
                loadPapers(2);
            }
        });

        button.setOnClickListener(this);

    }


    private void loadPapers(final int type) {

        QuestionHomeworkApi.getPaper(PaperSubject, yearName,typeName, areaName,pageIndex, new RequestCallback<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                webLayout.setVisibility(View.GONE);

                List<PaperInfo> addPapers = JsonUtils.getObjects(stringResponseInfo.result, PaperInfo.class);

                // An empty page shows the no-more-data toast for both types; only a pull-up undoes
                // its page increment.
                if (addPapers.size() == 0) {
                    if (type != 1) {
                        pageIndex--;
                    }
                    Toast.makeText(getActivity(), "已没有更多数据", Toast.LENGTH_LONG).show();
                }

                if (type == 1) {

                        // A non-empty pull-down replaces all rows; an empty one keeps the current
                        // rows and makes emptyLayout visible.
                        if (addPapers.size()>0) {
                        emptyLayout.setVisibility(View.GONE);
                        papers.clear();
                        for (int i = 0; i < addPapers.size(); i++) {
                            papers.add(addPapers.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        }
                }else {

                    // Pull-up appends the new page after the existing rows in response order.
                    for (int i = 0; i < addPapers.size(); i++) {
                        papers.add(addPapers.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }

                // Stops the refresh indicator; the failure path does the same, so every request
                // ends the pull gesture.
                paperListView.onRefreshComplete();


            }

            @Override
            public void onFailure(HttpException e, String s) {
                paperListView.onRefreshComplete();
                if (type != 1) {
                    pageIndex--;
                }
                webLayout.setVisibility(View.VISIBLE);
            }
        });



    }


    private void loadPaperData() {

        // Filters are re-read on every call, so a retry uses the current preference values.
        PaperSubject = AppPrefs.getData(getActivity(), "paperSubject");
        typeName = AppPrefs.getData(getActivity(), "typeName");
        areaName = AppPrefs.getData(getActivity(), "areaName");
        yearName = AppPrefs.getData(getActivity(), "yearName");

        // This one subject value is swapped for a different fixed name before it is sent.
        if(PaperSubject.equals("高中数学")){
            PaperSubject = "高中数学理";
        }


        // The dialog stays up until either callback dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
        progressDialog.show();

        // Always requests page 0, independent of pageIndex.
        QuestionHomeworkApi.getPaper(PaperSubject, yearName,typeName, areaName,0, new RequestCallback<String>() {



            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // Clearing before checking the result drops the placeholder rows even when the
                // response is empty.
                papers.clear();

                webLayout.setVisibility(View.GONE);

                List<PaperInfo> list = JsonUtils.getObjects(stringResponseInfo.result, PaperInfo.class);

                if (list.size() > 0) {
                    papers.addAll(list);
                    adapter.setMyIVisable(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // Empty result: the list stays empty and emptyLayout is shown; only a later
                    // non-empty pull-down hides it again.
                    adapter.setMyIVisable(false);
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                // A failed load leaves the placeholders or previous rows in place and shows
                // webLayout; button's click handler calls loadPaperData again.
                webLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initViews(View view) {
        paperListView = (PullToRefreshListView) view.findViewById(R.id.paper_listView);

        emptyLayout = (LinearLayout) view.findViewById(R.id.fragment_paper_value);
        webLayout = (LinearLayout) view.findViewById(R.id.fragment_paper_web);
        button = (TextView) view.findViewById(R.id.fragment_paper_btn);
        progressDialog = DialogUtils.showProgressDialog(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions are one higher than papers indices, so tapped position 1 reads papers[0].
        PaperInfo paperContent = papers.get(position-1);
        List<QuestionGroup> content = paperContent.getContent();

        question = new ArrayList<QuestionDetail>();
        // Question lists are concatenated in group order; groups whose question list is null are
        // skipped.
        for(int i=0;i<content.size();i++){
            if(content.get(i).getQuestion()!=null){
            question.addAll(content.get(i).getQuestion());
            }
        }

        Intent i = new Intent(getActivity(), PaperActivity.class);
        String name = paperContent.getSys_topic();
        // The questions travel as one fastjson string extra, together with the paper's topic name
        // and the type "paper".
        String json1 = JSON.toJSONString(question);

        i.putExtra("question", json1);
        i.putExtra("sys_topic", name);
        i.putExtra("type", "paper");
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry repeats the full first-page load with the progress dialog.
            case R.id.fragment_paper_btn:
                loadPaperData();
                break;
        }
    }
}
