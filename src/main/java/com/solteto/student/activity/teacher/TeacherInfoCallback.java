/*
 * Handles the teacher-detail reply. onSuccess dismisses the loading dialog, parses the Teacher,
 * copies its ids and picture into TeacherInfoActivity's statics and fields, and fills the profile
 * views. It then parses course_prices straight from the raw JSON and sets a CourseAdapter on the
 * course list. no_sucess only dismisses the dialog. The helper text turns a null string into an
 * empty one, so labels built with it do not show "null".
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.teacherInfo.Teach_area;
import com.solteto.student.BaseUtils.json.teacherInfo.Teacher;
import com.solteto.student.BaseUtils.json.teacherInfo.TeacherInfo;
import com.solteto.student.R;

import net2.ImageLoaders;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import model.CourseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills TeacherInfoActivity with the teacher's page, lists the courses on offer (course_prices) and
 * keeps the teacher's ids and picture in the statics the order screens read.
 */
class TeacherInfoCallback extends JsonResponseCallback {

	private TeacherInfoActivity activity;

	TeacherInfoCallback(TeacherInfoActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// Dismissed first, so the dialog is already closed if a later step throws.
		activity.loadingDialog.dismiss();
		Teacher teacher = JsonUtils.getObject(result, TeacherInfo.class).getResults();
		TeacherInfoActivity.teacherUid = teacher.getUid();
		TeacherInfoActivity.teacherId = teacher.getUser_code();
		TeacherInfoActivity.headImageUrl = teacher.getHead_pic();
		TeacherInfoActivity.photoUrl = teacher.getHead_pic();
		activity.teacherUserId = teacher.getUser_code();
		// A null or empty picture shows the bundled default avatar instead of going to the image
		// loader.
		if (teacher.getHead_pic() == null || teacher.getHead_pic().isEmpty()) {
			activity.avatarView.setImageResource(R.drawable.default_avatar_shadow);
		} else {
			ImageLoaders.getUtils().display(activity.avatarView, teacher.getHead_pic());
		}
		activity.nameView.setText(teacher.getFull_name());
		activity.idView.setText(teacher.getUser_code());
		activity.ageView.setText(text(teacher.getEdu_age_t()) + "年教龄");
		activity.confirmView.setText(teacher.getAuth_status_t());
		activity.evalCountView.setText("(" + teacher.getEval_num() + ")");
		activity.goodEvalView.setText(text(teacher.getEval_good()));
		activity.studentNumView.setText(text(teacher.getStudent_num()));
		activity.totalTeachTimeView.setText(text(teacher.getTotal_teach_time()));
		activity.introText = text(teacher.getInfo_t());
		activity.infoView.setText(activity.introText);
		activity.teachFeatureView.setText(text(teacher.getSpecial_t()));
		StringBuilder areas = new StringBuilder();
		if (teacher.getTeach_area() != null) {
			for (Teach_area area : teacher.getTeach_area()) {
				// A space goes before every name but the first, e.g. A, B and C become "A B C".
				areas.append(areas.length() == 0 ? "" : " ").append(text(area.getName()));
			}
		}
		activity.teachAreaView.setText(areas);

		// course_prices is read from the raw reply's results object rather than from Teacher, and
		// mapped to CourseItem.
		List<CourseItem> courses = JsonUtils.getObjects(
				JSON.parseObject(result).getJSONObject("results").getString("course_prices"), CourseItem.class);
		if (courses == null) {
			courses = new ArrayList<CourseItem>();
		}
		StringBuilder subjects = new StringBuilder();
		for (CourseItem course : courses) {
			// Grade and subject are joined with no space, and courses are separated by one, e.g.
			// grade G1 with subject S and grade G2 with subject T give "G1S G2T".
			subjects.append(subjects.length() == 0 ? "" : " ").append(text(course.getGrade_name())).append(text(course.getSubject_name()));
		}
		activity.subjectView.setText(subjects);
		activity.courses = courses;
		// The list is stored both on the activity and in the static courseList before
		// CourseAdapter is created.
		TeacherInfoActivity.courseList = courses;
		activity.courseListView.setAdapter(activity.new CourseAdapter());
	}

	@Override
	public void no_sucess() {
		activity.loadingDialog.dismiss();
	}

	/**
	 * Null becomes the empty string; any other value is returned unchanged.
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}
}
