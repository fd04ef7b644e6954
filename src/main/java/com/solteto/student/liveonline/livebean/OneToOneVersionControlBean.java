/*
 * Holds the data for the one-to-one tutoring entry: an outer object whose results carry an Android
 * block with two integer settings, a tip, a time string and two string lists. The classes only
 * store and return what is set and never check or default a value, so object fields stay null and
 * ints stay 0 until a setter fills them.
 */
package com.solteto.student.liveonline.livebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Switches for the one-to-one tutoring entry.
 */
public class OneToOneVersionControlBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		private AndroidEntity android;
		private TipEntity tip;
		private String time;
		/**
		 * Both lists are returned as the same instance that was set, so changes made through a
		 * getter show up in this bean.
		 */
		private ArrayList<String> set;
		private ArrayList<String> crossUnLimit;

		public AndroidEntity getAndroid() {
			return android;
		}

		public void setAndroid(AndroidEntity android) {
			this.android = android;
		}

		public TipEntity getTip() {
			return tip;
		}

		public void setTip(TipEntity tip) {
			this.tip = tip;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public ArrayList<String> getSet() {
			return set;
		}

		public void setSet(ArrayList<String> set) {
			this.set = set;
		}

		public ArrayList<String> getCrossUnLimit() {
			return crossUnLimit;
		}

		public void setCrossUnLimit(ArrayList<String> crossUnLimit) {
			this.crossUnLimit = crossUnLimit;
		}

		public static class AndroidEntity {
			/**
			 * Plain ints, so an unset value reads as 0.
			 */
			private int open_type;
			private int tutor_version;

			public int getOpen_type() {
				return open_type;
			}

			public void setOpen_type(int open_type) {
				this.open_type = open_type;
			}

			public int getTutor_version() {
				return tutor_version;
			}

			public void setTutor_version(int tutor_version) {
				this.tutor_version = tutor_version;
			}
		}

		/**
		 * TipEntity alone implements Serializable, so a tip can go into an Intent or Bundle on its
		 * own; AndroidEntity and the outer classes cannot.
		 */
		public static class TipEntity implements Serializable {
			private String number;
			private String notice;

			public String getNumber() {
				return number;
			}

			public void setNumber(String number) {
				this.number = number;
			}

			public String getNotice() {
				return notice;
			}

			public void setNotice(String notice) {
				this.notice = notice;
			}
		}
	}
}
