/*
 * Shows a pull-to-refresh grid of live rooms of one type (live, replay or upcoming) for one
 * subject, fetched page by page through LiveRequests.getLiveList. onCreate reads the type and
 * starting subject from the arguments and registers with the event bus. onCreateView builds the
 * views, then loadData fetches page 1, builds the adapter over the response's room list and wires
 * the click and refresh listeners. Pull-down and subject changes from the bus go to reflaseData,
 * which refills that same list from page 1, and pull-up appends the next page. The room list in
 * livePlayBean is shared by the adapter, the click handler and both refresh paths, so later loads
 * change it in place instead of replacing it.
 */
package com.solteto.student.liveplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net2.ImageLoaders;
import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.liveplayer.bean.LivePlayBean;
import com.solteto.student.liveplayer.bean.LiveSubjects;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.otto.Subscribe;

import app.api.JsonResponseCallback;
import app.api.LiveRequests;

import java.io.Serializable;

import net2.JsonUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LivePlayerListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LivePlayerListFragment extends Fragment {
    private static final String TAG = "LivePlayerListFragment";
    /**
     * Argument keys: param1 carries the live type and param2 the starting subject id, as read back
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //正在直播：1
    //直播回顾：2
    //直播预告：3
    private String liveType;

    /**
     * Subject from the arguments; subjectId starts equal to it and is then replaced by subjects
     * that arrive over the bus.
     */
    private String initialSubjectId;
    private String subjectId;
    /**
     * Response from the first successful loadData; its room list backs roomAdapter and is indexed
     * by item clicks.
     */
    private LivePlayBean livePlayBean;
    private PullToRefreshGridView liveListView;
    /**
     * Next page to request on pull-up: set to 2 after a page-1 load that returned rooms, then
     * raised by one after each appended page.
     */
    private int pageIndex=1;
    /**
     * Set in onAttach and used as the adapter's context.
     */
    private Context context;
    private AbstractListAdapter<LivePlayBean.ResultsEntity.RoomArrayEntity> roomAdapter;
    private LinearLayout emptyDataLayout;

    private OnFragmentInteractionListener listener;
    private ProgressDialog progressDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LivePlayerListFragment.
     */
    public static LivePlayerListFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle, which Android restores when it recreates
        // the fragment, so onCreate can read them back.
        LivePlayerListFragment fragment = new LivePlayerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LivePlayerListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; while registered, subject events reach
        // getBusProvider.
        BusProvider.getBusInstance().register(this);
        Log.e(TAG, "onCreate: 被执行");
        if (getArguments() != null) {
            liveType= getArguments().getString(ARG_PARAM1);
            initialSubjectId=getArguments().getString(ARG_PARAM2);
            subjectId=initialSubjectId;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: 被执行");
        BusProvider.getBusInstance().unregister(this);
        progressDialog=null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_player, container, false);
        // initViews must run first because loadData uses the list view, the empty layout and the
        // progress dialog it creates.
        initViews(view);
        loadData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=activity;
    }

    private void loadData() {

        // Shows the dialog, then requests page 1; the click and refresh listeners are set each
        // time loadData runs, right after the request is sent.
        progressDialog.setMessage("加载数据中...");
        progressDialog.setProgressStyle(android.R.style.Widget_DeviceDefault_ProgressBar_Small_Title);
        progressDialog.show();
        LiveRequests.getLiveList(liveType, subjectId, "1", new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                Log.e(TAG, "onSuccess: " + resultString);

                // The dialog is dismissed only while it is still showing and the activity is not
                // finishing.
                if (progressDialog!=null&&progressDialog.isShowing())
                    if (!getActivity().isFinishing())
                    {
                        progressDialog.dismiss();
                    }
                livePlayBean = JsonUtils.getObject(resultString, LivePlayBean.class);
                // reflaseData and pull-up change this same room list and then call
                // notifyDataSetChanged on this adapter, so the grid follows those changes.
                roomAdapter = new AbstractListAdapter<LivePlayBean.ResultsEntity.RoomArrayEntity>(context, livePlayBean.getResults().getRoomArray(), R.layout.items_gv_living_subject) {
                    @Override
                    public void convert(ViewHolder helper, LivePlayBean.ResultsEntity.RoomArrayEntity item, int position) {
                        FrameLayout back_iv = helper.getView(R.id.background_living_grid);
                        ImageLoaders.getLiveUtils().display(back_iv,item.getAlbum_pic());
                        // The badge depends on the live type; type "3" also shows the start time,
                        // or a placeholder when the time is empty, and any other value sets no
                        // badge.
                        switch (liveType) {
                            case "1":
                                //正在直播：1
                                helper.setImageResource(R.id.state_player_living, R.drawable.living);
                                break;
                            case "2":
                                //直播回顾：2
                                helper.setImageResource(R.id.state_player_living, R.drawable.relive);
                                break;
                            case "3":
                                //直播预告：3
                                helper.setImageResource(R.id.state_player_living, R.drawable.livecoming);
                                TextView timeshow = helper.getView(R.id.time_livecoming_fragment);
                                if (StringUtils.isEmpty(item.getFuture_stime())) {
                                    timeshow.setText("开播时间:暂无");
                                } else {
                                    timeshow.setText("开播时间:" + item.getFuture_stime());
                                }
                                timeshow.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                };
                liveListView.setAdapter(roomAdapter);
                // The empty layout is hidden first and shown again only when page 1 has no rooms;
                // otherwise the next pull-up asks for page 2.
                emptyDataLayout.setVisibility(View.GONE);
                if (livePlayBean.getResults().getRoomArray().isEmpty()) {
                    emptyDataLayout.setVisibility(View.VISIBLE);
                }else {
                    pageIndex=2;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (progressDialog!=null&&progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                super.onFailure(error, msg);
                Log.e(TAG, "onSuccess: " + error.getExceptionCode() + msg);
            }
        });

        // Type "1" opens LivePlayerActivity and type "2" opens MediaPlayForHlsActivity, each with
        // the clicked room as the "livePlayBean" extra; clicks on type "3" do nothing.
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (liveType) {
                    case "1":
                        Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                        intent.putExtra("livePlayBean", (Serializable) livePlayBean.getResults().getRoomArray().get(position));
                        startActivity(intent);
                        break;
                    case "2":
                        Intent i = new Intent(getActivity(), MediaPlayForHlsActivity.class);
                        i.putExtra("livePlayBean", (Serializable) livePlayBean.getResults().getRoomArray().get(position));
                        startActivity(i);
                        break;
                }
            }
        });
        // The list view is set to Mode.BOTH, so both pull directions call into this listener.
        liveListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                reflaseData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests the page held in pageIndex; for example, after a first load pageIndex
                // is 2, and a successful response appends page 2 and moves pageIndex to 3.
                LiveRequests.getLiveList(liveType, subjectId, "" + pageIndex, new JsonResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(String resultString) {
                        Log.e(TAG, "onSuccess: " + resultString);
                        // With no successful first load there is no list to append to, so the pull
                        // only ends its refresh animation.
                        if (livePlayBean == null || roomAdapter == null) {
                            liveListView.onRefreshComplete();
                            return;
                        }
                        // The new rooms are added after the existing ones instead of replacing
                        // them.
                        livePlayBean.getResults().getRoomArray().addAll(JsonUtils.getObject(resultString, LivePlayBean.class).getResults().getRoomArray());
                        roomAdapter.notifyDataSetChanged();
                        liveListView.onRefreshComplete();
                        // pageIndex advances only on success, so a failed pull-up asks for the
                        // same page next time.
                        pageIndex++;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        Log.e(TAG, "onSuccess: " + error.getExceptionCode() + msg);
                        // Ending the refresh animation here too keeps the grid from staying in its
                        // loading state after a failed request.
                        liveListView.onRefreshComplete();

                    }
                });

            }
        });
    }

    private void initViews(View view) {
        liveListView = (PullToRefreshGridView) view.findViewById(R.id.live_player_fragment_live_player);
        liveListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyDataLayout= (LinearLayout) view.findViewById(R.id.hide_data_page);
        // The progress dialog is created here and reused by every loadData call.
        progressDialog=DialogUtils.showProgressDialog(getActivity());
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the URI only when a listener has been set; onDetach clears it.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Subscribe
    public void getBusProvider(LiveSubjects.ResultsEntity subjectContent) {
        Log.e(TAG, "getBusProvider: "+subjectContent.getId() );
        subjectId = subjectContent.getId();
        reflaseData();
    }

    //加载数据，可以切换频道和下拉刷新
    public void reflaseData() {
        // Without livePlayBean and roomAdapter from a successful first load there is no list to
        // refill, so the first load runs again instead (once the views exist).
        if (livePlayBean == null || roomAdapter == null) {
            // A null list view means onCreateView has not run yet, so nothing is requested;
            // subjectId is already updated, and the loadData call from onCreateView will use it.
            if (liveListView != null) {
                liveListView.onRefreshComplete();
                loadData();
            }
            return;
        }
        // Always requests page 1 for the current subjectId, which covers both pull-down and a
        // subject switch.
        LiveRequests.getLiveList(liveType, subjectId, "1", new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                Log.e(TAG, "onSuccess: " + resultString);
                // Clearing and refilling the existing list keeps the object the adapter and click
                // handler hold, instead of swapping in a new bean.
                livePlayBean.getResults().getRoomArray().clear();
                livePlayBean.getResults().getRoomArray().addAll(JsonUtils.getObject(resultString, LivePlayBean.class).getResults().getRoomArray());
                roomAdapter.notifyDataSetChanged();
                liveListView.onRefreshComplete();
                emptyDataLayout.setVisibility(View.GONE);
                if (livePlayBean.getResults().getRoomArray().isEmpty()) {
                    emptyDataLayout.setVisibility(View.VISIBLE);
                }else {

                    // pageIndex goes back to 2 only when rooms came back.
                    pageIndex=2;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                Log.e(TAG, "onSuccess: " + error.getExceptionCode() + msg);
                // A failed reload keeps the old rooms on screen and only ends the refresh
                // animation.
                liveListView.onRefreshComplete();

            }
        });

    }
    /**
     * Lets a containing activity receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the URI passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}
