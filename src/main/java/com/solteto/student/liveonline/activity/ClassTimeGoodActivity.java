/*
 * Shows the user's class-time balance and a list of class-time goods, and sends taps to ordering,
 * class-time detail or the invite-code screen. onCreate binds views and sets listeners, then
 * either parses the JSON passed in the "data" extra or requests the list from ClassApi; onResume
 * requests it again each time the screen comes to the front. Every result goes through
 * showGoodList, which parses it into classCount, fills the balance text and rebuilds the adapter
 * that the item click handler indexes into.
 */
package com.solteto.student.liveonline.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.StringUtils;
import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.ClassCountBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.LogUtils;

import classroom.ClassApi;

import java.io.Serializable;

/**
 * 我的课时--商品(展示商品)
 */
public class ClassTimeGoodActivity extends BaseActivity {
    private final static String TAG = "ClassTimeGoodActivity";
    @Bind(R.id.list_good_show)
    ListView goodList;//商品列表
    @Bind(R.id.tv_time_left_good)
    TextView timeCount;//总结余的时间
    @Bind(R.id.ll_class_time_detail)
    LinearLayout classTimeDetail;//课时信息
    private AbstractListAdapter goodAdapter;
    private ClassCountBean classCount;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_time_good);

        // Views must be bound before initViews and showGoodList touch classTimeDetail, goodList
        // and timeCount, or those fields would still be null.
        ButterKnife.bind(this);
        initViews();//初始化布局
        String resultString = getIntent().getStringExtra("data");
        // An empty extra falls back to a network request; otherwise the caller's JSON is shown
        // without waiting for one.
        if (StringUtils.isEmpty(resultString)) {
            resetResourceConfiguration();//初始化数据
        } else {
            showGoodList(resultString);
        }
    }

    /**
     * 请求商品列表
     */
    private void resetResourceConfiguration() {
        ClassApi.getClassGoodList(new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                showGoodList(resultString);
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                // On failure the error message is shown in a dialog whose only button closes the
                // dialog and then the whole activity, so confirming leaves this screen rather than
                // showing an empty list.
                new AlertDialog.Builder(ClassTimeGoodActivity.this).setMessage(errMsg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    private void initViews() {
        initTitleBar("我的课时");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载数据中...");
        rightButton.setTextColor(getResources().getColor(R.color.theme));

        //课时详情
        classTimeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the detail JSON and hands the raw string to
                // ClassTimeDetailActivity under the "data" extra; only onSuccess opens that
                // screen.
                ClassApi.getClassGoodDetail(new JsonResponseCallback(ClassTimeGoodActivity.this, goodList) {
                    @Override
                    public void onSuccess(String resultString) {
                        Intent intent = new Intent(ClassTimeGoodActivity.this, ClassTimeDetailActivity.class);
                        intent.putExtra("data", resultString);
                        Log.e(TAG, "onSuccess: " + resultString);
                        startActivity(intent);
                    }
                });
            }
        });

        //邀请码
        findViewById(R.id.input_inviation_code_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassTimeGoodActivity.this, ClassTimeCardActivity.class));
            }
        });
    }

    /**
     * @param resultString 商品列表
     */
    private void showGoodList(String resultString) {
        LogUtils.e(TAG, resultString);
        progressDialog.dismiss();
        // fastjson maps the response onto ClassCountBean; the lines below assume getResults() and
        // its classdetail list are present.
        classCount = JSON.parseObject(resultString, ClassCountBean.class);
        // The remaining balance is shown in minutes, e.g. rest 120 becomes "120分钟".
        timeCount.setText(classCount.getResults().getRest() + "分钟");

        // A new adapter is built on every response, so each refresh replaces the whole list rather
        // than merging into it.
        goodAdapter = new AbstractListAdapter<ClassCountBean.ResultsEntity.ClassdetailEntity>(this, classCount.getResults().getClassdetail(), R.layout.item_class_time_good_activity) {

            @Override
            public void convert(ViewHolder helper, ClassCountBean.ResultsEntity.ClassdetailEntity item, int position) {
                TextView text_price = helper.getView(R.id.tv_time_good_price);
                text_price.setText("¥" + StringUtils.nullStrToEmpty(item.getPrice()));

                TextView text_des = helper.getView(R.id.tv_time_good_name);
                text_des.setText(item.getName());

                TextView tv_show_price = helper.getView(R.id.tv_show_price);
                // setFlags replaces the paint flags outright, so the original price is drawn
                // struck through and antialiased on every bind.
                tv_show_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Without an original price the text is cleared, so a reused row view does not
                // keep a previous item's price.
                if (!StringUtils.isEmpty(item.getOriginal_price())) {
                    tv_show_price.setText("¥" + item.getOriginal_price());
                } else {
                    tv_show_price.setText("");
                }

                //文字描述
                TextView tv_des = helper.getView(R.id.tv_class_good_des);
                if (StringUtils.isEmpty(item.getDesc())) {
                    tv_des.setVisibility(View.GONE);
                } else {
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText(item.getDesc());
                }

                if (!StringUtils.isEmpty(item.getSold_num())) {
                    helper.setText(R.id.tv_sold_num, "已售" + item.getSold_num());
                } else {
                    helper.setText(R.id.tv_sold_num, "");
                }

                CardView cardview = helper.getView(R.id.cardview);
                // Only strings that are non-empty and pass ColorUtils.regColor reach
                // Color.parseColor, which throws on unparseable input; anything else falls back to
                // the blue resource for the card background.
                if (StringUtils.isEmpty(item.getBorder_color()) || !ColorUtils.regColor(item.getBorder_color())) {
                    cardview.setCardBackgroundColor(getResources().getColor(R.color.blue));
                } else {
                    cardview.setCardBackgroundColor(Color.parseColor(item.getBorder_color()));
                }
                // Same fallback rule for the name text color, decided independently of the border
                // color.
                if (StringUtils.isEmpty(item.getContent_color()) || !ColorUtils.regColor(item.getContent_color())) {
                    text_des.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    text_des.setTextColor(Color.parseColor(item.getContent_color()));
                }
            }
        };
        goodList.setAdapter(goodAdapter);

        //点击商品进入下单
        goodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassTimeGoodActivity.this, OrderActivity.class);
                // goodList has no header rows, so position indexes classdetail directly; the entry
                // must be Serializable for the cast, and product_type 0 goes with it to
                // OrderActivity.
                intent.putExtra("data", (Serializable) classCount.getResults().getClassdetail().get(position));
                intent.putExtra("product_type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the list each time the activity resumes, including right after onCreate, so
        // returning from the order or invite-code screen shows fresh data.
        resetResourceConfiguration();

    }
}
