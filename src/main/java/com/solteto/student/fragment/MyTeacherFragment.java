/*
 * Inflates the teacher layout, finds its GridView and binds a TeacherListAdapter over a teacher
 * list. setupAdapter calls loadTeachers first because that call creates the list the adapter
 * receives. As written the list starts empty, so the grid has no entries until something adds to
 * it.
 */
package com.solteto.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solteto.student.R;

import com.solteto.student.BaseUtils.json.teachertype.Teacher;
import com.solteto.student.adapter.TeacherListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows teachers in a grid backed by TeacherListAdapter.
 */
public class MyTeacherFragment extends Fragment {
	private GridView teacherGrid;
	private List<Teacher> teachers;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myteacher, container,false);

		findViews(view);
		setupAdapter();
		return view;
	}
	
	private void setupAdapter() {
		loadTeachers();
		teacherGrid.setAdapter(new TeacherListAdapter(getActivity(), teachers));		
	}

	private void loadTeachers() {
		// A new list is made on every onCreateView, so nothing carries over from an earlier view.
		teachers = new ArrayList<Teacher>();
	}

	private void findViews(View view){
		teacherGrid = (GridView)view.findViewById(R.id.fragment_teacher_gv);
	}

}
