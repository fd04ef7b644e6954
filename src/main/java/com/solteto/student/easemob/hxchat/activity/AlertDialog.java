/*
 * Dialog-styled screen configured only by intent extras. onCreate shows the message, plus an
 * optional input box and an optional cancel button, and both buttons share one click handler. The
 * OK button sets the result before finish. Any other click finishes without setting one, so the
 * caller receives RESULT_CANCELED.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solteto.student.R;

/**
 * 对话框样式的提示页面：显示 "msg"；"cancel" 时有取消按钮，"editTextShow" 时有输入框（提示 "edit_hint"）。
 * 确定以 RESULT_OK 返回，输入的内容在 "edittext"；取消不带结果返回。
 */
public class AlertDialog extends BaseActivity implements View.OnClickListener {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		editText = (EditText) findViewById(R.id.edit);
		if (getIntent().getBooleanExtra("editTextShow", false)) {
			editText.setVisibility(View.VISIBLE);
			editText.setHint(getIntent().getStringExtra("edit_hint"));
		}
		View cancelButton = findViewById(R.id.btn_cancel);
		if (getIntent().getBooleanExtra("cancel", false)) {
			cancelButton.setVisibility(View.VISIBLE);
		}
		cancelButton.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			// Only OK returns a result. The box's text is read whether or not the box was made
			// visible.
			setResult(RESULT_OK, new Intent().putExtra("edittext", editText.getText().toString()));
		}
		finish();
	}
}
