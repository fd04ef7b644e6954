/*
 * Wraps one UserInfo as results; it stays null until setResults stores a reference.
 */
package com.solteto.student.BaseUtils.json;

import com.solteto.student.BaseUtils.json.db.UserInfo;

public class RegisterJsonUser {
	private UserInfo results;

	public UserInfo getResults() {
		return results;
	}

	public void setResults(UserInfo results) {
		this.results = results;
	}

}
