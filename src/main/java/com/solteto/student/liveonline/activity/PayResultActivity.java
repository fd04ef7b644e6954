/*
 * Shows the outcome of a payment: the amount from the "data" extra and, by default, the success
 * state from the layout. A "payResult" extra of "0" switches the message, button label and icon to
 * the failure state. The button only closes the screen.
 */
package com.solteto.student.liveonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class PayResultActivity extends BaseActivity {
	
	private String payResult;
	private ImageView statusImage;
	private Button finishButton;
	private TextView msgText,moneyText;
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		initTitleBar("订单");
		// Must run before the extras are applied, since it looks up the views they fill.
		resetResourceConfiguration();
		
		payResult = getIntent().getStringExtra("payResult");
		money = getIntent().getStringExtra("data");
		// PayByParentActivity sends the price under "data" and sets no payResult, so that path
		// always shows the success state.
		if(money!=null){
			moneyText.setText("¥"+money);
		}
		// "0" marks a failed payment
		if(StringUtils.nullStrToEmpty(payResult).equals("0")){
			msgText.setText("支付失败");
			finishButton.setText("重新支付");
			statusImage.setImageResource(R.drawable.ic_fail);
		}
	}
	
	private void resetResourceConfiguration(){
		statusImage = (ImageView) findViewById(R.id.img_pay_success);
		finishButton = (Button) findViewById(R.id.btn_pay_finish);
		msgText = (TextView) findViewById(R.id.tv_pay_msg);
		moneyText = (TextView) findViewById(R.id.tv_pay_money);
		
		finishButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the screen whether the button reads as finished or as retry. Nothing
				// restarts the payment from here.
				PayResultActivity.this.finish();
			}
		});
	}
	
}
