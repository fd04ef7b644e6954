/*
 * Shows the learning-point balance and a list of point packages for sale, reloading both from the
 * server on every onResume through resetResourceConfiguration. A successful reply goes to
 * showPoints, which parses it into countBean, writes the balance, may offer a conversion dialog,
 * and rebuilds the list adapter. The item click listener and the dialog read the same countBean,
 * so they always act on the last parsed reply. When conversion succeeds the whole load runs again,
 * and onStop closes any dialog that is still showing.
 */
package com.solteto.student.publicjob;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.dialog.ExchangeDialog;

import net2.JsonResponseCallback;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.BaseWebViewActivity;
import com.solteto.student.liveonline.activity.ClassTimeCardActivity;
import com.solteto.student.liveonline.activity.OrderActivity;
import com.solteto.student.liveonline.livebean.ClassCountBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.ColorUtils;

import java.io.Serializable;

public class LearnPointActivity extends BaseActivity {
    @Bind(R.id.list_good_show)
    ListView goodList;
    @Bind(R.id.tv_time_left_good)//余额
            TextView timeCount;
    private AbstractListAdapter pointAdapter;
    /**
     * Last parsed reply, replaced on each reload; row clicks index into its package list by
     * position.
     */
    private ClassCountBean countBean;
    /**
     * Not changed anywhere in this class, so every reload asks for the first page.
     */
    private int page = 1;
    private static final String TAG = "HomeWorkRollActivity";
    /**
     * Kept in a field so onStop can find and dismiss it.
     */
    private ExchangeDialog confirmDialog;
    @Bind(R.id.ll_class_time_detail)
            LinearLayout classTimeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_point);
        // Must follow setContentView, because the ids are looked up in the inflated layout, and
        // must precede initViews, which uses classTimeDetail.
        ButterKnife.bind(this);
        initViews();

    }

    private void resetResourceConfiguration() {
        // Sends the page number and the fixed "100" string; a success hands the raw JSON to
        // showPoints, and a failure runs the base handling and then shows an error dialog.
        HomeworkApi.learnlist(page, "100", new JsonResponseCallback(this, goodList) {
            @Override
            public void onSuccess(String resultString) {
                showPoints(resultString);
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                showErrorDialog(errNo, errMsg);
            }
        });
    }

    private void initViews() {
        initTitleBar("购买学点");
        TextView textView_tips = (TextView) findViewById(R.id.buy_homework_points);
        textView_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://www.help-center.example/mobile/pageview/help/6";
                BaseWebViewActivity.webViewShare(LearnPointActivity.this, url, true);
            }
        });
        classTimeDetail.setOnClickListener(new View.OnClickListener() {//流水
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnPointActivity.this, MyLearnPointActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.input_inviation_code_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去兑换
                Intent intent = new Intent(LearnPointActivity.this, ClassTimeCardActivity.class);
                intent.putExtra("learnPoint", "learnPoint");
                startActivity(intent);
            }
        });
    }

    private void showPoints(String resultString) {
        // The reply must contain a results object, since every later line in this method reads
        // from it.
        countBean = JSON.parseObject(resultString, ClassCountBean.class);
        // A rest value of 30, for example, is shown as "30点".
        timeCount.setText(countBean.getResults().getRest() + "点");
        // Only a flag of 1 builds and shows the conversion dialog, with the server's note as its
        // message; other values skip straight to building the list.
        if (countBean.getResults().getFlag() == 1) {
            confirmDialog = new ExchangeDialog(LearnPointActivity.this, "稍后再说", "立即兑换", countBean.getResults().getNote(), new ExchangeDialog.UpdateAppListener() {
                @Override
                public void updateAppListener() {
                    // The listener handed to the dialog starts the conversion request.
                    HomeworkApi.oldConvertLearn(new JsonResponseCallback(LearnPointActivity.this) {
                        @Override
                        public void onSuccess(String resultString) {
                            // Reloads the whole screen so the balance and the list reflect the
                            // conversion; if the new reply still has flag 1, the dialog appears
                            // again.
                            resetResourceConfiguration();
                        }

                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            super.onFailure(errNo, errMsg);
                            // The reply can arrive after the activity began finishing, so nothing
                            // is shown then.
                            if (isFinishing()) {
                                return;
                            }
                            // Only error 4008 gets a dialog here; every other failure is left to
                            // the base callback.
                            if (errNo == 4008) {
                                showErrorDialog(errNo, errMsg);
                            }
                        }
                    });
                }
            });

            // The reply can arrive while the activity is finishing, and a dialog must not be shown
            // for a window that is going away.
            if (!isFinishing()) {
                confirmDialog.show();
            }
        }
        // A new adapter is built over the reply's package list on each reload, so the list always
        // shows the latest reply.
        pointAdapter = new AbstractListAdapter<ClassCountBean.ResultsEntity.ClassdetailEntity>(LearnPointActivity.this, countBean.getResults().getClassdetail(), R.layout.item_homework_roll_list) {
            @Override
            public void convert(final ViewHolder helper, ClassCountBean.ResultsEntity.ClassdetailEntity item, int position) {

                LinearLayout linearLayout = helper.getView(R.id.content_background);
                // The row background must be a GradientDrawable or this cast throws; color, stroke
                // and radius are all set on every call, so a recycled row never keeps the previous
                // item's look.
                GradientDrawable mGroupDrawable = (GradientDrawable) linearLayout.getBackground();
                // A color is used only if it is non-empty and passes ColorUtils.regColor before it
                // reaches Color.parseColor; for example, an empty content color falls back to
                // white.
                if (!StringUtils.isEmpty(item.getContent_color()) && ColorUtils.regColor(item.getContent_color())) {
                    mGroupDrawable.setColor(Color.parseColor(item.getContent_color()));
                } else {
                    mGroupDrawable.setColor(getResources().getColor(R.color.white));
                }

                if (!StringUtils.isEmpty(item.getBorder_color()) && ColorUtils.regColor(item.getBorder_color())) {
                    // The border is 2 pixels wide, in the item's color when valid and in
                    // R.color.line otherwise.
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
                // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
                // original price is drawn crossed out.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // An empty original price clears the text, so a recycled row does not keep an old
                // price.
                if (!StringUtils.isEmpty(item.getOriginal_price())) {
                    textView.setText("¥" + item.getOriginal_price());
                } else {
                    textView.setText("");
                }

                TextView textDesc = helper.getView(R.id.tv_class_good_des);
                // Visibility is set in both branches because a recycled row may have been hidden
                // for an earlier item.
                if (StringUtils.isEmpty(item.getDesc())) {
                    textDesc.setVisibility(View.GONE);
                } else {
                    textDesc.setVisibility(View.VISIBLE);
                    textDesc.setText(item.getDesc());
                }
                // The sold count is shown after "已售" when present and cleared otherwise, again for
                // recycled rows.
                if (!StringUtils.isEmpty(item.getSold_num())) {
                    helper.setText(R.id.tv_sold_num, "已售" + item.getSold_num());// 卖出去的数量
                } else {
                    helper.setText(R.id.tv_sold_num, "");
                }
            }
        };
        goodList.setAdapter(pointAdapter);
        goodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows; the entry is cast to
                // Serializable to go into the Intent, and product_type 2 goes with it.
                Intent intent = new Intent(LearnPointActivity.this, OrderActivity.class);//下订单。
                intent.putExtra("data",
                        (Serializable) countBean.getResults()
                                .getClassdetail().get(position));
                intent.putExtra("product_type", 2);//2 为学点
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a dialog still on screen when the activity stops, but skips this while the
        // activity is finishing.
        if (null != confirmDialog && confirmDialog.isShowing() && !isFinishing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate loads nothing, so this is the only first load, and coming back from the order
        // or exchange screens refreshes the balance.
        resetResourceConfiguration();
    }
}
