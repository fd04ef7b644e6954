/*
 * Shows one in-progress order: onCreate finds the views, reads the order and teacher ids from the
 * launching intent, and sends a detail request whose result goes to OrderIngDetailCallback
 * together with this activity. The three contact views then act on the order field: one opens
 * ChatActivity with the order's user code, one places a phone call and one opens an SMS composer
 * to the teacher's mobile number. refresh repeats the same request with the ids already stored.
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

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;

import net2.SoltetoApi;
import model.OrderDetail;
import com.solteto.student.utils.DialogUtils;

/**
 * Activity
 * 类描述：进行中代课/课程定单详情
 *
 */
public class OrderIngDetailActivity extends BaseActivity implements View.OnClickListener{

	ImageView iconView;
	TextView nameView;
	TextView wayView;
	TextView courseView;
	TextView numTextView;
	TextView numView;
	TextView sumPriceView;
	TextView discountView;
	TextView beenView;
	TextView totalView;
	TextView priceView;
	TextView idView;
	TextView timeView;

	ScrollView scrollView;
	ListView detailListView;

	LinearLayout showLayout;

	private TextView contactView;
	private ImageView callView;
	private ImageView messageView;

	/**
	 * Both ids come from the launching intent in initData and are kept so refresh can repeat the
	 * request without reading the intent again.
	 */
	private String ordersId;	//订单Id
	private String teacherId;	//老师Id

	ProgressDialog progressDialog;

	/**
	 * Read by onClick for the chat user code and the teacher's mobile number, so each contact
	 * action expects it to be set before the user taps.
	 */
	OrderDetail order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ing_detail);

		// initViews must run before bindListeners, which dereferences contactView, callView and
		// messageView; they stay null until findViewById assigns them.
		initViews();
		initData();

		bindListeners();
	}

	private void initData() {
		setActionbarTitle("订单详情");

		Intent intent = getIntent();
		// The keys "orders_id" and "uuser_id" match the extras OrderIngFragment.onItemClick puts;
		// a missing extra yields null, which is passed on to the request as is.
		ordersId = intent.getStringExtra("orders_id");
		teacherId = intent.getStringExtra("uuser_id");

		loadOrderDetail();
	}

	private void loadOrderDetail() {

		// Each call creates a new dialog and overwrites progressDialog, so after refresh the field
		// holds only the latest one.
		progressDialog = DialogUtils.showProgressDialog(OrderIngDetailActivity.this);
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		SoltetoApi.getOrder_detail("0", ordersId,teacherId, new OrderIngDetailCallback(this, this));
	}

	private void bindListeners() {
		contactView.setOnClickListener(this);
		callView.setOnClickListener(this);
		messageView.setOnClickListener(this);
	}

	private void initViews() {
		detailListView = (ListView) findViewById(R.id.ing_detail_lv);

		iconView = (ImageView) findViewById(R.id.ing_detail_icon);
		nameView = (TextView) findViewById(R.id.ing_detail_name);
		contactView = (TextView) findViewById(R.id.ing_detail_contact);
		callView = (ImageView) findViewById(R.id.ing_detail_call);
		messageView = (ImageView) findViewById(R.id.ing_detail_message);
		wayView = (TextView) findViewById(R.id.ing_detail_way);
		courseView = (TextView) findViewById(R.id.ing_detail_course);
		numTextView = (TextView) findViewById(R.id.ing_detail_num_tv);
		numView = (TextView) findViewById(R.id.ing_detail_num);
		sumPriceView = (TextView) findViewById(R.id.ing_detail_sum_price);
		discountView = (TextView) findViewById(R.id.ing_detail_discount);
		priceView = (TextView) findViewById(R.id.ing_detail_price);
		beenView = (TextView) findViewById(R.id.ing_detail_been);
		totalView = (TextView) findViewById(R.id.ing_detail_total);
		idView = (TextView) findViewById(R.id.ing_detail_id);
		timeView = (TextView) findViewById(R.id.ing_detail_time);

		scrollView = (ScrollView) findViewById(R.id.ing_detail_scroll);
		showLayout = (LinearLayout) findViewById(R.id.ing_detail_show);
	}

	/**
	 * Public entry point for repeating the load; it reuses the stored ids rather than the intent.
	 */
	public void refresh() {
		loadOrderDetail();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.ing_detail_contact:
				//留言
				intent = new Intent(this, ChatActivity.class);
				 intent.putExtra("userId", order.getUser_code());
				 startActivity(intent);
				break;
			case R.id.ing_detail_call:
				//电话
				Uri uri_call = Uri.parse("tel:" + order.getTeacher_mobile());
				// ACTION_CALL dials at once and needs the CALL_PHONE permission, whereas the
				// message case below only opens a composer.
				intent = new Intent(Intent.ACTION_CALL, uri_call);
				startActivity(intent);
				break;
			case R.id.ing_detail_message:
				//短信
				Uri uri_sms = Uri.parse("smsto:" + order.getTeacher_mobile());
				intent = new Intent(Intent.ACTION_SENDTO, uri_sms);
				startActivity(intent);
				break;
		}
	}
}
