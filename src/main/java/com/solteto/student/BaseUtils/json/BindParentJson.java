/*
 * Adds one string id to BaseJson's error fields; it stays null when absent.
 */
package com.solteto.student.BaseUtils.json;

/**
 * Reply of the parent-account lookup: the parent's id.
 */
public class BindParentJson extends BaseJson {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
