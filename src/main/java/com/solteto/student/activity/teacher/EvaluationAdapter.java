/*
 * Binds a list of Eva evaluation records to rows of the adapter_evaluete layout for a ListView.
 * getView reuses recycled row views through a ViewHolder kept as the view's tag. It then fills
 * five text fields from the Eva at that position, replacing null or empty values with blank text
 * or fixed labels so that a reused row never keeps the previous record's data.
 */
package com.solteto.student.activity.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.eva.Eva;
import com.solteto.student.R;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed to the constructor; getCount and getView read it directly, so
     * any change to the list has to be followed by notifying the ListView.
     */
    private List<Eva> evaluations;

    public EvaluationAdapter(Context context, List<Eva> evas) {
        this.context = context;
        this.evaluations = evas;
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than the records
        // themselves.
        return position;
    }

    /**
     * Caches the five TextView lookups once per inflated row, so findViewById runs only when a new
     * row view is created.
     */
    class ViewHolder {
        private TextView nameTextView, timeTextView, courseTextView, contentTextView, ratingTextView;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.adapter_evaluete_name);
            timeTextView = (TextView) view.findViewById(R.id.adapter_evaluete_time);
            courseTextView = (TextView) view.findViewById(R.id.adapter_evaluete_course);
            contentTextView = (TextView) view.findViewById(R.id.adapter_evaluete_content);
            ratingTextView = (TextView) view.findViewById(R.id.adapter_evaluete_rating);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to offer. The holder is attached as
        // the tag at the same time, so the cast below finds one on every view this adapter
        // created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluete, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Eva eva = evaluations.get(position);

        // A non-empty user_name shows the nick followed by a full-width colon, and an empty one
        // shows "匿名". A null user_name clears the name.
        if (eva.getUser_name() != null) {
            if (!eva.getUser_name().isEmpty())
                holder.nameTextView.setText(eva.getNick() + "：");
            else
                holder.nameTextView.setText("匿名");
        } else
            holder.nameTextView.setText("");

        // A non-empty rating gets the "分" suffix, e.g. "4" becomes "4分". An empty rating shows the
        // placeholder, and null clears the rating.
        if (eva.getRating() != null) {
            if (!eva.getRating().isEmpty()) {
                holder.ratingTextView.setText(eva.getRating() + "分");
            }else
                holder.ratingTextView.setText("暂无打分");
        } else
            holder.ratingTextView.setText("");

        // Every field is written on every call, even with an empty string, because a reused row
        // still holds text from the record it showed before.
        if (eva.getCreate_times() != null && !eva.getCreate_times().isEmpty())
            holder.timeTextView.setText(eva.getCreate_times());
        else
            holder.timeTextView.setText("");

        // Grade and subject are joined with no separator, e.g. grade "A" and subject "B" give
        // "AB"; if either is null the whole field is blanked.
        if (eva.getGrade_name() != null && eva.getSubject_name() != null)
            holder.courseTextView.setText(eva.getGrade_name() + eva.getSubject_name());
        else
            holder.courseTextView.setText("");

        if (eva.getContent() != null && !eva.getContent().isEmpty())
            holder.contentTextView.setText(eva.getContent());
        else
            holder.contentTextView.setText("");

        return convertView;
    }
}
