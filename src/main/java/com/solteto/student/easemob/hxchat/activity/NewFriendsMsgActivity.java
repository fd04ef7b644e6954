/*
 * Shows the user's friend requests in a list that loads more when pulled up, and lets a long press
 * delete one. The first page is fetched once in onCreate behind a progress dialog. Later pages are
 * fetched when the user pulls up from the bottom. Both fetches go through
 * FriendRequests.verifyFriends with the shared page counter, which goes up by one after each page
 * that parses. Each response row becomes an InviteMessage appended to inviteMessages, the list the
 * adapter was built on. Deleting sends the row's record id to FriendRequests.delFriendResquest and
 * removes the row only once that request succeeds.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.adapter.InviteMessageAdapter;
import com.solteto.student.easemob.hxchat.domain.InviteMessage;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import app.api.FriendRequests;
import response.FriendRequestListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知
 */
public class NewFriendsMsgActivity extends BaseActivity {
    private PullToRefreshListView refreshListView;
    private ProgressDialog progressDialog;
    private List<InviteMessage> inviteMessages;
    private InviteMessageAdapter adapter;
    /**
     * Next page number to request: 1 before any load, 2 after a successful first load, and one
     * more after each non-empty pull-up page. A failed or unparsable response leaves it unchanged,
     * so the next pull asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_friends_msg);

        progressDialog = DialogUtils.showProgressDialog(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // PULL_FROM_END means only a pull up at the bottom of the list starts a refresh, so
        // onPullDownToRefresh below is not reached in this mode.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setPullToRefreshOverScrollEnabled(true);
        inviteMessages = new ArrayList<>();
        // inviteMessages starts empty. It is the one list that both loaders append to and that the
        // delete handler indexes into and removes from.
        adapter = new InviteMessageAdapter(this, 1, inviteMessages);
        refreshListView.setAdapter(adapter);
        // The first page loads before the pull listener exists. The adapter is attached above,
        // before that load.
        loadFriendRequests();

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the current value of page; page is advanced only inside onSuccess,
                // after the answer arrives.
                FriendRequests.verifyFriends(
                        page,
                        new JsonResponseCallback(
                                NewFriendsMsgActivity.this,
                                refreshListView) {
                            @Override
                            public void onSuccess(String resultString) {
                                try {
                                    FriendRequestListResponse jsonUserVerifyBean = JsonUtils.getObject(resultString, FriendRequestListResponse.class);
                                    // An empty result means there are no more rows. A persistent
                                    // toast is shown, the refresh spinner is closed and page stays
                                    // as it is, so a later pull requests the same page again.
                                    if (jsonUserVerifyBean.getResults().size() == 0) {
                                        LogUtils.showToastForever(NewFriendsMsgActivity.this, "没有更多数据");
                                        refreshListView.onRefreshComplete();
                                        return;
                                    }
                                    // Rows are collected in pageRows and added to inviteMessages
                                    // only after the whole page parses. A NumberFormatException
                                    // from id, respond or respond_time therefore drops the entire
                                    // page and leaves the list as it was.
                                    List<InviteMessage> pageRows = new ArrayList<>();
                                    for (FriendRequestListResponse.FriendRequest userVerifyBean :
                                            jsonUserVerifyBean.getResults()) {
                                        // 好友请求
                                        InviteMessage msg = new InviteMessage();
                                        // 申请人名字
                                        msg.setFrom(userVerifyBean.getFull_name());
                                        // A friend request has no group, so both group fields are
                                        // set to null.
                                        msg.setGroupId(null);
                                        msg.setGroupName(null);
                                        // 请求的id
                                        msg.setId(Integer.parseInt(userVerifyBean.getId()));
                                        // 请求的状态码
                                        msg.setStatus(Integer.parseInt(userVerifyBean.getRespond()));
                                        // 请求的留言
                                        msg.setReason(userVerifyBean.getRequest_msg());
                                        // 请求时间
                                        msg.setTime(Long.parseLong(userVerifyBean.getRespond_time()));
                                        // 请求的头像
                                        msg.setImgUrl(userVerifyBean.getPic());
                                        // 请求的用户code
                                        msg.setUserCode(userVerifyBean.getUser_code());
                                        msg.setRecord_id(userVerifyBean.getRecord_id());

                                        pageRows.add(msg);
                                    }
                                    // For example, with 10 rows shown and a page of 10 new ones,
                                    // the list grows to 20 here and page moves from 2 to 3.
                                    inviteMessages.addAll(pageRows);
                                    handler.sendEmptyMessage(1);
                                    page++;
                                } catch (Exception e) {
                                    LogUtils.showToast(NewFriendsMsgActivity.this, e.getMessage());
                                    refreshListView.onRefreshComplete();
                                }
                                // Both the parsed path and the catch path reach these lines, so
                                // the spinner is closed and the list is redrawn whether or not the
                                // page parsed.
                                refreshListView.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(int errNo) {
                                // On a network or server failure only the spinner is closed; the
                                // list and page are unchanged.
                                super.onFailure(errNo);
                                refreshListView.onRefreshComplete();
                            }
                        });
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Builds the long-press menu with a single delete entry. onContextItemSelected does not
        // check the item id, so choosing this entry leads straight to the delete request.
        menu.add(1, 1, 1, "删除");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The menu position is one higher than the matching index in inviteMessages, so position 1
        // maps to the first request. The same position - 1 is used again when the row is removed.
        final InviteMessage inviteMessage = inviteMessages.get(menuInfo.position - 1);
        LogUtils.e("ykl", "menuInfo:" + menuInfo.position + "--" + inviteMessage.getRecord_id());
        // The delete runs asynchronously. onSuccess removes the row from inviteMessages and
        // redraws the list. onFailure shows a toast with the HTTP exception code and leaves the
        // row in place.
        FriendRequests.delFriendResquest(inviteMessage.getRecord_id(), new JsonResponseCallback(NewFriendsMsgActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                inviteMessages.remove(menuInfo.position - 1);
                adapter.notifyDataSetChanged();
                LogUtils.showToastForever(NewFriendsMsgActivity.this, "删除成功");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.showToastForever(NewFriendsMsgActivity.this, "删除失败" + error.getExceptionCode());
                super.onFailure(error, msg);
            }
        });
        // Returns right after starting the request, without waiting for its result.
        return super.onContextItemSelected(item);
    }

    /**
     * Loads the first page behind a progress dialog. If this load fails, the list gets no context
     * menu.
     */
    private void loadFriendRequests() {
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        FriendRequests.verifyFriends(
                page,
                new JsonResponseCallback(
                        NewFriendsMsgActivity.this,
                        refreshListView) {
                    @Override
                    public void onSuccess(String resultString) {
                        LogUtils.e("ykl", "好友申请列表：" + resultString);
                        try {
                            FriendRequestListResponse jsonUserVerifyBean = JsonUtils.getObject(resultString, FriendRequestListResponse.class);
                            // Unlike the pull-up path, each row goes straight into inviteMessages.
                            // If parsing fails partway, the rows before the bad one stay in the
                            // list. An empty result adds nothing but still advances page.
                            for (FriendRequestListResponse.FriendRequest userVerifyBean :
                                    jsonUserVerifyBean.getResults()) {
                                // 好友请求
                                InviteMessage msg = new InviteMessage();
                                // 申请人名字
                                msg.setFrom(userVerifyBean.getFull_name());
                                msg.setGroupId(null);
                                msg.setGroupName(null);
                                // 请求的id
                                msg.setId(Integer.parseInt(userVerifyBean.getId()));
                                // 请求的状态码
                                msg.setStatus(Integer.parseInt(userVerifyBean.getRespond()));
                                // 请求的留言
                                msg.setReason(userVerifyBean.getRequest_msg());
                                // 请求时间
                                msg.setTime(Long.parseLong(userVerifyBean.getRespond_time()));
                                // 请求的头像
                                msg.setImgUrl(userVerifyBean.getPic());
                                // 请求的用户code
                                msg.setUserCode(userVerifyBean.getUser_code());
                                msg.setRecord_id(userVerifyBean.getRecord_id());

                                inviteMessages.add(msg);
                            }
                            // Setting the same adapter again after the loop makes the list show
                            // the rows just added.
                            refreshListView.setAdapter(adapter);
                            // Registers the inner ListView from getRefreshableView, because that
                            // view's long presses are what create the context menu.
                            registerForContextMenu(refreshListView.getRefreshableView());
                            progressDialog.dismiss();
                            LogUtils.e("ykl", inviteMessages.size() + "个数");
                            // page goes from 1 to 2 here, so the first pull-up asks for the second
                            // page.
                            page++;
                        } catch (Exception e) {
                            LogUtils.showToast(NewFriendsMsgActivity.this, e.getMessage());
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int errNo) {
                        // Both the parse-error path and this request-failure path dismiss the
                        // dialog and leave page at 1.
                        super.onFailure(errNo);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 返回
     */
    @Override
    public void back(View view) {
        // Closes the screen without setting a result.
        finish();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
            super.handleMessage(msg);
        }
    };
}
