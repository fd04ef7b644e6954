/*
 * Links an outside account to a phone number and then signs the user in. The account type and data
 * arrive in the launching Intent's "third_type" and "third_data" extras. Tapping send checks the
 * phone number, starts the countdown and asks for an SMS code, keeping the returned verify_token.
 * Tapping complete posts the binding; on success it logs in to the app server, stores the token,
 * profile and credentials in AppPrefs and MyApplication, and then runs doLogin for the chat
 * server. The agreement checkbox decides whether complete can be clicked, and a full success
 * returns result code 2 and finishes.
 */
package com.solteto.student.activity.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.VerificationCountDown;

import cn.jpush.android.api.JPushInterface;

import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.BaseUtils.json.RegisterJsonUser;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.json.db.User;
import com.solteto.student.utils.DialogUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

public class BindingActivity extends BaseActivity implements OnClickListener,OnCheckedChangeListener {

	private Button sendButton;

	private String phoneNumber;
	private EditText usernameEdit;
	private EditText verificationEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private CheckBox agreeCheckBox;
	private Button completeButton;

	private String verifyCode;

	private VerificationCountDown verifyTimer;

	/**
	 * Set true when the chat login starts and cleared if the user cancels the progress dialog; the
	 * success callback checks it so that a cancelled login does not go on to load data and finish
	 * the screen.
	 */
	private boolean loginPending;

	private TextView agreementText;

