/*
 * Plain holder for a class name and a class id, both strings, with snake_case accessors over
 * camelCase fields.
 */
package com.solteto.student.wdzy.bean;

public class ClassBean {
	
	private String className;
	private String classId;
	
	public void setClass_name(String className) {
		this.className = className;
	}
	public void setClass_id(String classId) {
		this.classId = classId;
	}
	public String getClass_name() {
		return className;
	}
	public String getClass_id() {
		return classId;
	}
}
