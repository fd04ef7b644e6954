/*
 * Opens the order form for the course at a fixed row of TeacherInfoActivity's course list, passing
 * the teacher's full name, the row position and the course's class time.
 */
package com.solteto.student.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.solteto.student.activity.orderform.OrderFormActivity;

import model.CourseItem;

/**
 * "Buy" on a course row: keeps the course's subject and grade for the order and opens
 * OrderFormActivity at that course, with its hours on offer as the most that can be bought.
 */
class BuyClickListener implements View.OnClickListener {

	private TeacherInfoActivity.CourseAdapter adapter;
	private int position;

	BuyClickListener(TeacherInfoActivity.CourseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The view's context is cast to TeacherInfoActivity, so the button must sit in a view
		// inflated with that activity as its context.
		TeacherInfoActivity activity = (TeacherInfoActivity) v.getContext();
		CourseItem course = (CourseItem) adapter.getItem(position);
		// Subject and grade travel through static fields rather than the intent, so they hold
		// whichever course was chosen last.
		TeacherInfoActivity.teacherSubject = course.getSubject_name();
		TeacherInfoActivity.teacherLevel = course.getGrade_name();
		Intent intent = new Intent(activity, OrderFormActivity.class);
		intent.putExtra("full_name", activity.fullName);
		intent.putExtra("position", position);
		intent.putExtra("classTime", course.getClass_time());
		activity.startActivity(intent);
	}
}
