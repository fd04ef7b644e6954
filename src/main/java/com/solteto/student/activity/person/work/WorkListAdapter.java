/*
 * Binds practice records to rows of adapter_work for the practice list. It reads the list it was
 * given on every call, so callers change that list and then call notifyDataSetChanged. Rows are
 * recycled with a ViewHolder stored in the view's tag; finished records show question and correct
 * counts, while unfinished ones show a status text instead.
 */
package com.solteto.student.activity.person.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.work.Work;
import com.solteto.student.R;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {
	private Context context;
	private List<Work> works;

	public WorkListAdapter(Context context, List<Work> works) {
		this.context = context;
		// Keeps the caller's list itself, so later additions and clears show up after
		// notifyDataSetChanged.
		this.works = works;
	}

	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the child views only for a new row; recycled rows reuse the holder
		// in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_work, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Work work = works.get(position);
		if (work.getCategory() != null) {
			holder.nameView.setText(work.getCategory());
		}
		// Prefers the end time, falls back to the start time, and shows a fixed message when both
		// are null.
		if (work.getEndTime() != null) {
			holder.timeView.setText(work.getEndTime());
		}else if (work.getStartTime()!=null) {
			holder.timeView.setText(work.getStartTime());
		}else {
			holder.timeView.setText("系统无法识别测试时间！");
		}
		// "1" marks a finished record: counts are shown and the status text hidden, and any other
		// value does the reverse; missing counts are shown as 0.
		if (work.getIs_over().equals("1")) {
			holder.statusView.setVisibility(View.GONE);
			holder.layoutView.setVisibility(View.VISIBLE);
			if (work.getQuesTotal() != null) {
				holder.quesTotalView.setText("共" + work.getQuesTotal() + "道题 ");
			} else {
				holder.quesTotalView.setText("共0道题");
			}
			if (work.getRightCount() != null) {
				holder.rightCountView.setText("作对" + work.getRightCount() + "道");
			} else {
				holder.rightCountView.setText("作对0道题");
			}
		}else {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.layoutView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView nameView,timeView,quesTotalView,rightCountView,statusView;
		private LinearLayout layoutView;

		public ViewHolder(View v) {
			nameView = (TextView) v
					.findViewById(R.id.adapter_work_name);
			timeView = (TextView) v
					.findViewById(R.id.adapter_work_time);
			quesTotalView = (TextView) v
					.findViewById(R.id.adapter_work_quesTotal);
			rightCountView = (TextView) v
					.findViewById(R.id.adapter_work_rightCount);
			statusView=(TextView) v.findViewById(R.id.work_tv);
			layoutView=(LinearLayout) v.findViewById(R.id.work_layout);
		}
	}
}
