/*
 * Carries a File payload in a results field on top of the fields shared through BaseJson.
 */
package com.solteto.student.BaseUtils.json.file;

import com.solteto.student.BaseUtils.json.BaseJson;

public class FileJson extends BaseJson{

	private File results;

	public File getResults() {
		return results;
	}

	public void setResults(File results) {
		this.results = results;
	}
	
	
}
