/*
 * Bean of seven string fields with getters and setters, one per entry of WorkDetail's content
 * list.
 */
package com.solteto.student.BaseUtils.json.work;

/**
 * One finished or open exercise in the exercise record.
 */
public class Work {
	private String id;
	private String category;
	/**
	 * startTime and endTime are raw strings; there is no parsing here and no check that one comes
	 * before the other.
	 */
	private String startTime;
	private String endTime;
	/**
	 * is_over, quesTotal and rightCount are also strings, so a caller computing a ratio must parse
	 * both counts, for example "8" and "10", and guard against a zero total.
	 */
	private String is_over;
	private String quesTotal;
	private String rightCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIs_over() {
		return is_over;
	}

	public void setIs_over(String is_over) {
		this.is_over = is_over;
	}

	public String getQuesTotal() {
		return quesTotal;
	}

	public void setQuesTotal(String quesTotal) {
		this.quesTotal = quesTotal;
	}

	public String getRightCount() {
		return rightCount;
	}

	public void setRightCount(String rightCount) {
		this.rightCount = rightCount;
	}
}
