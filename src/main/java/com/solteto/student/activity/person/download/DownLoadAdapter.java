/*
 * Feeds a list view with downloaded file paths, showing each row as just the file name. The
 * adapter keeps the caller's list by reference, so the owning activity changes that list and then
 * calls notifyDataSetChanged. Rows are recycled through a view holder stored in each row's tag.
 */
package com.solteto.student.activity.person.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;

import java.io.File;
import java.util.ArrayList;

public class DownLoadAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> files;

    public DownLoadAdapter(Context context, ArrayList<String> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_download, parent, false);
            convertView.setTag(new DownLoadViewHolder(convertView));
        }
        DownLoadViewHolder holder = (DownLoadViewHolder) convertView.getTag();
        String file = files.get(position);
        // Everything after the last separator is shown: "/docs/a.docx" gives "a.docx", while a
        // path with no separator gives lastIndexOf -1 + 1 = 0, which is the whole string.
        holder.nameView.setText(file.substring(file.lastIndexOf(File.separator) + 1, file.length()));
        return convertView;
    }

    class DownLoadViewHolder {

        private TextView nameView;

        public DownLoadViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.downLoad_tv_name);
        }
    }

}
