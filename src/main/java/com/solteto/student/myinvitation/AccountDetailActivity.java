/*
 * Shows one bill's month, income and settlement state, first from a BillBean passed in the
 * starting Intent and then from a per-month lookup chosen through a date dialog. onCreate binds
 * the views before filling them. The dialog's confirm callback hands the chosen month to
 * loadBillByMonth, whose network callback rewrites the same three views.
 */
package com.solteto.student.myinvitation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.InputConfirmListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import callback.RequestCallback;

public class AccountDetailActivity extends BaseActivity {

    /**
     * The bill received under the extra key "BillBean"; it only fills the initial screen and is
     * not replaced by later lookups.
     */
    BillBean bill;

    @Bind(R.id.search_tv)
    TextView searchTv;

    @Bind(R.id.year_and_month)
    TextView yearAndMonth;

    @Bind(R.id.money)
    TextView money;

    @Bind(R.id.state_iv)
    ImageView stateIv;

    @Bind(R.id.state_tv)
    TextView stateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);
        bill = (BillBean) getIntent().getSerializableExtra("BillBean");
        yearAndMonth.setText(bill.getBilling_date());
        // Income is shown as its raw string with the yuan sign appended, e.g. "120" becomes
        // "120元".
        money.setText(bill.getIncome() + "元");
        initTitleBar("详情");
        // Only state 2 counts as settled; for any other value the initial screen keeps whatever
        // label and indicator the layout defines.
        if (bill.getIs_settle() == 2) {
            stateTv.setText("已结");
            stateIv.setBackgroundResource(R.drawable.circle_note_green);
        }
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showChooseDate(AccountDetailActivity.this, new InputConfirmListener() {
                    @Override
                    public void onOk(String show_date, String year_month) {
                        // show_date goes to the search label, while year_month is the value sent
                        // with the request.
                        searchTv.setText(show_date);
                        loadBillByMonth(year_month);
                    }
                });
            }
        });
    }

    private void loadBillByMonth(String year_month) {
        InvitationApi.billByMonth(year_month, new RequestCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String s = stringResponseInfo.result;
                BillResultJson billBeanJson = JSON.parseObject(s, BillResultJson.class);
                BillBean billBean = billBeanJson.getResults();
                // A missing results object leaves all views as they were; otherwise both branches
                // set the label and the colour, so the state always reflects the latest response.
                if (billBean != null) {
                    yearAndMonth.setText(billBean.getBilling_date());
                    money.setText(billBean.getIncome() + "元");
                    if (billBean.getIs_settle() == 2) {
                        stateTv.setText("已结");
                        stateIv.setBackgroundResource(R.drawable.circle_note_green);
                    } else {
                        stateTv.setText("未结");
                        stateIv.setBackgroundResource(R.drawable.circle_note_red);
                    }
                }
            }

            // Network failures are ignored, leaving the previous bill on screen.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


}
