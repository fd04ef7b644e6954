/*
 * Shows a paged list of wallet income and expense records, with pull-to-refresh in both
 * directions. onCreate finds the views, fetches page one behind a progress dialog, then wires the
 * refresh listener. The first load builds the adapter over the results list, and later pulls
 * change that same list in place. Both pull directions share the page field: pulling down resets
 * it to 1 and replaces the list, while pulling up increments it and appends.
 */
package com.solteto.student.activity.person.wallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.statement.JsonStatement;
import com.solteto.student.BaseUtils.json.statement.Results;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class StatementActivity extends BaseActivity {
	private LinearLayout emptyView;
	private PullToRefreshListView listView;

	private StatementAdapter adapter;
	private List<Results> results;
	private ProgressDialog progressDialog;

	/**
	 * Page number of the last request. It starts at 1 and only changes through the refresh
	 * listener.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);
		initViews();
		loadData();
		resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting before the request makes a later pull-up count from page 2 again.
				page = 1;
				loadPage(String.valueOf(page), 1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is incremented before the request, so from a fresh start the first
				// pull-up asks for page 2 and the second for page 3.
				page++;
				loadPage(String.valueOf(page), 2);
			}
		});
	}

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.statement_no);
		listView = (PullToRefreshListView) findViewById(R.id.statement_lv);
	}

	private void loadData() {
		initTitleBar("收支明细");
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		SoltetoApi.Get_Payment(String.valueOf(page),
				new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String resultString) {
						JsonStatement jsonStatement = JsonUtils.getObject(
								resultString, JsonStatement.class);
						// Kept in the field so loadPage can clear and extend this same list, which
						// the adapter holds as its backing list.
						results = jsonStatement.getResults().getResults();
						if (results.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							adapter = new StatementAdapter(StatementActivity.this, results);
							listView.setAdapter(adapter);
						} else {
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						progressDialog.dismiss();
					}
				});
	}

	// type 1 replaces the list (pull down), any other type appends (pull up)
	private void loadPage(String page, final int type) {
		SoltetoApi.Get_Payment(page, new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				JsonStatement jsonStatement = JsonUtils.getObject(resultString,
						JsonStatement.class);
				// This local list shadows the field, so the field is reached through
				// StatementActivity.this below.
				List<Results> results = jsonStatement.getResults().getResults();
				if (results.size() == 0) {
					// An empty page only shows a toast. On pull-down the list below is still
					// cleared and refilled with nothing.
					Toast.makeText(StatementActivity.this, "已没有更多数据", Toast.LENGTH_LONG)
							.show();
				}
				if (type == 1) {
					StatementActivity.this.results.clear();
					StatementActivity.this.results.addAll(results);
					adapter.notifyDataSetChanged();
				} else {
					StatementActivity.this.results.addAll(results);
					adapter.notifyDataSetChanged();
				}
				// Ends the refresh spinner once the list has been updated.
				listView.onRefreshComplete();
			}
		});
	}
}
