/*
 * Callback for the first page of the teacher search, with two modes chosen by constructor. With an
 * ItemFragment it creates a new TeacherListAdapter and sets it on that fragment's list. Without
 * one it refreshes the existing static adapter and updates the map's info window. Both modes read
 * and write shared statics on ItemFragment, TeacherActivity and MapFragment. parse is shared with
 * TeacherSearchCallback.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.teachertype.Teacher;
import com.solteto.student.adapter.TeacherListAdapter;

import net2.JsonResponseCallback;
import net2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1 of the teacher search. From ItemFragment it fills that fragment's list; from
 * TeacherActivity.getTeacherList (a filter changed) it refreshes the shown list, and on the map the
 * info window tells whether teachers were found near the centre.
 */
class TeacherListCallback extends JsonResponseCallback {

	private Context context;
	private ItemFragment fragment;

	TeacherListCallback(Context context) {
		super(context);
		this.context = context;
	}

	TeacherListCallback(ItemFragment fragment, Activity activity) {
		super(activity, fragment.listView);
		this.context = activity;
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		List<Teacher> teachers = parse(result);
		// fragment is null only when the one-argument constructor was used.
		if (fragment != null) {
			fragment.progressDialog.dismiss();
			ItemFragment.teachers = teachers;
			ItemFragment.teacherAdapter = new TeacherListAdapter(context, teachers);
			fragment.listView.setAdapter(ItemFragment.teacherAdapter);
			return;
		}
		TeacherActivity.progressDialog.dismiss();
		// Each static is checked for null and skipped if unset, so a search can finish while
		// either screen is missing.
		if (ItemFragment.teacherAdapter != null) {
			ItemFragment.teacherAdapter.refresh(teachers);
		}
		if (MapFragment.infoWindow != null) {
			MapFragment.infoWindow.setText(teachers.isEmpty() ? "附近暂无老师" : "查看附近的老师");
		}
	}

	@Override
	public void no_sucess() {
		if (fragment != null) {
			fragment.progressDialog.dismiss();
		} else {
			TeacherActivity.progressDialog.dismiss();
		}
	}

	/** The teachers in a reply's results; none when it has no list. */
	static List<Teacher> parse(String result) {
		// The results value is taken as a string and parsed again into Teacher objects; a null
		// list becomes an empty one, so callers need no null check.
		List<Teacher> teachers = JsonUtils.getObjects(JSON.parseObject(result).getString("results"), Teacher.class);
		return teachers == null ? new ArrayList<Teacher>() : teachers;
	}
}
