/*
 * Shows the user's correction vouchers from JSON that the calling screen passes in the "data"
 * extra; no request is made here. onCreate binds the views and parses the extra once, in
 * resetResourceConfiguration. An empty-state message is attached beside the list, and a list
 * adapter formats each voucher's counts, validity dates and colors.
 */
package com.solteto.student.publicjob;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.ListResponseBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHomeWorkRollActivity extends BaseActivity {
    @Bind(R.id.list_class_time_detail)//批改券列表
            PullToRefreshListView classDetailList;

    private ListResponseBean rollBean;
    private AbstractListAdapter rollAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_work_roll);
        ButterKnife.bind(this);
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        initTitleBar("我的批改券");
        // The extra must hold ListResponseBean JSON; the list shows exactly the entries the caller
        // sent.
        String data = getIntent().getStringExtra("data");
        rollBean = JSON.parseObject(data, ListResponseBean.class);
        // The empty view is added to the list's own parent and set as its empty view, so the
        // purchase hint appears when results are empty.
        View emptyView = createEmptyView("购买批改券，就可以让名师为您检查批改作业,快去购买吧~");
        ((ViewGroup) classDetailList.getParent()).addView(emptyView);
        classDetailList.setEmptyView(emptyView);
        rollAdapter = new AbstractListAdapter<ListResponseBean.LessonEntity>(MyHomeWorkRollActivity.this, rollBean.getResults(), R.layout.item_homework_roll) {//批改券列表
            @Override
            public void convert(ViewHolder helper, ListResponseBean.LessonEntity item, int position) {
                TextView textView = helper.getView(R.id.tv_class_good_name);
                LinearLayout linearLayout = helper.getView(R.id.ll_use_up_time);
                TextView textDesc = helper.getView(R.id.tv_class_time_show);
                textView.setText(item.getName());
                // getType must not be null. For type "2", a voucher with remain 3 and length 10
                // reads "剩余3张" then "总量10张", and the validity range is added only when the start
                // or end time is non-empty.
                if (item.getType().equals("2")) {
                    String html = "<font color='#fa394c'>" + item.getRemain() + "</font>";
                    String s = "剩余" + Html.fromHtml(html) + "张" + "\t\t" + "总量" + item.getLength() + "张" + (StringUtils.isEmpty(item.getEnd_time()) && StringUtils.isEmpty(item.getStart_time()) ? "" : "\t\t\t" + "有效期(" + DateUtils.longToStringTime(item.getStart_time(), "yyyy-MM-dd") + "至" + DateUtils.longToStringTime(item.getEnd_time(), "yyyy-MM-dd") + ")");
                    textDesc.setText(s);
                } else {
                    // Every type other than "2" shows only the validity range, with both times
                    // formatted as yyyy-MM-dd.
                    textDesc.setText("有效期:" + DateUtils.longToStringTime(item.getStart_time(), "yyyy-MM-dd") + "至" + DateUtils.longToStringTime(item.getEnd_time(), "yyyy-MM-dd") + ")");
                }
                // A percent of "1" switches the row to the shark1 background and sscolor text;
                // both branches set the background and both colors, so recycled rows are fully
                // reset.
                if ("1".equals(item.getPercent())) {
                    linearLayout.setBackgroundResource(R.drawable.bg_btn_oval_shark1);
                    textDesc.setTextColor(getResources().getColor(R.color.sscolor));
                    textView.setTextColor(getResources().getColor(R.color.sscolor));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.bg_btn_oval_shark);
                    textDesc.setTextColor(getResources().getColor(R.color.mcolor));
                    textView.setTextColor(getResources().getColor(R.color.good_list_1));
                }
            }
        };
        classDetailList.setAdapter(rollAdapter);
    }
}
