/*
 * Shows the user's bound bank card and lets them unbind it. onCreate requests the account list.
 * Its success callback fills in the card type, masked number and icon, and stores the full account
 * number in a field; the unbind confirmation sends that field to the unbind request. A successful
 * unbind shows a toast and closes the screen.
 */
package com.solteto.student.activity.person.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net2.SoltetoApi;
import net2.ImageLoaders;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.bankcard.JsonBankCard;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class MyBankAllActivity extends BaseActivity implements View.OnClickListener {

	private TextView unbindView;
	private TextView cardTypeView;
	private TextView cardNumberView;
	private ImageView iconView;
	/**
	 * Set only by loadCardInfo's success callback; the unbind request sends whatever value it
	 * holds when the user confirms.
	 */
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_all);
		initViews();
		initTitleBar("我的银行卡");
		loadCardInfo();
		resetResourceConfiguration();

	}

	private void resetResourceConfiguration() {
		unbindView.setOnClickListener(this);
	}

	private void initViews() {
		unbindView = (TextView) findViewById(R.id.my_bank_all_unbind);
		cardTypeView = (TextView) findViewById(R.id.my_bank_all_card_type);
		cardNumberView = (TextView) findViewById(R.id.my_bank_all_card_number);
		iconView = (ImageView) findViewById(R.id.add_bank_card_icon);

	}

	private void loadCardInfo() {
		SoltetoApi.MyAccount_list(new JsonResponseCallback(this) {

			@Override
			public void onSuccess(String resultString) {
				JsonBankCard jsonBankCard = JsonUtils.getObject(resultString,
						JsonBankCard.class);
				String account_type = jsonBankCard.getResults()
						.getAccount_type();
				account = jsonBankCard.getResults().getAccount();
				cardTypeView.setText(account_type);

				// Mask the account number except the first 6 and last 4 digits
				String substring = account.substring(6, account.length() - 4);
				// The account needs at least 10 characters or substring throws. Example:
				// "1234567890123456" (16 characters) keeps "123456" and "3456", and the six middle
				// characters become asterisks, giving "123456******3456".
				String replaceString = "";
				for (int i = 0; i < substring.length(); i++) {
					replaceString = replaceString + "*";
				}
				String replace = account.replace(substring, replaceString);
				cardNumberView.setText(replace);

				ImageLoaders.getUtils().display(iconView,
						jsonBankCard.getResults().getAccount_img());
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_bank_all_unbind:

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("温馨提示");
			adb.setMessage("确定解除绑定");
			adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The confirm dialog is dismissed before the request is sent; choosing cancel
					// sends nothing.
					dialog.dismiss();

					SoltetoApi.MyAccount_unband(account,
							new JsonResponseCallback(MyBankAllActivity.this) {

								@Override
								public void onSuccess(String resultString) {
									MyBankAllActivity.this.showToast("解绑成功");
									// Finishes only in the success callback; this callback adds
									// nothing for failures, so the old card stays on screen.
									finish();
								}
							});
				}
			});
			adb.show();

			break;

		default:
			break;
		}

	}

}
