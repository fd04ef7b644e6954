/*
 * Binds each Test of the caller's list to a recycled row showing its type, subject and text. It
 * keeps the list reference rather than a copy, so the activity's clear and addAll calls show after
 * notifyDataSetChanged. The subject 高中数学理 is shown as 高中数学, and trailing digits are cut from the
 * text.
 */
package com.solteto.student.activity.person.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收藏题目的适配器
 */
public class CollectionAdapter extends BaseAdapter {

	private Context context;
	private List<Test> tests;

	public CollectionAdapter(Context context,List<Test> tests){
		this.context = context;
		this.tests = tests;
	}

	@Override
	public int getCount() {
		return tests.size();
	}

	@Override
	public Object getItem(int i) {
		return tests.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Position serves as the id, so ids change whenever the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows reuse
		// it.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_collection, viewGroup, false);
			view.setTag(new ViewHolder(view));
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		Test data = tests.get(i);
		holder.typeView.setText(data.getType());
		if (data.getSubject() != null) {
			if (data.getSubject().equals("高中数学理")) {
				holder.courseView.setText("高中数学");
			} else {
				holder.courseView.setText(data.getSubject());
			}
		} else {
			holder.courseView.setText("");
		}
		if(data.getText() != null){
			// The lookahead always matches empty, so only a final run of digits is removed: "求x的值
			// 12" becomes "求x的值" after trim; text that does not end in a digit is unchanged.
			Pattern p = Pattern.compile("(?=\\D*)\\d+$");
			Matcher m = p.matcher(data.getText());
			holder.contentView.setText(m.replaceAll("").trim());
		} else {
			holder.contentView.setText("");
		}
		return view;
	}

	class ViewHolder {

		private TextView typeView, courseView, contentView;

		public ViewHolder(View view) {
			typeView = (TextView) view.findViewById(R.id.adapter_collection_type);
			courseView = (TextView) view.findViewById(R.id.adapter_collection_course);
			contentView = (TextView) view.findViewById(R.id.adapter_collection_content);
		}
	}
}
