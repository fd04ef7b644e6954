/*
 * Profile of one teacher: thirteen scalar fields plus four typed lists, each with a plain getter
 * and setter and no derived values. Only eval_num and identify_num are ints. Every other scalar,
 * including student_num, total_teach_time and eval_good, is a String that callers must parse
 * before doing arithmetic. The lists stay null until their setters run, so callers check them
 * before iterating.
 */
package com.solteto.student.BaseUtils.json.teacherInfo;

import java.util.List;

public class Teacher {

	private String full_name;
	private String info_t;
	private String total_teach_time;
	/**
	 * A primitive int, unlike student_num, so a missing value reads as 0 while an unset
	 * student_num stays null.
	 */
	private int eval_num;
	private int identify_num;
	private String auth_status_t;
	private String edu_age_t;
	private String head_pic;
	private String user_code;
	/**
	 * user_code and uid are separate String fields with independent setters, and nothing here
	 * keeps them consistent.
	 */
	private String uid;
	private String student_num;
	private String eval_good;
	private String special_t;

	/**
	 * Each list getter returns the stored reference, so adding or removing items through it
	 * changes this Teacher. Each setter keeps the caller's list rather than a copy.
	 */
	private List<Class_course> class_course;
	private List<Teach_method> teach_method;
	private List<Teach_area> teach_area;
	private List<Course_prices> course_prices;

	public String getSpecial_t() {
		return special_t;
	}

	public void setSpecial_t(String special_t) {
		this.special_t = special_t;
	}

	public String getEval_good() {
		return eval_good;
	}

	public void setEval_good(String eval_good) {
		this.eval_good = eval_good;
	}

	public String getStudent_num() {
		return student_num;
	}

	public void setStudent_num(String student_num) {
		this.student_num = student_num;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public String getEdu_age_t() {
		return edu_age_t;
	}

	public void setEdu_age_t(String edu_age_t) {
		this.edu_age_t = edu_age_t;
	}

	public String getAuth_status_t() {
		return auth_status_t;
	}

	public void setAuth_status_t(String auth_status_t) {
		this.auth_status_t = auth_status_t;
	}

	public int getIdentify_num() {
		return identify_num;
	}

	public void setIdentify_num(int identify_num) {
		this.identify_num = identify_num;
	}

	public int getEval_num() {
		return eval_num;
	}

	public void setEval_num(int eval_num) {
		this.eval_num = eval_num;
	}

	public String getTotal_teach_time() {
		return total_teach_time;
	}

	public void setTotal_teach_time(String total_teach_time) {
		this.total_teach_time = total_teach_time;
	}

	public String getInfo_t() {
		return info_t;
	}

	public void setInfo_t(String info_t) {
		this.info_t = info_t;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public List<Class_course> getClass_course() {
		return class_course;
	}

	public void setClass_course(List<Class_course> class_course) {
		this.class_course = class_course;
	}

	public List<Teach_method> getTeach_method() {
		return teach_method;
	}

	public void setTeach_method(List<Teach_method> teach_method) {
		this.teach_method = teach_method;
	}

	public List<Teach_area> getTeach_area() {
		return teach_area;
	}

	public void setTeach_area(List<Teach_area> teach_area) {
		this.teach_area = teach_area;
	}

	public List<Course_prices> getCourse_prices() {
		return course_prices;
	}

	public void setCourse_prices(List<Course_prices> course_prices) {
		this.course_prices = course_prices;
	}

	

}
