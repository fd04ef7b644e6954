/*
 * Describes one homework entry in a list response: two int identifiers, id and homework_id, plus
 * strings for name, time, teacher name, submit time, correction and submit status and subject id.
 */
package com.solteto.student.BaseUtils.json.homework;

public class HomeWork {
	private String homework_name;

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Being primitive ints, id and homework_id read as 0 until set, never null, so a zero id
	 * cannot be told apart from an unset one.
	 */
	private int id;

	private int homework_id;
	private String homework_time;

	public int getId() {
		return id;
	}

	public int getHomework_id() {
		return homework_id;
	}

	public void setHomework_id(int homework_id) {
		this.homework_id = homework_id;
	}

	public String getHomework_time() {
		return homework_time;
	}

	public void setHomework_time(String homework_time) {
		this.homework_time = homework_time;
	}
	public String getHomework_name() {
		return homework_name;
	}

	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}

	public String getTeachname() {
		return teachname;
	}

	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

	private String teachname;

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	private String submit_time;

	public String getCorrect_status() {
		return correct_status;
	}

	public void setCorrect_status(String correct_status) {
		this.correct_status = correct_status;
	}

	private String correct_status;

	public String getSubmit_status() {
		return submit_status;
	}

	public void setSubmit_status(String submit_status) {
		this.submit_status = submit_status;
	}

	/**
	 * Both status values are kept as raw strings; nothing here checks or converts them.
	 */
	private String submit_status;

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	/**
	 * subject_id is a String even though the two ids above are ints.
	 */
	private String subject_id;


}
