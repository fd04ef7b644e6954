/*
 * Settings screen that shows the account's phone and opens the account change, password change,
 * feedback, customer service and about pages, and clears the cache. Logout runs in two stages:
 * requestLogout calls the server and clears the saved token, then logout signs out through
 * MyApplication with an EMCallBack and finishes with result 5. Result code 5 from a child screen
 * also triggers requestLogout; ChangeTelNumActivity returns it after a successful change.
 */
package com.solteto.student.activity.person.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.person.AboutActivity;
import com.solteto.student.activity.person.CustomerServiceActivity;
import com.solteto.student.utils.DialogUtils;
import com.easemob.EMCallBack;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView logoutView, mobileText;
	private RelativeLayout feedbackItem, updateMobileItem, updatePasswordItem,
	 clearCacheItem,aboutUsItem,customerServiceItem;
	private boolean reservedFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar("设置");
		findViews();
		// Called after findViews because it writes into mobileText.
		resetResourceConfiguration();
		bindClickListeners();
	}

	/**
	 * Prefers the logged-in user's mobile and falls back to the saved "phone" preference.
	 */
	private void resetResourceConfiguration() {
		if (MyApplication.getInstance().getCurrentUser() != null) {
			mobileText.setText(MyApplication.getInstance().getCurrentUser()
					.getMobile());
		} else {
			mobileText.setText(AppPrefs.getData(this, "phone"));
		}
	}

	private void bindClickListeners() {
		logoutView.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		updateMobileItem.setOnClickListener(this);
		updatePasswordItem.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		customerServiceItem.setOnClickListener(this);
	}

	private void findViews() {
		logoutView = (TextView) findViewById(R.id.setting_logout);
		feedbackItem = (RelativeLayout) findViewById(R.id.setting_feedback);
		updateMobileItem = (RelativeLayout) findViewById(R.id.setting_update_mobile);
		updatePasswordItem = (RelativeLayout) findViewById(R.id.setting_update_password);
		clearCacheItem = (RelativeLayout) findViewById(R.id.setting_clear);
		mobileText = (TextView) findViewById(R.id.setting_update_mobile_tv);
		aboutUsItem = (RelativeLayout) findViewById(R.id.about_us);
		customerServiceItem = (RelativeLayout) findViewById(R.id.kf);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_update_mobile:
			// Request codes 3 and 4 are never read; onActivityResult switches on the result code
			// only.
			startActivityForResult(new Intent(this, ChangeTelNumActivity.class), 3);
			break;
		case R.id.setting_update_password:
			startActivityForResult(new Intent(this, ChangePasswordActivity.class), 4);
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.setting_clear:
			clearDirectory(getCacheDir());
			showToast("清理成功");
			break;
			case R.id.kf:
				startActivity(new Intent(this, CustomerServiceActivity.class));
				break;
			case R.id.about_us:
				startActivity(new Intent(this, AboutActivity.class));
				break;
			case R.id.setting_logout:
				requestLogout();
				break;
		}
	}

	/**
	 * Deletes only the direct children of the directory; File.delete fails on non-empty
	 * subdirectories, so those stay.
	 */
	private void clearDirectory(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			for (File item : dir.listFiles()) {
				item.delete();
			}
		}
	}

	/**
	 * logout环信
	 */
	public void logout() {
		
		final ProgressDialog pd = DialogUtils.showProgressDialog(this);
		String loggingOutMessage = getResources().getString(
				R.string.Are_logged_out);
		pd.setMessage(loggingOutMessage);
		pd.show();

		MyApplication.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Skips the UI work if the activity is already finishing; runOnUiThread moves the
				// dismiss and finish from the callback onto the main thread.
				if (!SettingActivity.this.isFinishing()){
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// Result 5 tells the caller that logout has finished.
							setResult(5);
							finish();
						}
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any child that returns 5 leads to logout.
		switch (resultCode) {
			case 5:
				requestLogout();
				break;
		}
	}

	private void requestLogout(){
			// Only after the server succeeds are the stored and in-memory tokens cleared and the
			// local logout started.
			SoltetoApi.logout(new JsonResponseCallback(this){
				@Override
				public void onSuccess(String resultString){
					AppPrefs.setData(SettingActivity.this, "token","");
					MyApplication.getInstance().setToken("");
					MyApplication.getInstance().setLoad(false);
					Log.d("---------loginout----->",resultString);
					logout();
				}
			});
	}

}
