/*
 * Shows one invited person's details and their recharge records. onCreate reads the person from
 * the intent, fills the header texts and then loads page 1. Pulling up at the list end loads the
 * next page. loadPage appends each reply's records to the rechargeRecords list behind the adapter;
 * records are only ever added, never cleared.
 */
package com.solteto.student.myinvitation;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class InvitationPersonDetailActivity extends BaseActivity {

	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.register_time)
	TextView registerTime;
	@Bind(R.id.lv)
	PullToRefreshListView lv;
	@Bind(R.id.tel)
	TextView tel;
	@Bind(R.id.school)
	TextView school;
	private InvitationPersonBean invitationPerson;
	List<RechargeRecordBean> rechargeRecords;
	private AbstractListAdapter rechargeAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_person_detail);
		ButterKnife.bind(this);
		initTitleBar("邀请人详情");
		// The intent must carry this extra, because it is read without a null check and
		// dereferenced on the next lines.
		invitationPerson = (InvitationPersonBean) getIntent().getSerializableExtra("InvitationPersonBean");
		name.setText("姓名:"+invitationPerson.getUser_name());
		registerTime.setText("注册时间:"+invitationPerson.getRegist_time());
		tel.setText("手机号码:"+invitationPerson.getMobile());
		school.setText("所在学校:"+invitationPerson.getUnit_t());
		rechargeRecords = new ArrayList<>();
		rechargeAdapter = new AbstractListAdapter<RechargeRecordBean>(this, rechargeRecords, R.layout.list_item_invitation_recharge) {
			@Override
			public void convert(ViewHolder helper, RechargeRecordBean item, int position) {
				helper.setText(R.id.tel, "手机号码: "+item.getMobile());
				helper.setText(R.id.time, "充值时间: "+item.getCreate_time());
				helper.setText(R.id.money, item.getMoney());
			}
		};
		lv.setAdapter(rechargeAdapter);
		// 刷新模式和获取刷新结果的回调
		lv.setMode(Mode.PULL_FROM_END);
		loadPage(1);
		lv.setOnRefreshListener( new OnRefreshListener2<ListView>() {
			// Left empty: with PULL_FROM_END only pulling up at the list end triggers a refresh.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				int page;
				if(rechargeRecords.size()==0) {
					page = 1;
				}else {
					// Derives the next page from the records already held. With PAGE_SIZE 40, 40
					// records give 39/40+2 = 2 and 41 records give 40/40+2 = 3, and any count from
					// 1 to 40 gives page 2.
					page = (rechargeRecords.size()-1)/MyInvitationListActivity.PAGE_SIZE + 2;
				}
				loadPage(page);
			}
		});
	}

	private void loadPage(int page) {
		// Fetches one page for this person's user id and appends it; both outcomes end the
		// pull-to-refresh animation so that the list can be pulled again.
		InvitationApi.getInvitationRechargeList(invitationPerson.getUser_id(), page, new RequestCallback<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> stringResponseInfo) {
				final String result = stringResponseInfo.result;
				RechargeListJson invitationRechargeListJson = JSON.parseObject(result, RechargeListJson.class);
				List<RechargeRecordBean> tempList = invitationRechargeListJson.getResults();
				// A missing results field leaves the list as it was, but the adapter is still
				// refreshed.
				if(tempList!=null) {
					rechargeRecords.addAll(tempList);
				}
				rechargeAdapter.notifyDataSetChanged();
				lv.onRefreshComplete();
			}
			@Override
			public void onFailure(HttpException e, String errorMsg) {
				lv.onRefreshComplete();
			}
		});
	}
}
