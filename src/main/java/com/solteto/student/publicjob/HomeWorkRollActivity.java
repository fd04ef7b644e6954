/*
 * Shows how many correction vouchers the student has left, plus a list of voucher packs for sale;
 * tapping a pack opens the order screen. The data comes either from a "data" extra or from
 * HomeworkApi.homeworkList. Both paths end in renderData, which parses the JSON into
 * classCountBean and rebuilds the list adapter. Tapping the detail row fetches the detail list and
 * passes its raw JSON to MyHomeWorkRollActivity under the same "data" key.
 */
package com.solteto.student.publicjob;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.JsonResponseCallback;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.activity.OrderActivity;
import com.solteto.student.liveonline.livebean.ClassCountBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.LogUtils;

import java.io.Serializable;

public class HomeWorkRollActivity extends BaseActivity {
    private final static String TAG = "HomeWorkRollActivity";
    @Bind(R.id.list_good_show)
    ListView goodList;
    private ProgressDialog progressDialog;
    private AbstractListAdapter adapter;
    @Bind(R.id.tv_time_left_good)
    TextView timeCount;
    @Bind(R.id.ll_class_time_detail)
    LinearLayout classTimeDetail;
    /**
     * Holds the last parsed response; the item click listener reads the clicked pack from it by
     * position, so it must stay in step with the adapter's list.
     */
    private ClassCountBean classCountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_roll);
        // Binding must happen before setupViews, which attaches a listener to classTimeDetail.
        ButterKnife.bind(this);
        setupViews();
        String resultString = getIntent().getStringExtra("data");
        // With no extra, the list is requested from the server; onResume also requests it on every
        // resume, so even data passed in the extra is replaced when that response arrives.
        if (StringUtils.isEmpty(resultString)) {
            resetResourceConfiguration();
        } else {
            renderData(resultString);
        }
    }

    private void resetResourceConfiguration() {
        HomeworkApi.homeworkList(new JsonResponseCallback(this, goodList) {
            @Override
            public void onSuccess(String resultString) {
                renderData(resultString);
            }

            // A failure first goes through the callback's own handling and then to an error
            // dialog.
            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                showErrorDialog(errNo, errMsg);
            }
        });
    }


    private void setupViews() {
        initTitleBar("我的批改券");
        classTimeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail response is not parsed here; MyHomeWorkRollActivity receives the raw
                // JSON string under "data".
                HomeworkApi.homeworkListDetail(new JsonResponseCallback(HomeWorkRollActivity.this) {
                    @Override
                    public void onSuccess(String resultString) {
                        Log.e(TAG, "onSuccess: " + resultString);
                        Intent intent = new Intent(HomeWorkRollActivity.this, MyHomeWorkRollActivity.class);
                        intent.putExtra("data", resultString);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        super.onFailure(errNo, errMsg);
                        showErrorDialog(errNo, errMsg);
                    }
                });
            }
        });
    }

    private void renderData(String resultString) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("数据请求中..");
            progressDialog.show();
        }
        LogUtils.e(TAG, resultString);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        classCountBean = JSON.parseObject(resultString, ClassCountBean.class);
        // The rest count is shown with the 张 suffix; for example, a rest of 3 displays as "3张".
        timeCount.setText(classCountBean.getResults().getRest() + "张");


        adapter = new AbstractListAdapter<ClassCountBean.ResultsEntity.ClassdetailEntity>(this, classCountBean.getResults().getClassdetail(), R.layout.item_homework_roll_list) {
            @Override
            public void convert(ViewHolder helper, ClassCountBean.ResultsEntity.ClassdetailEntity item, int position) {
                LinearLayout linearLayout = helper.getView(R.id.content_background);
                // The row background must be a GradientDrawable or the cast throws; recoloring it
                // in place for each row lets every pack have its own fill and border.
                GradientDrawable mGroupDrawable = (GradientDrawable) linearLayout.getBackground();
                // A server color is used only when it is non-empty and ColorUtils.regColor accepts
                // it before Color.parseColor sees it; otherwise the fill falls back to white.
                if (!StringUtils.isEmpty(item.getContent_color()) && ColorUtils.regColor(item.getContent_color())) {
                    mGroupDrawable.setColor(Color.parseColor(item.getContent_color()));

                } else {
                    mGroupDrawable.setColor(getResources().getColor(R.color.white));

                }
                // The border follows the same rule: a 2-pixel stroke in the given color, or else
                // in the line color.
                if (!StringUtils.isEmpty(item.getBorder_color()) && ColorUtils.regColor(item.getBorder_color())) {
                    mGroupDrawable.setStroke(2, Color.parseColor(item.getBorder_color()));

                } else {
                    mGroupDrawable.setStroke(2, getResources().getColor(R.color.line));

                }
                mGroupDrawable.setCornerRadius(8);

                TextView textPrice = helper.getView(R.id.tv_time_good_price);
                textPrice.setText("¥" + StringUtils.nullStrToEmpty(item.getPrice()));

                TextView textName = helper.getView(R.id.tv_time_good_name);
                textName.setText(item.getName());

                TextView textView = helper.getView(R.id.tv_show_price);
                // The strike-through marks the original price as crossed out; the anti-alias flag
                // is set again because setFlags replaces all of the paint's flags.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (!StringUtils.isEmpty(item.getOriginal_price())) {
                    textView.setText("¥" + item.getOriginal_price());
                }

                TextView textDesc = helper.getView(R.id.tv_class_good_des);
                if (StringUtils.isEmpty(item.getDesc())) {
                    textDesc.setVisibility(View.GONE);
                } else {
                    textDesc.setText(item.getDesc());
                }
                if (!StringUtils.isEmpty(item.getSold_num())) {
                    helper.setText(R.id.tv_sold_num, "已售" + item.getSold_num());
                }

            }
        };
        goodList.setAdapter(adapter);
        // The click position indexes getClassdetail directly, which matches the adapter because it
        // was built from the same list.
        goodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeWorkRollActivity.this, OrderActivity.class);
                // The pack entry is cast to Serializable for the extra, so ClassdetailEntity must
                // implement Serializable or the cast throws.
                intent.putExtra("data", (Serializable) classCountBean.getResults().getClassdetail().get(position));
                intent.putExtra("product_type",1);
                startActivity(intent);
            }
        });
    }

    /**
     * Refetches each time the screen comes back to the foreground, so the voucher count and list
     * reload whenever the user returns, for example from OrderActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetResourceConfiguration();
    }


}
