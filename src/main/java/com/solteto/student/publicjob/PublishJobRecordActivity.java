/*
 * Shows the user's homework correction records as a paged list filtered by a subject grid, with
 * pull-to-refresh, load-more, long-press delete and navigation that depends on each record's
 * status. getData fetches a page from HomeworkApi into jobList, which backs jobAdapter: page 1
 * replaces the list and later pages append. resetResourceConfiguration fills subjectList, the
 * grid's data. Screens started with request codes 11, 12 and 13 cause a reload of page 1 and the
 * subjects on RESULT_OK. Push events of type homework or reject lead into the same detail and
 * resubmission paths as tapping a row.
 */
package com.solteto.student.publicjob;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.BaseWebViewActivity;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.common.ActivityTransitions;
import com.solteto.student.common.ConfirmListener;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.wdzy.bean.SubjectItem;
import com.solteto.student.wdzy.bean.SubjectListJson;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.otto.Subscribe;

import event.JpushMessageEvent;

import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loadMoreView, loadMoreProgress, loadMoreText, noMoreData, startTimeMillis and the load-more
 * hooks used below are not declared here, so they come from OttoBaseActivity or its superclasses.
 */
public class PublishJobRecordActivity extends OttoBaseActivity{

    @Bind(R.id.lv)
    ListView lv;

    @Bind(R.id.tv_add_homework)
    ImageView addHomeWork;

    @Bind(R.id.gv)
    GridView gridView;


    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private AbstractListAdapter<HomeworkInfo> jobAdapter;
    /**
     * Backs jobAdapter directly, so ListView positions index straight into it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<HomeworkInfo> jobList = new ArrayList<>();
    /**
     * Page number last requested; reset to 1 by refresh, subject change and returning results, and
     * recomputed from the jobList size in loadOnepage.
     */
    private int pageIndex = 1;
    /**
     * Index of the record opened for editing; the RESULT_OK branch for request 11 removes it from
     * jobList.
     */
    private int selectedPosition = 0;

    /**
     * Subject filter sent with every history request; it stays null until a subject cell is
     * tapped.
     */
    private String selectedSubject;

    /**
     * Backs subjectAdapter and is refilled by resetResourceConfiguration.
     */
    private List<SubjectItem> subjectList=new ArrayList<>();
    private AbstractListAdapter<SubjectItem> subjectAdapter;

    /**
     * Replaced on each deleteJob call and dismissed from that call's callbacks.
     */
    ProgressDialog loadingDialog;

