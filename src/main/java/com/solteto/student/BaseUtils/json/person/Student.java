/*
 * Profile record for one student: twelve String fields with a getter and setter each and no
 * derived values. It implements Serializable, so an instance can be written whole through Java
 * serialization, which needs every field type to be serializable; all of them are Strings here.
 * Any field added later must also be serializable, or writing the object throws
 * NotSerializableException.
 */
package com.solteto.student.BaseUtils.json.person;

import java.io.Serializable;

public class Student implements Serializable{
	private String user_code;
	private String pic;
	private String mobile;
	private String full_name;
	private String address;
	private String school_t;
	private String sex;
	private String parent_mobile;
	/**
	 * resthomework, restclass, restlearn and balance are Strings, so callers must parse them
	 * before doing arithmetic, and a null or non-numeric value fails at that parse.
	 */
	private String resthomework;
	
	private String restclass;

	private String restlearn;
	
	private String balance;

	

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getParent_mobile() {
		return parent_mobile;
	}

	public void setParent_mobile(String parent_mobile) {
		this.parent_mobile = parent_mobile;
	}

	public String getRestlearn() {
		return restlearn;
	}

	public void setRestlearn(String restlearn) {
		this.restlearn = restlearn;
	}

	public String getRestclass() {
		return restclass;
	}

	public void setRestclass(String restclass) {
		this.restclass = restclass;
	}

	public String getResthomework() {
		return resthomework;
	}

	public void setResthomework(String resthomework) {
		this.resthomework = resthomework;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchool_t() {
		return school_t;
	}

	public void setSchool_t(String school_t) {
		this.school_t = school_t;
	}
	
	
	
}
