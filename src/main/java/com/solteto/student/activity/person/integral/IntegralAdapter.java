/*
 * Draws one row per point record: the signed amount, the entry type and its time, with fallback
 * texts when fields are missing. Rows reuse views through a holder kept in the row tag, and the
 * adapter reads the caller's list by reference.
 */
package com.solteto.student.activity.person.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.integral.IntegralItem;
import com.solteto.student.R;
import com.solteto.student.utils.DateUtils;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralItem> items;

    public IntegralAdapter(Context context, List<IntegralItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_integral, parent, false);
            convertView.setTag(new IntegralViewHolder(convertView));
        }
        IntegralViewHolder holder = (IntegralViewHolder) convertView.getTag();
        IntegralItem item = items.get(position);
        // The amount string is parsed as an int, and positive amounts gain a plus sign: "5" shows
        // "+5", while "-3" and "0" show as given. A null amount shows "0".
        if (item.getIntegral() != null) {
            if (Integer.parseInt(item.getIntegral()) > 0) {
                holder.integralView.setText("+"+item.getIntegral());
            } else {
                holder.integralView.setText(item.getIntegral());
            }
        } else {
            holder.integralView.setText("0");
        }
        if (item.getTime() != null) {
            // A time of "0" and a null time both show the same placeholder text; other values go
            // through DateUtils with a month-day-time pattern.
            if (!item.getTime().equals("0")) {
                holder.timeView.setText(DateUtils.longToStringTime(item.getTime(), "MM月dd日 HH:mm:ss"));
            } else {
                holder.timeView.setText("时间追溯到上一纪元");
            }
        } else {
            holder.timeView.setText("时间追溯到上一纪元");
        }
        if (item.getType() != null) {
            // The amount colour is set only in this branch: positive amounts use the theme colour,
            // and all others, including a null amount, use integralColor. An empty type sets
            // neither the type text nor the colour.
            if (!item.getType().equals("")) {
                holder.typeView.setText(item.getType());
                if (item.getIntegral() != null && Integer.parseInt(item.getIntegral()) > 0) {
                    holder.integralView.setTextColor(context.getResources().getColor(R.color.theme));
                } else {
                    holder.integralView.setTextColor(context.getResources().getColor(R.color.integralColor));
                }
            }
        } else {
            // A null type gets a fixed fallback text and no colour change.
            holder.typeView.setText("系统已经识别不了你的积分类型");
        }
        return convertView;
    }

    class IntegralViewHolder {
        private TextView integralView;
        private TextView typeView;
        private TextView timeView;

        public IntegralViewHolder(View view) {
            integralView = (TextView) view.findViewById(R.id.integral_integral);
            typeView = (TextView) view.findViewById(R.id.integral_type);
            timeView = (TextView) view.findViewById(R.id.integral_time);
        }
    }
}