    /**
     * Cancels the system notification a push event refers to once the user confirms it.
     */
    NotificationManager notificationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_job_record);

        // The footer is inflated by hand rather than bound, and it starts hidden; onFooterShown
        // writes into its text view.
        loadMoreView= LayoutInflater.from(this).inflate(R.layout.load_more,null);
        loadMoreProgress=loadMoreView.findViewById(R.id.progress);
        loadMoreText= (TextView) loadMoreView.findViewById(R.id.tv);
        loadMoreView.setVisibility(View.GONE);

        // Looked up directly rather than bound, so it works before ButterKnife.bind below.
        TextView textView_tips= (TextView) findViewById(R.id.upload_homework_tips);
        textView_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="http://www.homework-help.example/mobile/pageview/help/1";
                BaseWebViewActivity.webViewShare(PublishJobRecordActivity.this,url,true);
            }
        });

        notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Must run before lv, gridView, addHomeWork or swipeRefreshLayout is used, since they are
        // null until then.
        ButterKnife.bind(this);
        initTitleBar("批改记录");
        // Added before setAdapter, which older ListView versions require. isSelectable is false,
        // so taps on the footer do not reach the item listeners below.
        lv.addFooterView(loadMoreView,null,false);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );


        subjectAdapter=new AbstractListAdapter<SubjectItem>(this,subjectList,R.layout.list_item_wdzy_subject) {
            @Override
            public void convert(ViewHolder helper, SubjectItem item, int position) {
                helper.setText(R.id.name, item.getName());

            }
        };
        gridView.setAdapter(subjectAdapter);
        gridView.setSelected(true);
        gridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing subject clears the end flag and restarts paging, and getData with page
                // 1 clears jobList before adding the new subject's first page.
                selectedSubject = subjectList.get(position).getName();
                noMoreData = false;
                pageIndex = 1;
                getData(1, "");
            }
        });

        //长按删除批改记录
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returns true only when the delete dialog is shown; otherwise the long press is
                // left unconsumed.
                boolean isOnClicked = false;
                // The first row and records still being corrected cannot be deleted.
                if (position != 0 && !"批改中".equals(jobList.get(position).getStatus())) {
                    DialogUtils.showDelCommon(PublishJobRecordActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteJob(position);
                        }
                    });
                    isOnClicked = true;
                }

                return isOnClicked;
            }
        });

        //批改记录列表单击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps closer together than BaseActivity.exitConfirmInterval milliseconds are
                // ignored, so a quick double tap cannot start two screens.
                if (System.currentTimeMillis() - startTimeMillis >= BaseActivity.exitConfirmInterval) {
                    startTimeMillis = System.currentTimeMillis();
                    // Dispatch by status: 未批改 reopens the editor as request 11, 已批改 fetches the
                    // details first, 有问题 goes through openRejectedJob as request 12, and 批改中 opens
                    // a screen that returns no result.
                    if ("未批改".equals(jobList.get(position).getStatus())) {
                        Intent intent = new Intent(PublishJobRecordActivity.this, PublishWorkActivity.class);
                        intent.putExtra(PublishWorkActivity.EXTRA_STATUS, jobList.get(position).getStatus());
                        intent.putExtra(PublishWorkActivity.EXTRA_ID, jobList.get(position).getId());
                        // Remembered so the RESULT_OK branch for request 11 can remove this row
                        // before reloading.
                        selectedPosition = position;
                        intent.putExtra(PublishWorkActivity.EXTRA_SUBJECT_NAME, jobList.get(position).getSubject_name());
                        ActivityTransitions.startForResultFromActivity(PublishJobRecordActivity.this, intent, view.findViewById(R.id.iv), "shareName", 11);
                    } else if ("已批改".equals(jobList.get(position).getStatus())) {
                        loadJobDetail(jobList.get(position).getId(), jobList.get(position).getCommentStatus(),
                                jobList.get(position).getLearn_comment(), position, view.findViewById(R.id.iv));
                    } else if ("有问题".equals(jobList.get(position).getStatus())) {
                        openRejectedJob(position, jobList.get(position).getStatus(), jobList.get(position).getId(),
                                jobList.get(position).getSubject_name(), jobList.get(position).getLearn_comment(),view.findViewById(R.id.iv));
                    } else if ("批改中".equals(jobList.get(position).getStatus())) {
                        Intent intent = new Intent(PublishJobRecordActivity.this, PiGaiZhongActivity.class);
                        ActivityTransitions.start(PublishJobRecordActivity.this, intent, view.findViewById(R.id.iv), "shareName");
                    }
                }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh restarts from page 1 and clears the end flag; both getData
                // callbacks stop the spinner.
                pageIndex=1;
                noMoreData=false;
                getData(pageIndex, "");
            }
        });

        jobAdapter=new AbstractListAdapter<HomeworkInfo>(this,jobList,R.layout.list_item_publish_job_history) {
            @Override
            public void convert(ViewHolder helper, HomeworkInfo item, int position) {
                helper.setImageByUrl(R.id.iv, item.getImg_url());
                helper.setText(R.id.subject_name_tv, item.getSubject_name());
                helper.setText(R.id.create_time_tv, item.getCreate_time());
                helper.setText(R.id.state_tv, item.getStatus());
                helper.setText(R.id.remark,item.getLearn_comment());
                TextView state_tv = helper.getView(R.id.state_tv);
                View state_ic = helper.getView(R.id.state_ic);
                // Only these four status strings set the text color and the state dot background.
                switch (item.getStatus()) {
                    case "批改中":
                        state_tv.setTextColor(getResources().getColor(R.color.mcolor));
                        state_ic.setBackgroundResource(R.drawable.background_oval_publish_job_history_state_green);
                        break;
                    case "已批改":
                        state_tv.setTextColor(getResources().getColor(R.color.job_state_correct));
                        state_ic.setBackgroundResource(R.drawable.background_oval_publish_job_history_state_corrected);
                        break;
                    case "未批改":
                    case "有问题":
                        state_tv.setTextColor(getResources().getColor(R.color.job_state_no_correct));
                        state_ic.setBackgroundResource(R.drawable.background_oval_publish_job_history_state_no_correct);
                        break;
                }

            }
        };
        lv.setAdapter(jobAdapter);

        // loadOnepage and onFooterShown below override the base class hooks that this attaches to
        // lv.
        attachLoadMoreListener(lv);

        addHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 13: a new submission makes onActivityResult reload page 1 and the
                // subjects.
                startActivityForResult(new Intent(PublishJobRecordActivity.this, PublishWorkActivity.class), 13);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subjects and the first page are reloaded here only when the inherited session check
        // reports a timeout.
        if (isSessionTimedOut()) {
            resetResourceConfiguration();
            getData(1, "");
        }
    }

    /**
     * Fetches one history page for selectedSubject. orders_time goes to HomeworkApi unchanged;
     * loadOnepage passes a record id there and the other callers pass an empty string.
     */
    public void getData(final int page,String orders_time) {
        HomeworkApi.getHistory(page, selectedSubject, orders_time, new JsonResponseCallback(PublishJobRecordActivity.this,lv){
            @Override
            public void onSuccess(String resultString) {
                ListResponse jobJson = JSON.parseObject(resultString, ListResponse.class);

                // Page 1 replaces the list, so refresh, subject change and returning results do
                // not duplicate rows.
                if (page == 1) {
                    jobList.clear();
                }
                swipeRefreshLayout.setRefreshing(false);

                // An empty later page marks the end: page 3 returning 0 results sets noMoreData
                // and leaves jobList as it is. An empty page 1 falls to the else branch, which,
                // after the clear above, shows an empty list.
                if(jobJson.getResults().size()==0&&page!=1){
                    noMoreData=true;
                    finishLoadMore();
                }else{
                    finishLoadMore();
                    jobList.addAll(jobJson.getResults());
                    jobAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int err_no) {
                // Stops both the footer and the refresh spinner so the list does not stay in a
                // loading state; jobList keeps its rows.
                super.onFailure(err_no);
                finishLoadMore();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                // Drops the edited row at once, then reloads page 1 and the subjects, because a
                // resubmission can change the record's status and subject.
                jobList.remove(selectedPosition);
                jobAdapter.notifyDataSetChanged();

                pageIndex = 1;
                getData(1, "");
                resetResourceConfiguration();
            }
            // Code 12 comes from openRejectedJob and 13 from the add button; both results only
            // reload.
            if (requestCode == 12 || requestCode == 13) {
                pageIndex = 1;
                getData(1, "");
                resetResourceConfiguration();
            }
        }
    }

    /**
     * 重设科目列表
     */
    private void resetResourceConfiguration() {
        // Fetches the subjects and replaces subjectList, keeping one item per name.
        HomeworkApi.getSubjects(new JsonResponseCallback(PublishJobRecordActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e("jobrecord", "科目列表:" + resultString);
                SubjectListJson subjectJson = JSON.parseObject(resultString, SubjectListJson.class);
                subjectList.clear();
                List<SubjectItem> tempList = subjectJson.getResults();
                // Keyed by name, so a later duplicate overwrites the earlier index: names [A, B,
                // A] give {A=2, B=1} and keep items 2 and 1.
                Map<String, Integer> maps = new HashMap<String, Integer>();
                for (int i = 0; i < tempList.size(); i++) {
                    maps.put(tempList.get(i).getName(), i);
                }
                // The resulting grid order follows HashMap iteration, not the server's order.
                for (String in : maps.keySet()) {
                    Integer postion = maps.get(in);
                    subjectList.add(tempList.get(postion));
                }
                subjectAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void jpush(final JpushMessageEvent jpushMessagEvent){
        if("homework".equals(jpushMessagEvent.getType())){
            DialogUtils.showJpushDialog(this, jpushMessagEvent, new ConfirmListener() {
                @Override
                public void onOk() {
                    notificationManager.cancel(jpushMessagEvent.getNotifactionId());//清除通知
                    // Position 2 makes the postion extra true. null is passed as the
                    // shared-element view because no row was tapped.
                    loadJobDetail(jpushMessagEvent.getId(),jpushMessagEvent.getCommentStatus(),jpushMessagEvent.getInfo(),2,null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if("reject".equals(jpushMessagEvent.getType())){
            DialogUtils.showJpushDialog(this, jpushMessagEvent, new ConfirmListener() {
                @Override
                public void onOk() {
                    notificationManager.cancel(jpushMessagEvent.getNotifactionId());//清除通知
                    // Position 0 makes openRejectedJob store -1 in selectedPosition; the request
                    // 12 branch does not read it.
                    openRejectedJob(0,"有问题",jpushMessagEvent.getId(),jpushMessagEvent.getSubjectName(),jpushMessagEvent.getInfo(),null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
    /**
     * Fetches the record detail, then opens JobDetailsShowActivity. share_homework_notice is read
     * from index 0 and is left out when jobList is empty. The "postion" extra is
     * false only for position 0.
     */
    private void loadJobDetail(final String id, final String commentStatus, final String info, final int postion, final View view) {
        HomeworkApi.getDetail(id, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                JobDetailsJson jobDetailsJson = JSON
                        .parseObject(resultString,
                                JobDetailsJson.class);
                Intent intent = new Intent(
                        PublishJobRecordActivity.this,
                        JobDetailsShowActivity.class);
                intent.putExtra("jobDetailsJson", jobDetailsJson);
                intent.putExtra("commentStatus", commentStatus);
                intent.putExtra("action_id",id);
                intent.putExtra("info",info);
                if (!jobList.isEmpty())
                    intent.putExtra("share_homework_notice",jobList.get(0).getShare_homework_notice());
                if (postion == 0)
                    intent.putExtra("postion", false);
                else
                    intent.putExtra("postion", true);
                ActivityTransitions.start(PublishJobRecordActivity.this, intent, view, "shareName");

            }

            @Override
            public void onFailure(int err_no, String err_msg) {
                super.onFailure(err_no, err_msg);
            }

        });

    }



    /**
     * Opens the editor for a rejected record, carrying its reject reason, as request 12.
     */
    private void openRejectedJob(final int position,final String status, String id,final String subject_name,final String reject_reson,View view) {
        //跳转
        Intent intent = new Intent(PublishJobRecordActivity.this, PublishWorkActivity.class);
        intent.putExtra(PublishWorkActivity.EXTRA_STATUS, status);
        intent.putExtra(PublishWorkActivity.EXTRA_ID, id);
        intent.putExtra(PublishWorkActivity.EXTRA_REJECT_REASON, reject_reson);
        // List taps pass the row position, so this stores one less than the tapped row's index.
        selectedPosition = position-1;
        intent.putExtra(PublishWorkActivity.EXTRA_SUBJECT_NAME, subject_name);
        ActivityTransitions.startForResultFromActivity(PublishJobRecordActivity.this, intent,view, "shareName",12);
    }


    /**
     * 删除批改记录
     */
    private void deleteJob(final int postion) {
        // Not cancelable, so the user waits for the server's answer; both callbacks dismiss it.
        loadingDialog=DialogUtils.showLoading(this, "正在删除...");
        loadingDialog.setCancelable(false);
        // The record id is read now. On success the row at the same index is removed locally,
        // without refetching.
        HomeworkApi.del(jobList.get(postion).getId(), new JsonResponseCallback(PublishJobRecordActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                jobList.remove(postion);
                jobAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                loadingDialog.dismiss();
            }
        });
    }



    @Override
    protected void loadOnepage() {
        // Next page from the item count in steps of 21: 20 items give 20/21+2 = 2, 21 give 3 and
        // 42 give 4.
        pageIndex=jobList.size()/21+2;
        String id="";
        // With more than one row, the last row's id becomes getData's second argument. With no
        // rows it stays an empty string.
        if(jobList.size()>1){
            id=jobList.get(jobList.size()-1).getId();
        }
        if(jobList.size()==1){

            id="9223372036854775807";//只有一条记录时使用最大long值作为起点
        }
        getData(pageIndex, id);


    }

    @Override
    protected void onFooterShown() {
        try {
            // The footer text tells an empty history apart from the end of a longer one. A
            // NullPointerException raised here is caught and ignored.
            if(jobList.size()==0){
                loadMoreText.setText("没有批改记录");
            }else{
                loadMoreText.setText("没有更多了");
            }
        }catch (NullPointerException ex){

        }
    }
}
