/*
 * Shows a withdrawal confirmation: the card name and amount come from the "card_name" and "price"
 * intent extras, and the OK button sets result code 2 and finishes.
 */
package com.solteto.student.activity.person.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class CheckActivity extends BaseActivity implements View.OnClickListener{

	private Button okButton;
	private TextView cardNameView;
	private TextView priceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		initViews();
		showCheckInfo();
		resetResourceConfiguration();
	}
	
	private void resetResourceConfiguration() {
		okButton.setOnClickListener(this);
		
	}

	private void showCheckInfo() {
		initTitleBar("提现");
		String card_name = getIntent().getStringExtra("card_name");
		String price = getIntent().getStringExtra("price");
		cardNameView.setText(card_name);
		// The amount is shown exactly as received, with a yuan sign in front and no formatting, so
		// a missing extra displays as "¥null".
		priceView.setText("¥"+price);
		
	}

	private void initViews() {
		cardNameView = (TextView) findViewById(R.id.check_card_name);
		priceView = (TextView) findViewById(R.id.check_price);
		okButton = (Button) findViewById(R.id.check_ok);
		
	}

	@Override
	public void onClick(View v) {
		// okButton is the only view registered with this listener, so any click here means OK.
		setResult(2);
		finish();
	}

}
