/*
 * Bean with a single name string and its getter and setter.
 */
package com.solteto.student.BaseUtils.json.teacherInfo;

/**
 * One area the teacher teaches in.
 */
public class Teach_area {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
