/*
 * Shows the student's homework history as a paged, pull-to-refresh list and opens a different
 * screen for a tapped row depending on its status string. getData fetches one page through
 * HomeworkApi.getHistory. Page 1 replaces the contents of jobList, later pages append to it, and
 * the adapter is then notified so the rows redraw. Page 1 is reloaded by pull-to-refresh, by a bus
 * message of type "1", by onResume when isStale() is true, and by OK activity results for request
 * codes 11 and 12. onLoadMore works out the next page number and a cursor from the rows already
 * loaded.
 */
package com.solteto.student.publicjob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.bean.MessageBean;
import com.solteto.student.common.ActivityTransitions;
import com.solteto.student.fragment.OttoBaseFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PublishJobRecordFragment extends OttoBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    /**
     * Position of the last row opened through startActivityForResult; onActivityResult removes
     * this row when a code-11 result comes back.
     */
    private int selectedPosition = 0;


    /**
     * Backing list shared by the adapter, the click handler, showJobDetails and the paging code.
     * It is only cleared, appended to or trimmed in place and never reassigned, so the adapter
     * keeps seeing the same instance.
     */
    private List<HomeworkInfo> jobList = new ArrayList<>();
    private AbstractListAdapter adapter;

    /**
     * Page last requested. It is reset to 1 on refresh and on activity results, and recomputed
     * from jobList.size() in onLoadMore.
     */
    private int pageNumber = 1;
    private String historyType;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PublishJobRecordFragment.
     */
    public static PublishJobRecordFragment newInstance(String param1, String param2) {
        PublishJobRecordFragment fragment = new PublishJobRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PublishJobRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_publish_job_record, container, false);
    }


    @Subscribe
    public void getMessageFromBus(MessageBean messageBean) {
        // Only type "1" triggers a reload of the first page; every other type is ignored.
        // pageNumber is not reset here.
        switch (messageBean.getType()) {
            case "1":
                getData(1, "");
                break;
            default:
                break;
        }

    }

    private ListView listView;
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (ListView) view.findViewById(R.id.lv);
        // The footer is added before setAdapter further down; on older Android versions ListView
        // rejects a footer added after an adapter is set.
        addFooter(listView);
        refreshLayout.setColorSchemeResources(R.color.blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging state is reset before page 1 is fetched, so a later onLoadMore starts
                // again from the refreshed list.
                pageNumber = 1;
                hasMore = false;
                getData(pageNumber,"");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "click_famous_correction");
                // Statuses are matched as exact strings. A row whose status matches none of the
                // four branches does nothing when tapped.
                if ("未批改".equals(jobList.get(position).getStatus())) {
                    Intent intent = new Intent(getActivity(), PublishWorkActivity.class);
                    intent.putExtra(PublishWorkActivity.EXTRA_STATUS, jobList.get(position).getStatus());
                    intent.putExtra(PublishWorkActivity.EXTRA_ID, jobList.get(position).getId());
                    // Stored before the launch so that the result handler knows which row to drop.
                    selectedPosition = position;
                    intent.putExtra(PublishWorkActivity.EXTRA_SUBJECT_NAME, jobList.get(position).getSubject_name());
                    // Request code 11 ties this launch to the branch in onActivityResult that
                    // removes the row and reloads.
                    startActivityForResult(intent, 11);
                } else if ("已批改".equals(jobList.get(position).getStatus())) {

                    // The detail screen opens only after HomeworkApi.getDetail answers; the tapped
                    // row's image view is passed along as the shared element for the transition.
                    showJobDetails(view.findViewById(R.id.iv), jobList.get(position).getId(), jobList.get(position).getCommentStatus(),jobList.get(position).getLearn_comment(),position);


                } else if ("有问题".equals(jobList.get(position).getStatus())) {

                    openPublishWork(view.findViewById(R.id.iv), position,jobList.get(position).getStatus(), jobList.get(position).getId(), jobList.get(position).getSubject_name(), jobList.get(position).getLearn_comment());


                } else if ("批改中".equals(jobList.get(position).getStatus())){
                    // Started without extras and without a request code, so returning from it does
                    // not trigger a reload here.
                    Intent intent = new Intent(getActivity(), PiGaiZhongActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Binds one HomeworkInfo per row and colours the status text and dot by status: "未批改" and
        // "有问题" share one look, "已批改" and "批改中" each have their own.
        adapter = new AbstractListAdapter<HomeworkInfo>(getActivity(), jobList, R.layout.list_item_publish_job_history) {
            @Override
            public void convert(ViewHolder helper, HomeworkInfo item,int position) {
                helper.setImageByUrl(R.id.iv, item.getImg_url());
                helper.setText(R.id.subject_name_tv, item.getSubject_name());
                helper.setText(R.id.create_time_tv, item.getCreate_time());
                helper.setText(R.id.state_tv, item.getStatus());
                helper.setText(R.id.remark, item.getLearn_comment());
                TextView stateText = helper.getView(R.id.state_tv);
                View stateIcon = helper.getView(R.id.state_ic);
                switch (item.getStatus()) {
                    case "未批改":
                    case "有问题":
                        stateText.setTextColor(getResources().getColor(R.color.job_state_no_correct));
                        stateIcon.setBackgroundResource(R.drawable.background_oval_publish_job_history_state_no_correct);
                        break;
                    case "已批改":
                        stateText.setTextColor(getResources().getColor(R.color.job_state_correct));
                        stateIcon.setBackgroundResource(R.drawable.background_oval_publish_job_history_state_corrected);
                        break;
                    case "批改中":
                        stateText.setTextColor(getResources().getColor(R.color.mcolor));
                        stateIcon.setBackgroundResource(R.drawable.background_oval_publish_job_history_state_green);
                        break;
                }
            }
        };
        listView.setAdapter(adapter);


    }

    private void showJobDetails(final View view, final String id, final String commentStatus, final String info, final int position) {
        HomeworkApi.getDetail(id, new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                // The response can arrive after the fragment has left its activity, so nothing is
                // started when getActivity() is null.
                if (getActivity() != null) {
                    final JobDetailsJson jobDetailsJson = JSON.parseObject(resultString, JobDetailsJson.class);
                    Intent intent = new Intent(getActivity(), JobDetailsShowActivity.class);
                    intent.putExtra("jobDetailsJson", jobDetailsJson);
                    intent.putExtra("commentStatus",commentStatus);
                    intent.putExtra("action_id",id);
                    intent.putExtra("info",info);
                    // Always read from the first row, whichever row was tapped; left out when
                    // jobList is empty.
                    if (!jobList.isEmpty())
                        intent.putExtra("share_homework_notice",jobList.get(0).getShare_homework_notice());
                    // The "postion" extra, with the key spelled as it stands, is false only for
                    // the first row and true for every other row.
                    if (position==0) {
                        intent.putExtra("postion", false);
                    }else {
                        intent.putExtra("postion", true);
                    }

                    ActivityTransitions.start(getActivity(), intent, view, "shareName");

                }

            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
            }
        });
    }
    /**
     * Builds the same launch as the "未批改" branch, but also passes the rejection comment and uses
     * request code 12, which reloads without removing a row.
     */
    private void openPublishWork(View view, int position, String status, String id, String subject_name, String learn_comment) {
        Intent intent = new Intent(getActivity(),PublishWorkActivity.class);
        intent.putExtra(PublishWorkActivity.EXTRA_STATUS, status);
        intent.putExtra(PublishWorkActivity.EXTRA_ID, id);
        intent.putExtra(PublishWorkActivity.EXTRA_REJECT_REASON,learn_comment);
        selectedPosition = position;
        intent.putExtra(PublishWorkActivity.EXTRA_SUBJECT_NAME, subject_name);
        startActivityForResult(intent, 12);
    }

    public void getData(final int page, String orders_time) {
        // listView is handed to the callback along with the activity.
        HomeworkApi.getHistory(page, historyType,orders_time, new JsonResponseCallback(getActivity(), listView) {
            @Override
            public void onSuccess(String resultString) {
                ListResponse jobJson = JSON.parseObject(resultString, ListResponse.class);
                // Clearing happens only for page 1 and before any results are added, so a refresh
                // replaces the list instead of duplicating it.
                if (page == 1) {
                    jobList.clear();
                }
                refreshLayout.setRefreshing(false);
                // An empty first page still takes the else branch: the list stays empty and the
                // adapter is notified. An empty page 3 sets hasMore and leaves the list untouched.
                if (jobJson.getResults().size() == 0 && page!=1) {
                    hasMore = true;
                    updateFooter();
                }else{
                    updateFooter();
                    jobList.addAll(jobJson.getResults());
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(int errNo) {
                // On failure the spinner is stopped and the footer updated; rows already loaded
                // are kept.
                super.onFailure(errNo);
                updateFooter();
                refreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Cancelled or failed results are ignored.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 11) {//未批改
                // The row is dropped at once, before the page-1 reload replaces the whole list.
                jobList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                pageNumber=1;
                getData(1,"");

            }
            if (requestCode == 12) {//有问题
                pageNumber=1;
                getData(1,"");

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is refetched only when the base class reports the data as stale.
        if(isStale()){
            getData(1,"");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    protected void onLoadMore() {
        // next page, with the id of the last loaded item as cursor
        pageNumber = jobList.size()/21+2;
        String orders_time = "";
        // With two or more rows the cursor is the id of the last row. With exactly one row it is
        // the fixed string below, and with no rows it stays empty.
        if (jobList.size()>1) {
            orders_time = jobList.get(jobList.size()-1).getId();
        }
        if (jobList.size()==1) {
            orders_time = "9223372036854775807";
        }
        getData(pageNumber,orders_time);
    }

    @Override
    protected void onFooterShown() {
        try {
            // The footer text depends on whether any records were loaded at all.
            if (jobList.size() == 0) {
                loadingText.setText("没有批改记录");
            } else {
                loadingText.setText("没有更多了");
            }
        } catch (NullPointerException e) {

        }
    }

}
