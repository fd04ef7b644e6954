package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.widget.Toast;

import com.solteto.student.BaseUtils.json.teachertype.Teacher;
import com.solteto.student.R;
import com.solteto.student.adapter.TeacherListAdapter;

import net2.JsonResponseCallback;

import java.util.List;

/**
 * A pulled page of teachers for ItemFragment: page 1 replaces the list, later pages are appended.
 */
class TeacherSearchCallback extends JsonResponseCallback {

	private ItemFragment fragment;
	private Activity activity;
	private int pageNo;

	TeacherSearchCallback(ItemFragment fragment, Activity activity, int pageNo) {
		super(activity, fragment.listView);
		this.fragment = fragment;
		this.activity = activity;
		this.pageNo = pageNo;
	}

	@Override
	public void onSuccess(String result) {
		fragment.listView.onRefreshComplete();
		List<Teacher> teachers = TeacherListCallback.parse(result);
		if (ItemFragment.teacherAdapter == null) {
			ItemFragment.teachers = teachers;
			ItemFragment.teacherAdapter = new TeacherListAdapter(activity, teachers);
			fragment.listView.setAdapter(ItemFragment.teacherAdapter);
		} else if (pageNo == 1) {
			ItemFragment.teacherAdapter.refresh(teachers);
		} else if (teachers.isEmpty()) {
			Toast.makeText(activity, R.string.no_more_date, Toast.LENGTH_SHORT).show();
		} else {
			ItemFragment.teacherAdapter.add(teachers);
		}
	}

	@Override
	public void no_sucess() {
		fragment.listView.onRefreshComplete();
		if (pageNo > 1) {
			TeacherActivity.pageNo--; // the page that failed is asked for again by the next pull
		}
	}
}
