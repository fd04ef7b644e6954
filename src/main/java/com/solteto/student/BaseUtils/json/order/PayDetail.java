/*
 * Five strings describing a paid course, as received: the class way, a picture reference, and the
 * teacher, grade and subject names. Nothing is parsed or checked.
 */
package com.solteto.student.BaseUtils.json.order;

/**
 * The paid course shown in the class dialogs.
 */
public class PayDetail {
	/**
	 * The only camel-case name in this class; the other fields use underscores.
	 */
	private String classWay;
	private String pic;
	private String teacher_name;
	private String grade_name;
	private String subject_name;

	public String getClassWay() {
		return classWay;
	}

	public void setClassWay(String classWay) {
		this.classWay = classWay;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
}
