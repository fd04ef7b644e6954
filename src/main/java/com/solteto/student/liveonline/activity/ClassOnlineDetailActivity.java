/*
 * Shows the details of one live online class, which arrives in the launching Intent as a
 * serialized entity under "resultEntity". onCreate looks up the views first and then reads the
 * entity, so the status, notice and title setup can work on those views. Only a status of "2"
 * makes the enter button clickable; any other status restyles the button and attaches no listener.
 * Pressing the enter button asks ClassApi for the classroom address and opens a web player, picked
 * by Android version, with that address under "domain". Tapping the notice shows it in a dialog.
 */
package com.solteto.student.liveonline.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.file.FileJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.ClassOnlineBean;
import com.solteto.student.utils.ColorUtils;

import app.dialog.DiyToastDialog;

import classroom.ClassApi;

import net2.JsonResponseCallback;

public class ClassOnlineDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the Intent in resetResourceConfiguration; onClick later reads its notice text and
     * paperclass id from it.
     */
    private ClassOnlineBean.ResultsEntity.ResultEntity resultEntity;
    private TextView noticeText;
    private Button roomInButton;
    /**
     * Holds the last parsed classroom-address response and is overwritten on every successful
     * request.
     */
    private FileJson classRoomUrl;
    private ImageView redDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_online_detail);
        // initViews has to run first because resetResourceConfiguration uses roomInButton, redDot
        // and noticeText; in the opposite order those fields would still be null.
        initViews();
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        // The extra is assumed to be present; if it is missing, resultEntity stays null and the
        // status check below fails.
        resultEntity = (ClassOnlineBean.ResultsEntity.ResultEntity) getIntent().getSerializableExtra("resultEntity");
        // Calling "2".equals keeps a null status from throwing; a null status takes the else
        // branch, like any other value.
        if("2".equals(resultEntity.getStatus())){
            roomInButton.setOnClickListener(this);
        }else{
            roomInButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_r));
            roomInButton.setTextColor(getResources().getColor(R.color.scolor));
        }
        // With no notice the red dot is hidden and the notice text gets 10dp of padding on every
        // side, converted to pixels first.
        if(StringUtils.isEmpty(resultEntity.getNotice())){
            redDot.setVisibility(View.GONE);
            int px=ColorUtils.dip2px(this,10.0F);
            noticeText.setPadding(px,px,px,px);
        }
        initTitleBar(resultEntity.getClass_name());
    }

    private void initViews() {
        noticeText = (TextView) findViewById(R.id.tv_notices_class_online);
        roomInButton= (Button) findViewById(R.id.btn_room_in);
        // The notice listener is always attached, while the enter button's listener depends on the
        // status check made later.
        noticeText.setOnClickListener(this);
        redDot= (ImageView) findViewById(R.id.fragmnet_home_jpush_red);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_notices_class_online:
                new DiyToastDialog(ClassOnlineDetailActivity.this, resultEntity.getNotice(),"我知道了","", null).show();
                break;
            case R.id.btn_room_in:
                ClassApi.getClassRoomUrl(resultEntity.getPaperclass_id(), new JsonResponseCallback(ClassOnlineDetailActivity.this) {
                    @Override
                    public void onSuccess(String resultString) {
                        classRoomUrl = JSON.parseObject(resultString, FileJson.class);
                        Intent intent;
                        // Below API 23 CrossWebViewPlayerActivity is used, and from API 23 on
                        // WebViewPlayerActivity; both read the address from the "domain" extra.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            intent = new Intent(ClassOnlineDetailActivity.this, CrossWebViewPlayerActivity.class);
                        } else {
                            intent = new Intent(ClassOnlineDetailActivity.this,WebViewPlayerActivity.class);
                        }
                        intent.putExtra("domain",classRoomUrl.getResults().getUrl());

                        ClassOnlineDetailActivity.this.startActivity(intent);

                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        // The error dialog is shown before the base callback gets its own failure
                        // handling.
                        new DiyToastDialog(ClassOnlineDetailActivity.this, errMsg,"我知道了","", null).show();
                        super.onFailure(errNo, errMsg);
                    }
                });
                break;
        }
    }
}
