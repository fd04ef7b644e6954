/*
 * Wraps HomeworkAnswer entries under success_response, typed as ArrayList rather than List, so a
 * setter caller must pass an ArrayList.
 */
package com.solteto.student.BaseUtils.json.homework;

import java.util.ArrayList;

public class HomeworkAnswerJson {
	private ArrayList<HomeworkAnswer> success_response;

	public ArrayList<HomeworkAnswer> getSuccess_response() {
		return success_response;
	}

	public void setSuccess_response(ArrayList<HomeworkAnswer> success_response) {
		this.success_response = success_response;
	}
}
