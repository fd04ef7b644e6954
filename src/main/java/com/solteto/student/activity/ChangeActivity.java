package com.solteto.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.R;

public class ChangeActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView titleView2;
    private ImageView backButton3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        backButton3 = (ImageView) findViewById(R.id.back);
        titleView2 = (TextView) findViewById(R.id.title);
        titleView2.setText("修改密码");
        backButton3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
