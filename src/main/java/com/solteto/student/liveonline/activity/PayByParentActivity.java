/*
 * Parses a payment order passed as JSON in the "data" extra, draws its code URL as a square QR
 * image with the price, and then polls the server for the payment state. Polling is a chain: each
 * delayed run sends one request, and either callback schedules the next run, so only one request
 * is pending at a time. A paid response opens PayResultActivity with the price and closes this
 * screen. The share button reuses the same parsed order for its share fields.
 */
package com.solteto.student.liveonline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net2.JsonResponseCallback;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.PayInfoBean;
import com.solteto.student.umeng.ShareUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.QrCodeUtils;
import classroom.ClassApi;

/**
 * Shows a payment QR code that a parent can scan, and waits for the order to be paid.
 */
public class PayByParentActivity extends BaseActivity {

	private TextView priceText;
	private ImageView qrImage;
	private Button shareButton;
	/**
	 * Parsed order. It stays null when the extra is empty or fails to parse, which the share
	 * handler checks before use.
	 */
	private PayInfoBean payOrder;
	/**
	 * Set in onDestroy and read by the next delayed run, so the chain stops at its next tick
	 * rather than cancelling work already posted.
	 */
	private boolean destroyed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_by_parent);
		initTitleBar("家长代付");
		initViews();
		// Must run after initViews, because it writes into the QR and price views.
		resetResourceConfiguration();
	}

	@SuppressWarnings("deprecation")
	private void resetResourceConfiguration(){
		String resultString = getIntent().getStringExtra("data");
		if(!StringUtils.isEmpty(resultString)){
			try {
				payOrder = JSON.parseObject(resultString, PayInfoBean.class);
			} catch (JSONException e) {
				// On a parse error nothing is drawn and polling never starts.
				LogUtils.showToastForever(PayByParentActivity.this, "数据解析错误");
				return;
			}
			WindowManager wm = this.getWindowManager();
			// Uses 7/10 of the display width. For example, 1080 px gives 756 px, and passing the
			// same value for both sides keeps the QR code square.
			int width =wm.getDefaultDisplay().getWidth() *7 / 10;
			
			Bitmap QR_Bitmap = QrCodeUtils.createQRImage(payOrder.getResults().getCode_url(), width, width);
			qrImage.setImageBitmap(QR_Bitmap);
			priceText.setText("¥"+payOrder.getResults().getPrice());
			// Polling starts only after a successful parse, since every run reads the order id
			// from payOrder.
			getResult();
		}
	}
	
	private void initViews(){
		priceText = (TextView) findViewById(R.id.tv_price_show);
		qrImage = (ImageView) findViewById(R.id.img_erweima_show);
		shareButton = (Button) findViewById(R.id.btn_share_parent_pay);
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores taps when no order was parsed.
				if(payOrder == null){
					return;
				}
				String content="我正在使用晨光学堂辅导平台，专业名师在线，即时为学生批改作业，1对1在线辅导。";
				// Content, icon and title each fall back to a built-in default when the server
				// value is empty.
				if(!StringUtils.isEmpty(payOrder.getResults().getContent())){
					content = payOrder.getResults().getContent();
				}
				String icon="http://www.app.example/static/img/share/share_class.png";
				if(!StringUtils.isEmpty(payOrder.getResults().getIcon())){
					icon = payOrder.getResults().getIcon();
				}
				String title="辅导学点用完了，帮我充一下吧～";
				if(!StringUtils.isEmpty(payOrder.getResults().getTitle())){
					title = payOrder.getResults().getTitle();
				}
				ShareUtils.shareViewPayToParent(PayByParentActivity.this, payOrder.getResults().getShare_url(), content, icon, title);
			}
		});
	}
	
	// Polls the order's payment state every 1.5 s until it is paid or the activity is destroyed
	public  void getResult(){
		// The button's view is only used to post the delayed run onto the main thread.
		shareButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!destroyed){
						ClassApi.getPayResult(payOrder.getResults().getOrder_id(),new JsonResponseCallback(PayByParentActivity.this){
							@Override
							public void onSuccess(String resultString) {
								// Payment counts as done only when the raw response text contains
								// err_no 0 followed by another field. Any other reply schedules
								// another poll.
								if (resultString.contains("\"err_no\":0,\"")) {
									Intent intent = new Intent(PayByParentActivity.this,PayResultActivity.class);
									intent.putExtra("data", payOrder.getResults().getPrice());
									PayByParentActivity.this.startActivity(intent);
									PayByParentActivity.this.finish();
								}else{
									getResult();
								}
							}
							@Override
							public void onFailure(int errNo, String errMsg) {
								super.onFailure(errNo, errMsg);
								// Failed requests also reschedule, so polling continues until
								// payment succeeds or the screen is destroyed.
								getResult();
							}
						});
				}
			}
		}, 1500L);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Only raises the flag. A run that is already posted still fires but skips the request.
		destroyed = true;
	}
}
