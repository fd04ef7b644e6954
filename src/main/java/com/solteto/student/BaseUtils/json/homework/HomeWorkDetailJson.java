/*
 * Wraps one HomeWorkDetail under success_response, while TempHomeworkDetailJson carries the same
 * type as results on top of BaseJson.
 */
package com.solteto.student.BaseUtils.json.homework;

public class HomeWorkDetailJson {
	private HomeWorkDetail success_response;

	public HomeWorkDetail getSuccess_response() {
		return success_response;
	}

	public void setSuccess_response(HomeWorkDetail success_response) {
		this.success_response = success_response;
	}
	
}
