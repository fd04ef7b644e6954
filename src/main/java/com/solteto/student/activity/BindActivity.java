/*
 * Screen that links an external account, named by the third_type and third_data extras, to the
 * user's account once a password is entered. Tapping the button sends the type, the data and the
 * trimmed input to the bind request. On success it shows a toast and returns a result code chosen
 * by type.
 */
package com.solteto.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net2.JsonResponseCallback;
import net2.SoltetoApi;

import com.solteto.student.R;

/**
 * 类描述:第三方账号绑定页面
 */
public class BindActivity extends BaseActivity implements View.OnClickListener {
    private EditText bindInput;
    private Button bindButton;
    private String thirdType;
    private String thirdData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        bindInput = (EditText) findViewById(R.id.bind_et);
        bindButton = (Button) findViewById(R.id.bind_ok);
        initTitleBar("第三方绑定");
        thirdType = getIntent().getStringExtra("third_type");
        thirdData = getIntent().getStringExtra("third_data");
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_ok:
                String pass = bindInput.getText().toString().trim();
                // The input is trimmed, so leading or trailing spaces in the password are dropped
                // before sending.
                SoltetoApi.Third_Bund(thirdType, thirdData, pass, new JsonResponseCallback(BindActivity.this) {

                    @Override
                    public void onSuccess(String resultString) {
                        showToast("绑定成功");
                        // Result codes are sina 4, wechat 3 and qq 2. Any other type still shows
                        // the success toast, but it sets no result and leaves the screen open.
                        if ("sina".equals(thirdType)) {
                            setResult(4);
                            finish();
                        }
                        if ("wechat".equals(thirdType)) {
                            setResult(3);
                            finish();
                        }
                        if ("qq".equals(thirdType)) {
                            setResult(2);
                            finish();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }
}
