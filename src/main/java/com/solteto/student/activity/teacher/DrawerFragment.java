/*
 * Shows the grade list in the teacher drawer and, on a tap, swaps in a child fragment listing that
 * grade's subjects. Grade JSON comes from the local cache under "teacher_course", or from a
 * network request handled by CourseCallback when the cache is empty. loadGrades fills the names
 * list in grade order and passes the same grades to DrawerItemFragment through a static setter, so
 * a row position here is a grade index there.
 */
package com.solteto.student.activity.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solteto.student.R;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;
import model.GradeInfo;
import com.solteto.student.BaseUtils.json.question.GradeSubject;
import com.solteto.student.adapter.DrawerTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private ListView listView;

	private ArrayList<String> gradeNames;

	private DrawerTextAdapter adapter;

	private Animation animation;

	private LayoutAnimationController layoutAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_drawer, container, false);

		listView = (ListView) root.findViewById(R.id.teacher_drawer_list);
		// 年级名称列表
		gradeNames = new ArrayList<String>();
		// 得到本地缓存数据，如果为空，则连网获取年级与课程数据
		String courseJson = AppPrefs.getData(getActivity(), "teacher_course");
		// An empty cached string means nothing is stored, so the grades are requested instead of
		// parsed.
		if (!"".equals(courseJson)) {
			loadGrades(courseJson);
		} else {
			SoltetoApi.getAllCourse(new CourseCallback(this, getActivity()));
		}

		listView.setOnItemClickListener(this);

		return root;
	}

	/**
	 * 加载年级
	 */
	final void loadGrades(String json) {
		@SuppressWarnings("unchecked")
		List<GradeInfo> grades = JsonUtils.getObject(json,
				GradeSubject.class).getResults();

		// 遍历年级
		for (int i = 0; i < grades.size(); i++) {
			gradeNames.add(grades.get(i).getGrade_name());
		}

		// Each row scales from 10% to full size in 100 ms. A delay of 1 starts every row one full
		// animation after the previous one, from top to bottom.
		animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
		animation.setDuration(100);
		layoutAnimation = new LayoutAnimationController(animation, 1);
		layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(layoutAnimation);

		adapter = new DrawerTextAdapter(getActivity(), gradeNames);
		// This must run before any tap, since DrawerItemFragment indexes this static list by the
		// tapped position.
		DrawerItemFragment.setGradeList(grades);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DrawerItemFragment fragment = DrawerItemFragment
				.getDrawerItemFragment(position);
		// 显示所选年级的课程列表
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment).commit();

		// Storing the index and refreshing lets the adapter redraw the highlighted row.
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
	}
}
