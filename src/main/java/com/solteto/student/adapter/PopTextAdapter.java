/*
 * Displays string items in adapter_pop rows where the row at selectedIndex gets one label
 * background and every other row gets the other. The adapter holds the caller's list by reference,
 * so getCount and getItem follow later changes to that list, though visible rows are not redrawn
 * until the list view is notified.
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

public class PopTextAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * Defaults to 0, highlighting the first item.
     */
    public int selectedIndex = 0;

    public PopTextAdapter(Context context, List<String>items) {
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
            convertView.setTag(new PopViewHolder(convertView));
        }
        // The tag holds the PopViewHolder attached when this row was inflated in the branch above.
        PopViewHolder holder = (PopViewHolder) convertView.getTag();
        holder.label.setText(items.get(position));
        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.bg_teacher_listview);
        } else {
            holder.label.setBackgroundResource(R.drawable.listview_like_weixin);
        }
        return convertView;
    }

    class PopViewHolder {

        private TextView label;

        public PopViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_pop_tv);
        }
    }
}
