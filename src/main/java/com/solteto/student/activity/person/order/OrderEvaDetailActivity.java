/*
 * Shows the detail of one order opened from the evaluated-orders list and lets the student reach
 * its teacher by chat, phone call or text message. loadDetail reads the orders_id and uuser_id
 * extras, shows a progress dialog and requests the detail through SoltetoApi.getOrder_detail,
 * passing this activity to an OrderDetailCallback. The views and orderDetail are package-private
 * fields, and the contact actions read orderDetail, which nothing in this class assigns.
 */
package com.solteto.student.activity.person.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import net2.SoltetoApi;
import model.OrderDetail;
import com.solteto.student.utils.DialogUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;

/**
 * 订单详情
 */
public class OrderEvaDetailActivity extends BaseActivity implements
		View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Source of the teacher's user code and mobile number for the contact actions.
	 */
	OrderDetail orderDetail;

	ImageView iconImage;
	TextView nameText;
	TextView wayText;
	TextView courseText;
	TextView unitPriceText;
	TextView sumPriceText;
	TextView priceText;
	TextView beenText;
	TextView totalText;
	TextView idText;
	TextView timeText;
	ListView listView;
	LinearLayout evaLayout;
	TextView contentText;
	TextView contentTimeText;
	ScrollView scrollView;
	TextView numText;
	TextView discountText;
	LinearLayout showLayout;
	private TextView contactText;
	private ImageView callButton;
	private ImageView messageButton;
	private TextView unusedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_eva_detail);
		bindViews();
		loadDetail();
		setListeners();
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetail() {
		setTitleText("订单详情");
		// OrderEvaFragment sends the order id and the teacher id, the latter under the name
		// uuser_id.
		String orders_id = getIntent().getStringExtra("orders_id");
		String uuser_id = getIntent().getStringExtra("uuser_id");
		progressDialog = DialogUtils.showProgressDialog(this);
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		SoltetoApi.getOrder_detail("0", orders_id,
				uuser_id, new OrderDetailCallback(this, this));
	}

	/**
	 * 设置点击监听
	 */
	private void setListeners() {
		contactText.setOnClickListener(this);
		callButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {
		iconImage = (ImageView) findViewById(R.id.eva_detail_icon);
		nameText = (TextView) findViewById(R.id.eva_detail_name);
		contactText = (TextView) findViewById(R.id.eva_detail_contact);
		callButton = (ImageView) findViewById(R.id.eva_detail_call);
		messageButton = (ImageView) findViewById(R.id.eva_detail_message);
		wayText = (TextView) findViewById(R.id.eva_detail_way);
		courseText = (TextView) findViewById(R.id.eva_detail_course);
		unitPriceText = (TextView) findViewById(R.id.eva_detail_unit_price);
		sumPriceText = (TextView) findViewById(R.id.eva_detail_sum_price);
		priceText = (TextView) findViewById(R.id.eva_detail_price);
		beenText = (TextView) findViewById(R.id.eva_detail_been);
		totalText = (TextView) findViewById(R.id.eva_detail_total);
		idText = (TextView) findViewById(R.id.eva_detail_id);
		timeText = (TextView) findViewById(R.id.eva_detail_time);
		listView = (ListView) findViewById(R.id.eva_detail_lv);
		evaLayout = (LinearLayout) findViewById(R.id.eva_detail_eva);
		contentText = (TextView) findViewById(R.id.eva_detail_content);
		contentTimeText = (TextView) findViewById(R.id.eva_detail_content_time);
		scrollView = (ScrollView) findViewById(R.id.eva_detail_scroll);
		numText = (TextView) findViewById(R.id.eva_detail_num);
		discountText = (TextView) findViewById(R.id.eva_detail_discount);
		showLayout = (LinearLayout) findViewById(R.id.eva_detail_show);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eva_detail_contact: // 联系老师
			// The chat screen is keyed by the teacher's user code.
			startActivity(new Intent(this, ChatActivity.class)
					.putExtra("userId", orderDetail.getUser_code()));
			break;
		case R.id.eva_detail_call:
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ orderDetail.getTeacher_mobile())));
			break;
		case R.id.eva_detail_message:
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the teacher's
			// mobile.
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ orderDetail.getTeacher_mobile())));
			break;
		}

	}
}
