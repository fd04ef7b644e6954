/*
 * Shows the user's push notifications in a pull-to-refresh list and opens the tapped one in
 * NetActivity. onCreate finds the list view, requests page 1 to create the shared jpushList and
 * adapter, then installs the pull listeners that reload or append pages into that same list.
 * Tapping a row marks it read on the server and starts NetActivity with request code 3. When that
 * screen returns, the list is rebuilt from a refresh request sized to reach the tapped row, the
 * unread flag in AppPrefs is updated, and the scroll position is restored.
 */
package com.solteto.student.activity.jpush;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.jpush.Jpush;
import com.solteto.student.BaseUtils.json.jpush.JpushJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.adapter.JpushListAdapter;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 类的说明：极光推送消息列表
 **/
public class JpushListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private ProgressDialog progressDialog;
    /**
     * Page number for the next request: pull-down resets it to 1, pull-up increments it, and the
     * return from NetActivity recomputes it from the tapped row.
     */
    private int currentPage = 1; // 当前页数
    private JpushListAdapter adapter; // 适配器
    /**
     * Backing list shared with the adapter. Paging changes it in place so notifyDataSetChanged
     * shows the new rows; the initial load and the return refresh replace it and build a new
     * adapter over it.
     */
    private List<Jpush> jpushList;
    /**
     * Raw ListView position of the last tapped row, header row included; it chooses the refresh
     * size and the scroll target after NetActivity returns.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_list);
        // Must run first, because the loader and the listener setup below both use listView.
        initViews();
        loadInitialData();
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        // BOTH enables pull-down (reload the first page) and pull-up (load the next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadJpushPage(String.valueOf(currentPage), 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                loadJpushPage(String.valueOf(currentPage), 2);
            }
        });

    }

    /**
     * number selects how the page is merged: 1 replaces the list contents (pull-down), anything
     * else appends (pull-up). It relies on jpushList and adapter already having been created by
     * loadInitialData.
     */
    private void loadJpushPage(String currentPage, final int number) {
        SoltetoApi.getJpushList(currentPage, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                JpushJson jpushJson = JsonUtils.getObject(resultString, JpushJson.class);
                List<Jpush> jpushList = jpushJson.getResults().getResults();
                // An empty page only shows a toast; the code below still runs, so
                // onRefreshComplete is reached and the refresh indicator stops.
                if (jpushList.size() == 0) {
                    Toast.makeText(JpushListActivity.this, JpushListActivity.this.getResources().getString(R.string.no_more_date), Toast.LENGTH_LONG).show();
                }
                if (number == 1) {
                    JpushListActivity.this.jpushList.clear();
                    JpushListActivity.this.jpushList.addAll(jpushList);
                    adapter.notifyDataSetChanged();
                } else {
                    JpushListActivity.this.jpushList.addAll(jpushList);
                    adapter.notifyDataSetChanged();
                }
                // Without this call the pull-to-refresh header or footer keeps spinning.
                listView.onRefreshComplete(); //刷新完成
            }
        });
    }

    // 加载初始化数据
    private void loadInitialData() {
        // The dialog stays open until the first page arrives and is dismissed in the callback.
        progressDialog = DialogUtils.showProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
        progressDialog.show();
        currentPage = 1;
        SoltetoApi.getJpushList(String.valueOf(currentPage), new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                JpushJson jpushJson = JsonUtils.getObject(resultString, JpushJson.class);
                jpushList = jpushJson.getResults().getResults();
                // Both branches install an adapter over the returned list, so paging has a list
                // and an adapter even when the first page is empty; an empty result also shows the
                // placeholder view.
                if (jpushList.size() > 0) {
                    if (isErrorViewShown()) {
                        hideErrorView();
                    }
                    adapter = new JpushListAdapter(JpushListActivity.this, jpushList);
                    listView.setAdapter(adapter);
                } else {
                    adapter = new JpushListAdapter(JpushListActivity.this, jpushList);
                    listView.setAdapter(adapter);
                    showErrorView("暂时没有通知哦！", R.drawable.smile);
                }
                progressDialog.dismiss();
            }
        });

    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.jpush_list);
        initTitleBar("消息");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position; // 选择的item position
        // The pull-to-refresh list counts its header row as position 0, so the item at index i of
        // jpushList is reported as position i + 1; hence position - 1 here and below. The
        // read-mark reply is ignored.
        SoltetoApi.pushIsRead(jpushList.get(position - 1).getId(), new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
            }
        });
        Intent intent = new Intent(this, NetActivity.class);
        intent.putExtra("title", jpushList.get(position - 1).getPush_content());
        intent.putExtra("url", jpushList.get(position - 1).getPush_url());
        intent.putExtra("jPush", "jPush");
        // Request code 3 is the only case handled in onActivityResult, which reloads the list so
        // read states are current.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                progressDialog = DialogUtils.showProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
                progressDialog.show();

                //根据点击位置计算当前页数
                String pager = null;
                // Pages are treated as ten rows. Example: selectedPosition 23 gives pager "24",
                // ceil(24 / 10) = 3, so currentPage becomes 3 and pager becomes "30", enough rows
                // to include the tapped one. For positions up to 9, currentPage is 1 and pager
                // stays null.
                if (selectedPosition > 9) {
                    pager = String.valueOf(selectedPosition + 1);
                    double pageNumber = Math.ceil(Double.parseDouble(pager) / 10);
                    currentPage = (int) pageNumber;
                    pager = String.valueOf(((int) pageNumber) * 10);
                } else {
                    currentPage = 1;
                }
                SoltetoApi.getJpushList_refresh(pager, new JsonResponseCallback(this) {
                    @Override
                    public void onSuccess(String resultString) {
                        JpushJson jpushJson = JsonUtils.getObject(resultString, JpushJson.class);
                        // The first pager entry carries the unread count; "jpush_red" in AppPrefs
                        // marks that unread messages remain.
                        int isRead = jpushJson.getResults().getPager().get(0).getNotRead(); //未读数量
                        if (isRead > 0) {
                            //有未读，显示红色icon
                            AppPrefs.setData(JpushListActivity.this, "jpush_red", "1");
                        } else {
                            //没有未读，不显示红色icon
                            AppPrefs.removeData(JpushListActivity.this, "jpush_red");
                        }
                        jpushList = jpushJson.getResults().getResults();
                        adapter = new JpushListAdapter(JpushListActivity.this, jpushList);
                        listView.setAdapter(adapter);
                        // selectedPosition is a raw position with the header included, used here
                        // to scroll back near the tapped row in the rebuilt list.
                        listView.setSelection(selectedPosition);
                        progressDialog.dismiss();
                    }
                });
                break;
        }
    }
}
