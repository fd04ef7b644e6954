/*
 * Response wrapper for a class list. results holds a ResultsEntity with two int read counters and
 * a list of ClassDetailEntity rows. ClassDetailEntity repeats the fields of MyClassRoom and adds
 * subject_name, but the two types are unrelated, so converting between them means copying field by
 * field.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

import java.io.Serializable;
import java.util.List;

public class MyClassRoomJson extends BaseJson{
	
	private ResultsEntity results;
	
	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public ResultsEntity getResults() {
		return results;
	}
	
	public static class ResultsEntity {
		
		/**
		 * Both read values are ints that stay 0 when unset, and nothing here ties readNums to the
		 * size of classDetail.
		 */
		private int readStatus;
		private int readNums;
		/**
		 * Null until set, so code that iterates it must allow for null as well as for an empty
		 * list.
		 */
		private List<ClassDetailEntity> classDetail;
		
		public int getRead_nums() {
			return readNums;
		}

		public void setRead_nums(int readNums) {
			this.readNums = readNums;
		}

		public void setRead_status(int readStatus) {
			this.readStatus = readStatus;
		}

		public void setClass_detail(List<ClassDetailEntity> classDetail) {
			this.classDetail = classDetail;
		}

		public int getRead_status() {
			return readStatus;
		}

		public List<ClassDetailEntity> getClass_detail() {
			return classDetail;
		}

		/**
		 * Only this nested entity is declared Serializable, and ResultsEntity is not.
		 */
		public static class ClassDetailEntity implements Serializable{
			
			private int classId;
			private String className;
			private String sex;
			private String fullName;
			private String mobile;
			private String createTime;
			private String classIntroduction;
			/**
			 * subjectName is the one field that MyClassRoom lacks.
			 */
			private String subjectName;
			
			public String getSubject_name() {
				return subjectName;
			}

			public void setSubject_name(String subjectName) {
				this.subjectName = subjectName;
			}

			public void setClass_id(int classId) {
				this.classId = classId;
			}

			public void setClass_name(String className) {
				this.className = className;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public void setFull_name(String fullName) {
				this.fullName = fullName;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setCreate_time(String createTime) {
				this.createTime = createTime;
			}

			public void setClass_introduction(String classIntroduction) {
				this.classIntroduction = classIntroduction;
			}

			public int getClass_id() {
				return classId;
			}

			public String getClass_name() {
				return className;
			}

			public String getSex() {
				return sex;
			}

			public String getFull_name() {
				return fullName;
			}

			public String getMobile() {
				return mobile;
			}

			public String getCreate_time() {
				return createTime;
			}

			public String getClass_introduction() {
				return classIntroduction;
			}
		}
	}
}
