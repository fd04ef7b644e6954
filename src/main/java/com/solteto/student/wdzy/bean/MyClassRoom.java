/*
 * One class entry: an int class id, plus name, sex, full name, mobile, creation time and
 * introduction strings, each stored unchanged. It is declared Serializable, so every field is part
 * of its serialized form.
 */
package com.solteto.student.wdzy.bean;

import java.io.Serializable;

public class MyClassRoom implements Serializable{
	
	/**
	 * classId is an int here, unlike the string ids in ClassBean and ClassJoinStatus, so it reads
	 * 0 when never set.
	 */
	private int classId;
	private String className;
	private String sex;
	private String fullName;
	private String mobile;
	private String createTime;
	private String classIntroduction;
	
	public void setClass_id(int class_id) {
		this.classId = class_id;
	}
	public void setClass_name(String class_name) {
		this.className = class_name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setFull_name(String full_name) {
		this.fullName = full_name;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setCreate_time(String create_time) {
		this.createTime = create_time;
	}
	public void setClass_introduction(String class_introduction) {
		this.classIntroduction = class_introduction;
	}
	public int getClass_id() {
		return classId;
	}
	public String getClass_name() {
		return className;
	}
	public String getSex() {
		return sex;
	}
	public String getFull_name() {
		return fullName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getCreate_time() {
		return createTime;
	}
	public String getClass_introduction() {
		return classIntroduction;
	}
}
