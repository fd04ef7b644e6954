/*
 * Shows a paged statement of learning-point changes in a pull-to-refresh list. A pull down fetches
 * page 1 and replaces the rows, and a pull up fetches the next page and appends it. Both paths go
 * through getData, which shares the page counter and the statements list with the adapter. page is
 * raised only after a load that returned data, so it always names the next page to ask for.
 */
package com.solteto.student.publicjob;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.publicjob.bean.PublicJobResponse;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyLearnPointActivity extends BaseActivity {
    @Bind(R.id.list_class_time_detail)
    PullToRefreshListView lv_classDetailList;
    private AbstractListAdapter<PublicJobResponse.JobResults.LearnChangeRecord> statementAdapter;
    /**
     * The adapter's backing list; getData changes it in place and then notifies the adapter, so
     * this object must never be replaced.
     */
    private List<PublicJobResponse.JobResults.LearnChangeRecord> statements = new ArrayList<>();
    private static final String TAG = "MyLearnPointActivity";
    /**
     * The next page to fetch; it becomes 2 after the first successful load.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_learn_point);
        ButterKnife.bind(this);
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        initTitleBar("我的学点");
        // BOTH turns on pull-down refresh and pull-up loading.
        lv_classDetailList.setMode(PullToRefreshBase.Mode.BOTH);
        lv_classDetailList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the counter so the refresh fetches page 1 and paging starts over.
                page = 1;
                getData(page, 1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(page, 2);
            }
        });
        getData(page, 1);

        statementAdapter = new AbstractListAdapter<PublicJobResponse.JobResults.LearnChangeRecord>(this, statements, R.layout.adapter_statement) {

            @Override
            public void convert(ViewHolder helper, PublicJobResponse.JobResults.LearnChangeRecord item, int position) {
                helper.setText(R.id.adapter_statement_type, item.getChange_type());
                helper.setText(R.id.adapter_statement_time, item.getCreate_time());
                TextView textView = helper.getView(R.id.adapter_statement_price);
                // The sign comes from the first character: "-5" is shown unchanged in
                // integralColor, while "5" is shown as "+5" in the theme color. A null value
                // leaves the text unchanged.
                if (item.getLearn_num() != null) {
                    if ("-".equals(item.getLearn_num().substring(0, 1))) {
                        textView.setTextColor(getResources().getColor(R.color.integralColor));
                        textView.setText(item.getLearn_num());
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.theme));
                        textView.setText("+" + item.getLearn_num());
                    }
                }
            }
        };
        lv_classDetailList.setAdapter(statementAdapter);
    }

    /**
     * A type of 1 replaces the rows and a type of 2 appends them; pages is sent as a string.
     */
    public void getData(final int pages, final int type) {//获取流水
        HomeworkApi.listwater("" + pages, new JsonResponseCallback(MyLearnPointActivity.this, lv_classDetailList) {
            @Override
            public void onSuccess(String resultString) {
                if (MyLearnPointActivity.this == null) return;
                // Ends the pull indicator on success; onFailure does the same, so the list never
                // stays in its refreshing state.
                lv_classDetailList.onRefreshComplete();
                PublicJobResponse data = JSON.parseObject(resultString, PublicJobResponse.class);
                Log.e(TAG, "流水信息: " + resultString);
                // For example, after the first load page is 2; a pull up requests page 2 and
                // raises page to 3, while an empty page leaves page unchanged and shows "没有更多数据".
                if (type == 1) {
                    statements.clear();
                    statements.addAll(data.getResults().getResults());
                    statementAdapter.notifyDataSetChanged();
                    page++;
                } else if (type == 2) {
                    if (data.getResults().getResults().size() == 0) {
                        LogUtils.showToastForever(MyLearnPointActivity.this, "没有更多数据");
                    } else {
                        statements.addAll(data.getResults().getResults());
                        statementAdapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                lv_classDetailList.onRefreshComplete();
                showErrorDialog(errNo, errMsg);
            }
        });
    }
}
