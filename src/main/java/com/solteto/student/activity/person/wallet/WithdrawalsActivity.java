/*
 * Lets the user withdraw wallet money to the account on file, or add an account when there is
 * none. Each onResume reloads the account, which fills accountType, account, mobile and
 * havePayPassword, and the confirm button reads those fields. With no pay password, confirm walks
 * through a set-and-confirm dialog pair that registers one and reloads the account. Otherwise it
 * asks for the password, submits the withdrawal and opens a check screen, and a result code 2 from
 * that screen finishes this activity.
 */
package com.solteto.student.activity.person.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.bankcard.JsonBankCard;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.pay.payui.DialogFactory;
import com.solteto.student.pay.payui.DialogHelper;
import com.solteto.student.pay.payui.ViewDialog;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout bankCardLayout;
	private LinearLayout noCardLayout;
	private LinearLayout allLayout;
	private EditText amountEdit;
	private TextView cardNameText;
	private Button addButton;
	private TextView forgetText;
	private Button okButton;
	private String mobile;
	/**
	 * Pay-password flag from the account response. A value of 0 sends the confirm button into the
	 * password-setup flow.
	 */
	private int havePayPassword;
	private String payPassword;
	private String confirmPassword;
	/**
	 * The single password dialog on screen. Each listener dismisses and clears it before the next
	 * step may replace it.
	 */
	private ViewDialog payDialog;
	private String withdrawPassword;
	private String accountType;
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawals);

		initViews();
		resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		bankCardLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	private void initViews() {
		bankCardLayout = (LinearLayout) findViewById(R.id.withdrawals_bank_card);
		noCardLayout = (LinearLayout) findViewById(R.id.withdrawals_no);
		allLayout = (LinearLayout) findViewById(R.id.withdrawals_all);
		amountEdit = (EditText) findViewById(R.id.withdrawals_et);
		cardNameText = (TextView) findViewById(R.id.withdrawals_card_name);
		addButton = (Button) findViewById(R.id.withdrawals_add);
		forgetText = (TextView) findViewById(R.id.withdrawals_forget);
		okButton = (Button) findViewById(R.id.withdrawals_ok);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // Reloading here refreshes the card after the user returns from the add-card or card-list
	    // screens.
	    loadAccount();
	}

	private void loadAccount() {
		// The title and the visible layout are set only once the response arrives, in either
		// branch.
		SoltetoApi.MyAccount_list(new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				initTitleBar("提现");
				forgetText.setVisibility(View.VISIBLE);
				allLayout.setVisibility(View.VISIBLE);
				noCardLayout.setVisibility(View.GONE);
				// The balance comes from the wallet screen's extra and is used only in the hint.
				String price = getIntent().getStringExtra("price");
				amountEdit.setHint("可提现金额"+price + "元");
				JsonBankCard jsonBankCard = JsonUtils.getObject(resultString, JsonBankCard.class);
				accountType = jsonBankCard.getResults().getAccount_type();
				account = jsonBankCard.getResults().getAccount();
				havePayPassword = jsonBankCard.getResults().getHave_paypass();
				mobile = jsonBankCard.getResults().getMobile();
				// Shows the account type followed by the last four characters of the account, so
				// an account ending 5678 is shown as its type, the tail label and 5678.
				cardNameText.setText(accountType + " 尾号" + account.substring(account.length() - 4));
			}

			@Override
			public void onFailure(int errNo) {
				// The base failure handling runs before the layout switch.
				super.onFailure(errNo);
				// 1014: no account on file, show the add-card view
				if (errNo == 1014){
					initTitleBar("我的银行卡");
					noCardLayout.setVisibility(View.VISIBLE);
					allLayout.setVisibility(View.GONE);
					forgetText.setVisibility(View.GONE);
				}

			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.withdrawals_forget:
			Intent intent_forget = new Intent(this, ForgetPayPassWordActivity.class);
			// Passes type "1", whereas the wallet screen starts this screen with no extra.
			intent_forget.putExtra("type", "1");
			startActivity(intent_forget);
			break;
		case R.id.withdrawals_bank_card:
			startActivity(new Intent(this, MyBankAllActivity.class));
			break;
		case R.id.withdrawals_ok:
			// Checks run in order: empty, not an integer, not positive, then above 50000. The
			// first failure shows a toast and stops.
			if (amountEdit.getText().toString().trim().isEmpty()) {
				showToast("提现金额不能为空");
				return;
			}
			int amount;
			try {
				// Only whole numbers parse. So 12.5 is rejected with the same message as 0, and
				// 50000 passes while 50001 does not.
				amount = Integer.parseInt(amountEdit.getText().toString().trim());
			} catch (NumberFormatException e) {
				showToast("提现金额输入错误");
				return;
			}
			if (amount <= 0){
				showToast("提现金额输入错误");
				return;
			}else if (amount > 50000){
				showToast("提现金额不能超过5万");
				return;
			}
			// Without a pay password, no withdrawal is attempted. The flow ends after the setup
			// dialogs, and the user must press confirm again.
			if (havePayPassword == 0){
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setTitle("温馨提示");
				adb.setMessage("你当前还没有点知钱包支付密码，请设置点知钱包支付密码。");
				adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						dialog.dismiss();
						payDialog = new ViewDialog(WithdrawalsActivity.this, DialogHelper.getDecorViewDialog("请输入点知钱包支付密码", WithdrawalsActivity.this, new DialogFactory.DialogListener() {
							@Override
							public void onCancelPay() {
								payDialog.dismiss();
								payDialog = null;
								Toast.makeText(getApplicationContext(), "取消设置", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSurePay(String password) {
								payDialog.dismiss();
								payDialog = null;
								// The first entry is kept in a field so the second dialog's
								// listener can compare against it.
								payPassword = password;
								payDialog = new ViewDialog(WithdrawalsActivity.this, DialogHelper.getDecorViewDialog("请确认点知钱包支付密码", WithdrawalsActivity.this, new DialogFactory.DialogListener() {
									@Override
									public void onCancelPay() {
										payDialog.dismiss();
										payDialog = null;
										Toast.makeText(getApplicationContext(), "取消设置", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onSurePay(String password) {
										payDialog.dismiss();
										payDialog = null;
										confirmPassword = password;
										final AlertDialog.Builder adb = new AlertDialog.Builder(WithdrawalsActivity.this);
										adb.setTitle("温馨提示");
										// Only matching entries are sent, together with the mobile
										// number from the last account load.
										if (payPassword.equals(confirmPassword)){
											SoltetoApi.No1_Pay_Pass(mobile, payPassword, confirmPassword, new JsonResponseCallback(WithdrawalsActivity.this) {
												@Override
												public void onSuccess(String resultString) {
													adb.setMessage("设置成功");
													adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialogInterface, int i) {
															dialogInterface.dismiss();

															// Reloading the account updates havePayPassword, so
															// the next confirm press takes the withdrawal path.
															loadAccount();
														}
													});
													adb.show();
												}
											});
										}else {
											adb.setMessage("两次密码不一致，请重新设置");
											adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													dialogInterface.dismiss();
												}
											});
											adb.show();
										}
									}
								}));
								payDialog.show();
							}
						}));
						payDialog.show();
					}
				});
				adb.show();
				return;
			}
			payDialog = new ViewDialog(this,
					DialogHelper.getDecorViewDialog("请输入点知钱包支付密码", this, new DialogFactory.DialogListener() {
						@Override
						public void onCancelPay() {
							payDialog.dismiss();
							payDialog = null;
							Toast.makeText(getApplicationContext(), "取消提现", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSurePay(String password) {
							payDialog.dismiss();
							payDialog = null;
							withdrawPassword = password;
							// The trimmed text is sent rather than the parsed integer, along with
							// the account fields from the last load.
							SoltetoApi.Get_Withdrawals(
									withdrawPassword,
									amountEdit.getText().toString().trim(),
									account,
									accountType,
									new JsonResponseCallback(WithdrawalsActivity.this) {
										@Override
										public void onSuccess(String resultString) {
											Intent intent = new Intent(WithdrawalsActivity.this, CheckActivity.class);
											intent.putExtra("card_name", cardNameText.getText());
											intent.putExtra("price", amountEdit.getText().toString().trim());
											// Request code 2 is never checked; onActivityResult
											// finishes on result code 2 from the check screen.
											startActivityForResult(intent, 2);
										}

										@Override
										public void onFailure(int errNo) {
											// Only these five codes get a toast. This override
											// does not call super, so other codes show nothing
											// from here.
											switch (errNo) {
												case 4766:
													showToast("提现金额不能超过可用余额!");
													break;
												case 4767:
													showToast("本周提现次数已超过限额!");
													break;
												case 4770:
													showToast("密码错误");
													break;
												case 4800:
													showToast("请求银行提现失败，请重试!");
													break;
												case 4801:
													showToast("银联数据验签失败!");
													break;
											}
										}
									});
						}
					}));
			payDialog.show();
			break;
		case R.id.withdrawals_add:
			startActivity(new Intent(this, AddCardActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Result code 2, expected from the check screen, closes this screen after a completed
		// withdrawal.
		case 2:
			finish();
			break;

		default:
			break;
		}
	}

}
