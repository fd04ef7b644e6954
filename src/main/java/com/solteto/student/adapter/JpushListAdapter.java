package com.solteto.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.jpush.Jpush;
import com.solteto.student.R;

import java.util.List;

/**
 * Push message list. Each row shows a title, a time, an unread dot and a top divider, except on
 * row 0.
 */
public class JpushListAdapter extends BaseAdapter {

    private Context context;
    private List<Jpush>jpushes;

    /**
     * The caller's list is kept as is, not copied. Changes to it show after notifyDataSetChanged.
     */
    public JpushListAdapter(Context context, List<Jpush>jpushes) {
        this.context = context;
        this.jpushes = jpushes;
    }

    @Override public int getCount() {
        return jpushes.size();
    }

    @Override public Object getItem(int position) {
        return jpushes.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.adapter_jpushlist, parent, false);
            convertView.setTag(new JpushViewHolder(convertView));
        }
        JpushViewHolder holder = (JpushViewHolder) convertView.getTag();

        Jpush jpush = jpushes.get(position);

        //最上面的分割线
        holder.divider.setVisibility(View.VISIBLE);
        // The divider is made visible first so a recycled view that was row 0 gets it back. Only
        // the first row hides it.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        }
        //标题
        if (jpush.getPush_content() != null && !jpush.getPush_content().isEmpty()) {
            holder.title.setText(jpush.getPush_content());
        }
        //时间
        if (jpush.getPush_create() != null && !jpush.getPush_create().isEmpty()) {
            holder.time.setText(jpush.getPush_create());
        }

        //判断是否已经读取推送,是不是要显示小红点
        if (jpush.getIsread() != null) {
            // Any non-null isread counts as read, whatever its value. INVISIBLE keeps the dot's
            // space in the row, unlike GONE.
            holder.redDot.setVisibility(View.INVISIBLE);
        } else {
            holder.redDot.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class JpushViewHolder {

        private ImageView redDot;
        private TextView divider;
        private TextView title;
        private TextView time;

        public JpushViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.adapter_jpushlish_title);
            time = (TextView) view.findViewById(R.id.adapter_jpushlish_time);
            divider = (TextView) view.findViewById(R.id.adapter_jpushlish_line);
            redDot = (ImageView) view.findViewById(R.id.adapter_jpushlish_red);
        }
    }
}
