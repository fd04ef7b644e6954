package com.solteto.student.BaseUtils.json.teacherInfo;

import com.solteto.student.json.BaseJson;

/**
 * Wraps one Teacher record; it extends the BaseJson in com.solteto.student.json.
 */
public class TeacherInfo extends BaseJson {
	private Teacher results;

	public Teacher getResults() {
		return results;
	}

	public void setResults(Teacher results) {
		this.results = results;
	}

}
