/*
 * Adds to BaseJson a nested Results with two lists, the messages and the pager. Messages are read
 * via getResults().getResults(); pager is a list, so the unread count sits in its elements.
 */
package com.solteto.student.BaseUtils.json.jpush;

import com.solteto.student.BaseUtils.json.BaseJson;
import java.util.List;

public class JpushJson extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	public static class Results {
		private List<Jpush> results;
		private List<Pager> pager;

		public List<Jpush> getResults() {
			return results;
		}

		public void setResults(List<Jpush> results) {
			this.results = results;
		}

		public List<Pager> getPager() {
			return pager;
		}

		public void setPager(List<Pager> pager) {
			this.pager = pager;
		}
	}
}
