/*
 * Adapts a list of strings to adapter_pop rows, switching the label background between two
 * drawables depending on whether the row's position matches selectedIndex. Each inflated row
 * carries a holder in its tag, so rebinding a recycled row only sets text and background.
 */
package com.solteto.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;

import java.util.List;

public class PopIndexAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    public int selectedIndex = 0;

    public PopIndexAdapter(Context context, List<String>items) {
        this.items = items;
        this.context = context;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // The row id is the position itself, so ids stay stable only while the list is not
        // reordered or changed.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder attached before the shared binding below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pop, parent, false);
            convertView.setTag(new PopIndexViewHolder(convertView));
        }
        PopIndexViewHolder holder = (PopIndexViewHolder) convertView.getTag();
        holder.label.setText(items.get(position));
        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.bg_teacher_listview);
        } else {
            holder.label.setBackgroundResource(R.drawable.listview_like_weixin);
        }
        return convertView;
    }

    class PopIndexViewHolder {

        private TextView label;

        public PopIndexViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_pop_tv);
        }
    }
}
