/*
 * Lists the subjects of one grade in the teacher drawer and turns a tap on a subject into a new
 * teacher search. The grade is picked by the position stored in the fragment's arguments, used as
 * an index into the static grade list that DrawerFragment sets beforehand. A tap closes the
 * drawer, highlights the row and shows the grade and subject names. It then writes the grade and
 * subject ids into TeacherActivity's shared filter map before asking for the teacher list.
 */
package com.solteto.student.activity.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solteto.student.MyApplication;
import com.solteto.student.R;

import model.GradeInfo;
import model.SubjectInfo;
import com.solteto.student.adapter.DrawerColorAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerItemFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	public static final String POSITION = "position";

	private ListView listView;

	private List<String> subjectNames;

	private static List<GradeInfo> gradeList;

	private DrawerColorAdapter adapter;

	private List<SubjectInfo> subjects;

	/**
	 * 年级名称和年级ID
	 */
	private String gradeName;
	private String gradeId;

	/**
	 * token
	 */
	private String token;

	/**
	 * 创建指定年级的课程列表碎片
	 */
	public static DrawerItemFragment getDrawerItemFragment(int position) {
		// The position goes into the arguments bundle rather than a field, so it is kept if the
		// system re-creates the fragment.
		DrawerItemFragment fragment = new DrawerItemFragment();
		Bundle args = new Bundle();
		args.putInt(POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	private Animation animation;

	private LayoutAnimationController layoutAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_draweritem, container,
				false);

		listView = (ListView) view.findViewById(R.id.fragment_draweritem_lv);
		int position = getArguments().getInt(POSITION);

		gradeName = gradeList.get(position).getGrade_name();
		// Only the grade's first inner subject list is shown. subjectNames is built from it in the
		// same order, so a row position is also an index into subjects.
		subjects = gradeList.get(position).getSubject().get(0);
		gradeId = gradeList.get(position).getGrade_id();

		// 左边课程名称列表
		subjectNames = new ArrayList<String>();
		for (int i = 0; i < subjects.size(); i++) {
			subjectNames.add(subjects.get(i).getSubject_name());
		}

		token = "null";
		if ("".equals(MyApplication.getInstance().getToken())) {
			token = MyApplication.getInstance().getToken();
		}

		// 缩放动画
		animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
		animation.setDuration(100);
		layoutAnimation = new LayoutAnimationController(animation, 1);
		layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(layoutAnimation);

		adapter = new DrawerColorAdapter(getActivity(), subjectNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 隐藏抽屉
		TeacherActivity.drawerLayout.closeDrawer(Gravity.START);
		// 标记选中项
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
		// 修改年级名称与课程名称
		((TeacherActivity) getActivity()).courseView.setText(gradeName
				+ subjectNames.get(position));

		// 查询条件重新赋值
		String subjectId = subjects.get(position).getSubject_id();

		// Both ids are written to the shared static map before getTeacherList runs, so the request
		// uses the newly chosen grade and subject.
		TeacherActivity.map.put("class_id_t", gradeId);
		TeacherActivity.map.put("course_id_t", subjectId);
		TeacherActivity.getTeacherList(TeacherActivity.map,getActivity());
	}

	public static void setGradeList(List<GradeInfo> list) {
		gradeList = list;
	}
}
