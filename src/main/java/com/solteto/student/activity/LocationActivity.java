/*
 * Shows the location screen, whose only wired action is the back image, which finishes the
 * activity. initView must run before resetResourceConfiguration because the listener is set on
 * backButton4, which initView finds.
 */
package com.solteto.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solteto.student.R;

/**
 * 所在位置界面
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 应用返回键
     */
    private ImageView backButton4;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initView();
        resetResourceConfiguration();
    }

    /**
     * 设置资源选项
     */
    private void resetResourceConfiguration(){
        backButton4.setOnClickListener(this);
    }

    public void initView()
    {
        backButton4 = (ImageView)findViewById(R.id.location_image_back);
            EditText text = (EditText) findViewById(R.id.editText);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only the back image is handled; clicks from any other view are ignored.
            case R.id.location_image_back:
                finish();
                break;
        }
    }
}
