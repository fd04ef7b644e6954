/*
 * Response holder that adds a list of TeacherBean results to what BaseJson carries, exposed
 * through plain accessors.
 */
package com.solteto.student.zhaolaoshi;

import com.solteto.student.json.BaseJson;

import java.util.List;

/**
 * 老师列表json
 */

public class TeacherListJson extends BaseJson {

	private List<TeacherBean> results;

	public List<TeacherBean> getResults() {
		return results;
	}

	public void setResults(List<TeacherBean> results) {
		this.results = results;
	}
}
