/*
 * Shows the user's point history in a pull-to-refresh list, eight entries per page, with the point
 * total in a header row. onCreate builds the views, sends the first request for page 1, and then
 * installs the pull listeners. Each response is parsed into an Integral whose results hold the
 * page's items and the total. The adapter reads integralItems by reference, so later pages are
 * written into that same list and followed by notifyDataSetChanged. Tapping the head image opens
 * the rules page.
 */
package com.solteto.student.activity.person.integral;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.integral.Integral;
import com.solteto.student.BaseUtils.json.integral.IntegralItem;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImage;
    private PullToRefreshListView listView;
    private TextView totalIntegralText;
    private IntegralAdapter adapter;

    private List<IntegralItem> integralItems;
    private List<IntegralItem> pageItems;
    private ProgressDialog progressDialog;
    private View headerView;

    private int page = 1;
    /**
     * Number of items requested per page; it is sent as a string along with the page number.
     */
    private int pageSize = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initTitleBar("我的智点");
        // initViews must run before the other two, because they use progressDialog, listView and
        // headImage.
        initViews();
        resetResourceConfiguration();
        initListeners();
    }

    private void resetResourceConfiguration() {
        progressDialog.setMessage(getResources().getString(
                R.string.progressDialog_getData));
        progressDialog.show();
        // Same endpoint as loadPage; this first load builds the adapter and dismisses the dialog
        // once its response arrives.
        SoltetoApi.getIntegral(String.valueOf(page),
                String.valueOf(pageSize), new JsonResponseCallback(
                        IntegralActivity.this) {

                    @Override
                    public void onSuccess(String resultString) {
                        Integral integral = JsonUtils.getObject(resultString,
                                Integral.class);
                        // The adapter is built on this exact list object, which loadPage later
                        // clears and extends in place.
                        integralItems = integral.getResults().getResults();
                        adapter = new IntegralAdapter(
                                IntegralActivity.this, integralItems);
                        listView.setAdapter(adapter);
                        // A missing total shows "0" instead of leaving the header empty.
                        if (integral.getResults().getTotal_integral() != null) {
                            totalIntegralText.setText(integral.getResults()
                                    .getTotal_integral());
                        } else {
                            totalIntegralText.setText("0");
                        }
                        progressDialog.dismiss();
                    }
                });

    }

    private void initListeners() {
        headImage.setOnClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and, through mode 1, replaces the list contents.
                // Pull-up advances page first, so the first pull-up requests page 2 and appends
                // it.
                page = 1;
                loadPage(page, 1);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page++;
                loadPage(page, 2);
            }
        });
    }

    private void loadPage(int page2, final int mode) {
        SoltetoApi.getIntegral(String.valueOf(page2),
                String.valueOf(pageSize), new JsonResponseCallback(
                        IntegralActivity.this) {

                    @Override
                    public void onSuccess(String resultString) {
                        Integral integral = JsonUtils.getObject(resultString,
                                Integral.class);
                        pageItems = integral.getResults().getResults();
                        // If the first request has not yet built an adapter, this page's items
                        // become the shown list, whatever the mode.
                        if (adapter == null) {
                            integralItems = pageItems;
                            adapter = new IntegralAdapter(
                                    IntegralActivity.this, integralItems);
                            listView.setAdapter(adapter);
                        } else if (mode == 1) {
                            // The list is cleared and refilled instead of replaced, so the
                            // adapter, which holds this list, sees the new items.
                            integralItems.clear();
                            integralItems.addAll(pageItems);
                            adapter.notifyDataSetChanged();
                        } else if (mode == 2) {
                            integralItems.addAll(pageItems);
                            adapter.notifyDataSetChanged();
                        }
                        // Ends the pull animation once the page has been applied.
                        listView.onRefreshComplete();
                    }
                });
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.integral_head_image);
        headerView = getLayoutInflater()
                .inflate(R.layout.integral_list_head, null);
        totalIntegralText = (TextView) headerView
                .findViewById(R.id.integral_head_text_all_integral);
        listView = (PullToRefreshListView) findViewById(R.id.integral_listView);
        // The header holding the total is added to the inner ListView here, before any adapter is
        // set.
        ListView head = listView.getRefreshableView();
        head.addHeaderView(headerView);
        progressDialog = DialogUtils.showProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_head_image:
                Intent intent = new Intent(IntegralActivity.this, IntegralRuleActivity.class);
                // "8" selects the point rules in IntegralRuleActivity.
                intent.putExtra("RULE", "8");
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
