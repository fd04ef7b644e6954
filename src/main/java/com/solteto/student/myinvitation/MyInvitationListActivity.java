/*
 * Shows the user's invitation screen: the current month's bill summary, the invitation code and a
 * paged list of invited people. onCreate wires the views and click handlers, then loads page 1.
 * Pulling up at the end loads further pages through loadPage, which appends to invitationPersons
 * and records the bill only for page 1. The bill and inviteCode fields filled by replies are what
 * the account-detail and code-entry screens receive when tapped, so before the first reply those
 * screens get null and the empty string.
 */
package com.solteto.student.myinvitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net2.JsonResponseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请Activity
 * */
public class MyInvitationListActivity extends BaseActivity {
	private TextView yearAndMonthTv;
	private View currentMonthBillLayout;
	private TextView myInvitationTv;
	private TextView incomeTv;
	private TextView detailTv;
	private TextView inputCodeTv;
	private List<InvitationPersonBean> invitationPersons;
	private AbstractListAdapter invitationAdapter;
	private BillBean bill;
	PullToRefreshListView listView; 
	
	private int currentPage=1;
	/**
	 * Public and static, read by InvitationApi and InvitationPersonDetailActivity as the page size
	 * for both lists and for their next-page arithmetic.
	 */
	public static int PAGE_SIZE = 40;
	private String inviteCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invitation_list);
		initTitleBar("我的邀请");
		yearAndMonthTv = (TextView) findViewById(R.id.year_and_month);
		currentMonthBillLayout = findViewById(R.id.current_month_bill_rl);
		myInvitationTv = (TextView) findViewById(R.id.tv_my_invitation);
		incomeTv = (TextView) findViewById(R.id.money);
		detailTv = (TextView) findViewById(R.id.detail_tv);
		detailTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyInvitationListActivity.this, AccountDetailActivity.class);
				intent.putExtra("BillBean", bill);
				startActivity(intent);
			}
		});
		inputCodeTv = (TextView) findViewById(R.id.input_inviation_code_tv);
		inputCodeTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyInvitationListActivity.this, InPutInvitationCodectivity.class);
				intent.putExtra("Code", inviteCode);
				startActivity(intent);
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.lv);
		invitationPersons = new ArrayList<>();
		invitationAdapter = new AbstractListAdapter<InvitationPersonBean>(MyInvitationListActivity.this, invitationPersons, R.layout.list_item_invitation_person) {
			@Override
			public void convert(ViewHolder holder, InvitationPersonBean t, int poisition) {
				holder.setText(R.id.name, t.getUser_name());
				holder.setText(R.id.date, t.getCreate_time());
			}
		};
		listView.setAdapter(invitationAdapter);
		// 刷新模式和获取刷新结果的回调
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyInvitationListActivity.this, InvitationPersonDetailActivity.class);
				// The listener's position is shifted by one relative to invitationPersons, so
				// position 1 maps to index 0.
				intent.putExtra("InvitationPersonBean", (Serializable) invitationPersons.get(position-1));
				startActivity(intent);
			}
		});
		loadPage(1);
		listView.setOnRefreshListener( new OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				int page;
				if(invitationPersons.size()==0) {
					page = 1;
				}else {
					// Same next-page rule as the detail screen: with PAGE_SIZE 40, 80 people give
					// 79/40+2 = 3, and with 0 people the branch above picks page 1.
					page = (invitationPersons.size()-1)/PAGE_SIZE + 2;
				}
				loadPage(page);
			}
		});
	}
	
	private void loadPage(int page) {
		InvitationApi.getMyInvitationList(page, new JsonResponseCallback(MyInvitationListActivity.this, listView) {
			@Override
			public void onSuccess(String resultString) {
				InvitationPageJson myInvitationPageBeanJson = JSON.parseObject(resultString, InvitationPageJson.class);
				InvitationPageBean myInvitationPageBean = myInvitationPageBeanJson.getResults();
				// Overwritten by every page's reply, so the code-entry screen gets the latest
				// value, which is null if the reply lacks it.
				inviteCode = myInvitationPageBean.getInvite_code();
				List<InvitationPersonBean> listtemp = myInvitationPageBean.getInvitation();
				if (listtemp != null) {
					invitationPersons.addAll(listtemp);
					invitationAdapter.notifyDataSetChanged();
					// The my-invitation label becomes visible only when a reply brings at least
					// one person.
					if(listtemp.size()>0) {
						myInvitationTv.setVisibility(View.VISIBLE);
					}
				}
				// Only the first page's bill is used; later pages leave bill and the summary as
				// they were, and a page 1 reply without a bill does not show the summary.
				if(page==1) {
					//获取当月的邀请账单
					BillBean billBean = myInvitationPageBean.getBill();
					if(billBean!=null) {
						bill = billBean;
						currentMonthBillLayout.setVisibility(View.VISIBLE);
						yearAndMonthTv.setText(billBean.getBilling_date());
						incomeTv.setText("收入"+billBean.getIncome()+"元");
					}
				}
				// Ends the pull animation on success; onFailure does the same after the base
				// callback's handling.
				listView.onRefreshComplete();
			}
			@Override
			public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
				listView.onRefreshComplete();
			}
		});
	}
}
