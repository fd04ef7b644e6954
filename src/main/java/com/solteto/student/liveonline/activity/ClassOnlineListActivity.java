package com.solteto.student.liveonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.ClassOnlineBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import classroom.ClassApi;

import net2.JsonResponseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the user's online classes. Pulling down reloads page 1 and pulling up appends the
 * next page. A separate check request drives the red dot on the message entry.
 */
public class ClassOnlineListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView listView;
    private LinearLayout messageLayout;
    /**
     * Pages start at 1. The page is reset to 1 on resume and on pull-down, and raised by one
     * before each pull-up request.
     */
    private int page = 1;
    private AbstractListAdapter<ClassOnlineBean.ResultsEntity.ResultEntity> adapter;
    private List<ClassOnlineBean.ResultsEntity.ResultEntity> results;
    private ImageView redDot;
    private ArrayList<ClassOnlineBean.ResultsEntity.ResultEntity> fetchedResults;
    private static final String TAG = "ClassOnlineListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_online_list);
        initViews();
        resetResourceConfiguration();
    }

    /**
     * 统一管理资源配置
     */
    private void resetResourceConfiguration() {
        loadPage(page);
    }

    //初始化控件
    private void initViews() {
        initTitleBar("我的班级");
        messageLayout= (LinearLayout) findViewById(R.id.fragmnet_home_jpush_list);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ClassOnlineListActivity.this, NewClassMsgActivity.class);
                startActivity(intent);
            }
        });
        redDot= (ImageView) findViewById(R.id.fragmnet_home_jpush_red);
        listView = (PullToRefreshListView) findViewById(R.id.list_class_online);
        listView.setEmptyView(View.inflate(this, R.layout.empty_view_layout, null));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ClassOnlineListActivity.this,ClassOnlineDetailActivity.class);
                // The position is one ahead of the data index because the pull-to-refresh list
                // places a header row before the items.
                intent.putExtra("resultEntity",(Serializable) results.get(position-1));
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        page=1;
        loadPage(page);
    }

    //加载数据
    private void loadPage(int page) {
        // Two requests go out independently: this one only drives the red dot, the next one fills
        // the list. Either may complete first.
        ClassApi.getClassCheck(page+"",new JsonResponseCallback(ClassOnlineListActivity.this,listView) {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e(TAG,resultString);
                ClassOnlineBean jsonObj=JSON.parseObject(resultString,ClassOnlineBean.class);
                fetchedResults=jsonObj.getResults().getResults();
                // The dot is shown only when the first entry's respond is "0". Nothing here hides
                // it again, so once shown it stays for the life of this screen.
                if(fetchedResults.size()!=0 && fetchedResults.get(0).getRespond().equals("0")){
                    redDot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                LogUtils.e(TAG,errMsg);
            }
        });
        ClassApi.getClassListOnline(page+"",new JsonResponseCallback(ClassOnlineListActivity.this,listView) {
            @Override
            public void onSuccess(String resultString) {
                // The refresh indicator is closed 500 ms later on both success and failure, so it
                // stops whatever the outcome.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
                ClassOnlineBean jsonObj = null;
                Log.e(TAG, "onSuccess: "+ClassOnlineListActivity.this.page+resultString );
                try {
                    jsonObj=JSON.parseObject(resultString,ClassOnlineBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This reads the field, not the parameter, so the branch follows the page current
                // when the response arrives.
                if(ClassOnlineListActivity.this.page==1){
                    // The first page creates the adapter over this results list. Later refreshes
                    // clear and refill the same instance, so results must not be reassigned once
                    // the adapter exists.
                    if(adapter==null){
                        results=jsonObj.getResults().getResults();
                        adapter=new AbstractListAdapter<ClassOnlineBean.ResultsEntity.ResultEntity>(ClassOnlineListActivity.this, results, R.layout.item_class_online_list) {
                            @Override
                            public void convert(ViewHolder helper, ClassOnlineBean.ResultsEntity.ResultEntity item, int position) {
                                helper.setText(R.id.tv_subject_class_online,item.getSubject_name());
                                helper.setText(R.id.tv_teacher_name_class_online_list,item.getUser_name());
                                helper.setText(R.id.tv_class_name_online,item.getClass_name());
                            }
                        };
                        listView.setAdapter(adapter);
                    }else{
                        //下拉刷新
                        results.clear();
                        results.addAll(jsonObj.getResults().getResults());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    //上拉加载
                    if(jsonObj.getResults().getResults().size()== 0){
                        // An empty page leaves results unchanged, and the page counter keeps the
                        // value it was already raised to.
                        LogUtils.showToastForever(ClassOnlineListActivity.this,"没有更多数据了");
                    }else{
                        results.addAll(jsonObj.getResults().getResults());
                    }
                    // The adapter exists only once a first page has been shown.
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                if (listView != null) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    },500);

                }
                LogUtils.showToastForever(ClassOnlineListActivity.this, errMsg);
                super.onFailure(errNo, errMsg);
            }
        });
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        loadPage(page);

    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        loadPage(page);
    }
}
