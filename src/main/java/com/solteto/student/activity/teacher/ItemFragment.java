/*
 * Shows a pull-to-refresh list of teachers and opens a teacher's detail screen on a tap. Teacher
 * pages are requested with the app's province and city codes and the filter map shared through
 * TeacherActivity. The adapter and teacher list are static fields read across classes. The first
 * page load shows a progress dialog, and refresh in either direction is handled by
 * TeacherRefreshListener.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net2.SoltetoApi;
import com.solteto.student.BaseUtils.json.teachertype.Teacher;
import com.solteto.student.adapter.TeacherListAdapter;
import com.solteto.student.utils.DialogUtils;

import java.util.List;

public class ItemFragment extends Fragment implements
		android.widget.AdapterView.OnItemClickListener {

	public static TeacherListAdapter teacherAdapter;

	public static List<Teacher> teachers;

	PullToRefreshListView listView;

	ProgressDialog progressDialog;

	/**
	 * 用于显示进度对话框
	 */
	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_item, container, false);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.teacher_listView);

		TeacherActivity teacherActivity = (TeacherActivity) getActivity();

		loadTeachers(TeacherActivity.pageNo);
		// BOTH enables the pull-down and pull-up gestures, and each is reported to the same
		// listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new TeacherRefreshListener(this));
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onAttach(Activity newActivity) {
		super.onAttach(newActivity);
		// Kept for the progress dialog, because onAttach runs before onCreateView, where the first
		// load happens.
		activity = newActivity;
	}

	private void loadTeachers(int pageNo) {
		progressDialog = DialogUtils.showProgressDialog(activity);
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();

		SoltetoApi.getTeacherList(MyApplication.getInstance().getProvinceCode(),
				MyApplication.getInstance().getCityCode(),
				String.valueOf(pageNo), TeacherActivity.map,
				new TeacherListCallback(this, getActivity()));
	}

	/**
	 * Unlike loadTeachers, this shows no dialog. pageCount goes to the request as the page value,
	 * while pageNo goes only to TeacherSearchCallback.
	 */
	final void loadTeachersFor(String pageCount, int pageNo) {
		SoltetoApi.getTeacherList(MyApplication.getInstance().getProvinceCode(),
				MyApplication.getInstance().getCityCode(), pageCount,
				TeacherActivity.map, new TeacherSearchCallback(this,
						getActivity(), pageNo));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is offset by one because the pull-to-refresh list counts its header row, so row
		// 1 maps to teachers index 0.
		String userCode = teachers.get(position - 1).getUser_code();
		String fullName = teachers.get(position - 1).getFull_name();
		Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
		intent.putExtra("user_code", userCode);
		intent.putExtra("full_name", fullName);
		startActivity(intent);
	}
}
