/*
 * Shows the product fields from the intent, then shows a progress dialog while SoltetoApi.Unionpay
 * requests data for the product id through UnionPayCallback. Clicking the pay button starts the
 * UnionPay plugin with tn and payMode. The plugin's outcome returns in onActivityResult, which
 * turns the result string into a message and shows it in an alert closed through
 * DialogCancelListener. tn is package-visible and starts null; onClick passes whatever it holds at
 * that moment, so it has to be set before the button is used.
 */
package com.solteto.student.pay.yinlian_pay;

import net2.SoltetoApi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solteto.student.utils.DialogUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.unionpay.uppay.PayActivity;

import com.unionpay.UPPayAssistEx;

public class YinlianPayActivity extends BaseActivity implements View.OnClickListener{

	private TextView subjectView;
	private TextView priceView;
	private TextView nameView;
	private String price;
	private Button payButton;
	
	// 银联交易流水号（TN）
		String tn;
		// 后台返回数据进度框
		ProgressDialog progressDialog;

		// 支付模式
		private final String payMode = "01";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_yinlian_pay);
			subjectView = (TextView) findViewById(R.id.unionpay_subject);
			nameView = (TextView) findViewById(R.id.unionpay_name);
			priceView = (TextView) findViewById(R.id.unionpay_price);
			payButton = (Button)findViewById(R.id.unionpay_pay);
			// The activity is its own click listener, so onClick below handles this button.
			payButton.setOnClickListener(this);
			String productId = getIntent().getStringExtra("id");
			price = getIntent().getStringExtra("price");
			String productName = getIntent().getStringExtra("name");
			subjectView.setText(productId);
			priceView.setText(price + "元");
			nameView.setText(productName);
			progressDialog = DialogUtils.showProgressDialog(this);
			progressDialog.setMessage("数据请求中，请稍等。。。");
			progressDialog.show();
			SoltetoApi.Unionpay(productId, new UnionPayCallback(this,this));
			
		}

	@Override
	public void onClick(View v) {
		// Passes the current tn and the fixed payMode; this activity receives the result through
		// onActivityResult.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				tn, payMode);

	}
	
	
	/**
	 * 支付控件返回支付结果
	 * 
	 * @param data
	 *            返回数据
	 * 
	 * @param requestCode
	 *            请求码
	 * 
	 * @param resultCode
	 *            响应码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the plugin returns no Intent, no dialog is shown at all.
		if (data == null) {
			return;
		}
		// Stays empty for any result other than the three handled, so the alert then shows a blank
		// message.
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Matching ignores case, so "SUCCESS" and "success" give the same message.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		// The only button is a negative one labelled 确定, and DialogCancelListener is given this
		// activity.
		builder.setNegativeButton("确定", new DialogCancelListener(this));
		builder.create().show();
	}

	
}
