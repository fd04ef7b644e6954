/*
 * Bean pairing a p_code string with its p_name, each with a getter and setter; both stay null
 * until set.
 */
package com.solteto.student.BaseUtils.json.teachertype;

/**
 * A filter choice (teacher type or teaching way): code and name.
 */
public class Ptype {
	private String p_code;
	private String p_name;

	public String getP_code() {
		return p_code;
	}

	public void setP_code(String p_code) {
		this.p_code = p_code;
	}

	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}
}
