/*
 * Three strings per change: the amount, when it happened and its type. The amount stays text, so
 * adding amounts up needs parsing first.
 */
package com.solteto.student.BaseUtils.json.integral;

/**
 * One change of the points balance.
 */
public class IntegralItem {
	private String integral;
	private String time;
	private String type;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
