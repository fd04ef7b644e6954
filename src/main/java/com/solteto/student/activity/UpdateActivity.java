/*
 * Edits one profile field chosen by the "type" extra and returns the trimmed text to the caller.
 * onCreate sets the title, hint, starting text and length limit for the field, e.g. 10 characters
 * for a name and 11 digits for a parent's phone. onClick validates the text and returns it under
 * "content" with result code 1. For the school field, onTextChanged disables the confirm button
 * while the box is empty.
 */
package com.solteto.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.activity.login.ContactSyncHelper;
import com.solteto.student.activity.question.ContainsEmojiEditText;

public class UpdateActivity extends BaseActivity implements TextWatcher,View.OnClickListener {
    private TextView okButton;
    private TextView titleView3;
    private ContainsEmojiEditText contentEdit;
    /**
     * Must be present: switching on a null String throws, and only the four labels in onCreate
     * configure the screen.
     */
    private String fieldType;        //字段类型 - 姓名、家长号码...
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        titleView3 = (TextView) findViewById( R.id.update_tv );
        contentEdit = (ContainsEmojiEditText) findViewById(R.id.update_et);
        contentEdit.addTextChangedListener(this);
        okButton = (TextView) findViewById(R.id.update_ok);

        fieldType = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");

        okButton.setOnClickListener(this);

        // An unknown type leaves the title, hint and length limit unset.
        switch (fieldType) {
            case "姓名":
                initTitleBar("修改姓名/昵称");
                setText(content, "请输入姓名/昵称（最长10个字符）");
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            break;
            case "家庭住址":
                initTitleBar("修改家庭地址");
                setText(content, "请输入您的家庭地址");
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case "所属学校":
                initTitleBar("修改所属学校");
                // The school field ignores the passed content and starts empty.
                setText("", "请输入您所属学校的全称");
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            break;
            case "家长号码":
                initTitleBar("修改家长号码");
                setText(content, "请输入家长号码");
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                // Phone input is capped at 11 characters and uses a number keyboard.
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        // Places the cursor after any prefilled text.
        contentEdit.setSelection(contentEdit.getText().toString().length());
    }

    public void setPhone(String content, String text){
        contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        contentEdit.setHint(text);
        contentEdit.setText(content);
    }

    public void setText(String content, String text) {
        contentEdit.setHint(text);
        contentEdit.setText(content);
    }

    /**
     * A parent's phone that fails ContactSyncHelper.isPhoneNO keeps the screen open with a toast;
     * the other paths shown reach the result and close.
     */
    @Override
    public void onClick(View v) {

        // 字段类型为姓名时，姓名的长度限制最长为12个汉字的长度
        String trim = contentEdit.getText().toString().trim();

        if (fieldType.equals("姓名") && trim.length()>12) {
            Toast.makeText(UpdateActivity.this, "姓名过长!", Toast.LENGTH_SHORT).show();
        } else if(fieldType.equals("家长号码")){
            if(!ContactSyncHelper.isPhoneNO(trim)){
                showToast("请输入正确手机号码");
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("content", trim);
        setResult(1,intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Only the school field toggles the button: an empty box switches it to the scolor colour
        // and makes it unclickable, and any text restores xcolor and clicks.
        if (fieldType.equals("所属学校")) {
            if (s.length() == 0) {
                okButton.setTextColor(this.getResources()
                        .getColor(R.color.scolor));
                okButton.setClickable(false);
            } else {
                okButton.setTextColor(this.getResources()
                        .getColor(R.color.xcolor));
                okButton.setClickable(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
