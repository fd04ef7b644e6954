/*
 * Shows the wallet balance and routes to the statement, recharge, pay-password and withdrawal
 * screens. The balance is fetched in onCreate into the wallet field, which the withdrawal click
 * later reads. It is fetched again when a returning screen sets result code 10. The pay-password
 * row's hint text changes when the application already holds a pay password.
 */
package com.solteto.student.activity.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.solteto.student.BaseUtils.json.wallet.JsonWallet;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.pay.RechargeActivity;

/**
 * 我的钱包页面
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	private TextView priceText;
	private RelativeLayout withdrawalsLayout;
	private TextView incomeStatementText;
	private RelativeLayout rechargeLayout;
	private RelativeLayout payPasswordLayout;
	/**
	 * Null until the first balance request succeeds, and the withdrawal click does nothing before
	 * then.
	 */
	private JsonWallet wallet;
	private TextView payPasswordHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initViews();
		loadWallet();
		resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		withdrawalsLayout.setOnClickListener(this);
		incomeStatementText.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);
		initTitleBar("我的钱包");
	}

	private void loadWallet() {
		SoltetoApi.Wallet(new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				wallet = JsonUtils.getObject(resultString, JsonWallet.class);
				// The balance from the response goes straight into the price text.
				priceText.setText(wallet.getResults().getBalance());
			}
		});
	}

	private void initViews() {
		priceText = (TextView) findViewById(R.id.wallet_price);
		withdrawalsLayout = (RelativeLayout) findViewById(R.id.wallet_withdrawals);
		incomeStatementText = (TextView) findViewById(R.id.wallet_withdrawals_income_statement);
		incomeStatementText.setTextColor(getResources().getColor(R.color.theme));
		rechargeLayout = (RelativeLayout) findViewById(R.id.wallet_recharge);
		payPasswordLayout = (RelativeLayout) findViewById(R.id.wallet_pay_password);
		payPasswordHint = (TextView) findViewById(R.id.tv_set_up_pay_password);
		// A non-empty stored pay password switches the hint from setting the password to changing
		// it.
		if (!StringUtils.isEmpty(MyApplication.getInstance().getPay_pass())){
			payPasswordHint.setText("修改点知钱包支付密码");
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.wallet_withdrawals_income_statement:
			startActivity(new Intent(this, StatementActivity.class));
			break;
		case R.id.wallet_recharge:
			// This uses request code 10, but the reload in onActivityResult is keyed on the result
			// code, so it depends on the recharge screen setting result 10.
			startActivityForResult(new Intent(this, RechargeActivity.class), 10);
			break;
		case R.id.wallet_pay_password:
			startActivity(new Intent(this, ForgetPayPassWordActivity.class));
			break;
		case R.id.wallet_withdrawals:
			if (wallet == null) {
				break;
			}
			intent = new Intent(this, WithdrawalsActivity.class);
			// The balance is passed on so the withdrawal screen can show it in the amount hint.
			intent.putExtra("price", wallet.getResults().getBalance());
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 triggers a balance refresh; any other result is ignored.
		switch (resultCode) {
		case 10:
			loadWallet();

			break;

		default:
			break;
		}
	}

}
