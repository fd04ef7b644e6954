/*
 * Shows a list of strings as adapter_drawer rows and marks one position, selectedIndex, with a
 * colored background and white text, while every other row gets a transparent background and dark
 * grey text. Rows are recycled: a view holder stored in each row's tag caches the label lookup,
 * and getView restyles the row on every bind so a reused row never keeps an old highlight.
 */
package com.solteto.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;

import java.util.List;

public class DrawerColorAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * Public so callers can move the highlight; an index outside 0 to getCount()-1 highlights no
     * row, and rows already on screen keep their look until the list is redrawn, e.g. after
     * notifyDataSetChanged.
     */
    public int selectedIndex = 0;

    public DrawerColorAdapter(Context context, List<String>items) {
        this.items = items;
        this.context = context;
    }
    public DrawerColorAdapter(Context context, List<String>items,int selectIndex) {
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
            convertView.setTag(new DrawerColorViewHolder(convertView));
        }
        DrawerColorViewHolder holder = (DrawerColorViewHolder) convertView.getTag();
        holder.label.setText(items.get(position));
        if (selectedIndex == position) {
            convertView.setBackgroundColor(Color.parseColor("#f5a000"));
            holder.label.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Color.alpha(0) evaluates to 0, a fully transparent color.
            convertView.setBackgroundColor(Color.alpha(0));
            holder.label.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    class DrawerColorViewHolder {

        private TextView label;

        public DrawerColorViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_drawer_tv);
        }
    }
}
