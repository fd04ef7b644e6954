/*
 * Shows the product fields from the intent, then shows a progress dialog while
 * SoltetoApi.Weichat_pay requests order data for the product id, handing results to
 * WeiChatPayCallback. payRequest, buffer, params, progressDialog and payCallback are
 * package-visible, where that callback and PayClickListener, both given this activity, can reach
 * them. sendPayRequest registers the app id and sends payRequest through the WeChat SDK. The
 * WeChat API object exists from construction, and registerApp is called both in onCreate and
 * before every send.
 */
package com.solteto.student.pay.weichat_pay;

import net2.SoltetoApi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import listener.PayListener;

import com.solteto.student.utils.DialogUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeiChatPayActivity extends BaseActivity {

	private static final String LOG_TAG = "MicroMsg.SDKSample.PayActivity";

	private TextView subjectView;
	private TextView priceView;
	private TextView nameView;
	private String price;
	PayReq payRequest;
	StringBuffer buffer;
	Map<String,String> params;
	/**
	 * Created in a field initializer, so it gets this activity as context before onCreate runs.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	ProgressDialog progressDialog;
	PayListener payCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);

		subjectView = (TextView) findViewById(R.id.weichat_subject);
		nameView = (TextView) findViewById(R.id.weichat_name);
		priceView = (TextView) findViewById(R.id.weichat_price);
		String productId = getIntent().getStringExtra("id");
		price = getIntent().getStringExtra("price");
		String productName = getIntent().getStringExtra("name");
		subjectView.setText(productId);
		priceView.setText(price + "元");
		nameView.setText(productName);
		// The dialog is shown before the request starts, so the waiting message is visible for the
		// whole call.
		progressDialog = DialogUtils.showProgressDialog(this);
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		SoltetoApi.Weichat_pay(productId, new WeiChatPayCallback(this,this));
		
		payRequest = new PayReq();
		buffer = new StringBuffer();
		wxApi.registerApp("YOUR_WX_APP_ID");
		Button appPayBtn = (Button) findViewById(R.id.weichat_pay);
		appPayBtn.setOnClickListener(new PayClickListener(this));
	}
	
	final void sendPayRequest() {
		wxApi.registerApp("YOUR_WX_APP_ID");
		// Sends whatever payRequest holds at the moment of the call, so it must be filled in
		// first.
		wxApi.sendReq(payRequest);
		
	}
	

	
}
