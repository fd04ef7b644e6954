/*
 * Shows the product id, price and name taken from the intent extras "id", "price" and "name", and
 * at creation asks SoltetoApi to pay for that id with a PayResultCallback. The pay method, shaped
 * as a click handler, runs PayRunnable on a new thread to keep that work off the UI thread.
 * handler holds a PayHandler bound to this activity.
 */
package com.solteto.student.pay.alipay;

import net2.SoltetoApi;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class AliPayActivity extends BaseActivity {
	public static final String EMPTY = "";

	static final int REQUEST_PAY = 1;

	private TextView subjectView;
	private TextView priceView;
	private TextView nameView;
	private String productId;
	private String price;
	String productName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_main);

		subjectView = (TextView) findViewById(R.id.product_subject);
		priceView = (TextView) findViewById(R.id.product_price);
		nameView = (TextView) findViewById(R.id.product_name);
		productId = getIntent().getStringExtra("id");
		price = getIntent().getStringExtra("price");
		String name = getIntent().getStringExtra("name");
		subjectView.setText(productId);
		// A missing "price" extra shows as "null元".
		priceView.setText(price + "元");
		nameView.setText(name);
		SoltetoApi.pay(productId, new PayResultCallback(this, this));
	}

	/**
	 * Field initializer, so it runs during construction, before onCreate.
	 */
	Handler handler = new PayHandler(this);

	/** 在新线程中发起支付 */
	public void pay(View v) {
		Runnable payRunnable = new PayRunnable(this);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
