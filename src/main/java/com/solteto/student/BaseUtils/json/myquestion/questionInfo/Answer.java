/*
 * Holds eleven string fields of one answer as received, none parsed or checked. Picture, avatar,
 * author and time values are plain text.
 */
package com.solteto.student.BaseUtils.json.myquestion.questionInfo;

/**
 * One answer to a question; adopt and anonymous are "0"/"1".
 */
public class Answer {
	private String id;
	private String ask_id;
	private String user_id;
	private String pic;
	private String content;
	private String full_name;
	private String upic;
	/**
	 * Kept as raw text; which user types exist is not checked here.
	 */
	private String user_type;
	private String time;
	/**
	 * A string flag, so compare as text, for example "1".equals(adopt); a missing value is null
	 * and matches neither flag value.
	 */
	private String adopt;
	/**
	 * Same string flag rule as adopt: a null value equals neither "0" nor "1".
	 */
	private String anonymous;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAsk_id() {
		return ask_id;
	}

	public void setAsk_id(String ask_id) {
		this.ask_id = ask_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getUpic() {
		return upic;
	}

	public void setUpic(String upic) {
		this.upic = upic;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAdopt() {
		return adopt;
	}

	public void setAdopt(String adopt) {
		this.adopt = adopt;
	}

	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}
}
