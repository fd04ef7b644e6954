/*
 * Renders a list of strings in adapter_pop rows and highlights the position stored in
 * selectedIndex by choosing between two background drawables for the label. Recycled rows reuse
 * the holder saved in their tag, and both branches of the bind set a background so no highlight
 * carries over into a reused row.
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

public class PopSelectAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * Public and unchecked: setting it to -1 or past the last position leaves every row
     * unhighlighted; with the single constructor the first row starts highlighted.
     */
    public int selectedIndex = 0;

    public PopSelectAdapter(Context context, List<String>items) {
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
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pop, parent, false);
            convertView.setTag(new PopSelectViewHolder(convertView));
        }
        PopSelectViewHolder holder = (PopSelectViewHolder) convertView.getTag();
        holder.label.setText(items.get(position));
        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.bg_teacher_listview);
        } else {
            holder.label.setBackgroundResource(R.drawable.listview_like_weixin);
        }
        return convertView;
    }

    class PopSelectViewHolder {

        private TextView label;

        public PopSelectViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_pop_tv);
        }
    }
}
