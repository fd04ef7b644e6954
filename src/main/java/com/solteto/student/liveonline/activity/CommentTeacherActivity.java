/*
 * Lets the student rate a teacher and write a comment, then submits both through
 * SoltetoApi.commentCoachTeacher. The rating bar's listener keeps the latest value in the rating
 * field, which the submit click reads; a successful submit closes the screen, while a failure
 * shows an error dialog and keeps the input.
 */
package com.solteto.student.liveonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class CommentTeacherActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_name)
    TextView tv_name;//老师名字
    @Bind(R.id.tv_collect)
    TextView tv_collect;//是否关注
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;//是否好评
    @Bind(R.id.edit_comment)
    EditText editText;//评价内容
    @Bind(R.id.btn_submit)
    Button btn_submit;//提交
    /**
     * Stays 0 until the user moves the rating bar, so an untouched bar submits "0.0".
     */
    private float rating = 0;// 老师评分


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_teacher);
        initTitleBar("");
        // Binding must come before the listeners below are attached to ratingBar, tv_collect and
        // btn_submit.
        ButterKnife.bind(this);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                CommentTeacherActivity.this.rating = rating;
            }
        });

        tv_collect.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The first argument is sent empty; the rating goes as its float text, e.g. 4.5
                // becomes "4.5", and the comment is trimmed of surrounding whitespace.
                SoltetoApi.commentCoachTeacher("", "" + rating, editText.getText().toString().trim(), new JsonResponseCallback(this) {
                    @Override
                    public void onSuccess(String resultString) {
                        finish();
                    }
                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        super.onFailure(errNo, errMsg);
                        showErrorDialog(errNo, errMsg);
                    }
                });
                break;
        }
    }
}
