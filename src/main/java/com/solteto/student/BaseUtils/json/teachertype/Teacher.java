/*
 * Bean holding the nine string fields of one teacher list entry, each with a getter and setter
 * named after the field, so bean-based JSON binding can fill it.
 */
package com.solteto.student.BaseUtils.json.teachertype;

/**
 * A teacher in the teacher list.
 */
public class Teacher {
	/**
	 * Every field is a String, including numeric-looking ones such as price and number; display
	 * code can show them as given, but any arithmetic needs parsing first.
	 */
	private String full_name;
	private String pic;
	private String edu_age_t;
	private String number;
	private String price;
	private String subject_name;
	private String teacher_title;
	private String certification;
	/**
	 * user_code is stored exactly as given; this class checks nothing, so empty or null values
	 * pass straight through.
	 */
	private String user_code;

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getEdu_age_t() {
		return edu_age_t;
	}

	public void setEdu_age_t(String edu_age_t) {
		this.edu_age_t = edu_age_t;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getTeacher_title() {
		return teacher_title;
	}

	public void setTeacher_title(String teacher_title) {
		this.teacher_title = teacher_title;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
}
