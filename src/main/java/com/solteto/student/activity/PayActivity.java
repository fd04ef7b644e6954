/*
 * Shows an order's id and price, passed in by the launching screen, and lets the user choose one
 * of three payment screens. Clicking a payment row sends the same three extras ("id", "price",
 * "name") to that screen and starts it with its own request code: 2, 3 or 4. When any of those
 * screens returns, onActivityResult closes this screen as well.
 */
package com.solteto.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.pay.alipay.AliPayActivity;
import com.solteto.student.pay.weichat_pay.WeiChatPayActivity;
import com.solteto.student.pay.yinlian_pay.YinlianPayActivity;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	private TextView idText;
	private TextView priceText;
	private LinearLayout paypalLayout;
	private LinearLayout weichatPayLayout;
	private LinearLayout yinlianPayLayout;
	/**
	 * Read from the launching intent in loadOrder and passed on unchanged to the chosen payment
	 * screen; any of them is null if the caller left that extra out.
	 */
	private String orderId,orderPrice,orderName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// initViews must run before loadOrder, because loadOrder writes into idText and priceText.
		initViews();
		loadOrder();
		paypalLayout.setOnClickListener(this);
		weichatPayLayout.setOnClickListener(this);
		yinlianPayLayout.setOnClickListener(this);
	}

	private void loadOrder() {
		setTitleText("支付订单");
		orderId = getIntent().getStringExtra("id");
		orderPrice = getIntent().getStringExtra("price");
		orderName = getIntent().getStringExtra("name");
		idText.setText(orderId);
		// A price extra of "25" is shown as "￥25"; a missing extra is concatenated as "￥null".
		priceText.setText("￥" + orderPrice);
	}

	private void initViews() {
		idText = (TextView) findViewById(R.id.pay_id);
		priceText = (TextView) findViewById(R.id.pay_price);
		paypalLayout = (LinearLayout) findViewById(R.id.pay_paypal);
		weichatPayLayout = (LinearLayout) findViewById(R.id.pay_weichat_pay);
		yinlianPayLayout = (LinearLayout) findViewById(R.id.pay_yinlian_pay);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 2, 3 and 4 are the ones onClick passes to startActivityForResult. resultCode is
		// not checked, so this screen closes after a successful payment and after a cancelled one
		// alike.
		switch (requestCode) {
		case 2: // 支付宝
		case 3: // 微信支付
		case 4: // 银联支付
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_paypal:
			Intent AlipayIntent = new Intent(PayActivity.this,
					AliPayActivity.class);
			AlipayIntent.putExtra("id", orderId);
			AlipayIntent.putExtra("price", orderPrice);
			AlipayIntent.putExtra("name", orderName);
			// The request code here and in the two cases below is what onActivityResult switches
			// on.
			startActivityForResult(AlipayIntent, 2);
			break;
		case R.id.pay_weichat_pay:
			Intent WeichatPayIntent = new Intent(PayActivity.this,
					WeiChatPayActivity.class);
			WeichatPayIntent.putExtra("id", orderId);
			WeichatPayIntent.putExtra("price", orderPrice);
			WeichatPayIntent.putExtra("name", orderName);
			startActivityForResult(WeichatPayIntent, 3);
			break;
		case R.id.pay_yinlian_pay:
			Intent yinlianPayIntent = new Intent(PayActivity.this,
					YinlianPayActivity.class);
			yinlianPayIntent.putExtra("id", orderId);
			yinlianPayIntent.putExtra("price", orderPrice);
			yinlianPayIntent.putExtra("name", orderName);
			startActivityForResult(yinlianPayIntent, 4);
			break;
		}
	}

}
