/*
 * Wraps the content list of Work entries; it stays null until it is set.
 */
package com.solteto.student.BaseUtils.json.work;

import java.util.List;

public class WorkDetail {
	private List<Work> content;

	public List<Work> getContent() {
		return content;
	}

	public void setContent(List<Work> content) {
		this.content = content;
	}
}
