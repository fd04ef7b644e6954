/*
 * Holds one course_time string, kept as received without parsing.
 */
package com.solteto.student.BaseUtils.json.order;

public class Course {
	private String course_time;

	public String getCourse_time() {
		return course_time;
	}

	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}
}
