/*
 * Collects a text review and a star rating for one order and submits them. onCreate binds the
 * views, then initData reads the orders_id extra and the input method manager, and only after that
 * are the listeners registered. Typing updates a remaining-character counter, and moving the
 * rating bar updates the shown score and its level label. The send button checks both inputs
 * before calling SoltetoApi.Add_comments with a CommentCallback.
 */
package com.solteto.student.activity.person.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import net2.SoltetoApi;
import com.solteto.student.utils.DialogUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

/**
 * 评价页面
 */
public class EvaActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private TextView countText;
    private EditText contentEdit;
    private TextView ratingLevelText;
    private TextView ratingValueText;
    private RatingBar ratingBar;
    private Button sendButton;
    private InputMethodManager inputManager;
    /**
     * Order id from the intent, sent unchanged with the review.
     */
    private String ordersId;
    private LinearLayout evaView;
    /**
     * Created and shown only when a valid review is sent.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva);
        bindViews();
        initData();
        setListeners();
    }

    /**
     * 设置点击监听器
     */
    private void setListeners() {
        evaView.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
        sendButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setTitleText("评价");
        ordersId = getIntent().getStringExtra("orders_id");
        // Used by hideKeyboard after sending.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        countText = (TextView) findViewById(R.id.eva_et_tv);
        evaView = (LinearLayout) findViewById(R.id.eva_view);
        contentEdit = (EditText) findViewById(R.id.eva_et);
        sendButton = (Button) findViewById(R.id.eva_send);
        ratingBar = (RatingBar) findViewById(R.id.eva_rb);
        ratingLevelText = (TextView) findViewById(R.id.eva_tv);
        ratingValueText = (TextView) findViewById(R.id.eva_num);
    }

    /**
     * 隐藏软键盘
     */
    void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not the hidden state and
        // some view has focus, because the window token is taken from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eva_view:
                // Tapping the review area focuses the text box and toggles the keyboard, showing
                // it if hidden and hiding it if shown.
                EditText et = contentEdit;
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) et
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.eva_send:
                // Text is trimmed, so input made only of whitespace counts as empty.
                String content = contentEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    showToast("提交的内容不能为空");
                    break;
                }
                float value = ratingBar.getRating();
                // A rating of zero means no stars were chosen.
                if (value == 0f) {
                    showToast("请给老师打分");
                    break;
                }
                // The text is already copied into content, so clearing the box does not change
                // what is sent.
                contentEdit.getText().clear();
                hideKeyboard();
                progressDialog = DialogUtils.showProgressDialog(this);
                progressDialog.setMessage("数据提交中，请稍等。。。");
                progressDialog.show();
                // The rating is rounded to a whole number with Math.round, so 3.5 is sent as "4"
                // and 2.5 as "3".
                SoltetoApi.Add_comments(ordersId, content,
                        String.valueOf(Math.round(value)), new CommentCallback(this, this));

            default:
                break;

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining characters out of 120; for example, 30 typed characters show "90字".
        long len = 120 - s.length();
        countText.setText(len + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        ratingValueText.setVisibility(View.VISIBLE);
        ratingValueText.setText(String.valueOf(rating));
        // Bands: 0 to 2 is 差评, above 2 up to 4 is 中评, above 4 is 好评; for example, 2.5 gives 中评.
        if (rating >= 0 && rating <= 2) {
            ratingLevelText.setText("分(差评)");
        } else if (rating > 2 && rating <= 4) {
            ratingLevelText.setText("分(中评)");
        } else {
            ratingLevelText.setText("分(好评)");
        }
    }
}
