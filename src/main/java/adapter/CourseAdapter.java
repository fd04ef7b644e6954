/*
 * Binds course items to the platform's one-line list row, showing each item's getData value where
 * the base adapter would put its default text.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import model.CourseItem;

import java.util.List;

/**
 * 课程列表：每行显示课程的日期
 */
public class CourseAdapter extends ArrayAdapter<CourseItem> {

	public CourseAdapter(Context context, List<CourseItem> courses) {
		super(context, android.R.layout.simple_list_item_1, courses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// The base adapter has already inflated or reused the row and set its default text; this
		// call overwrites that text with getData.
		view.setText(getItem(position).getData());
		return view;
	}
}
