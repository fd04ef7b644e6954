/*
 * Response wrapper whose ResultsEntity extends JobDetailsJson.ResultsEntity, adds publish_time,
 * and routes the note accessors to its own field.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;
import com.solteto.student.publicjob.JobDetailsJson;

import java.io.Serializable;

public class TeacherAnswerBean extends BaseJson implements Serializable{
	
	private ResultsEntity results;
	
	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public ResultsEntity getResults() {
		return results;
	}
	
	public static class ResultsEntity extends JobDetailsJson.ResultsEntity{
		
		private String note2;
		private String publishTime;
		
		/**
		 * Neither override calls super, so a note set here is stored only in note2, and whatever
		 * the parent's setNote would store is left untouched.
		 */
		@Override
		public void setNote(String note) {
			this.note2 = note;
		}
	
		public void setPublish_time(String publishTime) {
			this.publishTime = publishTime;
		}

		@Override
		public String getNote() {
			return note2;
		}

		public String getPublish_time() {
			return publishTime;
		}
	}
}
