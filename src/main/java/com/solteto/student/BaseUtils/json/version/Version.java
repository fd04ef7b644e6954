/*
 * Bean of four string fields with getters and setters; interface_version is a string too, so
 * comparing versions is left to the caller, by string equality or by parsing.
 */
package com.solteto.student.BaseUtils.json.version;

/**
 * Version of one server data set (interface), used to refresh local copies.
 */
public class Version {
	/**
	 * id and interface_name are separate fields; nothing here ties one to the other or checks that
	 * either is set.
	 */
	private String id;
	private String interface_name;
	private String interface_version;
	private String interface_upsubject;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInterface_name() {
		return interface_name;
	}

	public void setInterface_name(String interface_name) {
		this.interface_name = interface_name;
	}

	public String getInterface_version() {
		return interface_version;
	}

	public void setInterface_version(String interface_version) {
		this.interface_version = interface_version;
	}

	public String getInterface_upsubject() {
		return interface_upsubject;
	}

	public void setInterface_upsubject(String interface_upsubject) {
		this.interface_upsubject = interface_upsubject;
	}
}
