/*
 * Adds to BaseJson a results object with two texts, a title and a description. Weike is a static
 * nested class, so it can be created without an enclosing WeikeJson instance.
 */
package com.solteto.student.BaseUtils.json;

/**
 * Share title and description of a micro-lesson.
 */
public class WeikeJson extends BaseJson {
	private Weike results;

	public Weike getResults() {
		return results;
	}

	public void setResults(Weike results) {
		this.results = results;
	}

	public static class Weike {
		private String weike_title;
		private String desc;

		public String getWeike_title() {
			return weike_title;
		}

		public void setWeike_title(String weike_title) {
			this.weike_title = weike_title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
