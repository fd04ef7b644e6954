/*
 * Collects free-text feedback and posts it with SoltetoApi.feedback. Tapping the surrounding
 * container focuses the input and toggles the keyboard, and typing updates a remaining-character
 * counter. Sending rejects blank text, clears the field and hides the keyboard, then shows a
 * progress dialog until the success callback finishes the screen.
 */
package com.solteto.student.activity.person.setting;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.question.ContainsEmojiEditText;
import com.solteto.student.utils.DialogUtils;

public class FeedbackActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private LinearLayout feedbackContainer;
	private TextView sendButton;
	private ContainsEmojiEditText contentInput;
	/**
	 * Shows 250 minus the current text length, updated in onTextChanged.
	 */
	private TextView wordCountView;
	private ProgressDialog progressDialog;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		findViews();
		initTitleAndInput();
		bindListeners();
	}

	private void bindListeners() {
		feedbackContainer.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		contentInput.addTextChangedListener(this);
	}

	private void findViews() {
		feedbackContainer = (LinearLayout) findViewById(R.id.feedback_view);
		sendButton = (TextView) findViewById(R.id.feedback_send);
		contentInput = (ContainsEmojiEditText) findViewById(R.id.feedback_et);
		wordCountView = (TextView) findViewById(R.id.feedback_tv);
		// Created once here and reused for the send request.
		progressDialog = DialogUtils.showProgressDialog(FeedbackActivity.this);
	}

	private void initTitleAndInput() {
		initTitleBar("意见反馈");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Hides the keyboard only when the window is not already set to hidden and some view has
	 * focus, because the focused view supplies the window token.
	 */
	void hideSoftKeyboard() {
		// 隐藏软键盘
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_view:
			contentInput.requestFocus();
			InputMethodManager im = (InputMethodManager) contentInput
					.getContext().getSystemService(
							Service.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
			// so a second tap on the container closes it.
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.feedback_send:
			String content = contentInput.getText().toString().trim();
			// The content is trimmed first, so input made only of spaces counts as empty.
			if (content.isEmpty()) {
				showToast("提交的内容不能为空");
				break;
			}
			// The field is cleared and the keyboard hidden before the request returns.
			contentInput.getText().clear();
			hideSoftKeyboard();
			progressDialog.setMessage(getResources().getString(
					R.string.progressDialog_updateData));
			progressDialog.show();
			SoltetoApi.feedback(content, new JsonResponseCallback(this) {
				@Override
				public void onSuccess(String resultString) {
					progressDialog.dismiss();
					Toast.makeText(FeedbackActivity.this, "提交成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			});
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int before,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// For example, 30 typed characters give "220字".
		wordCountView.setText((250 - text.length()) + "字");
	}

	@Override
	public void afterTextChanged(Editable text) {
	}
}
