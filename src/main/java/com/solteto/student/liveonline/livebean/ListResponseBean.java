/*
 * Holds a parsed reply whose results is directly a list of LessonEntity, one level shallower than
 * the other beans in this package; each entry holds plain strings and no logic.
 */
package com.solteto.student.liveonline.livebean;

import java.util.List;

/**
 * Lessons (or tickets) the user has bought; times are in seconds.
 */
public class ListResponseBean {
	private List<LessonEntity> results;

	public List<LessonEntity> getResults() {
		return results;
	}

	public void setResults(List<LessonEntity> results) {
		this.results = results;
	}

	public static class LessonEntity {
		private String name;
		private String type;
		/**
		 * length, remain and percent are strings, so any progress arithmetic parses them first.
		 */
		private String length;
		private String remain;
		private String percent;
		/**
		 * start_time and end_time are strings in seconds; after parsing, multiply by 1000 before
		 * building a java.util.Date, which takes milliseconds.
		 */
		private String start_time;
		private String end_time;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getLength() {
			return length;
		}

		public void setLength(String length) {
			this.length = length;
		}

		public String getRemain() {
			return remain;
		}

		public void setRemain(String remain) {
			this.remain = remain;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
	}
}
