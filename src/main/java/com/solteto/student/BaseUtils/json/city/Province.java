/*
 * Top level of the area tree with id and name; its s holds City objects, whose own s in turn holds
 * counties.
 */
package com.solteto.student.BaseUtils.json.city;

import java.util.List;

public class Province {
	private String id;
	private String name;
	private List<City> s;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getS() {
		return s;
	}

	public void setS(List<City> s) {
		this.s = s;
	}
}
