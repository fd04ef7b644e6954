/*
 * Binds a list of strings to adapter_drawer rows and marks the selected position only through the
 * label's background, choosing between two drawable resources instead of setting colors. A view
 * holder kept in the row tag spares repeated findViewById calls on recycled rows, and every bind
 * sets the background again so a reused row drops a previous highlight.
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

public class DrawerTextAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted unless the three-argument constructor or a
     * caller sets another index; there is no bounds check, so an index outside the list highlights
     * nothing.
     */
    public int selectedIndex = 0;

    public DrawerTextAdapter(Context context, List<String>items) {
        this.items = items;
        this.context = context;
    }

    public DrawerTextAdapter(Context context, List<String>items,int selectIndex) {
        this.items = items;
        this.context = context;
        selectedIndex = selectIndex;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_drawer, parent, false);
            convertView.setTag(new DrawerViewHolder(convertView));
        }
        DrawerViewHolder holder = (DrawerViewHolder) convertView.getTag();
        holder.label.setText(items.get(position));
        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.bg_teacher_listview);
        } else {
            holder.label.setBackgroundResource(R.drawable.listview_like_weixin);
        }
        return convertView;
    }

    class DrawerViewHolder {

        private TextView label;

        public DrawerViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_drawer_tv);
        }
    }
}
