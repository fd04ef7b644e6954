/*
 * Serializable holder for one sub-item's id, the user's answer, the right answer and the parse
 * text. Its plain accessors do no checks, so any value, null included, is stored as given.
 */
package com.solteto.student.activity.practices.Json.problem;

import java.io.Serializable;

public class SubTopics implements Serializable {

	private String itemId;
	private String myAnswer;
	private String rightAnswer; 
    private String parse;
    
	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String item_id) {
		this.itemId = item_id;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}

}
