/*
 * Feeds string items into adapter_pop rows, giving the row whose position equals selectedIndex one
 * background drawable and all other rows another. The view holder cached in the tag finds the
 * label once per inflated row; because rows are reused, the background is set on every getView
 * call rather than only for the selected row.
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

public class PopHighlightAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * The only constructor leaves this at 0, so the first item shows as selected until a caller
     * assigns a new index and the list is redrawn.
     */
    public int selectedIndex = 0;

    public PopHighlightAdapter(Context context, List<String>items) {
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
            convertView.setTag(new PopHighlightViewHolder(convertView));
        }
        PopHighlightViewHolder holder = (PopHighlightViewHolder) convertView.getTag();
        holder.label.setText(items.get(position));
        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.bg_teacher_listview);
        } else {
            holder.label.setBackgroundResource(R.drawable.listview_like_weixin);
        }
        return convertView;
    }

    class PopHighlightViewHolder {

        private TextView label;

        public PopHighlightViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_pop_tv);
        }
    }
}
