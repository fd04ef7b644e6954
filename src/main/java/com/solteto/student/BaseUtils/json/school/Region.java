/*
 * Plain bean of four string fields, each with a getter and setter named after the field, for
 * binding one entry of a region list.
 */
package com.solteto.student.BaseUtils.json.school;

/**
 * A district, or a school in it.
 */
public class Region {
	/**
	 * One entry can carry both the region pair and the school pair; nothing here checks which pair
	 * is filled, and unset fields stay null.
	 */
	private String region_id;
	private String region_name;
	private String school_id;
	private String school_name;

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
}
