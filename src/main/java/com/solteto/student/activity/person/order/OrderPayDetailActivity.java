/*
 * Shows one unpaid order and lets the student cancel or pay for it. onCreate binds views, then
 * loadOrderDetail reads the order id, teacher id and list position from the intent and sends the
 * detail request to OrderPayDetailCallback along with this activity. The cancel button asks for
 * confirmation in a dialog whose two buttons go to CancelDialogListener and ConfirmDialogListener,
 * and the pay button forwards the order's id, price and name to PayActivity.
 */
package com.solteto.student.activity.person.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.PayActivity;

import net2.SoltetoApi;
import model.OrderDetail;
import com.solteto.student.utils.DialogUtils;

/*
 * 类描述：待支付代课/课程订单详情
 */
public class OrderPayDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView idView;
	TextView createTimeView;
	TextView studentNameView;
	TextView phoneView;
	TextView teacherNameView;
	TextView courseView;
	TextView wayView;
	TextView unitPriceView;
	TextView courseTimeView;
	TextView discountView;
	TextView priceView;
	
	private Button cancelButton;
	private Button okButton;
	
	ProgressDialog progressDialog;

	/**
	 * Read when the pay button is pressed, so paying expects it to be set first.
	 */
	OrderDetail order;
	/**
	 * Index of this order in OrderPayFragment's orders list, sent there as the tapped position
	 * minus one; -1 when the extra is absent.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay_detail);
		
		// bindViews must precede bindListeners, which dereferences both buttons.
		bindViews();
		loadOrderDetail();
		bindListeners();
	}
	
	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	private void loadOrderDetail() {
		setActionbarTitle("订单详情");
		Intent intent = getIntent();
		// The keys match the extras OrderPayFragment.onItemClick puts.
		String orders_id = intent.getStringExtra("orders_id");
		String teacherId = intent.getStringExtra("uuser_id");
		//当前所处listview的position
		position = intent.getIntExtra("position", -1);

		progressDialog = DialogUtils.showProgressDialog(OrderPayDetailActivity.this);
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		// The first argument is the same "0" OrderIngDetailActivity passes, so the two detail
		// screens differ only in the ids and the callback.
		SoltetoApi.getOrder_detail("0", orders_id,teacherId, new OrderPayDetailCallback(this, this));
	}

	private void bindViews() {
		idView = (TextView) findViewById(R.id.pay_detail_id);
		createTimeView = (TextView) findViewById(R.id.pay_detail_create_time);
		studentNameView = (TextView) findViewById(R.id.pay_detail_student_name);
		phoneView = (TextView) findViewById(R.id.pay_detail_phone);
		teacherNameView = (TextView) findViewById(R.id.pay_detail_teacher_name);
		courseView = (TextView) findViewById(R.id.pay_detail_course);
		wayView = (TextView) findViewById(R.id.pay_detail_way);
		unitPriceView = (TextView) findViewById(R.id.pay_detail_unit_price);
		courseTimeView = (TextView) findViewById(R.id.pay_detail_course_time);
		discountView = (TextView) findViewById(R.id.pay_detail_discount);
		priceView = (TextView) findViewById(R.id.pay_detail_price);
		
		cancelButton = (Button) findViewById(R.id.pay_detail_cancel);
		okButton = (Button) findViewById(R.id.pay_detail_ok);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_detail_cancel:
				// The dialog only collects the choice; what each button does is left to the two
				// listener classes, both of which receive this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("是否取消订单");
				builder.setNegativeButton("取消", new CancelDialogListener(this));
				builder.setPositiveButton("确定",new ConfirmDialogListener(this));
				builder.show();
				break;
			case R.id.pay_detail_ok:
				// All three extras are taken from order: its id, the price it should cost and its
				// goods name.
				Intent intent = new Intent(OrderPayDetailActivity.this,PayActivity.class);
				intent.putExtra("id", order.getOrders_id());
				intent.putExtra("price", order.getShouldPrice());
				intent.putExtra("name", order.getGoodsName());
				startActivity(intent);
				break;

		}
	}

}