	/**
	 * Filled only by a successful send-code request and passed back with the bind request, so
	 * binding relies on send having succeeded first.
	 */
	private String verifyToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_binding);

		findViews();
		// Must run after findViews, because the countdown is built around sendButton and needs it
		// assigned.
		initTitleAndTimer();

		resetResourceConfiguration();

	}

	private void resetResourceConfiguration() {

		agreeCheckBox.setOnCheckedChangeListener(this);
		agreementText.setOnClickListener(this);

		completeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	private void initTitleAndTimer() {

		initTitleBar(getResources().getString(R.string.binding_title));

		verifyTimer = new VerificationCountDown(sendButton);
		sendButton.setOnClickListener(this);
	}

	private void findViews() {
		sendButton = (Button) findViewById(R.id.binding_send);
		agreeCheckBox = (CheckBox) findViewById(R.id.binding_cb);
		completeButton = (Button) findViewById(R.id.binding_btn_complete);
		usernameEdit = (EditText) findViewById(R.id.binding_et_username);
		agreementText = (TextView) findViewById(R.id.binding_text_control);

		passwordEdit = (EditText) findViewById(R.id.activity_binding_et_pwd);
		repasswordEdit = (EditText) findViewById(R.id.activity_binding_et_repwd);

		verificationEdit = (EditText) findViewById(R.id.binding_et_verification);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.binding_send:
			// Stored in a field because the complete step reuses this value instead of re-reading
			// the input, so the number that gets bound is the one the code was sent to.
			phoneNumber = usernameEdit.getText().toString().trim();
			if (ContactSyncHelper.isPhoneNO(phoneNumber)) {
				// The countdown starts before the request returns, so it runs even when the send
				// fails.
				verifyTimer.start();
				SoltetoApi.verifySent(phoneNumber, null, null,
						new JsonResponseCallback(BindingActivity.this) {
							@Override
							public void onSuccess(String resultString) {

								RegisterJsonUser jsonUser = JsonUtils
										.getObject(resultString,
												RegisterJsonUser.class);
								verifyToken = jsonUser.getResults()
										.getVerify_token().trim();
								verificationEdit.setText(verifyCode);
							}

						});
			} else {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "请输入正确的手机号", 0).show();
			}

			break;
		case R.id.binding_btn_complete:
			// Both extras come from the launching Intent and are passed to bindAccount unchanged.
			String third_type = getIntent().getStringExtra("third_type");
			String third_data = getIntent().getStringExtra("third_data");
			String password = passwordEdit.getText().toString().trim();
			String rePassword = repasswordEdit.getText().toString().trim();
			// The typed code is sent together with verifyToken from the send step; the server
			// pairs the two.
			verifyCode = verificationEdit.getText().toString().trim();
			SoltetoApi
					.bindAccount(phoneNumber, password, rePassword, third_type,
							third_data, verifyCode, verifyToken,
							new JsonResponseCallback(BindingActivity.this) {
								@Override
								public void onSuccess(String resultString) {

									// Runs only after the bind succeeds. It signs in with the
									// JPush registration ID, the phone number from the send step
									// and the password typed here.
									SoltetoApi.login(JPushInterface.getRegistrationID(getApplicationContext()),phoneNumber, password,
											new JsonResponseCallback(BindingActivity.this) {

												@Override
												public void onSuccess(
														String resultString) {
													JsonUser jsonUser = JsonUtils
															.getObject(
																	resultString,
																	JsonUser.class);

													String token = jsonUser
															.getResults()
															.getToken();

													int sign_status = jsonUser
															.getResults()
															.getSign_status();
													MyApplication.getInstance()
															.setSign_status(
																	sign_status);
													// The token is saved both to AppPrefs, where it
													// persists, and to MyApplication, where it is held
													// in memory; onError in doLogin clears both.
													AppPrefs.setData(
															BindingActivity.this,
															"token", token);

													MyApplication.getInstance()
															.setToken(token);

													String userName = jsonUser
															.getResults()
															.getUsername();
													// The username and pwd come from the server
													// response, not from the inputs, and doLogin uses
													// exactly these for the chat login.
													String pwd = jsonUser
															.getResults()
															.getPwd();

													AppPrefs.setData(
															BindingActivity.this,
															"user", userName);
													AppPrefs.setData(
															BindingActivity.this,
															"pwd", pwd);

													User user = jsonUser
															.getResults();
													MyApplication
															.getInstance()
															.setUser(user);
													AppPrefs.setData(
															BindingActivity.this,
															"nick",
															user.getNick());
													AppPrefs.setData(
															BindingActivity.this,
															"pic",
															user.getPic());
													// The chat login comes last, so app-server state is
													// already saved even if the chat login fails.
													doLogin(userName, pwd);

												}

											});

								}
							});

			break;
		case R.id.binding_text_control:
			Intent intent = new Intent(this, UserAgreementActivity.class);
			startActivity(intent);
			break;

		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// setClickable(false) stops the complete button from receiving clicks, and the background
		// swap shows that state; the state before the first toggle is whatever the layout sets.
		if (isChecked) {
			completeButton.setClickable(true);
			completeButton.setBackgroundResource(R.drawable.btn_selector_click);
		} else {
			completeButton.setClickable(false);
			completeButton
					.setBackgroundResource(R.drawable.bg_register_btn_no_click);
		}
	}

	/**
	 * 登陆
	 */
	private void doLogin(final String userName, final String pwd) {

		loginPending = true;
		final ProgressDialog pd = DialogUtils.showProgressDialog(this);

		pd.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				loginPending = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		// UI work inside these callbacks is posted with runOnUiThread, and this success path then
		// does the blocking group and conversation loading itself.
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				// If the dialog was cancelled, the success is ignored: nothing is saved and the
				// screen stays open.
				if (!loginPending)
					return;
				// 登陆成功，保存用户名密码
				MyApplication.getInstance().setUserName(userName);
				MyApplication.getInstance().setPassword(pwd);

				MyApplication.getInstance().setLoad(true);

				runOnUiThread(new Runnable() {
					public void run() {
						pd.setMessage(getString(R.string.list_is_for));
					}
				});

				// Groups, conversations and contacts must all load; any exception logs out, shows
				// a long toast (duration 1) and leaves the screen open.
				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					ContactSyncHelper
							.processContactsAndGroups(BindingActivity.this);

				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败，不让进入主页面
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							MyApplication.getInstance().logout(true, null);
							Toast.makeText(getApplicationContext(),
									R.string.login_failure_failed, 1).show();
						}
					});
					return;
				}

				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(
								MyApplication.emptyText.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				if (!isFinishing())
					pd.dismiss();
				// Result code 2 tells the caller that binding and both logins finished.
				setResult(2);
				finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						Toast.makeText(getApplicationContext(),
								getString(R.string.Login_failed) + message, 0)
								.show();
						// Clears the app-server token in memory and in prefs, so a failed chat
						// login does not leave a usable token, while user, pwd, nick and pic stay
						// stored.
						MyApplication.getInstance().setToken("");
						AppPrefs.setData(BindingActivity.this, "token", "");
					}
				});
			}
		});
	}

}
