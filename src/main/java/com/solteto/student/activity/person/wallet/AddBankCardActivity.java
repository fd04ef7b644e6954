/*
 * Second step of binding a bank card: it shows the card number, bank name and bank icon passed in
 * by the previous screen, collects the holder's name and ID number, and sends all five values to
 * the bind request after a confirmation dialog. On success a notice appears whose button sets
 * result code 2, opens MyBankAllActivity and finishes, so the calling screen sees 2 and can close
 * too. The "card", "value" and "url" extras are read once in resetResourceConfiguration and kept
 * in fields for the later bind call.
 */
package com.solteto.student.activity.person.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net2.ImageLoaders;
import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

	private TextView cardNameView;
	private TextView cardNumberView;
	private ImageView iconView;
	private EditText nameEdit;
	private EditText idEdit;
	private Button bindButton;
	/**
	 * Full card number from the "card" extra; only the displayed text is masked, and this unmasked
	 * value is what gets bound.
	 */
	private String cardNumber;
	private String cardName;
	private String bankIconUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		initViews();
		// Must run after initViews, because it writes into the views found there.
		resetResourceConfiguration();
		setListeners();

	}

	private void resetResourceConfiguration() {
		initTitleBar("添加银行卡");
		cardNumber = getIntent().getStringExtra("card");
		cardName = getIntent().getStringExtra("value");
		bankIconUrl = getIntent().getStringExtra("url");
		cardNameView.setText(cardName);
		// Mask the card number except the first 6 and last 4 digits
		String substring = cardNumber.substring(6, cardNumber.length() - 4);
		// The number needs at least 10 characters or substring throws. Example:
		// "6222021234567890123" (19 characters) keeps "622202" and "0123", and the 9-character
		// middle "123456789" becomes 9 asterisks, giving "622202*********0123".
		String replaceString = "";
		for (int i = 0; i < substring.length(); i++) {
			replaceString = replaceString + "*";
		}
		String replace = cardNumber.replace(substring, replaceString);
		cardNumberView.setText(replace);
		ImageLoaders.getUtils().display(iconView, bankIconUrl);

	}

	private void setListeners() {
		bindButton.setOnClickListener(this);

	}

	private void initViews() {
		bindButton = (Button) findViewById(R.id.add_card_bind);
		cardNameView = (TextView) findViewById(R.id.add_bank_card_card_name);
		cardNumberView = (TextView) findViewById(R.id.add_bank_card_card_number);
		iconView = (ImageView) findViewById(R.id.add_bank_card_icon);
		nameEdit = (EditText) findViewById(R.id.add_bank_card_name);
		idEdit = (EditText) findViewById(R.id.add_bank_card_id);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.add_card_bind:
			// Both values are final so the nested dialog and network callbacks can capture them;
			// they are checked in order, and the first empty one shows a toast and returns before
			// any dialog opens.
			final String name_trim = nameEdit.getText().toString().trim();
			final String id_trim = idEdit.getText().toString().trim();
			if (name_trim.isEmpty()) {
				showToast("请输入您的姓名");
				return;
			}
			if (id_trim.isEmpty()) {
				showToast("请输入您的身份证号");
				return;
			}

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("温馨提示");
			adb.setMessage(getResources().getString(
					R.string.add_bank_card_message));
			adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Nothing is sent until the user confirms; the card number, bank name, holder
					// name, ID number and icon URL go out together in one request.
					SoltetoApi.MyAccount_band(cardNumber, cardName, name_trim,
							id_trim, bankIconUrl, new JsonResponseCallback(
									AddBankCardActivity.this) {

								@Override
								public void onSuccess(String resultString) {
									AlertDialog.Builder adb = new AlertDialog.Builder(
											AddBankCardActivity.this);
									adb.setTitle("温馨提示");
									adb.setMessage("绑定成功");
									adb.setPositiveButton("我知道了",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

													// Result code 2 is what AddCardActivity's
													// onActivityResult waits for before finishing itself
													// as well.
													setResult(2);
													Intent intent = new Intent(
															AddBankCardActivity.this,
															MyBankAllActivity.class);
													startActivity(intent);
													finish();
												}
											});
									adb.show();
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
