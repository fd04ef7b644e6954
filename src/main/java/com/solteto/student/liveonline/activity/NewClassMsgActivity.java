/*
 * Lists class invitations from teachers page by page in a pull-to-refresh list, lets the student
 * accept or refuse each pending one, and deletes a message on long press. The currentPage field
 * drives paging: pulling down resets it to 1 and pulling up increments it before
 * loadClassCheckPage fetches that page. A page-1 response replaces resultList, creating it and the
 * adapter the first time, while later pages append to it. Accept, refuse and delete each call
 * ClassApi and, when the server answers, update the visible row or reload page 1.
 */
package com.solteto.student.liveonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.liveonline.livebean.ClassOnlineBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import classroom.ClassApi;

import net2.JsonResponseCallback;

import java.util.ArrayList;

/**
 * 老师邀请你加入班级
 */
public class NewClassMsgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = "NewClassMsgActivity";
    private PullToRefreshListView listView;
    private ArrayList<ClassOnlineBean.ResultsEntity.ResultEntity> resultList;
    private AbstractListAdapter<ClassOnlineBean.ResultsEntity.ResultEntity> adapter;
    /**
     * Page last requested; the load callback reads this field, not its page argument, to choose
     * between replacing and appending.
     */
    private int currentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_msg);
        initViews();
        resetResourceConfiguration();
    }

    /**
     * 请求信息
     */
    private void resetResourceConfiguration() {
        loadClassCheckPage(currentPage);
    }

    private void initViews() {
        initTitleBar("系统通知");
        listView = (PullToRefreshListView) findViewById(R.id.lv_class_new_msg);
        listView.setEmptyView(View.inflate(this, R.layout.empty_view_layout, null));
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page, routed to the
        // OnRefreshListener2 methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        //长按删除
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.showDel(NewClassMsgActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position from the underlying ListView counts a header row ahead of
                        // the messages, so one is subtracted: the first message at position 1 is
                        // index 0 in resultList.
                        deleteMessage(position - 1);
                    }
                });
                return true;//点击之后没有其他事
            }
        });
    }

    /**
     * 提交反馈数据
     *
     * @param view     显示
     * @param class_id 班级id
     * @param type     类型
     * @param id       消息id
     */
    private void submitClassCheck(final TextView view, String class_id, final String type, String id) {
        LogUtils.e(TAG, class_id + "--" + id);
        ClassApi.classCheckRes(type, class_id, id, new JsonResponseCallback(this) {

            @Override
            public void onSuccess(String resultString) {
                LogUtils.e(TAG, resultString);
                // The row's message text is replaced only after the server accepts: type "1" shows
                // agreed, "2" shows refused, and any other type leaves it as is.
                switch (type) {
                    case "1":
                        view.setText("已同意");
                        break;
                    case "2":
                        view.setText("已拒绝");
                        break;
                }
            }
            @Override
            public void onFailure(int errNo, String errMsg) {
                LogUtils.showToastForever(NewClassMsgActivity.this, errMsg);
                super.onFailure(errNo, errMsg);
            }
        });
    }

    /**
     * 加载信息
     *
     * @param page 当前页数
     */
    private void loadClassCheckPage(final int page) {
        // The page number goes as a string, e.g. 2 becomes "2".
        ClassApi.getClassCheck("" + page, new JsonResponseCallback(this, listView) {
            @Override
            public void onSuccess(String resultString) {
                // The refresh indicator is closed first, so it stops spinning even when the
                // response cannot be parsed.
                listView.onRefreshComplete();
                LogUtils.e(TAG, resultString);
                ArrayList<ClassOnlineBean.ResultsEntity.ResultEntity> classList = null;
                // A malformed response leaves classList null, and the list is then left unchanged.
                try {
                    classList = JSON.parseObject(resultString, ClassOnlineBean.class).getResults().getResults();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (classList != null) {
                    // Page 1 means a fresh load or a pull-down: the first time the adapter is
                    // created around resultList, later times the same list object is refilled so
                    // the adapter keeps its reference.
                    if (1 == currentPage) {
                        if (resultList == null) {
                            resultList = classList;
                            adapter = new AbstractListAdapter<ClassOnlineBean.ResultsEntity.ResultEntity>(NewClassMsgActivity.this, resultList, R.layout.row_invite_msg) {
                                @Override
                                public void convert(final ViewHolder helper, final ClassOnlineBean.ResultsEntity.ResultEntity item, final int position) {
                                    helper.setImageByUrl(R.id.avatar, item.getPic());
                                    final TextView tv_agree = helper.getView(R.id.user_state_agree);
                                    helper.setText(R.id.name, item.getFull_name());
                                    helper.setText(R.id.message, "请求将你拉进班级(" + item.getClass_name() + ")");
                                    // Refuse starts hidden on every bind and only the pending case
                                    // shows it, so a reused row from a pending item does not keep
                                    // its button.
                                    helper.getView(R.id.user_state_refuce).setVisibility(View.GONE);
                                    // respond "0" is pending and gets both buttons, "1" and "2"
                                    // show the final answer in the message line, and other values
                                    // leave only the default text.
                                    switch (item.getRespond()) {

                                        case "0":
                                            final TextView tv_refuce = helper.getView(R.id.user_state_refuce);
                                            tv_refuce.setVisibility(View.VISIBLE);
                                            tv_agree.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    tv_refuce.setVisibility(View.GONE);//将另一个隐藏
                                                    tv_agree.setVisibility(View.GONE);
                                                    // Both buttons vanish at once so the invitation
                                                    // cannot be answered twice while the request runs;
                                                    // the message TextView is passed so submitClassCheck
                                                    // can show the result there.
                                                    submitClassCheck((TextView) helper.getView(R.id.message), item.getClass_id(), "1", item.getId());
                                                    tv_agree.setClickable(false);//不允许这个再点击
                                                }
                                            });

                                            tv_refuce.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    tv_refuce.setVisibility(View.GONE);
                                                    tv_agree.setVisibility(View.GONE);
                                                    submitClassCheck((TextView) helper.getView(R.id.message), item.getClass_id(), "2", item.getId());
                                                }
                                            });
                                            break;
                                        case "1":
                                            tv_agree.setVisibility(View.GONE);
                                            helper.setText(R.id.message, "已同意加入");
                                            break;
                                        case "2":
                                            tv_agree.setVisibility(View.GONE);
                                            helper.setText(R.id.message, "已拒绝加入");
                                            break;
                                    }
                                    // Recomputed after the switch so a reused row's agree button
                                    // matches this item's state whichever branch ran.
                                    tv_agree.setVisibility("0".equals(item.getRespond()) ? View.VISIBLE : View.GONE);//只有未答复的邀请可以同意
                                }
                            };
                            listView.setAdapter(adapter);
                        } else {
                            resultList.clear();
                            resultList.addAll(classList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Pull-up pages append; this relies on an earlier page-1 load having
                        // created resultList and adapter.
                        resultList.addAll(classList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                // The indicator is closed on failure too, otherwise the list would stay in its
                // refreshing state.
                super.onFailure(errNo, errMsg);
                listView.onRefreshComplete();
                LogUtils.e(TAG, errMsg);
            }

        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        loadClassCheckPage(currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request, e.g. from 1 to 2, whether or not the previous
        // page returned items.
        currentPage++;
        loadClassCheckPage(currentPage);
    }

    /**
     * 删除系统消息
     * @param postion 列表位置
     */
    private void deleteMessage(final int postion) {
        // postion is already adjusted for the header row; the message id is sent to the server and
        // the local list changes only on success.
        ClassApi.del(resultList.get(postion).getId(), new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                // The item is removed at the same index once the server confirms. The page resets
                // to 1 and page 1 is reloaded, so the next pull-up asks for page 2.
                currentPage = 1;
                resultList.remove(postion);
                adapter.notifyDataSetChanged();
                loadClassCheckPage(currentPage);
            }
        });
    }
}
