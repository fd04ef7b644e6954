/*
 * Connects ClassRoomDetailActivity's four @Bind fields to views. bind looks up each required view
 * by id in the source, casts it to TextView and assigns it, and unbind sets all four fields back
 * to null.
 */
package com.solteto.student.wdzy;

import android.view.View;

import com.solteto.student.R;

public class ClassRoomDetailActivity$$ViewBinder<T extends com.solteto.student.wdzy.ClassRoomDetailActivity>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		// findRequiredView fails with the given field description if the id is missing, so any
		// layout used with this binder must contain all four ids.
		view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = (android.widget.TextView) finder.castView(view,
				R.id.name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.teacher_name,
				"field 'teacherName'");
		target.teacherName = (android.widget.TextView) finder.castView(view,
				R.id.teacher_name, "field 'teacherName'");
		view = (View) finder
				.findRequiredView(source, R.id.class_id, "field 'classId'");
		target.classId = (android.widget.TextView) finder.castView(view,
				R.id.class_id, "field 'classId'");
		view = (View) finder.findRequiredView(source, R.id.class_info,
				"field 'classInfo'");
		target.classInfo = (android.widget.TextView) finder.castView(view,
				R.id.class_info, "field 'classInfo'");
	}

	@Override
	public void unbind(T target) {
		target.name = null;
		target.teacherName = null;
		target.classId = null;
		target.classInfo = null;
	}
}
