/*
 * Lists listening papers for one subject and item in a pull-to-refresh list, and opens an exercise
 * screen for a tapped paper. onCreate reads the arguments set by newInstance. onCreateView builds
 * the views, fills the list with placeholder rows, then calls loadPaperData for the first page
 * behind a progress dialog. Pulling from the end calls loadPaperList, which appends the next page
 * or rolls the page counter back on failure; both loaders share paperList and adapter. A tap
 * collects the document ids of every question in the paper into a FilterBean that is passed to
 * ExerciseActivity.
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

import app.paper.data.PaperInfo;
import app.paper.data.PaperListResponse;
import app.paper.data.QuestionDetail;
import app.paper.data.QuestionGroup;
import app.api.ListenPaperRequests;
import app.adapter.PaperAdapter2;
import app.practice.subject.SubjectLookup;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the reload button and its own item-click listener for
 * the list.
 */
public class BreakThroughsInListenPaperFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String ARG_SUBJECT_NAME = "param1";
    private static final String ARG_ITEM = "param2";
    /**
     * Mode flag for loadPaperList: LOAD_REFRESH replaces the contents of paperList, while LOAD_ADD
     * appends to it.
     */
    private final int LOAD_REFRESH = 1;
    private final int LOAD_ADD = 2;
    private String itemName;
    private String subjectName;
    /**
     * Page to request next; it starts at 1, is raised before each append and is lowered again if
     * that request fails.
     */
    private int pageIndex = 1;
    private PullToRefreshListView listView;
    public ArrayList<QuestionDetail> questionList;
    private PaperAdapter2 adapter;
    private LinearLayout webContainer;
    private LinearLayout emptyView;
    private WebView webView;
    private TextView reloadButton;
    private String cachedTitle;
    private ProgressDialog progressDialog;
    private View rootView;
    private String typeName;
    private String areaName;
    private String yearName;
    FilterBean filterBean=new FilterBean();
    /**
     * The adapter is handed this list itself, so every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<PaperInfo> paperList=new ArrayList<>();
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param subjectName Parameter 1.
     * @param item Parameter 2.
     * @return A new instance of fragment BreakThroughsInListenPaperFragment.
     */
    public static BreakThroughsInListenPaperFragment newInstance(String subjectName, String item) {
        BreakThroughsInListenPaperFragment fragment = new BreakThroughsInListenPaperFragment();
        Bundle args = new Bundle();
        // Subject name and item are stored under the keys that onCreate reads back.
        args.putString(ARG_SUBJECT_NAME, subjectName);
        args.putString(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    public BreakThroughsInListenPaperFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, which leaves
        // both names null for the requests.
        if (getArguments() != null) {
            itemName = getArguments().getString(ARG_ITEM);
            subjectName = getArguments().getString(ARG_SUBJECT_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_paper, null);
        initViews(rootView);
        // Placeholder rows shown until the list is loaded
        PaperInfo mp=new PaperInfo();
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        paperList.add(mp);
        adapter=new PaperAdapter2(getActivity(),paperList);
        adapter.setMyIVisable(true);
        listView.setAdapter(adapter);
        // Only pulling from the end of the list is enabled, so further loading comes through
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The first page is requested with pageIndex 1 before the listeners are attached; the
        // reply arrives later through the callback and updates the shared list.
        loadPaperData();
        bindListeners();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    private void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts paging and replaces the rows instead of appending to them.
                pageIndex=0;
                loadPaperList(LOAD_REFRESH);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1, a pull-up requests page 2; if that request fails,
                // onFailure decrements pageIndex back to 1, so the next pull asks for page 2
                // again.
                pageIndex++;
                loadPaperList(LOAD_ADD);
            }
        });
        reloadButton.setOnClickListener(this);
    }
    /**
     * Sends a page request for the current pageIndex and merges the result according to type; both
     * success and failure end with onRefreshComplete, so the pull indicator is always released.
     */
    private void loadPaperList(final int type) {
        ListenPaperRequests.getPaperList(subjectName, pageIndex, itemName, new RequestCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                emptyView.setVisibility(View.GONE);
                PaperListResponse paperBeanJson = JSON.parseObject(stringResponseInfo.result,
                        PaperListResponse.class);
                List<PaperInfo> addPapers = paperBeanJson.getResults();
                // An empty page still reaches the branches below: on a refresh it shows
                // webContainer and keeps the old rows, and on an append it adds nothing. The
                // activity check keeps a toast from being made after the fragment is detached.
                if (addPapers.size() == 0 && getActivity() != null) {
                    Toast.makeText(getActivity(), "已没有更多数据", Toast.LENGTH_LONG).show();
                }
                if (type == LOAD_REFRESH) {
                    if (addPapers.size() > 0) {
                        webContainer.setVisibility(View.GONE);
                        paperList.clear();
                        for (int i = 0; i < addPapers.size(); i++) {
                            paperList.add(addPapers.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                            webContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < addPapers.size(); i++) {
                        paperList.add(addPapers.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            }
            @Override
            public void onFailure(HttpException exception, String msg) {
                // Only an append advanced pageIndex, so only that case is undone.
                if (type == LOAD_ADD) {
                    pageIndex--;
                }
                listView.onRefreshComplete();
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Handles both the initial fetch and a reload. It reads three stored filter names, shows the
     * progress dialog, and on success replaces the placeholders or earlier rows with the results.
     * The dialog is dismissed on both success and failure.
     */
    private void loadPaperData(){
        typeName= AppPrefs.getData(getActivity(),"typeName");
        areaName= AppPrefs.getData(getActivity(),"areaName");
        yearName=AppPrefs.getData(getActivity(),"yearName");
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
        progressDialog.show();
        ListenPaperRequests.getPaperList(subjectName, pageIndex,itemName, new RequestCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // The list is cleared before the results are checked, so an empty result leaves it
                // empty while webContainer is shown.
                paperList.clear();
                emptyView.setVisibility(View.GONE);
                PaperListResponse paperBeanJson = JSON.parseObject(stringResponseInfo.result,
                        PaperListResponse.class);
                List<PaperInfo> list=paperBeanJson.getResults();
                if(list.size()>0){
                    paperList.addAll(list);
                    adapter.setMyIVisable(false);
                    adapter.notifyDataSetChanged();
                }else{
                    webContainer.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(HttpException exception, String msg) {
                progressDialog.dismiss();
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Binds the views from the inflated layout; the progress dialog is created here, so
     * loadPaperData must run after this method.
     */
    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.paper_listView);
        webContainer = (LinearLayout) view.findViewById(R.id.fragment_paper_value);
        emptyView=(LinearLayout)view.findViewById(R.id.fragment_paper_web);
        reloadButton=(TextView) view.findViewById(R.id.fragment_paper_btn);
        progressDialog= DialogUtils.showProgressDialog(getActivity());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the index in paperList, so the first paper arrives
        // as position 1 and maps to index 0.
        PaperInfo paperContent=paperList.get(position-1);
        List<QuestionGroup> content =paperContent.getContent();
        Intent intent = new Intent(getActivity(),ExerciseActivity.class);
        filterBean.setFilterType(FilterBean.FilterByType.Paper);
        List<String> TestIDs=new ArrayList<>();
        // Groups without questions are skipped, and ids keep group order, then question order; for
        // example, groups of 2 and 3 questions give 5 ids. The questionList field ends up holding
        // the last non-null group's questions.
        for(int i=0;i<content.size();i++){
            if(content.get(i).getQuestion()!=null){
                questionList=content.get(i).getQuestion();
                for(int j=0;j<questionList.size();j++){
                    TestIDs.add(questionList.get(j).getDocumentid());
                }
            }
        }
        filterBean.setTestIDs(TestIDs);
        // setSubjectId is called again below with a fixed id picked by
        // ExerciseProjectRegistry.isIsGaoZhong(), and that later value is the one carried in the
        // intent.
        filterBean.setSubjectId(SubjectLookup.getSubjectIdByName(getActivity(), subjectName));
        if(ExerciseProjectRegistry.isIsGaoZhong()){
            filterBean.setSubjectId("165");
        }else{
            filterBean.setSubjectId("194");
        }
        filterBean.setSubjectName(subjectName);
        filterBean.setFilterType(FilterBean.FilterByType.Paper);
        filterBean.setNode(paperContent.getSys_topic());
        // The same filterBean field is reused on every tap; each tap overwrites its ids, subject
        // and node before the bean is sent under the key FilterBean.
        intent.putExtra("FilterBean", filterBean);
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reload button repeats the initial load with whatever pageIndex paging has
            // reached.
            case R.id.fragment_paper_btn:
                loadPaperData();
                break;
        }
    }


}
