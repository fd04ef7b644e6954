/*
 * Plain holder for two int flags, is_exist and is_refuse, plus tname and the class id and name as
 * strings.
 */
package com.solteto.student.wdzy.bean;

public class ClassJoinStatus {
	
	/**
	 * Both flags are int fields, so a flag that is never set reads as 0.
	 */
	private int isExist;
	private int isRefuse;
	private String tname;
	private String classId;
	private String className;
	
	public int getIs_exist() {
		return isExist;
	}
	public void setIs_exist(int isExist) {
		this.isExist = isExist;
	}
	public int getIs_refuse() {
		return isRefuse;
	}
	public void setIs_refuse(int isRefuse) {
		this.isRefuse = isRefuse;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public void setClass_id(String classId) {
		this.classId = classId;
	}
	public void setClass_name(String className) {
		this.className = className;
	}
	public String getClass_id() {
		return classId;
	}
	public String getClass_name() {
		return className;
	}

}
