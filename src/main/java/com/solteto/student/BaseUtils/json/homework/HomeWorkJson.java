/*
 * Wraps a list of HomeWork entries under success_response; the getter returns null, not an empty
 * list, until it is set.
 */
package com.solteto.student.BaseUtils.json.homework;

import java.util.List;

public class HomeWorkJson {
	
	private List<HomeWork> success_response;

	public List<HomeWork> getSuccess_response() {
		return success_response;
	}

	public void setSuccess_response(List<HomeWork> success_response) {
		this.success_response = success_response;
	}
}
