/*
 * Holds a parsed list of online class invitations, nested twice: the outer results object has its
 * own results list, so callers read getResults().getResults(). Only the entry type ResultEntity is
 * Serializable, so one invitation can be passed in an Intent or Bundle while the wrappers cannot.
 */
package com.solteto.student.liveonline.livebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Online classes the user was invited to; respond "0" is not answered yet.
 */
public class ClassOnlineBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		/**
		 * The field is declared as ArrayList rather than List, so the setter needs an ArrayList;
		 * the list is null until set.
		 */
		private ArrayList<ResultEntity> results;

		public ArrayList<ResultEntity> getResults() {
			return results;
		}

		public void setResults(ArrayList<ResultEntity> results) {
			this.results = results;
		}

		/**
		 * Every field is a String, including the ids, status and respond, so comparisons against
		 * codes must use equals on strings, not ==.
		 */
		public static class ResultEntity implements Serializable {
			private String id;
			private String class_id;
			private String paperclass_id;
			private String class_name;
			private String subject_name;
			private String full_name;
			private String user_name;
			/**
			 * pic is stored as given, with no URL handling here.
			 */
			private String pic;
			private String notice;
			/**
			 * status and respond are separate fields, and each keeps whatever string was parsed.
			 */
			private String status;
			private String respond;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getClass_id() {
				return class_id;
			}

			public void setClass_id(String class_id) {
				this.class_id = class_id;
			}

			public String getPaperclass_id() {
				return paperclass_id;
			}

			public void setPaperclass_id(String paperclass_id) {
				this.paperclass_id = paperclass_id;
			}

			public String getClass_name() {
				return class_name;
			}

			public void setClass_name(String class_name) {
				this.class_name = class_name;
			}

			public String getSubject_name() {
				return subject_name;
			}

			public void setSubject_name(String subject_name) {
				this.subject_name = subject_name;
			}

			public String getFull_name() {
				return full_name;
			}

			public void setFull_name(String full_name) {
				this.full_name = full_name;
			}

			public String getUser_name() {
				return user_name;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}

			public String getNotice() {
				return notice;
			}

			public void setNotice(String notice) {
				this.notice = notice;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getRespond() {
				return respond;
			}

			public void setRespond(String respond) {
				this.respond = respond;
			}
		}
	}
}
