/*
 * Lists the lesson packages passed in as a JSON string in the "data" extra, parsed into
 * ListResponseBean. An adapter turns each entry into a row with its name, a usage and validity
 * text, and a NumberSeekBar filled to the used percentage. Rows that are fully used are drawn in
 * grey. When there are no results, an empty view with a prompt to go and buy takes the list's
 * place.
 */
package com.solteto.student.liveonline.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.solteto.student.view.NumberSeekBar;

public class ClassTimeDetailActivity extends BaseActivity{

    private ListResponseBean detailBean;
    private AbstractListAdapter adapter;
    @Bind(R.id.list_class_time_detail)
    ListView classDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_time_detail);
        // Binding has to happen before resetResourceConfiguration, which uses classDetailList.
        ButterKnife.bind(this);
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        initTitleBar("课时详情");
        String data=getIntent().getStringExtra("data");
        detailBean= JSON.parseObject(data,ListResponseBean.class);
        // The empty view is added to the list's parent so it is part of the layout; setEmptyView
        // only switches between it and the list.
        View emptyView = createEmptyView("还没有购买课时哦~，请返回抢购吧~");
        ((ViewGroup) classDetailList.getParent()).addView(emptyView);
        classDetailList.setEmptyView(emptyView);
        adapter=new AbstractListAdapter<ListResponseBean.LessonEntity>(this,detailBean.getResults(),R.layout.item_class_detai_list) {
            @Override
            public void convert(ViewHolder helper, ListResponseBean.LessonEntity item, int position) {
                TextView textView= (TextView) helper.getView(R.id.tv_class_good_name);
                LinearLayout useUpLayout= (LinearLayout) helper.getView(R.id.ll_use_up_time);
                TextView textDesc= (TextView) helper.getView(R.id.tv_class_time_show);
                textView.setText(item.getName());
                // Type "2" shows remaining and total minutes, for example remain 30 and length 60
                // give "课时(剩余30分钟，总量60分钟)". It adds a validity line only when at least one of the
                // two times is non-empty. Every other type shows just the validity range.
                if(item.getType().equals("2")){
                    helper.setText(R.id.tv_class_time_show,"课时(剩余"+item.getRemain()+"分钟，总量"+item.getLength()+"分钟)"+
                            (StringUtils.isEmpty(item.getEnd_time())&&StringUtils.isEmpty(item.getStart_time())?"":
                                    "\n有效期("
                                    +DateUtils.longToStringTime(item.getStart_time(),"yyyy-MM-dd")+"至"+
                                            DateUtils.longToStringTime(item.getEnd_time(),"yyyy-MM-dd")+")")
                    );
                }else{
                    helper.setText(R.id.tv_class_time_show,"课时(有效期"+
                            DateUtils.longToStringTime(item.getStart_time(),"yyyy-MM-dd")+"至"+
                            DateUtils.longToStringTime(item.getEnd_time(),"yyyy-MM-dd")+")");
                }
                // percent is read as a fraction and scaled: "0.25" gives 25.0, and "0.999" gives
                // 99.9, which is truncated to a progress of 99.
                double percentValue=Double.parseDouble(item.getPercent())*100;
                int num=(int)percentValue;
                // The bar's text and padding settings are applied again on every convert call,
                // together with its progress.
                NumberSeekBar seekBar= (NumberSeekBar) helper.getView(R.id.seekBar_class_time_detail);
                seekBar.setTextSize(25);
                seekBar.setTextColor(Color.WHITE);
                seekBar.setMyPadding(10,10,10,10);
                seekBar.setImagePadding(1,1);
                seekBar.setTextPadding(0,1);
                seekBar.setProgress(num);
                // The exact comparison means only a fraction equal to 1, such as "1" or "1.0",
                // switches the row to grey; 0.999 stays blue.
                if(percentValue==100){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_source_grey));
                    seekBar.setShowProcess(R.drawable.progress_show_grey);
                    textView.setTextColor(getResources().getColor(R.color.panel_color));
                    textDesc.setTextColor(getResources().getColor(R.color.panel_color));
                }else{
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_source_blue));
                    seekBar.setShowProcess(R.drawable.progress_show_bule);
                    textView.setTextColor(getResources().getColor(R.color.good_list_1));
                }
            }
        };
        classDetailList.setAdapter(adapter);


    }

}
