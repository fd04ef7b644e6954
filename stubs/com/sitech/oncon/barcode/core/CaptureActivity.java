/* Stand-in for the sitech barcode scanner (not served by any registry): there is no camera decoder, so the
 * code's text is typed in; OK returns it in the "data" extra as a scan would, Back cancels. */
package com.sitech.oncon.barcode.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private EditText codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("扫一扫");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeText = new EditText(this);
		codeText.setHint("输入二维码内容");
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeText.getText().toString().trim();
				if (!TextUtils.isEmpty(code)) {
					setResult(RESULT_OK, new Intent().putExtra("data", code));
					finish();
				}
			}
		});
		layout.addView(codeText);
		layout.addView(okButton);
		setContentView(layout);
	}
}
