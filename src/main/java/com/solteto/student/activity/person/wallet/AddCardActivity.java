/*
 * First step of binding a bank card: it takes the number the user typed, looks it up with the
 * card-info request, and starts AddBankCardActivity for a result with the number plus the returned
 * bank name and icon URL. When that screen reports result code 2, this one sets 2 for its own
 * caller and finishes, so a completed bind closes both steps.
 */
package com.solteto.student.activity.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.addcard.JsonAddCard;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

	private Button nextButton;
	private EditText cardNumberEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		initViews();
		resetResourceConfiguration();
		setListeners();
	}

	private void resetResourceConfiguration() {
		initTitleBar("添加银行卡");
	}

	private void setListeners() {
		nextButton.setOnClickListener(this);

	}

	private void initViews() {
		nextButton = (Button) findViewById(R.id.add_card_next);
		cardNumberEdit = (EditText) findViewById(R.id.add_card_et);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.add_card_next:
			// Trimmed before use, so a number made only of spaces counts as empty; the same
			// trimmed value goes into the "card" extra.
			final String trim = cardNumberEdit.getText().toString().trim();
			if (trim.isEmpty()) {
				showToast("银行卡号不能为空");
				return;
			}
			SoltetoApi.Cartinfo(trim, new JsonResponseCallback(this) {

				@Override
				public void onSuccess(String resultString) {
					JsonAddCard jsonAddCard = JsonUtils.getObject(resultString,
							JsonAddCard.class);
					String results = jsonAddCard.getResults().getName();
					String url = jsonAddCard.getResults().getUrl();
					Intent intent = new Intent(AddCardActivity.this,
							AddBankCardActivity.class);
					// The extra keys card, value and url match the ones AddBankCardActivity reads.
					intent.putExtra("card", trim);
					intent.putExtra("value", results);
					intent.putExtra("url", url);
					AddCardActivity.this.startActivityForResult(intent, 2);
				}
				@Override
				public void onFailure(int errNo) {
					// The base handling always runs first; error 4770 only adds a toast on top of
					// it, and other codes get the base handling alone.
					super.onFailure(errNo);
					if(errNo==4770){
						AddCardActivity.this.showToast("您输入的银行卡暂时无法使用。");
					}
				}

			});

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code alone, not the request code, so any child that finishes with
		// 2 closes this screen too.
		switch (resultCode) {
		case 2:
			setResult(2);
			finish();
			break;

		default:
			break;
		}
	}

}
