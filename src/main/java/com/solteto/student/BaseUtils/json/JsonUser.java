/*
 * Unlike most replies here it does not extend BaseJson, so it has no error fields.
 */
package com.solteto.student.BaseUtils.json;

import com.solteto.student.json.db.User;

/**
 * The login / re-login reply: the logged-in user under results.
 */
public class JsonUser {
	private User results;

	public User getResults() {
		return results;
	}

	public void setResults(User results) {
		this.results = results;
	}
}
