/*
 * Bean for one grade: id, name and subjects, all null until set; subjects are nested two levels
 * deep.
 */
package model;

import java.util.List;

/**
 * A grade and its subjects (one list per group).
 */
public class GradeInfo {
	private String grade_id;
	private String grade_name;
	/**
	 * get(0).get(1) is the second subject of the first group; the outer list and each inner list
	 * may be null.
	 */
	private List<List<SubjectInfo>> subject;

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public List<List<SubjectInfo>> getSubject() {
		return subject;
	}

	public void setSubject(List<List<SubjectInfo>> subject) {
		this.subject = subject;
	}
}
